// Stand-in for the maker's install/usage service SDK (com.sollemex.installsdk.SolleMexInstallSDK).
// Plain stand-in: takes the settings it is given and sends nothing.
package com.sollemex.installsdk;

import android.content.Context;

public class SolleMexInstallSDK {

    public SolleMexInstallSDK(Context context) {
    }

    public void setUrlInstall(String urlInstall) {
    }

    public void setPacketNameInstall(String packetNameInstall) {
    }

    public void setAppBannerID(String appBannerID) {
    }

    public void setSendContact(boolean sendContact) {
    }

    public void setGetAccount(boolean getAccount) {
    }

    public void startService() {
    }
}
