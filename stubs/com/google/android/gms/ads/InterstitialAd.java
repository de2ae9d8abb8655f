// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd), which is not served here.
// Plain stand-in: with no ad server, loadAd leaves the ad unloaded and reports nothing (the app
// would re-request from onAdFailedToLoad without end); show() on an ad that is not loaded throws
// IllegalStateException, which the app catches before going on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server here: stays unloaded, nothing is reported.
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            throw new IllegalStateException("The interstitial has not loaded");
        }
    }
}
