package raldezo.passcode;

/**
 What a reported mode means to a listener that saves a passcode.
 */
public final class PasscodeAction {
    /// A new passcode is done when its re-entry has been verified.
    public static final int DONE = PasscodeMode.VERIFY;
}
