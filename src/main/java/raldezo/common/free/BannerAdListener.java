/*
 * Reveals a banner only once its ad has loaded, undoing the GONE visibility set by
 * AdViews.loadBanner before the request.
 */
package raldezo.common.free;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class BannerAdListener extends AdListener {
    private AdView adView;

    /**
     * CTOR.
     */
    public BannerAdListener(AdView adView) {
        this.adView = adView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

}
