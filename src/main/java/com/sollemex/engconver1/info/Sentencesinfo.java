package com.sollemex.engconver1.info;

public class Sentencesinfo {
    String strName;
    String flieMusicEng;
    String flieMusicThai;
    boolean highLight;

    public Sentencesinfo(String strName, String flieMusicEng, String flieMusicThai, boolean highLight) {
        this.strName = strName;
        this.flieMusicEng = flieMusicEng;
        this.flieMusicThai = flieMusicThai;
        this.highLight = highLight;
    }

    public String getFlieMusicEng() {
        return flieMusicEng;
    }

    public void setFlieMusicEng(String flieMusicEng) {
        this.flieMusicEng = flieMusicEng;
    }

    public String getFlieMusicThai() {
        return flieMusicThai;
    }

    public void setFlieMusicThai(String flieMusicThai) {
        this.flieMusicThai = flieMusicThai;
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
