package raldezo.passcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 Passcode indicator dots.
 <p>The size and spacing of the dots can be configured by the
 {@code itemSize} and {@code itemGap} attributes; the number of dots is set by
 {@link #setPasscodeLength(int)}.</p>
 <p>{@link PasscodeIndicatorView} also supports UI preview in the Layout Editor.</p>
 */
public class PasscodeIndicatorView extends View {

    /// The diameter of each dot.
    private float itemSize;
    /// The spacing between each dot.
    private float itemGap;
    /// The number of characters in a passcode.
    private int passcodeLength = 4;
    /// The number of characters currently entered.
    private int progress;
    /// The dot's paint.
    private Paint paint;

    /**
     Creates a PasscodeIndicatorView.

     @param context The context.
     @param attrs Any other attributes.
     */
    public PasscodeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout preview skips attribute reading and shows fixed sizes with two dots filled,
        // so the preview looks like a typical view.
        if (!isInEditMode()) {
            // Read attributes only if not in Android Studio preview.
            TypedArray attributes = context.obtainStyledAttributes(
                attrs, StyleableIds.PasscodeIndicatorView, 0, 0); {

                // A default of -1 marks a missing attribute, since a real dimension is never
                // negative.
                this.itemSize = attributes.getDimension(
                  StyleableIds.PasscodeIndicatorView_itemSize, -1);
                if (this.itemSize < 0) {
                    // Cast to int so the size falls on whole pixels. For example, 12dp at density
                    // 2.625 is 31.5px, which becomes 31.
                    this.itemSize = (int) getDefaultItemSize();
                }

                this.itemGap = attributes.getDimension(
                  StyleableIds.PasscodeIndicatorView_itemGap, -1);
                if (this.itemGap < 0) {
                    // A missing gap falls back to the same 12dp default as the dot size, not to a
                    // separate gap default.
                    this.itemGap = (int) getDefaultItemSize();
                }

            } attributes.recycle();
        } else {
            // for Android Studio
            this.itemSize = (int) getDefaultItemSize();
            this.itemGap = (int) getDefaultItemSize();
            // The preview shows 2 of the default 4 dots as entered.
            this.progress = 2;
        }

        // Anti-aliasing keeps the circle edges smooth. onDraw changes only the alpha, so every dot
        // stays white.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
    }

    /**
     Returns the default dot size (12dp).<p>
     This default value is used when no {@code itemSize} or {@code itemGap} attribute is set.

     @return The default size of a dot.
     */
    private float getDefaultItemSize() {
        // This converts 12dp to pixels for the current density. For example, at density 3 it gives
        // 36px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
    }

    /**
     Returns the height required to draw all items.

     @return The height to be drawn.
     */
    private float getDrawHeight() {
        return itemSize;
    }

    /**
     Returns the width required to draw all items.

     @return The width to be drawn.
     */
    private float getDrawWidth() {
        // Dots and the gaps between them, with no gap after the last dot. For example, 4 dots of
        // 36px with 36px gaps give 4*36 + 3*36 = 252px.
        return passcodeLength * itemSize + (passcodeLength - 1) * itemGap;
    }

    /**
     Returns the number of characters in a passcode.

     @return the number of characters.
     */
    public int getPasscodeLength() {
        return passcodeLength;
    }

    /**
     Returns the number of characters currently entered.

     @return The number of characters.
     */
    public int getProgress() {
        return progress;
    }

    /**
     Draws the indicator dots.

     @param canvas The canvas object where the dots are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The area of drawable region.
        final int width = getWidth();
        final int height = getHeight();

        // Draw dots only when dimension is valid.
        if (width > 0 && height > 0) {
            // The row of dots is centred in the view on both axes. draw_left goes negative when
            // the view is narrower than the dots.
            final float draw_cy = height * 0.5f;
            final float draw_left = (width - getDrawWidth()) * 0.5f;
            final float draw_cx = draw_left + itemSize * 0.5f;
            final float draw_offset = itemSize + itemGap;
            final float draw_radius = itemSize * 0.5f;

            // Draws the entered items.
            paint.setAlpha(255);
            // i carries over into the second loop, so each dot is drawn exactly once. If progress
            // exceeds passcodeLength, only opaque dots are drawn.
            int i = 0;
            for (; i < progress; ++i) {
                canvas.drawCircle(draw_cx + i * draw_offset, draw_cy,
                        draw_radius, paint);
            }

            // Draws the remaining items with transparency.
            paint.setAlpha(64);
            // Dots not yet entered use alpha 64 of 255, about 25% opacity.
            for (; i < passcodeLength; ++i) {
                canvas.drawCircle(draw_cx + i * draw_offset, draw_cy,
                        draw_radius, paint);
            }
        }
    }

    /**
     Sets the measured size to the full width and height of the indicator dots;
     the measure specs are ignored.

     @param widthMeasureSpec The width of the view.
     @param heightMeasureSpec The height of the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is rounded up so a fractional width or height is not cut off.
        setMeasuredDimension((int) Math.ceil(getDrawWidth()),
            (int) Math.ceil(getDrawHeight()));
    }

    /**
     Sets the number of characters required.

     @param passcodeLength The number of characters.
     */
    public void setPasscodeLength(int passcodeLength) {
        // The view width depends on the dot count, so a change needs a new layout pass, not only a
        // redraw.
        if (this.passcodeLength != passcodeLength) {
            this.passcodeLength = passcodeLength;
            requestLayout();
        }
    }

    /**
     Sets the number of characters already typed.

     @param progress The number of characters.
     */
    public void setProgress(int progress) {
        // Progress does not affect the size, so a redraw is enough.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

}
