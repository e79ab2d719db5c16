/*
 * Content provider that reads, writes and deletes single entries in the app's private
 * SharedPreferences stores through a content URI. Each call reads the path segments as store name,
 * key and type. query answers with a one-row cursor whose only column is "value", update writes
 * the "value" entry of the given ContentValues, and delete removes the key. buildUri builds the
 * matching URI from the authority string resource.
 */
package raldezo.common.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

import raldezo.common.StringIds;

/**
 * This content provider exposes access to private preference of the application. The URI to use to access the preferences
 * can be built using {@linkplain #buildUri(Context, String, String, String)}.
 */
public class PreferenceProvider extends ContentProvider {
    private SharedPreferences getPreferences(final String preferenceStoreName) {
        return getContext().getSharedPreferences(preferenceStoreName, Context.MODE_PRIVATE);
    }

    /**
     * Callers read the result by the column name "value".
     */
    private static MatrixCursor singleValueCursor(final Object value) {
        final MatrixCursor cursor = new MatrixCursor(new String[] {
            "value"
        }, 1);
        cursor.newRow().add(value);
        return cursor;
    }

    /**
     * Build a content URI to query the preference.
     * @param context Context.
     * @param preferenceStoreName Preference store name.
     * @param preferenceName Preference name.
     * @param typeName "string", "long", or "boolean".
     * @return URI.
     */
    public static Uri buildUri(final Context context, final String preferenceStoreName, final String preferenceName, final String typeName) {
        return Uri.parse(String.format(Locale.US, "content://%s/%s/%s/%s", context.getString(StringIds.mpref_authority), preferenceStoreName, preferenceName, typeName));
    }

    @Override
    public int delete(final Uri uri, final String where, final String[] whereArgs) {
        // Needs at least two path segments, or get throws; the type segment is ignored here.
        final List<String> segments = uri.getPathSegments();
        final SharedPreferences preferences = getPreferences(segments.get(0));
        final String key = segments.get(1);
        int result;
        // Returns the number of removed rows: 0 when the key is absent, 1 otherwise; commit writes
        // synchronously.
        if (!preferences.contains(key)) {
            result = 0;
        }
        else {
            preferences.edit().remove(key).commit();
            result = 1;
        }
        return result;
    }

    @Override
    public String getType(final Uri uri) {
        // getType and insert both return null, so writes go through update.
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues initialValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, because each call opens its store through getContext().
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final List<String> segments = uri.getPathSegments();
        final SharedPreferences preferences = getPreferences(segments.get(0));
        final String key = segments.get(1);
        Cursor result;
        // A missing key gives a null cursor rather than an empty one, so callers must check for
        // null.
        if (!preferences.contains(key)) {
            result = null;
        }
        else {
            final String type = segments.get(2);
            if ("string".equals(type)) {
                result = PreferenceProvider.singleValueCursor(preferences.getString(key, null));
            }
            else if ("long".equals(type)) {
                result = PreferenceProvider.singleValueCursor(preferences.getLong(key, 0));
            }
            else if ("boolean".equals(type)) {
                // Booleans travel as 1L or 0L, and readers compare the long to zero.
                result = PreferenceProvider.singleValueCursor(preferences.getBoolean(key, false) ? 1L : 0L);
            }
            else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String where, final String[] whereArgs) {
        final List<String> segments = uri.getPathSegments();
        final SharedPreferences preferences = getPreferences(segments.get(0));
        final String key = segments.get(1);
        final String type = segments.get(2);
        int result;
        // Writes whether or not the key existed and returns 1 for a known type; an unknown type
        // returns 0 and leaves the store untouched. The long and boolean branches unbox the value,
        // so they need a "value" entry.
        if ("string".equals(type)) {
            preferences.edit().putString(key, values.getAsString("value")).commit();
            result = 1;
        }
        else if ("long".equals(type)) {
            preferences.edit().putLong(key, values.getAsLong("value")).commit();
            result = 1;
        }
        else if ("boolean".equals(type)) {
            preferences.edit().putBoolean(key, values.getAsBoolean("value")).commit();
            result = 1;
        }
        else {
            result = 0;
        }
        return result;
    }
}
