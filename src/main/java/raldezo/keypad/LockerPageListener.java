/*
 * Pager adapter for the locker without a passcode that also watches scrolling, and unlocks when
 * the pager rests on page 0.
 */
package raldezo.keypad;

import android.support.v4.view.ViewPager;
import android.view.View;

final class LockerPageListener extends LockerPagerAdapter implements ViewPager.OnPageChangeListener {
    public LockerPageListener(Locker locker, View passcodeView, View mainView) {
        super(locker, passcodeView, mainView);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // The position is the leftmost visible page and the offset is the fraction scrolled past
        // it, so position 0 with offset 0 means page 0 is fully shown.
        if (position == 0 && offset <= 0f)
            locker.unlock();
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
