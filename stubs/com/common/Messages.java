// Stand-in for the maker's helper library, which no registry serves: shows a short message.
package com.common;

import android.content.Context;
import android.widget.Toast;

public final class Messages {
	public static void show(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
