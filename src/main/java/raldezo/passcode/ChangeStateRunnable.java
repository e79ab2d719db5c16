/*
 * Posted after the old passcode matches, this switches the screen into entering a new passcode.
 */
package raldezo.passcode;

final class ChangeStateRunnable implements Runnable {
    final ChangePasscodeState state;

    ChangeStateRunnable(ChangePasscodeState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Passing three prompts makes NewPasscodeState use them instead of its defaults.
        state.screen.state = new NewPasscodeState(state.screen, state.length,
            state.listener, state.newPrompt,
            state.reenterPrompt, state.newWrongText);
    }
}
