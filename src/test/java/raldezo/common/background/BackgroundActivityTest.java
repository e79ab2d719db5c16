/*
 * Robolectric tests run with native graphics, so bitmaps really decode, scale and draw. Image
 * bytes are served under a content URI the test makes up, and frame draws a view once offscreen.
 * The tests cover picking, previewing, dragging and tapping to toggle the controls, then saving
 * and keeping the saved file. They also cover how the loader samples and downscales, and how far a
 * drag may go.
 */
package raldezo.common.background;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static raldezo.Touches.touch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import raldezo.common.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Uri image(byte[] bytes) {
        // The URI depends only on the byte count, so two images in one test need different lengths
        // to get different URIs.
        Uri uri = Uri.parse("content://media/external/images/" + bytes.length);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private static Bitmap load(byte[] bytes, int width, int height) {
        return new UriBitmapLoader(image(bytes), width, height, RuntimeEnvironment.getApplication()).decodeSampledBitmap();
    }

    /** Robolectric draws no frames: draw one as the screen would. */
    private static void frame(View view) {
        // The view must be laid out, because Bitmap.createBitmap rejects a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pickPreviewDragTapAndSetBackground() throws IOException {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        PhotoView photo = activity.findViewById(ViewIds.background);
        ViewGroup strip = activity.findViewById(ViewIds.bgs);
        // The strip has three children: the pick-image item at index 0, and bundled images after
        // it.
        assertEquals(3, strip.getChildCount());

        // a bundled image previews full screen, dragged along its wide side
        strip.getChildAt(2).performClick();
        frame(photo);
        // The bundled image is decoded to the screen height, so its overflow is horizontal.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, photo.bitmap.getHeight());
        float center = photo.photoMatrix.centerOffset;
        touch(photo, MotionEvent.ACTION_DOWN, 200, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 100);
        frame(photo);
        // Moving from x 200 to 150 is a 50 px drag to the left, which shifts centerOffset by
        // exactly -50 while within the clamp.
        assertEquals(center - 50, photo.photoMatrix.centerOffset, 0.01f);
        touch(photo, MotionEvent.ACTION_UP, 150, 100);
        // Idling 500 ms lets any delayed toggle run. After a drag the controls stay visible; each
        // plain tap then flips them, first to GONE and then back.
        idle(500);
        View controls = (View) activity.findViewById(ViewIds.set_background).getParent();
        assertEquals(View.VISIBLE, controls.getVisibility());
        touch(photo, MotionEvent.ACTION_DOWN, 150, 100);
        touch(photo, MotionEvent.ACTION_UP, 150, 100);
        idle(500);
        assertEquals(View.GONE, ((View) activity.findViewById(ViewIds.set_background).getParent()).getVisibility());
        touch(photo, MotionEvent.ACTION_DOWN, 150, 100);
        touch(photo, MotionEvent.ACTION_UP, 150, 100);
        idle(500);
        assertEquals(View.VISIBLE, ((View) activity.findViewById(ViewIds.set_background).getParent()).getVisibility());

        // "pick image" takes one from the gallery
        strip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 640 by 2000 image is picked and decoded to the screen width, so its overflow is
        // vertical.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image(png(640, 2000))));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, photo.bitmap.getWidth());

        // AsyncTasks run inline, so the save finishes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(ViewIds.set_background).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        PhotoView lockScreen = new PhotoView(activity, null);
        lockScreen.load();
        // The saved file has the view's width, not the picked image's, because the save draws the
        // view.
        assertEquals(photo.getWidth(), lockScreen.bitmap.getWidth());

        // the picker opens on the saved photo, and "set background" with no choice keeps the file
        byte[] saved = Files.readAllBytes(PhotoView.getBackgroundFile(activity).toPath());
        BackgroundActivity again = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        assertNotNull(((PhotoView) again.findViewById(ViewIds.background)).bitmap);
        again.findViewById(ViewIds.set_background).performClick();
        idle(0);
        assertTrue(again.isFinishing());
        assertArrayEquals(saved, Files.readAllBytes(PhotoView.getBackgroundFile(activity).toPath()));
    }

    @Test
    public void bitmapLoaderSamplesAndDownscalesToCoverTheRequest() {
        // 700 by 350 requested at 100 by 100 keeps its 2:1 shape with the shorter side at 100,
        // giving 200 by 100; the delta of 1 allows for rounding.
        Bitmap wide = load(png(700, 350), 100, 100);
        assertEquals(200, wide.getWidth(), 1);
        assertEquals(100, wide.getHeight());
        Bitmap tall = load(png(350, 700), 100, 100);
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight(), 1);
        // A bitmap smaller than the request is not scaled up.
        Bitmap small = load(png(50, 40), 100, 100);
        assertEquals(50, small.getWidth());
        // Bytes that do not decode give null rather than an exception.
        assertNull(load("not an image".getBytes(), 100, 100));
    }

    @Test
    public void dragStopsAtTheEdgesOfThePhoto() {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        PhotoView photo = activity.findViewById(ViewIds.background);
        // The same width with three times the height overflows by two heights vertically, and the
        // photo starts centred at -height.
        photo.setBitmap(Bitmap.createBitmap(photo.getWidth(), photo.getHeight() * 3, Bitmap.Config.ARGB_8888));
        frame(photo);
        PhotoMatrix matrix = photo.photoMatrix;
        assertFalse(matrix.fitWidth);
        assertEquals(-photo.getHeight(), matrix.centerOffset, 0.01f);
        // Drag offsets far beyond the photo clamp to 0 at one end and to -overflow at the other.
        matrix.offset = 5000;
        frame(photo);
        assertEquals(0f, matrix.centerOffset, 0.01f);
        matrix.offset = -5000;
        frame(photo);
        assertEquals(-2f * photo.getHeight(), matrix.centerOffset, 0.01f);
    }
}
