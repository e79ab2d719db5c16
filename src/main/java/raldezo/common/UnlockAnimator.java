/*
 * Holds an integer progress that subclasses read and that is set through setProgress.
 */
package raldezo.common;

public abstract class UnlockAnimator {
	protected int progress;

	public final void setProgress(int progress) {
		this.progress = progress;
	}
}
