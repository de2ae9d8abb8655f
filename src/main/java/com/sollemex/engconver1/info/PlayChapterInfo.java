package com.sollemex.engconver1.info;

public class PlayChapterInfo {
    String id;
    String nameMusic;
    String flieMusicEng;
    String flieMusicThai;
    String AnimMusic;
    boolean bHighlight;

    public PlayChapterInfo(String id, String nameMusic, String flieMusicEng, String flieMusicThai, String animMusic, boolean bHighlight) {
        this.id = id;
        this.nameMusic = nameMusic;
        this.flieMusicEng = flieMusicEng;
        this.flieMusicThai = flieMusicThai;
        AnimMusic = animMusic;
        this.bHighlight = bHighlight;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameMusic() {
        return nameMusic;
    }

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
