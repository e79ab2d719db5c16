/*
 * Holds the id of the raw stable text that StableModeActivity reads.
 */
package raldezo.common;

public final class RawIds {
	public static final int stable;

	static {
		stable = 2131099648;
	}
}
