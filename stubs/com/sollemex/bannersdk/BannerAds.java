// Stand-in for the maker's in-house ad SDK banner view (com.sollemex.bannersdk.BannerAds).
// Plain stand-in: no network and no in-house ads; loadAds reports "ARRAY LIST IS 0" at once
// on the calling thread, so the caller goes on to its fallback.
package com.sollemex.bannersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAds extends FrameLayout {

    public interface BannerAdsListener {
        void onSuccess(String message);

        void onFailed(String message);

        void onOtherAds(String type);

        void onBannerClick(String message);
    }

    private BannerAdsListener listener;

    public BannerAds(Context context) {
        super(context);
    }

    public BannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDebug(boolean debug) {
    }

    public void setBannerAdsListener(BannerAdsListener listener) {
        this.listener = listener;
    }

    public void loadAds(String tag, String uuid) {
        // No in-house ads here.
        if (listener != null) {
            listener.onFailed("ARRAY LIST IS 0");
        }
    }
}
