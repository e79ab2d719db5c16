/*
 * Forwards interstitial close and leave-application events to the AdState the manager holds at
 * that moment, read at each callback so a state swap takes effect at once. Load, failure and open
 * events are ignored.
 */
package raldezo.common.free;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final AdManager manager;

    InterstitialAdListener(AdManager manager) {
        this.manager = manager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdClosed() {
        manager.state.onAdClosed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdLeftApplication() {
        manager.state.onAdLeftApp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdLoaded() {
        // Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdOpened() {
        // Do nothing
    }

}
