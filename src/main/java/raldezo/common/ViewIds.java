/*
 * Holds view id constants; all but item_touch_helper_previous_elevation are assigned in the static
 * block, so they cannot serve as switch case labels.
 */
package raldezo.common;

public final class ViewIds {
	public static final int share, rate, feedback;
	public static final int background, bgs, set_background;
	public static final int item_touch_helper_previous_elevation = 2131558401;

	static {
		share = 2131558417;
		rate = 2131558416;
		feedback = 2131558418;
		background = 2131558413;
		bgs = 2131558414;
		set_background = 2131558415;
	}
}
