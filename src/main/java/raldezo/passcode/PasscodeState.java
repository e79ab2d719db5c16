package raldezo.passcode;

/**
 A passcode UI state.

 Currently, there are three implementations:
 <ul>
     <li>{@link VerifyPasscodeState}: Takes key input and verifies against an expected passcode.
         Upon completion, this state sends event {@link PasscodeListener#onPasscodeEntered(String, int)}.
         Upon wrong passcode, this state sends event {@link PasscodeListener#onWrongPasscode(int)}
     <li>{@link NewPasscodeState}: Takes a key input and permits any passcode input.
         Upon completion, this state sends event {@link PasscodeListener#onPasscodeEntered(String, int)}
         and then asks to re-enter the passcode.
     <li>{@link ChangePasscodeState}: Similar to {@link VerifyPasscodeState}, however once the correct passcode is entered, the state transitions to {@link NewPasscodeState}.
</ul>

 See {@link PasscodeScreen#startState(String, PasscodeListener, String...)} for
 how to start a state.
 */
public abstract class PasscodeState {
    /// The screen which created this state.
    final PasscodeScreen screen;
    /// The event listener.
    PasscodeListener listener;

    /**
     Creates a PasscodeState instance.

     @param screen   The screen which created this state.
     @param listener The state transition listener.
     */
    PasscodeState(PasscodeScreen screen, PasscodeListener listener) {
        // screen is fixed for the life of the state. Subclasses use it to reach the title and
        // indicator views.
        this.screen = screen;
        this.listener = listener;
    }

    /**
     Called when the state is completed.
     Upon completion, this method informs its {@link PasscodeState#listener}
     via {@link PasscodeListener#onPasscodeEntered(String, int)} event.
     */
    void onComplete() {
        // listener must be non-null. The input is copied to a String, so later edits to the buffer
        // do not change what was reported.
        listener.onPasscodeEntered(getInput().toString(), getMode());
    }

    /**
     Returns the state mode

     @return The mode of this state.
     */
    abstract int getMode();

    /**
     Returns the pending input within current state.

     @return The typed in characters.
     */
    abstract StringBuilder getInput();

    /**
     Returns whether the state is valid.

     @return true if valid, false if invalid.
     */
    abstract boolean isCorrect();

    /**
     Called when current state does not contain a correct entry.
     Upon incorrect state, this method informs its {@link
     PasscodeState#listener} the {@link
     PasscodeListener#onWrongPasscode(int)} event.
     */
    void onWrong() {
        // Only the mode is reported. The wrong input itself is not passed to the listener.
        listener.onWrongPasscode(getMode());
    }
}
