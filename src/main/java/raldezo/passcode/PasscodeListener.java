package raldezo.passcode;

/**
 Delegate for passcode entry events.
 */
public interface PasscodeListener {

    /**
     Notifies when a passcode state is completed.

     @param input The entered passcode
     @param mode  The state mode where the passcode is entered.
     @see PasscodeState#getMode()
     */
    void onPasscodeEntered(String input, int mode);

    /**
     Notifies when a wrong passcode has been entered.

     @param mode  The state mode.
     @see PasscodeState#getMode()
     */
    void onWrongPasscode(int mode);

    /**
     Notifies when a key is tapped.

     @param key Either '0'..'9' for each number, 'l' for left key, and
     'r' for right key.
     */
    void onKey(char key);
}
