package raldezo.common.free;

/**
 * Ids for views.
 */
public final class ViewIds {

    /**
     * ID for the ad banner view. These are fixed integers. admob_banner is both assigned by setId
     * and looked up by findViewById, so a change to it reaches both uses.
     */
    public static final int admob_banner = 2131558400;

    public static final int item_touch_helper_previous_elevation = 2131558401;

    public static final int adjust_height = 2131558404;
    public static final int adjust_width = 2131558405;

    public static final int none = 2131558406;
    public static final int icon_only = 2131558407;
    public static final int standard = 2131558408;
    public static final int wide = 2131558409;

    public static final int auto = 2131558410;
    public static final int dark = 2131558411;
    public static final int light = 2131558412;
    public static final int background = 2131558413;

    public static final int bgs = 2131558414;
    public static final int set_background = 2131558415;

    public static final int rate = 2131558416;
    public static final int share = 2131558417;
    public static final int feedback = 2131558418;

}
