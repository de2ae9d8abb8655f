/*
 * Holds one chapter row for the chapter list: an id, a name, a number, and two fields that can
 * change after creation, a status string and whether the chapter's files are on the device.
 */
package com.sollemex.engconver1.info;

public class Indexinfo {
    String id;
    String mName;
    int mNumber;
    /**
     * A status string; the tests compare chapter entries with "F" for not finished and "T" for
     * finished.
     */
    String bStatus;
    /**
     * True when the chapter's data is on the device; the tests expect it set once
     * ChkNumber/<chapter>.txt exists.
     */
    boolean downloadFile;

    public Indexinfo(String id, String mName, int mNumber, String bStatus, boolean downloadFile) {
        this.id = id;
        this.mName = mName;
        this.mNumber = mNumber;
        this.bStatus = bStatus;
        this.downloadFile = downloadFile;
    }

    public String getId() {
        return id;
    }

    public String getmName() {
        return mName;
    }

    public int getmNumber() {
        return mNumber;
    }

    public String getbStatus() {
        return bStatus;
    }

    public void setbStatus(String bStatus) {
        this.bStatus = bStatus;
    }

    public boolean isDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(boolean downloadFile) {
        this.downloadFile = downloadFile;
    }
}
