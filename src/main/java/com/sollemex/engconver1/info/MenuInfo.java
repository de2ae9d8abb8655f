/*
 * Holds one chapter-menu entry: a fixed title and a status string that can be replaced later.
 */
package com.sollemex.engconver1.info;

public class MenuInfo {
    String mTitle;
    /**
     * The only field with a setter, so it is the one that changes after the entry is built.
     */
    String mStatus;

    public MenuInfo(String mTitle, String mStatus) {
        this.mTitle = mTitle;
        this.mStatus = mStatus;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
