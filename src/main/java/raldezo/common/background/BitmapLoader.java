/*
 * Decodes an image at reduced size in two passes over streams from the subclass's openStream. A
 * bounds-only pass reads the dimensions, and a second pass decodes with a sample size chosen from
 * them. A final scaling step shrinks the result so it just covers the requested area. Because
 * openStream is called twice, each call must return a new stream positioned at the start. An
 * IOException or unreadable dimensions yield null.
 */
package raldezo.common.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

abstract class BitmapLoader  {
    protected Context context;
    private int reqWidth;
    private int reqHeight;

    /**
     * CTOR.
     */
    public BitmapLoader(int reqWidth, int reqHeight, Context context) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.context = context;
    }

    /**
     * Open the image stream.
     */
    abstract InputStream openStream() throws IOException;

    /**
     * Load a downscaled bitmap image.
     */
    public final Bitmap decodeSampledBitmap() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            InputStream stream = openStream();
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            // Data that is not a decodable image leaves the dimensions non-positive, so null is
            // returned before the stream is opened a second time.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);

            stream = openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            stream.close();

            if (bitmap != null) {
                return downscale(bitmap);
            }

            return null;
        } catch (IOException e) {
            // Ignore
            return null;
        }
    }

    // Calculate an inSampleSize so that the decoded bitmap still covers
    // the requested width and height.
    private int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;

        // Example with a 100 by 100 request: a 400 by 200 image is relatively wider, so the height
        // decides and 200 / 100 gives 2. The decode is then at 200 by 100, which keeps the shorter
        // side no smaller than the request.
        if (width * 1.0f / height > reqWidth * 1.0f / reqHeight) {
            // Math.max keeps the sample size at 1 when the image is smaller than the request,
            // where integer division would give 0.
            inSampleSize = Math.max(1, height / reqHeight);
        } else {
            inSampleSize = Math.max(1, width / reqWidth);
        }

        return inSampleSize;
    }

    // Downscale a bitmap so that it covers an area of reqWidth x reqHeight
    // preserving its aspect ratio
    private Bitmap downscale(Bitmap bitmap) {
        int reqWidth = this.reqWidth, reqHeight = this.reqHeight;
        int bmpWidth = bitmap.getWidth(), bmpHeight = bitmap.getHeight();
        float bmpProp = bmpWidth * 1.0f / bmpHeight;
        float reqProp = reqWidth * 1.0f / reqHeight;

        if (bmpProp > reqProp) {
            // First, calculate width
            if (bmpHeight <= reqHeight) {
                // A bitmap no taller than the request is returned as is, so nothing is ever scaled
                // up.
                return bitmap;
            }
            // Example: a 300 by 150 bitmap with a 100 by 100 request becomes 200 by 100, since
            // ceil(300 * 100 / 150) = 200, and rounding up keeps full coverage.
            reqWidth = (int)Math.ceil((bmpWidth * 1.0 * reqHeight) / (bmpHeight));
        } else {
            // First, calculate height
            if (bmpWidth <= reqWidth) {
                return bitmap;
            }
            reqHeight = (int)Math.ceil((bmpHeight * 1.0 * reqWidth) / (bmpWidth));
        }

        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
    }

}
