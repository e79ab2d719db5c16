package raldezo.passcode;

/**
 Drawable resource IDs.
 */
public final class DrawableIds {
    /// The keypad bitmap.
    public static final int keypad = R.drawable.keypad;
}
