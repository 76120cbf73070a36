// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads, opens or closes.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
