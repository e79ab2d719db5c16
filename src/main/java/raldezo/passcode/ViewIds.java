package raldezo.passcode;

/**
 The IDs of views within the layout.
 */
public final class ViewIds {
    /// The main root ID.
    public static final int root = R.id.root;
    /// The left key.
    public static final int left = R.id.left;
    /// The right key.
    public static final int right = R.id.right;
    /// The title.
    public static final int title = R.id.title;
    /// The indicator dots panel.
    public static final int indicator = R.id.indicator;
    /// The keypad panel.
    public static final int keypad = R.id.keypad;
}
