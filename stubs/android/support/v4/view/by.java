// Stand-in for the support library's pager listener.
package android.support.v4.view;

public interface by {
	/** Hears each scroll: the leftmost page shown and how far the next one is shown (0 to 1). */
	void a(int position, float offset);
}
