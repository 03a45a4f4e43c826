// Stand-in for the ad banner library: it fetches and shows no ad. Only what Zen15 uses is here.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An empty banner view; every load tells its listener that no ad came. */
public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
    }
}
