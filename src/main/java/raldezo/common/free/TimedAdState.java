/*
 * Adds a cooldown to CountingAdState: after an ad closes, no new ad loads until delaySeconds have
 * passed, in addition to the counter rule.
 */
package raldezo.common.free;

final class TimedAdState extends CountingAdState {
    final AdManager manager;
    private long nextAllowedTime = 0;
    private final int delaySeconds;

    /**
     * CTOR.
     */
    TimedAdState(AdManager manager, int zeroOffset, int interval, int delaySeconds) {
        super(manager, zeroOffset, interval);

        this.manager = manager;
        this.delaySeconds = delaySeconds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdClosed() {
        super.onAdClosed();

        // Example: delaySeconds 300 sets the next allowed time 300,000 ms ahead. The initial value
        // of 0 allows a load at once.
        nextAllowedTime = System.currentTimeMillis() + delaySeconds * 1000;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean canLoadAd() {
        return super.canLoadAd() && System.currentTimeMillis() >= nextAllowedTime;
    }

}
