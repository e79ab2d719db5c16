/*
 * Holds layout id constants; the three assigned in the static block cannot be used as switch case
 * labels.
 */
package raldezo.common;

public final class LayoutIds {
	public static final int promotion_banner = 2130903045, promotion_item = 2130903046;

	public static final int background, connect, locker;

	static {
		background = 2130903040;
		connect = 2130903041;
		locker = 2130903042;
	}
}
