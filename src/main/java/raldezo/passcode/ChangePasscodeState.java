package raldezo.passcode;

import android.os.Handler;

/**
 Changes passcode state.

 This state verifies using the old passcode and then asks for the new passcode.
 The user has to enter the new passcode twice.
 */
public final class ChangePasscodeState extends VerifyPasscodeState {

    /// The screen which holds this state.
    final PasscodeScreen screen;
    /// The prompt asking for new passcode.
    String newPrompt;
    /// The prompt to ask the user to reenter new passcode.
    String reenterPrompt;
    /// The error message displayed when the re-entered passcode does not match.
    String newWrongText;
    /// The length of the new passcode.
    int length = 4;

    /**
     Creates a ChangePasscodeState.

     @param screen     The screen which owns this state.
     @param passcode   The old passcode string that will be compared against the typed in characters.
     @param listener   The listener to notify.
     @param prompts    The prompts to be displayed. First string must be the prompt for
     entering old passcode; Second string must be the error message when old passcode
     is incorrect.
     */
    public ChangePasscodeState(PasscodeScreen screen, String passcode,
                        PasscodeListener listener, String... prompts) {
        // A non-empty prompts array must hold at least two strings, which the superclass reads.
        super(screen, passcode, listener, prompts);
        this.screen = screen;
        // The texts for the new-passcode steps are fixed here. They are not taken from the
        // prompts.
        this.newPrompt = "Enter your new passcode";
        this.reenterPrompt = "Re-enter your new passcode";
        this.newWrongText = "Wrong passcode";
    }

    /**
     * The listener receives the old passcode with mode CHANGE. 400ms later the screen moves to
     * NewPasscodeState.
     */
    @Override
    public final void onComplete() {
        // Notifies the listener of the entered passcode.
        super.onComplete();

        // Shortly after, starts asking for the new passcode.
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        handler.postDelayed(new ChangeStateRunnable(this), 400);
    }

    @Override
    final int getMode() {
        // Listeners receive CHANGE instead of VERIFY for this state.
        return PasscodeMode.CHANGE;
    }
}
