package raldezo.passcode;

import android.os.Handler;

/**
 Verify a passcode state.

 An application starts this state by invoking
 {@link PasscodeScreen#startState(String, PasscodeListener,
 String...)} using passcode.

 Each key will be appended to an internal buffer; if the entered passcode
 is wrong, the buffer is cleared and the error text is shown for a moment.
 */
class VerifyPasscodeState extends PasscodeState {
    private final String wrongText;
    /**
     The expected user input that determines the correctness of this
     state.
     */
    protected final String expected;
    /// The prompt displayed in the title.
    final String prompt;
    /// The typed in text by user.
    StringBuilder input = new StringBuilder();
    /// The screen which created this state.
    final PasscodeScreen screen;

    /**
     Creates the state and sets the prompt and the wrong passcode text.
     */
    public VerifyPasscodeState(PasscodeScreen screen, String passcode,
                        PasscodeListener listener, String... prompts) {
        super(screen, listener);
        this.screen = screen;
        this.expected = passcode;
        // The dot count follows the expected passcode's length, so completion is checked once that
        // many keys are typed.
        screen.indicatorView.setPasscodeLength(passcode.length());
        screen.indicatorView.setProgress(0);

        // A non-empty prompts array must hold at least two entries: the prompt and the wrong text.
        if (prompts.length > 0) {
            this.prompt = prompts[0];
            this.wrongText = prompts[1];
        } else {
            this.prompt = "Enter your current passcode";
            this.wrongText = "Wrong passcode";
        }

        screen.titleView.setText(this.prompt);
    }

    @Override
    int getMode() {
        return PasscodeMode.VERIFY;
    }

    /**
     Returns the input within this state.
     @return The buffer containing the user input.
     */
    @Override
    final StringBuilder getInput() {
        return input;
    }

    /**
     Returns whether this state is correct.
     @return Whether the state is correct or incorrect.
     */
    @Override
    public final boolean isCorrect() {
        // The check is an exact, case-sensitive match of the whole buffer.
        return input.toString().equals(expected);
    }

    /**
     Informs the listener of a wrong state and resets the buffer.
     */
    @Override
    public final void onWrong() {
        // The listener is notified before the buffer is cleared.
        super.onWrong();

        // Display an error to the user.
        screen.titleView.setText(wrongText);

        // Reset the buffer.
        input.setLength(0);

        // 800ms later, reset the title to display the main title.
        Handler handler = new Handler();
        // The dots keep showing the full wrong entry until the runnable syncs them with the buffer
        // 800ms later.
        handler.postDelayed(new VerifyResetRunnable(this), 800);
    }
}
