/*
 * Holds integer id constants. bg_thumbnail_size is assigned in a static block, so unlike the
 * others it is not a compile-time constant and is not inlined into callers.
 */
package raldezo.common;

public final class DimenIds {
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230723;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131230724;
	public static final int item_touch_helper_swipe_escape_velocity = 2131230725;

	public static final int promotion_icon_size = 2131230726, bg_thumbnail_size;

	static {
		bg_thumbnail_size = 2131230722;
	}
}
