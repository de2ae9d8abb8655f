/*
 * Mutable record for one vocabulary row shown by VocabulariesAdapter. strName holds both words
 * joined by "=", the two audio path strings are stored alongside them, and the highlight flag
 * decides which background the adapter gives the row.
 */
package com.sollemex.engconver1.info;

public class Vocabulariesinfo {
    String strName;
    /**
     * Only stored and returned here; VocabulariesAdapter reads neither audio path.
     */
    String audioPathEng;
    String audioPathThai;
    boolean highLight;

    public Vocabulariesinfo(String strName, String audioPathEng, String audioPathThai, boolean highLight) {
        this.strName = strName;
        this.audioPathEng = audioPathEng;
        this.audioPathThai = audioPathThai;
        this.highLight = highLight;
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

    public String getAudioPathEng() {
        return audioPathEng;
    }

    public void setAudioPathEng(String audioPathEng) {
        this.audioPathEng = audioPathEng;
    }

    public String getAudioPathThai() {
        return audioPathThai;
    }

    public void setAudioPathThai(String audioPathThai) {
        this.audioPathThai = audioPathThai;
    }
}
