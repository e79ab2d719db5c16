// Stand-in for the support library's list item holder: holds one view.
package android.support.v7.widget;

import android.view.View;

public class bi {
	public final View a;

	public bi(View view) {
		a = view;
	}
}
