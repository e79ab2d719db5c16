/*
 * Holds a single integer id constant, assigned when the class initializes.
 */
package raldezo.common;

public final class FeatureIds {
	public static final int support_lwp;

	static {
		support_lwp = 2131427328;
	}
}
