// Stand-in for the support library's pager adapter.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class am {
	/** The page count. */
	public abstract int b();

	/** Makes the page at a position, adding its view to the container. */
	public abstract Object a(View container, int position);

	/** Drops a page. */
	public abstract void a(ViewGroup container, Object page);

	/** Whether a view is the page's. */
	public abstract boolean a(View view, Object page);
}
