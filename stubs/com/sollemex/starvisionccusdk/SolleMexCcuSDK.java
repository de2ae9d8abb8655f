// Stand-in for the maker's concurrent-users usage SDK (com.sollemex.starvisionccusdk.SolleMexCcuSDK).
// Plain stand-in: keeps the address it is given and sends nothing.
package com.sollemex.starvisionccusdk;

import android.content.Context;

public class SolleMexCcuSDK {

    private static String ccuUrl;
    private final Context context;
    private boolean debug;

    public SolleMexCcuSDK(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static void setCcuUrl(String url) {
        ccuUrl = url;
    }

    public static void startService() {
        // Sends nothing.
    }

    public static void pauseService() {
        // Sends nothing.
    }
}
