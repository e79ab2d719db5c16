/*
 * A Robolectric test that resolves the package's launch intent, builds and sets up that activity,
 * and prints its title and class. It then prints each list item's title, or its key in brackets
 * when the title is null, with its summary, and whether the banner view is visible. It asserts
 * nothing and fails only if a step throws.
 */
package raldezo.keypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raldezo.common.free.ViewIds;

/**
 * The app's start on the phone here (Robolectric): does what the launcher does, then prints the
 * screen. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher component must be an Activity subclass, or buildActivity fails.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + activity.getTitle() + " (" + launcher.getName() + ")");
        // Expects a ListView at android.R.id.list whose items are Preferences; otherwise the cast
        // fails.
        ListAdapter items = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            Preference item = (Preference) items.getItem(i);
            CharSequence summary = item.getSummary();
            System.out.println("- " + (item.getTitle() == null ? "[" + item.getKey() + "]" : item.getTitle())
                    + (summary == null ? "" : ": " + summary));
        }
        View banner = activity.findViewById(ViewIds.admob_banner);
        // A missing banner view and one that is not VISIBLE both print none.
        System.out.println("banner: " + (banner != null && banner.getVisibility() == View.VISIBLE ? "shown" : "none"));
    }
}
