/*
 * Reads "ui" store entries through PreferenceProvider's content URI. When the query throws, these
 * methods report the error and read SharedPreferences directly instead.
 */
package raldezo.common.utils;

import android.content.Context;
import android.database.Cursor;

public final class UiPrefs {
    public static boolean queryUiBoolean(final Context context, final String name) {
        boolean value;
        try {
            final Cursor c = context.getContentResolver().query(PreferenceProvider.buildUri(context, UiPrefStore.UI_PREF_NAME, name, "boolean"), null, null, null, null);
            value = false;
            // A null cursor or an empty one means the key is absent, which gives false; otherwise
            // the stored 1L or 0L becomes a boolean.
            if (c != null && c.moveToFirst()) {
                value = c.getLong(c.getColumnIndex("value")) != 0;
            }
            if (c != null) {
                c.close();
            }
        }
        catch (final Exception e) {
            ErrorReporter.report(e);
            // The fallback reads the boolean straight from the store.
            value = UiPrefStore.getUiBoolean(context, name);
        }
        return value;
    }

    public static String queryUiString(final Context context, final String key) {
        String value;
        try {
            final Cursor c = context.getContentResolver().query(PreferenceProvider.buildUri(context, UiPrefStore.UI_PREF_NAME, key, "string"), null, null, null, null);
            // A missing key yields null, and the cursor is closed on the normal path.
            value = null;
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex("value"));
            }
            if (c != null) {
                c.close();
            }
        }
        catch (final Exception e) {
            ErrorReporter.report(e);
            value = context.getSharedPreferences(UiPrefStore.UI_PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        }
        return value;
    }
}
