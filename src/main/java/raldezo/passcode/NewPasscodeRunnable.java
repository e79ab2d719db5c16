/*
 * Posted after a new passcode is typed, this makes the screen ask for it again.
 */
package raldezo.passcode;

final class NewPasscodeRunnable implements Runnable {
    final NewPasscodeState state;

    NewPasscodeRunnable(NewPasscodeState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // The typed input becomes the passcode that the re-entry must match.
        state.screen.state = new VerifyPasscodeState(state.screen,
            state.input.toString(), state.listener,
            state.reenterPrompt, state.wrongText);
    }
}
