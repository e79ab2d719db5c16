package raldezo.keypad;

import android.support.v4.view.by;
import android.view.View;

final class LockerPageListener extends LockerPagerAdapter implements by {
    final Locker locker2;

    public LockerPageListener(Locker locker, View passcodeView, View mainView) {
        super(locker, passcodeView, mainView);
        this.locker2 = locker;
    }

    @Override
    public final void a(int position, float offset) {
        // Unlocks once the pager reports page 0 with no offset remaining, meaning the swipe has
        // fully reached the blank page.
        if (position == 0 && offset <= 0f)
            locker2.unlock();
    }
}
