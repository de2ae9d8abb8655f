// Stand-in for the maker's in-house ad SDK list of other apps (com.sollemex.bannersdk.NoticeAdsListView).
// Plain stand-in: no network and no entries; loadAds reports "ARRAY LIST IS 0" at once on the
// calling thread and the list stays empty.
package com.sollemex.bannersdk;

import android.content.Context;
import android.widget.ListView;

public class NoticeAdsListView extends ListView {

    public interface NoticeAdsListViewListener {
        void onSuccess(String message);

        void onNoticeClick(String message);

        void onFailed(String errorCode);
    }

    private NoticeAdsListViewListener listener;

    public NoticeAdsListView(Context context) {
        super(context);
    }

    public void setNoticeAdsListener(NoticeAdsListViewListener listener) {
        this.listener = listener;
    }

    public void loadAds(String uuid) {
        // No entries here; no adapter is set, so the list stays empty.
        if (listener != null) {
            listener.onFailed("ARRAY LIST IS 0");
        }
    }
}
