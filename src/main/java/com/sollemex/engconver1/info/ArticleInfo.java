/*
 * Holds an article string and a check flag, both stored as passed and freely changeable through
 * setters with no validation.
 */
package com.sollemex.engconver1.info;

public class ArticleInfo {
    String mArticle;
    boolean isCheck;

    public ArticleInfo(String article, boolean isCheck) {
        this.mArticle = article;
        this.isCheck = isCheck;
    }

    public String getmArticle() {
        return mArticle;
    }

    public void setmArticle(String mArticle) {
        this.mArticle = mArticle;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
