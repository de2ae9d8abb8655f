/*
 * Screen with a back button and an online ads list from the banner SDK, which is built in code,
 * loaded with Consts.strProfile and added to the root frame.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.sollemex.bannersdk.NoticeAdsListView;

public class SettingPublish extends Activity {

    // Back button
    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_publish);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // online ads list
        FrameLayout mFlRoot = (FrameLayout) findViewById(R.id.mFlRoot);
        final NoticeAdsListView noticeAds = new NoticeAdsListView(SettingPublish.this);
        // All three callbacks are empty, so load success, notice clicks and failures have no
        // effect here, and the view is added whatever the outcome.
        noticeAds.setNoticeAdsListener(new NoticeAdsListView.NoticeAdsListViewListener() {

            @Override
            public void onSuccess(String strMessageResult) {

            }

            @Override
            public void onNoticeClick(String strMessageResult) {
            }

            @Override
            public void onFailed(String strErrorCode) {
            }
        });

        noticeAds.loadAds(Consts.strProfile);
        mFlRoot.addView(noticeAds);

    }
}
