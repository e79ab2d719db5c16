package raldezo.passcode;

/**
 Styleable attributes of the passcode views.
 <h4>PasscodeIndicatorView</h4>
 <dl>
 <dt>{@code itemSize}</dt>
 <dd>the dot's diameter</dd>
 <dt>{@code itemGap}</dt>
 <dd>the spacing between each dot</dd>
 </dl>

 <h4>PasscodeKeypadView</h4>
 <dl>
 <dt>{@code keySize}</dt>
 <dd>the size of each key</dd>
 <dt>{@code keyGap}</dt>
 <dd>the spacing between each key</dd>
 <dt>{@code extraKeys}</dt>
 <dd>none (0), left (1), right (2), or both (3)</dd>
 </dl>
 */
public final class StyleableIds {
    /// The PasscodeIndicatorView styleable
    public static final int[] PasscodeIndicatorView = {
      R.attr.itemSize, R.attr.itemGap};

    /// Index to the dot diameter size
    public static final int PasscodeIndicatorView_itemSize;

    /// Index to the dot spacing
    public static final int PasscodeIndicatorView_itemGap;

    /// The PasscodeKeypadView styleable
    public static final int[] PasscodeKeypadView = {
      R.attr.extraKeys,
      R.attr.keySize, R.attr.keyGap};

    /// Index to the key size.
    public static final int PasscodeKeypadView_keySize;

    /// Index to the key spacing.
    public static final int PasscodeKeypadView_keyGap;

    /// Index to the extra keys
    public static final int PasscodeKeypadView_extraKeys;


    static {
        // Each index is the position of its attribute in the matching array above, so the
        // assignment order must follow the array order.
        int i = 0;

        PasscodeIndicatorView_itemSize = i++;
        PasscodeIndicatorView_itemGap = i++;

        // The counter restarts because the keypad indices refer to a separate array.
        i = 0;

        // extraKeys is first in the PasscodeKeypadView array, so it gets index 0.
        PasscodeKeypadView_extraKeys = i++;
        PasscodeKeypadView_keySize = i++;
        PasscodeKeypadView_keyGap = i++;
    }

}
