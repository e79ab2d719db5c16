/*
 * Fixed two-page adapter: position 0 shows the passcode view (or the empty view) and position 1
 * shows the main clock page. Each page object is the view itself, which is why isViewFromObject
 * compares identity and destroyItem casts back to View.
 */
package raldezo.keypad;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class LockerPagerAdapter extends PagerAdapter {
    private View passcodeView;
    private View mainView;
    /**
     * Package-visible so that LockerPageListener can call unlock().
     */
    final Locker locker;

    public LockerPagerAdapter(Locker locker, View passcodeView, View mainView) {
        this.locker = locker;
        this.passcodeView = passcodeView;
        this.mainView = mainView;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View v;
        // Any position other than 1 maps to the passcode view.
        if (position == 1)
            v = mainView;
        else
            v = passcodeView;

        ((ViewPager) container).addView(v, 0);

        return v;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public final boolean isViewFromObject(View container, Object v) {
        return container == v;
    }
}
