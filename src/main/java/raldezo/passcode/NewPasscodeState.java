package raldezo.passcode;

import android.os.Handler;

/**
 Create a new passcode state.

 Each key will be appended to an internal buffer.

 Any passcode of the desired length is accepted:
 {@link PasscodeState#isCorrect()} always returns true and {@link
 #onComplete()} then informs the listener and starts a
 {@link VerifyPasscodeState} that asks the user to re-enter the passcode.
 */
public final class NewPasscodeState extends PasscodeState {
    /// The screen which has created this state.
    final PasscodeScreen screen;
    /// The prompt asking for new passcode.
    private String prompt;
    /// The prompt to ask the user to reenter new passcode.
    String reenterPrompt;
    /// The error message displayed when the re-entered passcode does not match.
    String wrongText;
    StringBuilder input = new StringBuilder();

    /**
     Creates the state and sets the prompts.

     @param screen The screen which created this state.
     @param length The length of new passcode to enter.
     @param listener The state listener to notify.
     @param prompts the prompt, the re-enter prompt and the wrong passcode text.
     If empty, default English texts are used.
     */
    public NewPasscodeState(PasscodeScreen screen, int length,
                            PasscodeListener listener, String... prompts) {
        super(screen, listener);
        this.screen = screen;
        // The dot count comes from the requested length, because there is no expected passcode.
        screen.indicatorView.setPasscodeLength(length);
        screen.indicatorView.setProgress(0);

        // A non-empty prompts array must hold at least three strings.
        if (prompts.length > 0) {
            this.prompt = prompts[0];
            this.reenterPrompt = prompts[1];
            this.wrongText = prompts[2];
        } else {
            this.prompt = "Enter your new passcode";
            this.reenterPrompt = "Re-enter your new passcode";
            this.wrongText = "Wrong passcode";
        }

        screen.titleView.setText(this.prompt);
    }

    /**
     Creates a new state that requires re-entering the passcode.
     */
    @Override
    public final void onComplete() {
        // The listener receives the new passcode with mode NEW. 400ms later the user is asked to
        // re-enter it.
        super.onComplete();

        // Shortly after, prompts the user to re-enter the new passcode.
        Handler handler = new Handler();
        handler.postDelayed(new NewPasscodeRunnable(this), 400);
    }

    @Override
    final int getMode() {
        return PasscodeMode.NEW;
    }

    @Override
    final StringBuilder getInput() {
        return input;
    }

    @Override
    public final boolean isCorrect() {
        // Any input reaching the required length is accepted.
        return true;
    }
}
