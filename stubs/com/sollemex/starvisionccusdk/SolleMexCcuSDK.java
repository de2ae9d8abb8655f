// Stand-in for the maker's concurrent-users usage SDK (com.sollemex.starvisionccusdk.SolleMexCcuSDK).
// Plain stand-in: takes the settings it is given and sends nothing.
package com.sollemex.starvisionccusdk;

import android.content.Context;

public class SolleMexCcuSDK {

    public SolleMexCcuSDK(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public static void setCcuUrl(String url) {
    }

    public static void startService() {
    }

    public static void pauseService() {
    }
}
