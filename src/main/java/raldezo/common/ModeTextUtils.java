/*
 * Builds preference titles whose color shows whether stable mode is on.
 */
package raldezo.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public final class ModeTextUtils {
	/**
	 * The color is written as a signed decimal with Locale.US, so the digits stay ASCII; msg is
	 * inserted into the HTML as given.
	 */
	public static Spanned colorizeHtml(String msg, int color) {
		return Html.fromHtml(String.format(Locale.US, "<font color='%d'>%s</font>", color, msg));
	}

	public static void setModeTitle(Preference preference, boolean stable, Context context) {
		if (stable) {
			// Stable mode uses the theme's primary text color, or 0 if that attribute is missing;
			// the TypedArray is recycled right after reading.
			final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
					new int[]{android.R.attr.textColorPrimary});
			final int primary = typedArray.getColor(0, 0);
			typedArray.recycle();
			preference.setTitle(colorizeHtml("Stable mode", primary));
		} else {
			preference.setTitle(colorizeHtml("Unstable mode", Color.RED));
		}
	}
}
