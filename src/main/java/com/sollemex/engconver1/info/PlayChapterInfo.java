/*
 * Mutable record for one chapter entry: an id, a display name, strings for an English and a Thai
 * music file, an animation string and a highlight flag. The constructor takes them in that order
 * and stores them unchanged, and every field has a matching getter and setter with no checks or
 * defaults.
 */
package com.sollemex.engconver1.info;

public class PlayChapterInfo {
    String id;
    String nameMusic;
    String fileMusicEng;
    String fileMusicThai;
    /**
     * AnimMusic starts with a capital letter, so the constructor can assign it without "this"
     * because the parameter animMusic does not shadow it.
     */
    String AnimMusic;
    boolean bHighlight;

    public PlayChapterInfo(String id, String nameMusic, String fileMusicEng, String fileMusicThai, String animMusic, boolean bHighlight) {
        this.id = id;
        this.nameMusic = nameMusic;
        this.fileMusicEng = fileMusicEng;
        this.fileMusicThai = fileMusicThai;
        AnimMusic = animMusic;
        this.bHighlight = bHighlight;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameMusic() {
        return nameMusic;
    }

    /**
     * The parameter is named listMusic, but it replaces nameMusic.
     */
    public void setNameMusic(String listMusic) {
        this.nameMusic = listMusic;
    }

    public String getAnimMusic() {
        return AnimMusic;
    }

    public void setAnimMusic(String animMusic) {
        AnimMusic = animMusic;
    }

    public boolean getbHighlight() {
        return bHighlight;
    }

    public void setbHighlight(boolean bHighlight) {
        this.bHighlight = bHighlight;
    }
}
