// Stand-in for the maker's in-house ad SDK popup ad (com.sollemex.bannersdk.PopupAds).
// Plain stand-in: no network and no in-house ads; loadAds reports "ARRAY LIST IS 0" at once
// on the calling thread to the listener set on that instance.
package com.sollemex.bannersdk;

import android.content.Context;

public class PopupAds {

    public interface PopupAdsListener {
        void onSuccess(String message);

        void onFailed(String message);

        void onOtherAds(String type);

        void onBannerClick(String message);

        void onClose();
    }

    private PopupAdsListener listener;

    public PopupAds(Context context) {
    }

    public void setPopupAdsListener(PopupAdsListener popupAdsListener) {
        listener = popupAdsListener;
    }

    public void loadAds(String tag, String uuid) {
        // No in-house ads here.
        PopupAdsListener l = listener;
        if (l != null) {
            l.onFailed("ARRAY LIST IS 0");
        }
    }

    public void show() {
        // Nothing is ever loaded, so there is nothing to show.
    }
}
