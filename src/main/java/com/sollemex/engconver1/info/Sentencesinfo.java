/*
 * Mutable record for one sentence: its text, strings for an English and a Thai music file, and a
 * highlight flag. The constructor stores all four unchanged, and the setters change them with no
 * validation.
 */
package com.sollemex.engconver1.info;

public class Sentencesinfo {
    String strName;
    String fileMusicEng;
    String fileMusicThai;
    /**
     * Holds only what the constructor or setHighLight last stored; isHighLight returns that value
     * as is.
     */
    boolean highLight;

    public Sentencesinfo(String strName, String fileMusicEng, String fileMusicThai, boolean highLight) {
        this.strName = strName;
        this.fileMusicEng = fileMusicEng;
        this.fileMusicThai = fileMusicThai;
        this.highLight = highLight;
    }

    public String getFileMusicEng() {
        return fileMusicEng;
    }

    public void setFileMusicEng(String fileMusicEng) {
        this.fileMusicEng = fileMusicEng;
    }

    public String getFileMusicThai() {
        return fileMusicThai;
    }

    public void setFileMusicThai(String fileMusicThai) {
        this.fileMusicThai = fileMusicThai;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }
}
