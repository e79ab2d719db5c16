/*
 * Tests PasscodeScreen directly on an inflated passcode layout, with the test class as its
 * listener: each callback appends "input/mode" or "wrong/mode" to events. type() feeds characters
 * to onKeyTap one at a time, 'r' being the delete key. Tests pick the flow by setting
 * screen.state, then idle the main looper to run the delays the screen posts between stages.
 */
package raldezo.passcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PasscodeScreenTest implements PasscodeListener {
    private final List<String> events = new ArrayList<>();
    private PasscodeScreen screen;

    @Override
    public void onPasscodeEntered(String input, int mode) {
        events.add(input + "/" + mode);
    }

    @Override
    public void onWrongPasscode(int mode) {
        events.add("wrong/" + mode);
    }

    @Override
    public void onKey(char key) {
    }

    @Before
    public void setUp() {
        screen = new PasscodeScreen(View.inflate(RuntimeEnvironment.getApplication(), R.layout.passcode, null));
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            screen.onKeyTap(key);
        }
    }

    @Test
    public void keysPastTheLengthAreIgnoredAndTheRightKeyDeletes() {
        screen.startState("12", this);
        // 'r' on empty input does nothing, "1" then 'r' empties it again, and "12" fills the
        // two-digit passcode, reported once in VERIFY mode.
        type("r1r12");
        assertEquals("[12/" + PasscodeMode.VERIFY + "]", events.toString());
        // Once the input is full, neither '3' nor 'r' changes it or the dots.
        type("3r");
        assertEquals("12", screen.state.getInput().toString());
        assertEquals(2, screen.indicatorView.getProgress());
    }

    @Test
    public void newPasscodeReportsEachStepAndOnlyTheRightReEntryIsDone() {
        screen.state = new NewPasscodeState(screen, 4, this);
        // The fifth digit is ignored and "1234" is reported as NEW; within 400 ms the input
        // clears, the mismatch "1235" is reported wrong in VERIFY mode, and "1234" after 800 ms is
        // DONE.
        type("12345");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals("", screen.state.getInput().toString());
        type("1235");
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        type("1234");
        assertEquals("[1234/" + PasscodeMode.NEW + ", wrong/" + PasscodeMode.VERIFY + ", 1234/" + PasscodeAction.DONE + "]",
                events.toString());
    }

    @Test
    public void changeChecksTheOldPasscodeFirst() {
        screen.state = new ChangePasscodeState(screen, "99", this);
        // "98" fails against the old "99" in CHANGE mode; "99" passes, and 400 ms later the state
        // is a NewPasscodeState for four digits.
        type("98");
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        type("99");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(screen.state instanceof NewPasscodeState);
        assertEquals(4, screen.indicatorView.getPasscodeLength());
        assertEquals("[wrong/" + PasscodeMode.CHANGE + ", 99/" + PasscodeMode.CHANGE + "]", events.toString());
    }
}
