/*
 * Shows the lesson menu for one chapter. A background task fills the list with one numbered
 * dialogue entry per item, then a sentences entry and a vocabularies entry, and then attaches the
 * adapter. Progress marks are read from a text file on external storage and copied onto the list
 * entries. When that file has a line for every entry, the chapter itself gets status "T". The
 * marks are read again on every resume, so marks that PlayChapter appends while this screen is
 * hidden appear when the user comes back.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sollemex.engconver1.adapter.MenuAdapter;
import com.sollemex.engconver1.info.MenuInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class Menu extends Activity {

	private Context mContext;
	private AppPreferents appPreferents;

	private ImageButton btnBack;
	private ListView mListView;
	private TextView mTvTitle;

	private int numberChapter, positionChapter;
	private String strTitle,post_facebook_plays,post_facebook_past_so;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		setobj();

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	
		new CallData().execute();
		BannerShow.getShowBannerSmall(this,"0");

	}

	private void setobj() {
		mContext = this;
		appPreferents = new AppPreferents(mContext);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		mTvTitle = (TextView) findViewById(R.id.mTvTitle);
		mListView = (ListView) findViewById(R.id.mListView);

		Bundle mBundle = getIntent().getExtras();
		// "number" sets how many dialogue entries CallData creates. "chapter" is the index used
		// for Index.listChapter and for the preferences.
		numberChapter = mBundle.getInt("number");
		positionChapter = mBundle.getInt("chapter");

		mTvTitle.setText(Consts.strTitleMenu);

		post_facebook_plays = mContext.getString(R.string.post_facebook_plays);
		post_facebook_past_so = mContext.getString(R.string.post_facebook_past_so);
		
	}

	@Override
	protected void onResume() {
		// This can run before CallData has finished, while the list is empty or the adapter is
		// null; the exception is swallowed there and onPostExecute repeats the call.
		setlistStatus();
		super.onResume();
	}

	private void setlistStatus() {
		try {
			int count = 0;
			String position = "0";
			String strFile = Environment.getExternalStorageDirectory()
					+ Consts.PACKDIALOGUE + Consts.typeChapter + ".txt";
			File mFile = new File(strFile);
			BufferedReader buffreader = new BufferedReader(
					new FileReader(mFile));
			String line;
			// each line is "<index>_<status>"
			while ((line = buffreader.readLine()) != null) {
				String[] strSplit = line.split("_");
				position = strSplit[0];
				// The number before "_" is a list position: dialogue entries take 0 to
				// numberChapter-1, followed by sentences and vocabularies. A line such as "1_T"
				// sets the second entry's status to "T".
				listdata.get(Integer.parseInt(position)).setmStatus(
						strSplit[1]);
				count++;
			}
			buffreader.close();

			// Lines are counted, not distinct positions. With numberChapter 3 the list holds 5
			// entries, so five lines mark the chapter, and the preference is written only the
			// first time.
			if (count >= listdata.size()) {
				if (!Index.listChapter.get(positionChapter).getbStatus()
						.equals("T")) {
					appPreferents.setIndexArray(positionChapter);
					Index.listChapter.get(positionChapter).setbStatus("T");
				}
			}
			menuAdapter.notifyDataSetChanged();

		} catch (Exception e) {
		}
	}

	private ArrayList<MenuInfo> listdata = new ArrayList<MenuInfo>();
	private MenuAdapter menuAdapter;

	public class CallData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			for (int i = 0; i < numberChapter; i++) {
				String strTextMenu = getString(R.string.tv_dialogue);
				strTextMenu = strTextMenu + " " + String.valueOf(i + 1);
				MenuInfo info = new MenuInfo(strTextMenu, "F");
				listdata.add(info);
			}

			MenuInfo infoSentences = new MenuInfo(
					getString(R.string.tv_sentences), "F");
			listdata.add(infoSentences);

			MenuInfo infoVocabularies = new MenuInfo(
					getString(R.string.tv_vocabularies), "F");
			listdata.add(infoVocabularies);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			menuAdapter = new MenuAdapter(mContext, listdata);
			mListView.setAdapter(menuAdapter);
			setlistStatus();
			super.onPostExecute(result);
		}
	}

}
