// Stand-in for the Google Mobile Ads SDK, which is not served here: no interstitial ever loads,
// so isLoaded() stays false, show() has nothing to show and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// The SDK's isLoaded returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
