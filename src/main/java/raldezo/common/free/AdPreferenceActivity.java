/*
 * Base for preference screens that forwards pause, resume and destroy to an optional banner held
 * in adView. A null adView is skipped.
 */
package raldezo.common.free;

import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdView;

public class AdPreferenceActivity extends PreferenceActivity {
	public AdView adView;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
	  if (adView != null) {
	    adView.destroy();
	  }

	  super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
	  super.onPause();

	  if (adView != null) {
	    adView.pause();
	  }
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
	  super.onResume();

	  if (adView != null) {
	    adView.resume();
	  }
	}

}
