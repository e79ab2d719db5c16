/*
 * Supplies BitmapLoader with image bytes from a named file in the app's bundled assets, opening a
 * fresh stream each time, because the base class reads the image twice.
 */
package raldezo.common.background;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

final class AssetBitmapLoader extends BitmapLoader {
    private String assetName;

    /**
     * CTOR.
     */
    AssetBitmapLoader(String assetName, int reqWidth, int reqHeight, Context context) {
        super(reqWidth, reqHeight, context);

        this.assetName = assetName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final InputStream openStream() throws IOException {
        return context.getAssets().open(assetName);
    }

}
