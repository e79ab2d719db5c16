package raldezo.passcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 Passcode key area.
 <p>The size and spacing between the keys can be configured by the {@code keySize} and
 {@code keyGap} attributes, the extra bottom keys by the {@code extraKeys} attribute.</p>
 <p>{@link PasscodeKeypadView} also supports UI preview in the Layout Editor.</p>
 */
public class PasscodeKeypadView extends View {
    /// The keys and their respective index.
    private static final String KEYS = "123456789l0r";

    /// The key size.
    private float keySize;
    /// The spacing between each key.
    private float keyGap;
    /// Flag to indicate if left and/or right key is available; default is none.
    private final int extraKeys;

    /// The key's source bitmap.
    private Bitmap keyBitmap;
    /// The source rectangle.
    private Rect srcRect;
    /// The destination rectangle.
    private RectF dstRect;
    /// The key's paint.
    private Paint paint;
    /// The index of the currently pressed key; -1 for none.
    private int pressedKey = -1;
    /// The delegate for key tap event.
    private KeyTapListener keyTapListener;

    /**
     Creates a PasscodeKeypadView.

     @param context The context.
     @param attrs   Any other attributes.
     */
    public PasscodeKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout preview uses 72dp keys, 24dp gaps and the left extra key.
        if (!isInEditMode()) {
            // Read attributes only if not in Android Studio preview.
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs, StyleableIds.PasscodeKeypadView, 0, 0);
            {

                // Missing keySize or keyGap attributes stay at 0, which makes the keypad measure
                // and draw at zero size.
                this.keySize = attributes.getDimension(
                        StyleableIds.PasscodeKeypadView_keySize,
                        0);

                this.keyGap = attributes.getDimension(
                        StyleableIds.PasscodeKeypadView_keyGap,
                        0);

                // extraKeys is a bit set: bit 0 (1) enables the left key and bit 1 (2) enables the
                // right key.
                this.extraKeys = attributes.getInteger(
                        StyleableIds.PasscodeKeypadView_extraKeys,
                        0);

            }
            attributes.recycle();
        } else {
            // for Android Studio
            this.keySize = (int) dpToPx(72);
            this.keyGap = (int) dpToPx(24);
            this.extraKeys = 1;
        }

        // The bitmap is a grid of square cells, 3 columns wide, with rows in keypad order. Each
        // cell is width/3 pixels, and drawKey reads up to row 3, so the bitmap holds 4 rows.
        this.keyBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.keypad);
        this.srcRect = new Rect();
        this.dstRect = new RectF();

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     Convert from dp dimension to the corresponding pixels for the current screen.

     @param dp The dimension in dp.
     @return The corresponding pixels.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     Returns the key index at the touch location.

     @param event The touch event.
     @return The key index; -1 if none.
     */
    private int getKeyAt(MotionEvent event) {
        // This origin must match the one in onDraw, so that touches line up with the keys as
        // drawn.
        final float x0 = (getWidth() - getDrawWidth()) * 0.5f;
        final float y0 = (getHeight() - getDrawHeight()) * 0.5f;
        final float x = event.getX(), y = event.getY();
        float dx, dy;
        int col, row;

        // In case the touch did not hit the keys.
        if (x < x0                                             // outside at left
                || (dx = (x - x0) / (keySize + keyGap)) - (col = (int) dx)
                    > keySize / (keySize + keyGap)              // inside space between keys horizontally
                || col > 2                                     // outside at right
                || y < y0                                      // outside at top
                || (dy = (y - y0) / (keySize + keyGap)) - (row = (int) dy)
                    > keySize / (keySize + keyGap)              // inside space between keys vertically
                || row > 3                                     // outside at bottom
                || (row == 3 && col == 0 && !hasLeftKey())      // inside exclusion area at bottom row
                || (row == 3 && col == 2 && !hasRightKey())) {  // inside exclusion area at bottom row
            return -1;
        }

        // Lookup the row and column for corresponding character.
        return row * 3 + col;
    }

    /**
     Draws a key at the specified row and column on screen.

     @param row The row index.
     @param col The column index.
     @param canvas The canvas.
     @param x0 The x coordinate of left and top corner.
     @param y0 The y coordinate of left and top corner.
     @param step The size taken up by each key including gap.
     @param src The size of a key on the source bitmap.
     */
    private void drawKey(int row, int col, Canvas canvas,
            float x0, float y0, float step, int src) {
        // Source rectangle.
        float left = src * (col % 3);
        // The source cell uses the same row and column as the screen position.
        float top = src * row;
        srcRect.set((int) left, (int) top, (int) (left + src), (int) (top + src));

        // Destination rectangle.
        left = (col % 3) * step + x0;
        top = row * step + y0;
        // The destination is keySize square, so the gap stays empty. The bitmap cell is scaled
        // from src to keySize.
        dstRect.set(left, top, left + keySize, top + keySize);

        canvas.drawBitmap(keyBitmap, srcRect, dstRect, paint);
    }

    /**
     Returns whether left-most key is available.

     @return true if left key is available; false otherwise.
     */
    private boolean hasLeftKey() {
        // Bit 0 of extraKeys.
        return (extraKeys & 1) != 0;
    }

    /**
     Returns whether right-most key is available.

     @return true if right key is available; false otherwise.
     */
    private boolean hasRightKey() {
        // Bit 1 of extraKeys.
        return (extraKeys & 2) != 0;
    }

    /**
     Returns the height required to draw all keys.

     @return The height to be drawn.
     */
    private float getDrawHeight() {
        // 4 rows of keys and 3 gaps between them. For example, 72px keys with 24px gaps give 4*72
        // + 3*24 = 360px.
        return 4 * keySize + 3 * keyGap;
    }

    /**
     Returns the width required to draw all items.

     @return The width to be drawn.
     */
    private float getDrawWidth() {
        // 3 columns and 2 gaps. For example, 72px keys with 24px gaps give 264px.
        return 3 * keySize + 2 * keyGap;
    }

    /**
     Draw the keys.

     @param canvas The canvas object where keys are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The area of drawable region.
        final int width = getWidth();
        final int height = getHeight();

        // Draw keys only when dimension is valid.
        if (width > 0 && height > 0) {
            // Cache some drawing constants.
            final int src = keyBitmap.getWidth() / 3;
            // The key block is centred in the view, the same way getKeyAt computes it.
            final float x0 = (width - getDrawWidth()) * 0.5f;
            final float y0 = (height - getDrawHeight()) * 0.5f;
            final float step = keySize + keyGap;

            // Draw the basic keys.
            for (int row = 0; row < 3; ++row) {
                // One row of 3 keys.
                for (int col = 0; col < 3; ++col) {
                    drawKey(row, col, canvas, x0, y0, step, src);
                }
            }

            // Draw the bottom extra row key.
            drawKey(3, 1, canvas, x0, y0, step, src);
            // The middle bottom key ('0') is always drawn. The side keys are drawn only when
            // enabled in extraKeys.
            if (hasLeftKey()) {
                drawKey(3, 0, canvas, x0, y0, step, src);
            }
            if (hasRightKey()) {
                drawKey(3, 2, canvas, x0, y0, step, src);
            }
        }
    }

    /**
     Sets the measured size to the full width and height of the keys;
     the measure specs are ignored.

     @param widthMeasureSpec  The width of the view.
     @param heightMeasureSpec The height of the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) Math.ceil(getDrawWidth()),
                (int) Math.ceil(getDrawHeight()));
    }

    /**
     * Taps are reported through KeyTapListener rather than performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the gesture unconsumed, so no tap can fire while the view is
            // disabled.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = getKeyAt(event);
                // Returning false on a miss means this view receives no further events for that
                // gesture.
                return pressedKey != -1;
            case MotionEvent.ACTION_UP:
                // A tap fires only when the finger lifts on the same key it went down on.
                if (pressedKey >= 0 && pressedKey == getKeyAt(event)
                        && keyTapListener != null) {
                    // The index row*3+col selects from KEYS. In row 3, index 9 is 'l', 10 is '0'
                    // and 11 is 'r'.
                    char key = KEYS.charAt(pressedKey);
                    keyTapListener.onKeyTap(key);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the key cancels the press for the rest of the gesture. Sliding back
                // onto it does not restore the press.
                if (pressedKey >= 0 && pressedKey != getKeyAt(event)) {
                    pressedKey = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedKey = -1;
                break;
        }

        return true;
    }

    /**
     Set the KeyTapListener to be notify when a key is tapped.

     @param keyTapListener The recipient of the event.
     */
    public void setOnKeyTapListener(KeyTapListener keyTapListener) {
        this.keyTapListener = keyTapListener;
    }

}
