// Stand-in for the ad banner library: no ad service is reached. Only what Zen15 uses is here.
package com.google.ads;

/** Callbacks of an ad's life. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
