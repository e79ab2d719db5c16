/*
 * Supplies BitmapLoader with image bytes from a URI through the content resolver, opening a new
 * stream each time the base class asks for one.
 */
package raldezo.common.background;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class UriBitmapLoader extends BitmapLoader {
    private Uri uri;

    /**
     * CTOR.
     */
    UriBitmapLoader(Uri uri, int reqWidth, int reqHeight, Context context) {
        super(reqWidth, reqHeight, context);

        this.uri = uri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final InputStream openStream() throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

}
