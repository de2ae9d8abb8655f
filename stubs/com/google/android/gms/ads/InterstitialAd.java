// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd), which is not served here.
// Plain stand-in: with no ad server, loadAd leaves the ad unloaded and reports nothing (the app
// would re-request from onAdFailedToLoad without end); show() on an ad that is not loaded throws
// IllegalStateException, which the app catches before going on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server here: it stays unloaded and nothing is reported.
    }

    public void show() {
        throw new IllegalStateException("The interstitial has not loaded");
    }
}
