/*
 * Runs a multiple-choice post-test. Questions are parsed from the Data.txt asset into entries
 * holding question text, answer number and options; the entries are shuffled and shown through
 * PostTestAdapter. The check button scores the first 15 entries and shows the result in a dialog.
 * Consts.chkPostTestTrue is cleared at setup and again when the score is shown, and it is set only
 * when the user accepts the score; accepting also hides the check button and redraws the list,
 * while declining closes the screen.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sollemex.engconver1.adapter.PostTestAdapter;
import com.sollemex.engconver1.info.ArticleInfo;
import com.sollemex.engconver1.info.PostTestInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class PostTest extends Activity implements View.OnClickListener {

	private Context mContext;
	private AppPreferents appPreferents;

	private ImageButton btnBack;
	private CMTextView btn_check;
	private ListView mLvPosttest;

	private ArrayList<PostTestInfo> listData = new ArrayList<PostTestInfo>();
	private PostTestAdapter postTestAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posttest);

		setObj();
		setData();
	}

	private ArrayList<ArticleInfo> articleInfos = new ArrayList<ArticleInfo>();

	private void setData() {
		try {

			BufferedReader inBuff = new BufferedReader(
					new InputStreamReader(getAssets().open("Data.txt")));
			String strLine = null;
			String strquestion = null, stringName = null, strAnswer = null;
			boolean questionComplete = false;

			// a question line ("Q..."), options "1=".."4=", other lines hold the answer
			while ((strLine = inBuff.readLine()) != null) {
				if (!strLine.equals("")) {
					// A line with "Q" before its first "=" is treated as a question, so a "Q" in an
					// option's text does not count. The text after that "=" becomes the question.
					if (strLine.split("=")[0].contains("Q")) {
						String[] strSplit = strLine.split("=");
						// Only the text between the first and second "=" is kept.
						strquestion = strSplit[1];
					} else {
						if (strLine.contains("1=")) {
							stringName = strLine.replace("1=", "");
							ArticleInfo articleInfo = new ArticleInfo(
									stringName, false);
							articleInfos.add(articleInfo);
						} else if (strLine.contains("2=")) {
							stringName = strLine.replace("2=", "");
							ArticleInfo articleInfo = new ArticleInfo(
									stringName, false);
							articleInfos.add(articleInfo);
						} else if (strLine.contains("3=")) {
							stringName = strLine.replace("3=", "");
							ArticleInfo articleInfo = new ArticleInfo(
									stringName, false);
							articleInfos.add(articleInfo);
						} else if (strLine.contains("4=")) {
							stringName = strLine.replace("4=", "");
							ArticleInfo articleInfo = new ArticleInfo(
									stringName, false);
							articleInfos.add(articleInfo);
							questionComplete = true;
						} else {
							// strAnswer is not cleared between questions, so it must come before
							// the "4=" line; a block with no answer line reuses the previous
							// answer.
							strAnswer = strLine;
						}
						if (questionComplete) {
							PostTestInfo postTestInfo = new PostTestInfo(
									strAnswer, strquestion, articleInfos);
							listData.add(postTestInfo);
							// A fresh list is started so that each entry keeps its own options.
							articleInfos = new ArrayList<ArticleInfo>();
							questionComplete = false;
						}
					}
				}
			}
			// Entries are shuffled into a new random order, so the 15 scored ones are whichever
			// come first.
			Collections.shuffle(listData);
			postTestAdapter = new PostTestAdapter(mContext, listData);
			mLvPosttest.setAdapter(postTestAdapter);
			inBuff.close();
		} catch (Exception e) {
		}
	}

	String post_facebook_posttest,post_facebook_posttest_so;

	private void setObj() {
		mContext = this;
		appPreferents = new AppPreferents(mContext);

		Consts.chkPostTestTrue = false;
		mLvPosttest = (ListView) findViewById(R.id.mLvPosttest);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btn_check = (CMTextView) findViewById(R.id.btn_check);
		btnBack.setOnClickListener(this);
		btn_check.setOnClickListener(this);

		post_facebook_posttest = mContext.getString(R.string.post_facebook_posttest);
		post_facebook_posttest_so = mContext.getString(R.string.post_facebook_posttest_so);
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btn_check) {
			int nScore = 0;
			// Exactly 15 entries are scored, so the asset must yield at least 15 questions. The
			// stored answer is 1-based: "3" gives index 2, and the question scores only if the
			// option at that index is checked; checks on other options do not change the score.
			for (int i = 0; i < 15; i++) {
				String strAnswer = listData.get(i).getmAnswer();
				int answerIndex = Integer.parseInt(strAnswer) - 1;
				for (int j = 0; j < listData.get(i).getArticleInfos().size(); j++) {
					if (answerIndex == j
							&& listData.get(i).getArticleInfos().get(j)
									.isCheck()) {
						nScore++;
					}
				}
			}
			setScorePostTest(nScore);


		}
	}

	private void setScorePostTest(int n) {

		Consts.chkPostTestTrue = false;
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(R.layout.posttest_answer);

		String mPopText = getString(R.string.check_post_text_correct);
		TextView text = (TextView) dialog.findViewById(R.id.textView);
		// With 12 correct, the text reads "<label> = 12/15".
		text.setText(mPopText + " = " + n + "/" + 15);

		CMTextView btnYes = (CMTextView) dialog.findViewById(R.id.button_Yes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    
				// Hiding the button blocks a second check, and the list is redrawn only after the
				// shared flag has been set to true.
				btn_check.setVisibility(View.INVISIBLE);
				Consts.chkPostTestTrue = true;
				postTestAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		CMTextView btnNo = (CMTextView) dialog.findViewById(R.id.button_No);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

}
