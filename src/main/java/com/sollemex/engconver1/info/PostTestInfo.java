/*
 * Holds one post-test question with its answer and a list of ArticleInfo items.
 */
package com.sollemex.engconver1.info;

import java.util.ArrayList;

public class PostTestInfo {
    String mAnswer;
    String mQuestion;
    ArrayList<ArticleInfo> articleInfos;

    public PostTestInfo(String mAnswer, String mQuestion, ArrayList<ArticleInfo> articleInfos) {
        this.mAnswer = mAnswer;
        this.mQuestion = mQuestion;
        // Keeps the list reference it is given, and the getter below returns that same reference,
        // so changes to it show up on both sides.
        this.articleInfos = articleInfos;
    }

    public String getmAnswer() {
        return mAnswer;
    }

    public String getmQuestion() {
        return mQuestion;
    }

    public ArrayList<ArticleInfo> getArticleInfos() {
        return articleInfos;
    }
}
