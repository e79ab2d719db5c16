/*
 * Holds a bitmap and a lazily built PhotoMatrix. setBitmap and size changes drop the matrix, so
 * the next onDraw rebuilds it from the current bitmap and view size. Each draw folds the pending
 * drag offset into centerOffset, clamps it, clears the offset, and translates horizontally when
 * fitWidth is true and vertically otherwise.
 */
package raldezo.common.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Shows a photo scaled to fill the view, moved along its overflowing side by each drag.
 */
public class PhotoView extends View {
    Bitmap bitmap;
    PhotoMatrix photoMatrix;

    /**
     * CTOR.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The saved background photo.
     */
    public static File getBackgroundFile(Context context) {
        // A fixed name in the app's internal files directory. load and BackgroundActivity's keep
        // check both use it, and the background tests read it.
        return new File(context.getFilesDir(), "background.jpg");
    }

    /**
     * Show the saved background photo, if there is one.
     */
    public final void load() {
        File file = getBackgroundFile(getContext());
        if (file.exists()) {
            // BitmapFactory.decodeFile returns null for an unreadable file, and onDraw then draws
            // nothing.
            setBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The matrix depends on the bitmap's size, so it is rebuilt on the next draw.
        photoMatrix = null;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix also depends on the view's size.
        photoMatrix = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no size yet, the matrix is not built; this avoids scaling against zero before
        // layout.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (photoMatrix == null) {
            photoMatrix = new PhotoMatrix(this);
        }
        PhotoMatrix m = photoMatrix;
        // Keep the photo covering the view: no gap on either end.
        m.centerOffset = Math.max(-m.overflow, Math.min(0f, m.centerOffset + m.offset));
        // The offset is consumed here so the same drag is not applied on the next draw.
        m.offset = 0f;
        m.matrix.setScale(m.scale, m.scale);
        m.matrix.postTranslate(m.fitWidth ? m.centerOffset : 0f, m.fitWidth ? 0f : m.centerOffset);
        canvas.drawBitmap(bitmap, m.matrix, null);
    }
}
