/*
 * Holds app-wide static settings and state shared between classes. ChkSever fills banner_status,
 * popup_status and ChkSever.strPopupSize from the server, and BannerShow passes strProfile to each
 * ad load. The storage paths are built from PACK when the class loads.
 */
package com.sollemex.engconver1;

import android.content.Context;

public class Consts {

    public static Context mContext;
    public static int numberChapter = 0;
    public static String typeChapter;
    public static String strTitleMenu;
    public static boolean chkPostTestTrue = false;
    public static boolean chkAdmobUp = false;
    public static boolean chkclicklanguage = false;
    public static boolean chkclickSentences = false;

    //Version
    public static String strVer;

    //Setting
    public static boolean chkPopup;
    /**
     * Passed to every BannerAds and PopupAds load; it should be set before any ad call.
     */
    public static String strProfile;
    /**
     * A relative path, so callers must prefix it with a storage root. The derived paths below are
     * fixed when the class loads, so changing PACK later does not change them.
     */
    public static String PACK = "/Android/data/com.sollemex.engconver1/data/";
    /**
     * Resolves to "/Android/data/com.sollemex.engconver1/data/res/".
     */
    public static String PACKDATA = PACK + "res/";
    /**
     * Resolves to PACK plus "Dialogue/".
     */
    public static String PACKDIALOGUE = PACK + "Dialogue/";
    public static String urlLoad = "kLq7dcttbnR3ES2zMI0zO45nOIBBRID18+LiCaKFWOPrtA97g6fffDs6GLdebBPmhTvNynhV4TUGT9ibbH2mGEn5TAUWiVjxPF3jKviDcT0=";
    /**
     * Empty until ChkSever reads the server's Version entries.
     */
    public static String banner_status = "";
    public static String popup_status = "";
    public static String hashtag = "";

    //New Book
    public static int chkNewBook = 0;

    //text data url for the banner server ads.
    public static String strBannerUrl = "http://www.appvendor.example/appbannersdk/serverweb/data_json/com.sollemex.engconver1_Android_TH.json";

}
