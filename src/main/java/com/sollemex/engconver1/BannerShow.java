/*
 * Shows ads inside an activity in two ways: a bottom banner and a full-screen popup. For the
 * banner, getShowBannerSmall or getShowBannerSmallSize loads the BannerAds view from the layout.
 * When that view reports an empty list or points to "admob", an AdMob adaptive banner goes into
 * adViewLayout instead, with its width taken from the static intSize. For the popup,
 * loadPopupBanner prepares an AdMob interstitial and a PopupAds instance, and showPopupBanner or
 * showPopupBannerNow asks PopupAds for an ad. The PopupAds listener then shows that ad, falls back
 * to the interstitial, or releases the waiting caller. All state is static and shared across
 * activities, and mOnAdClosed is released only through handOnAdClosed.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sollemex.bannersdk.BannerAds;
import com.sollemex.bannersdk.PopupAds;

public class BannerShow {

    /**
     * Shared popup instance. Once it is non-null, showPopupBanner and showPopupBannerNow skip
     * loadPopupBanner, so whichever method assigned it last decides which listener handles the
     * load results.
     */
    public static PopupAds popupAdstar;
    /**
     * Replaced by every getShowPopupAdMob call; the listener in loadPopupBanner reads it through
     * isLoaded before showing it.
     */
    public static InterstitialAd popupAdMob;
    /**
     * Holds the most recently created banner, so the catch block in getShowBannerAdMob may hide an
     * AdView left from an earlier call.
     */
    private static AdView adView;
    private static BannerAds bannerAds;
    /**
     * Fallback banner width in dp, where 0 means the full screen width. The AdMob fallback runs
     * later from a listener and reads whatever value the most recent getShowBannerSmall or
     * getShowBannerSmallSize call stored.
     */
    private static int intSize;
    /**
     * Holds one listener at a time; each showPopupBannerNow call replaces it rather than adding
     * another. It is cleared once called, so it is called once per showPopupBannerNow.
     */
    private static onAdClosed mOnAdClosed;
    private Context mContext;


    /**
     * Reached on the "facebook" route from the BannerAds listener; the body is empty, so that
     * route loads no banner here.
     */
    public static void getShowBannerFb(final Activity mContext)
    {
    }

    /**
     * Requires the activity's layout to contain R.id.adViewLayout. If it doesn't, findViewById
     * returns null, and the resulting exception is swallowed by the catch below.
     */
    public static void getShowBannerAdMob(final Activity mContext)
    {
        try
        {
            final LinearLayout adViewLayout = (LinearLayout) mContext.findViewById(R.id.adViewLayout);
            adViewLayout.setVisibility(View.VISIBLE);

            // Create an AdView and set the ad unit ID on it.
            adView = new AdView(mContext);
            adView.setAdUnitId(mContext.getString(R.string.id_admob_small));
            // Each call replaces the layout's earlier AdView with the new one.
            adViewLayout.removeAllViews();
            adViewLayout.addView(adView); // Adding the AdView object to the layout

            // Initiate an AdRequest
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("E9E7E3C7743E3578F3EED3F2EEBF7973")
                    .addTestDevice("FCB94131FC0B66F6DB0E4406C4A44F4D")
                    .addTestDevice("E841806D483C5EE2F898E439212CA20C")
                    .build();

            // Add the AdListener
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Re-showing on load undoes an INVISIBLE state left by an earlier failed load
                    // into the same layout.
                    adViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // INVISIBLE, not GONE, so the empty banner keeps its space and the layout
                    // doesn't shift.
                    adViewLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });


            // The AdView needs its size before loadAd is called, so these two steps keep this
            // order.
            AdSize adSize = getAdSize(mContext);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
        catch (Exception e)
        {
            if (adView != null) {
                adView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns the screen width from pixels into dp unless a fixed width is set. Example: widthPixels
     * 1080 and density 2.75 give 392.7, which truncates to 392 dp; with intSize 320 the result is
     * 320 dp regardless of screen.
     */
    private static AdSize getAdSize(Activity mContext)
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = 0;

        // 0 is the sentinel for full width, so a caller cannot request a width of 0 dp.
        if(intSize == 0)
            adWidth = (int) (widthPixels / density);
        else
            adWidth = intSize;



        // Get adaptive ad size and return for setting on the ad view.
        Log.e("getAdSize",""+adWidth);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

///BannerSmall///////////////////////////////////////////////////////////////////////////////////
    public static void getShowBannerSmall(final Activity mContext, String strTxtTag) {
        // Resetting here keeps a width from an earlier getShowBannerSmallSize call from sticking
        // to this banner.
        intSize = 0;
        // Needs a BannerAds view with id bannerAds in the current layout; Consts.strProfile should
        // be set before the load below.
        bannerAds = (BannerAds) mContext.findViewById(R.id.bannerAds);
        bannerAds.setDebug(false);
        bannerAds.setBannerAdsListener(new BannerAds.BannerAdsListener() {
            @Override
            public void onSuccess(String message) {
                bannerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String message) {
                bannerAds.setVisibility(View.INVISIBLE);
                // Only this exact message triggers the AdMob fallback; any other failure just
                // leaves the banner hidden.
                if (message.equals("ARRAY LIST IS 0")) {
                    getShowBannerAdMob(mContext);
                }
            }

            @Override
            public void onOtherAds(String type) {
                if (type.equals("admob")) {
                    getShowBannerAdMob(mContext);
                } else if (type.equals("facebook")) {
                    getShowBannerFb(mContext);
                }
            }

            @Override
            public void onBannerClick(String s) {

            }
        });
        bannerAds.loadAds(strTxtTag, Consts.strProfile);
    }

    /**
     * Same flow as getShowBannerSmall, but size (in dp) fixes the AdMob fallback width. Pass 0
     * for full width.
     */
    public static void getShowBannerSmallSize(final Activity mContext, String strTxtTag,int size) {
        // Stored before loading because the fallback reads it later, when the listener fires.
        intSize = size;
        bannerAds = (BannerAds) mContext.findViewById(R.id.bannerAds);
        bannerAds.setDebug(false);
        bannerAds.setBannerAdsListener(new BannerAds.BannerAdsListener() {
            @Override
            public void onSuccess(String message) {
                bannerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String message) {
                bannerAds.setVisibility(View.INVISIBLE);
                if (message.equals("ARRAY LIST IS 0")) {
                    getShowBannerAdMob(mContext);
                }
            }

            @Override
            public void onOtherAds(String type) {
                if (type.equals("admob")) {
                    getShowBannerAdMob(mContext);
                } else if (type.equals("facebook")) {
                    getShowBannerFb(mContext);
                }
            }

            @Override
            public void onBannerClick(String s) {

            }
        });
        bannerAds.loadAds(strTxtTag, Consts.strProfile);
    }


///Popup////////////////////////////////////////////////////////////////////////////////////////
    public static void getShowPopupAdStar(final Activity mContext) {
        // Replaces popupAdstar with an instance that never calls loadAds here and whose listener
        // only rebuilds it on close. After this, the show methods use this instance instead of
        // calling loadPopupBanner.
        popupAdstar = new PopupAds(mContext);
        popupAdstar.setPopupAdsListener(new PopupAds.PopupAdsListener() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s) {
            }

            @Override
            public void onOtherAds(String s) {
            }

            @Override
            public void onBannerClick(String s) {

            }

            @Override
            public void onClose() {
                // Closing swaps in a fresh instance with the same listener.
                getShowPopupAdStar(mContext);
            }
        });
    }

    public static void getShowPopupAdFb(Activity mContext)
    {
    }

    /**
     * Builds a new interstitial and starts loading it. The listener reloads after a close, so a
     * loaded ad is normally ready for the next popup.
     */
    public static void getShowPopupAdMob(final Activity mContext)
    {
        //Ads
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("E9E7E3C7743E3578F3EED3F2EEBF7973")
                .addTestDevice("FCB94131FC0B66F6DB0E4406C4A44F4D")
                .addTestDevice("E841806D483C5EE2F898E439212CA20C")
                .build();
        popupAdMob = new InterstitialAd(mContext);
        popupAdMob.setAdUnitId(mContext.getString(R.string.id_admob_interstitial));
        popupAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("popupAdMob", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A load failure releases the waiting caller right away. The reload happens only
                // while a listener is set, and that listener is cleared first.
                if (mOnAdClosed != null) {
                    handOnAdClosed();
                    // handOnAdClosed clears mOnAdClosed first, so this reload runs at most once
                    // per waiting listener and cannot loop on repeated failures.
                    getShowPopupAdMob(mContext);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Releases the caller before reloading, so the caller resumes while the next
                // interstitial loads.
                handOnAdClosed();
                getShowPopupAdMob(mContext);
            }
        });
        popupAdMob.loadAd(adRequest);
    }


//OnShowPopup//////////////////////////////////////////////////////////////////////////////
    public static void loadPopupBanner(final Activity mContext) {
        // Creates the interstitial before the PopupAds listener exists, because that listener
        // reads popupAdMob.isLoaded.
        getShowPopupAdMob(mContext);//ini. popup admob
        getShowPopupAdFb(mContext);//ini. popup facebook

        //ini. popup sollemex
        popupAdstar = new PopupAds(mContext);
        popupAdstar.setPopupAdsListener(new PopupAds.PopupAdsListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A failure to show is only printed; it does not call handOnAdClosed.
                    popupAdstar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {
                //no Others ads
                if (s.equals("ARRAY LIST IS 0") && popupAdMob.isLoaded()) {
                    try {
                        popupAdMob.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Releasing here keeps the caller from waiting on an interstitial that
                        // never appeared.
                        handOnAdClosed();
                    }
                } else {
                    // Covers both cases: a failure with any other message, and an empty list while
                    // no interstitial has loaded.
                    handOnAdClosed();
                }
            }

            @Override
            public void onOtherAds(String type) {
                // Both "admob" and "facebook" show the AdMob interstitial once it has loaded;
                // otherwise, and for other types, the caller goes on.
                if (!popupAdMob.isLoaded()) {
                    handOnAdClosed();
                } else if (type.equals("admob")) {
                    popupAdMob.show();
                } else if (type.equals("facebook")) {
                    popupAdMob.show();
                } else {
                    handOnAdClosed();
                }
            }

            @Override
            public void onBannerClick(String s) {

            }

            @Override
            public void onClose() {
                // A closed PopupAds ad releases the caller in the same way a closed interstitial
                // does.
                handOnAdClosed();
            }
        });
    }


    /**
     * Unlike showPopupBannerNow, this leaves mOnAdClosed as it is, so a listener registered
     * earlier can still be released by this load's outcome.
     */
    public static void showPopupBanner(final Activity mContext, String strTxtTag) {
        //ShoW popup banner sollemex
        if (popupAdstar == null) {
            loadPopupBanner(mContext);
        }
        popupAdstar.loadAds(strTxtTag, Consts.strProfile);
    }


    /**
     * The listener becomes the single one for every popup path, replacing any earlier one. The popup
     * loadPopupBanner set up, with its listener, loads the ad.
     */
    public static void showPopupBannerNow(final Activity mContext, String strTxtTag, onAdClosed listener){
        mOnAdClosed = listener;

        //ShoW popup banner sollemex
        if (popupAdstar == null) {
            loadPopupBanner(mContext);
        }
        // The result arrives later through the PopupAds listener, which shows an ad or calls
        // handOnAdClosed.
        popupAdstar.loadAds(strTxtTag, Consts.strProfile);
    }

    /**
     * Calls the waiting listener, if any, and clears it.
     */
    private static void handOnAdClosed() {
        // The field is cleared before the listener runs, so a listener that calls
        // showPopupBannerNow again keeps its new registration instead of having it wiped
        // afterwards.
        onAdClosed listener = mOnAdClosed;
        mOnAdClosed = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }





//Listener, callback
    public interface onAdClosed {
        /**
         * Called on the caller's listener when a popup closes, fails to load, or cannot be shown.
         */
        void onAdClosed();
    }

    /**
     * The body is empty, so calling it changes no state.
     */
    public static void onDestroy() {
    }
}
