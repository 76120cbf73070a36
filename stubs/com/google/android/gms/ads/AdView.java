// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner that never gets an ad, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unlike the SDK's AdView, this stub hides itself.
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
		// No ad is served, so the banner stays empty and hidden.
	}
}
