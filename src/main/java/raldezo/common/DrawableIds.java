/*
 * Holds drawable id constants. ic_launcher is decoded by StableModeActivity to build its icons,
 * and the constants set in the static block are not compile-time constants.
 */
package raldezo.common;

public final class DrawableIds {
	public static final int share = 2130837554, rate = 2130837553, feedback = 2130837547, ic_launcher;
	public static final int promotion_bg = 2130837551, promotion_bg_elem = 2130837552;

	public static final int pick_image;

	static {
		pick_image = 2130837550;

		ic_launcher = 2130837548;
	}
}
