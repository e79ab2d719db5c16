// Stand-in for the support library's list: a scrollable row of the adapter's items.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class RecyclerView extends HorizontalScrollView {
	private final LinearLayout row;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(al adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.b(); i++) {
			bi holder = adapter.a();
			adapter.a(holder, i);
			row.addView(holder.a);
		}
	}
}
