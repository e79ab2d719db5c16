/*
 * Robolectric tests of the lock overlay, driven through its real view tree. lock() creates
 * LockerOverlay, drains the main looper so the overlay can build its views, then pulls out the
 * private group and the Locker kept as its tag. group, locker and overlay stay null until a test
 * calls lock(). Tests act by touches and keypad taps and read outcomes through played(), which
 * gives the source handed to the locker's media player, and unlockBroadcasts(), which counts
 * broadcasts carrying LockerService's unlock action. Passcode and sound behaviour depend on values
 * written to the "ui" preferences before lock().
 */
package raldezo.keypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static raldezo.Touches.tapKeys;
import static raldezo.Touches.touch;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import raldezo.common.LockerOverlay;
import raldezo.common.LockerService;
import raldezo.common.background.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {
    private Application app;
    private ServiceController<LockerOverlay> overlay;
    private ViewGroup group;
    private Locker locker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives every media source a 100 ms length and no preparation delay, so the shadow player
        // has media info for whatever sound URI the locker sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Locks as LockerService does: it starts the overlay service. */
    private void lock() {
        // create() runs only onCreate, not onStartCommand, so the views must come from onCreate
        // and the work it posts, which idle() then runs.
        overlay = Robolectric.buildService(LockerOverlay.class).create();
        idle();
        // Fields are read by name, so renaming the overlay's group field or the locker's mPlayer
        // or player fields breaks these tests at run time, not at compile time.
        group = ReflectionHelpers.getField(overlay.get(), "group");
        locker = (Locker) group.getTag();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String played() {
        MediaPlayer player = ReflectionHelpers.getField(locker.mPlayer, "player");
        // Throws a NullPointerException when nothing was played, which is why the restart test
        // checks getSourceUri for null directly.
        return shadowOf(player).getSourceUri().toString();
    }

    private int unlockBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Calling equals on the unlock action keeps broadcasts without an action from
            // throwing.
            if (LockerService.getUnlockAction(app).equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void lockScreenShowsClockDateAndPhotoPlaysLockSoundOnClockPage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo is saved before lock() so the overlay loads it as it starts; its 80 px height,
        // checked below, tells it apart from any other background.
        try (FileOutputStream out = new FileOutputStream(PhotoView.getBackgroundFile(app))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        lock();
        assertEquals("/system/media/audio/ui/Lock.ogg", played());
        TextView time = group.findViewById(R.id.time), date = group.findViewById(R.id.date);
        assertTrue(time.getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertFalse(date.getText().toString().isEmpty());
        Bitmap shown = ReflectionHelpers.getField(group.findViewById(R.id.background), "bitmap");
        assertEquals(80, shown.getHeight());
        // Page 1 is the clock page; the swipe test shows that page 0 is the blank page that
        // unlocks.
        assertEquals(1, ((ViewPager) group.findViewById(R.id.pager)).getCurrentItem());

        // kept current while the screen is on, paused while it is off
        time.setText("stale");
        // 61 seconds always crosses at least one minute boundary, so a once-a-minute update must
        // have rewritten the stale text.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertNotEquals("stale", time.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        time.setText("stale");
        // With the screen off, 61 minutes pass with no update; the screen-on broadcast then
        // refreshes the time at once, without waiting for the next minute.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.MINUTES);
        assertEquals("stale", time.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNotEquals("stale", time.getText().toString());
    }

    @Test
    public void swipeToBlankPageUnlocksAndPlaysUnlockSound() {
        lock();
        ViewPager pager = group.findViewById(R.id.pager);
        // Dragging right from x=10 in 20 px steps up to the pager's full width pulls the pager
        // toward page 0; no unlock may happen before the finger lifts.
        touch(group, MotionEvent.ACTION_DOWN, 10, 100);
        for (int x = 30; x <= pager.getWidth(); x += 20) {
            touch(group, MotionEvent.ACTION_MOVE, x, 100);
        }
        assertEquals(0, unlockBroadcasts());
        touch(group, MotionEvent.ACTION_UP, pager.getWidth(), 100);
        // the frame after the pager settles on the blank page
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Nothing draws frames here, so computeScroll is called by hand to run the scroll step
        // that settles the pager on the blank page.
        pager.computeScroll();
        assertEquals(1, unlockBroadcasts());
        assertEquals("/system/media/audio/ui/Unlock.ogg", played());
        // Destroying the service must also take the overlay off the window.
        overlay.destroy();
        assertFalse(group.isAttachedToWindow());
    }

    @Test
    public void passcodeKeypadUnlocksOnRightPasscodeOnly() {
        // A stored passcode makes the overlay show the keypad; an error sound is set because by
        // default there is none to play.
        SettingsActivity.setPasscode(app, "1234");
        app.getSharedPreferences("ui", 0).edit().putString("error_sound", "file:///error.ogg").commit();
        lock();
        TextView title = group.findViewById(R.id.title);
        raldezo.passcode.PasscodeIndicatorView dots = group.findViewById(R.id.indicator);

        // 'r' deletes the last digit, so "12r" leaves "1"; "999" then makes "1999", four digits
        // that do not match "1234".
        tapKeys(group.findViewById(R.id.keypad), "12r");
        assertEquals(1, dots.getProgress());
        tapKeys(group.findViewById(R.id.keypad), "999");
        assertEquals("Wrong passcode", title.getText().toString());
        assertEquals("file:///error.ogg", played());
        assertEquals(0, unlockBroadcasts());
        // The wrong-passcode title and the dots are reset within one second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("Enter passcode", title.getText().toString());
        assertEquals(0, dots.getProgress());

        tapKeys(group.findViewById(R.id.keypad), "1234");
        assertEquals(1, unlockBroadcasts());
    }

    @Test
    public void restartBySystemWithScreenOffLocksWithoutLockSound() {
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        // A null intent to onStartCommand with the screen off simulates a restart by the system;
        // the service must still start the overlay.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        service.get().onStartCommand(null, 0, 1);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(LockerOverlay.class.getName(), intent.getComponent().getClassName());
        lock();
        MediaPlayer player = ReflectionHelpers.getField(locker.mPlayer, "player");
        assertNull(shadowOf(player).getSourceUri());
        // The "restarting_by_system" value must read 0 once the overlay is up.
        assertEquals(0, app.getSharedPreferences("ui", 0).getLong("restarting_by_system", 0));
    }
}
