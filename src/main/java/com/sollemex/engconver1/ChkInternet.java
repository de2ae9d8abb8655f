/*
 * Answers network questions for an Activity. chkConnectionStatus records whether Wi-Fi or mobile
 * data is available in statusConnectionInternet. isOnline returns directly whether any network is
 * connected. getStaticIPAddress returns the first line that a web service sends back.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChkInternet {

    public Activity activity;
    /**
     * Stale until chkConnectionStatus runs; read it only after that call.
     */
    public boolean statusConnectionInternet = false;

    public ChkInternet(Context context) {
        // The cast throws ClassCastException if the context given is not an Activity.
        activity = (Activity) context;
    }

    public void chkConnectionStatus() {

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkWIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mNetworkMOBILE = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A device without Wi-Fi or without a mobile radio has no NetworkInfo for that type.
        if (mNetworkWIFI != null && mNetworkWIFI.isAvailable()) {
            statusConnectionInternet = true;
        } else if (mNetworkMOBILE != null && mNetworkMOBILE.isAvailable()) {
            statusConnectionInternet = true;
        } else {
            statusConnectionInternet = false;
        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true on the first network in the CONNECTED state; a missing service or a
            // null array gives false.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the request throws or the response body is empty, because readLine returns
     * null at end of stream.
     */
    public String getStaticIPAddress() {
        String line = null;
        HttpURLConnection huc = null;
        try {
            URL url = new URL("http://api.externalip.net/ip/");
            huc = (HttpURLConnection) url.openConnection();
            huc.setRequestMethod("GET");
            huc.setDoOutput(false);
            huc.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
            line = in.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (huc != null) {
                huc.disconnect();
            }
        }
        return line;
    }
}
