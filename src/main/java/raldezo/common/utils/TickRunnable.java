/*
 * Runnable that TextClockUpdater posts; its run calls back into refresh, continuing the tick loop.
 */
package raldezo.common.utils;

final class TickRunnable implements Runnable {
    final TextClockUpdater owner;

    TickRunnable(final TextClockUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
