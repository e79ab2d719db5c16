package raldezo.passcode;

/**
 The modes that the passcode states report to their listener.
 */
public final class PasscodeMode {
    /// The first entry of a new passcode.
    public static final int NEW = 0;
    /// A passcode checked against the expected one, such as the re-entry of a new passcode.
    public static final int VERIFY = 1;
    /// The old passcode checked before a change.
    public static final int CHANGE = 2;
}
