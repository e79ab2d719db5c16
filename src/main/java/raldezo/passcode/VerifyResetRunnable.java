package raldezo.passcode;

final class VerifyResetRunnable implements Runnable {
    final VerifyPasscodeState state;

    VerifyResetRunnable(VerifyPasscodeState state) {
        this.state = state;
    }

    /// Resets the title and the progress of passcode item.
    @Override
    public final void run() {
        state.screen.titleView.setText(state.prompt);
        // This uses the current buffer length, so keys typed during the delay stay counted.
        state.screen.indicatorView.setProgress(state.input.length());
    }
}
