// Stand-in for the support library's list adapter.
package android.support.v7.widget;

public abstract class al {
	/** Makes a holder. */
	public abstract bi a();

	/** Binds a holder to the item at a position. */
	public abstract void a(bi holder, int position);

	/** The item count. */
	public abstract int b();
}
