package raldezo.passcode;

/**
 Delegate for tap on a key.
 */
public interface KeyTapListener {

    /**
     Notifies that a key is tapped.

     @param key '0'..'9' for numerical keys, 'l' for the left key, and 'r' for the right key.
     */
    void onKeyTap(char key);

}
