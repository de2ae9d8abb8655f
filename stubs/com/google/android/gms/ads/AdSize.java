// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize), which is not served here.
// Plain stand-in: a blank banner has no size to keep.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
