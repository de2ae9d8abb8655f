// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd), which is not served here.
// Plain stand-in: with no ad server, loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL) at once
// on the calling thread, so the ad never loads; show() on an ad that is not loaded does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server here.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing has loaded, so there is nothing to show.
    }
}
