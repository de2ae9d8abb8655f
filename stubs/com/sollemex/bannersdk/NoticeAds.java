// Stand-in for the maker's in-house ad SDK notice text (com.sollemex.bannersdk.NoticeAds).
// Plain stand-in: no network and no notices; loadAds reports "ARRAY LIST IS 0" at once
// on the calling thread.
package com.sollemex.bannersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoticeAds extends TextView {

    public interface NoticeAdsListener {
        void onSuccess(String message);

        void onFailed(String message);

        void onBannerClick(String message);

        void onClose();
    }

    private NoticeAdsListener listener;

    public NoticeAds(Context context) {
        super(context);
    }

    public NoticeAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoticeAdsListener(NoticeAdsListener listener) {
        this.listener = listener;
    }

    public void loadAds(String uuid) {
        // No notices here.
        if (listener != null) {
            listener.onFailed("ARRAY LIST IS 0");
        }
    }
}
