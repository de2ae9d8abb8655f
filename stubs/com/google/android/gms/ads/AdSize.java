// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize), which is not served here.
// Plain stand-in: an adaptive banner size keeps the width asked for, with a banner height of 50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, 50);
    }
}
