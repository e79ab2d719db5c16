/*
 * Exercises PreferenceProvider through the ContentResolver, with URIs built from the preference
 * file ui, a key and a type name. write sends the value as a string in the value column and
 * returns the count of updated rows. read maps a null cursor to null, and otherwise returns the
 * first column as a string or a long.
 */
package raldezo.common.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private int write(String name, String type, Object value) {
        ContentValues values = new ContentValues();
        // Every value is sent as text; the provider converts it according to the type in the URI.
        values.put("value", String.valueOf(value));
        return resolver.update(PreferenceProvider.buildUri(app, "ui", name, type), values, null, null);
    }

    private Object read(String name, String type) {
        try (Cursor cursor = resolver.query(PreferenceProvider.buildUri(app, "ui", name, type), null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            // A boolean comes back as a long, 1 for true.
            return cursor.getType(0) == Cursor.FIELD_TYPE_STRING ? cursor.getString(0) : (Object) cursor.getLong(0);
        }
    }

    @Test
    public void readsWritesAndDeletesUiPreferencesByType() {
        assertEquals(1, write("lock_delay", "string", "30"));
        assertEquals(1, write("restarting_by_system", "long", 7L));
        assertEquals(1, write("notification", "boolean", true));
        assertEquals("30", read("lock_delay", "string"));
        assertEquals(7L, read("restarting_by_system", "long"));
        assertEquals(1L, read("notification", "boolean"));
        // Writes land in the ui shared preferences file itself.
        assertEquals(7L, app.getSharedPreferences("ui", 0).getLong("restarting_by_system", 0));
        assertEquals("30", UiPrefs.queryUiString(app, "lock_delay"));
        assertTrue(UiPrefs.queryUiBoolean(app, "notification"));

        Uri uri = PreferenceProvider.buildUri(app, "ui", "lock_delay", "string");
        assertEquals(1, resolver.delete(uri, null, null));
        // Deleting a key that is already gone counts 0 rows.
        assertEquals(0, resolver.delete(uri, null, null));
        assertNull(read("lock_delay", "string"));
    }

    @Test
    public void unknownTypeAndMissingKeyGiveNothing() {
        // An unknown type updates nothing and stores nothing.
        assertEquals(0, write("lock_delay", "float", 1.5f));
        assertFalse(app.getSharedPreferences("ui", 0).contains("lock_delay"));
        write("lock_delay", "string", "5");
        // Asking for a stored key under an unknown type gives no cursor.
        assertNull(read("lock_delay", "float"));
        assertNull(read("missing", "string"));
        assertNull(UiPrefs.queryUiString(app, "missing"));
        assertFalse(UiPrefs.queryUiBoolean(app, "missing"));
    }
}
