/*
 * Holds the scale and pan state for a bitmap that fills a PhotoView. The bitmap's relatively
 * shorter side matches the view, which leaves overflow pixels along the other axis.
 * PhotoTouchListener writes each drag delta into offset.
 */
package raldezo.common.background;

import android.graphics.Matrix;

final class PhotoMatrix {
    Matrix matrix;
    final float scale;
    final boolean fitWidth;

    // Movement since the last touch event
    float offset;
    // Offset so that position 0 means center of scaled image
    float centerOffset;

    final float overflow;

    final PhotoView photoView;

    /**
     * CTOR.
     */
    PhotoMatrix(PhotoView photoView) {
        offset = 0f;
        matrix = new Matrix();

        this.photoView = photoView;

        // Both the view and its bitmap sizes are read here, so the view must already be laid out
        // and have a bitmap.
        float screenWidth = photoView.getWidth(), screenHeight = photoView.getHeight();
        float bmpWidth = photoView.bitmap.getWidth(), bmpHeight = photoView.bitmap.getHeight();
        // Example: a 2000 by 1000 bitmap in a 500 by 1000 view gives fitWidth true, scale 1,
        // overflow 1500 and centerOffset -750.
        fitWidth = bmpWidth/bmpHeight > screenWidth/screenHeight;

        if (fitWidth) {
            scale = screenHeight/bmpHeight;
            overflow = scale * bmpWidth - screenWidth;
        } else {
            scale = screenWidth/bmpWidth;
            overflow = scale * bmpHeight - screenHeight;
        }

        centerOffset = -overflow * .5f;
    }

}
