/*
 * Shows one chapter's vocabulary list and plays each word aloud, English clip first and then the
 * Thai clip. onCreate wires the views and reads the intent extras, then setData loads the word
 * file and attaches the adapter. A row tap stores mPosition and calls setMusic, whose completion
 * listener chains the Thai clip and afterwards clears the highlight. mPosition, nextSongThai and
 * countPlay are shared between the tap handler and the player callbacks, and once enough clips
 * have finished, setCreateTextFile appends a one-time marker for this menu entry to a text file on
 * external storage.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sollemex.engconver1.adapter.VocabulariesAdapter;
import com.sollemex.engconver1.info.Vocabulariesinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Vocabularies extends Activity {

	private Context mContext = this;
	private TextView mTvTitle, mTvTitleType;
	private ListView mListView;
	private ImageButton btnBack;
	private ArrayList<Vocabulariesinfo> listdata = new ArrayList<Vocabulariesinfo>();
	private MediaPlayer mediaPlayer;
	/**
	 * True while the next completion should start the Thai clip; false while the Thai clip itself
	 * is playing.
	 */
	private boolean nextSongThai = true;

	private VocabulariesAdapter vocabulariesAdapter;
	/**
	 * mPosition is the row whose clips are playing and is read again by the completion callback;
	 * countPlay counts finished clips for this activity instance; positionMenu is the menu row
	 * index passed in the position extra.
	 */
	private int mPosition, countPlay = 0,positionMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_vocabularies);

		setObj();
		// setObj must run first, because setData attaches the adapter to mListView, which setObj
		// looks up.
		setData();
		
		BannerShow.getShowBannerSmall(Vocabularies.this, "0");
	}

	private void setObj() {
		mTvTitle = (TextView) findViewById(R.id.mTvTitle);
		mTvTitleType = (TextView) findViewById(R.id.mTvTitleType);
		
		Bundle extras = getIntent().getExtras();
		String strTitle = extras.getString("strTitle");
		// MenuAdapter puts both extras when it starts this activity.
		positionMenu = extras.getInt("position");
		
		mTvTitle.setText(Consts.strTitleMenu);
		mTvTitleType.setText(strTitle);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView = (ListView) findViewById(R.id.mListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored before setMusic, because both the highlight and the Thai follow-up read
				// mPosition.
				mPosition = position;
				setMusic(listdata.get(position).getAudioPathEng());
				Index.numberAd++;
			}
		});
	}

	private void setMusic(String path) {
		setHighLightTrue();
		try {
			stopplaySound();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					countPlay += 1;
					// English audio finished: play the Thai one next
					if (nextSongThai) {
						setMusic(listdata.get(mPosition).getAudioPathThai());
						// Set after setMusic returns, because setMusic calls stopplaySound, which
						// resets the flag to true; with the two lines swapped, each Thai
						// completion would start the Thai clip again.
						nextSongThai = false;
					} else {
						setHighLightFalse();
						nextSongThai = true;
					}

				}
			});
		} catch (IOException e1) {
			e1.printStackTrace();
			// No completion will come to clear the row.
			setHighLightFalse();
		}
		// Runs on every setMusic call, including the chained Thai one. Uninterrupted trace: word 1
		// English (0 finished), its Thai (1), word 2 English (2), its Thai (3), word 3 English
		// (4), and only this last call writes.
		setCreateTextFile();
	}

	public void stopplaySound() {
		try {
			// Resetting here means the next clip started after a stop begins a fresh English-first
			// pair.
			nextSongThai = true;
			// A player that has finished is released too.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
	
	private void setData() {
		try {

			String text;
			int i = 0;
			// One word per line, and the line number i (counting from 1) also picks that word's
			// two audio files.
			File file = new File(mContext.getFilesDir() + "/DataText/VE" + Consts.typeChapter + ".txt");
			BufferedReader br = new BufferedReader(new FileReader(file));

			while ((text = br.readLine()) != null) {
				i++;
				if (i == 1) {
					// Drops the first character of the file's first line only.
					text = text.substring(1, text.length());
				}
				// Two digits: word 1 plays "V<chapter>01.mp3", word 10 "V<chapter>10.mp3".
				String audioPathEng = mContext.getFilesDir() + "/SdEngMp3/V" + Consts.typeChapter + (i < 10 ? "0" : "") + i + ".mp3";
				String audioPathThai = mContext.getFilesDir() + "/SdThaiMp3/V" + Consts.typeChapter + (i < 10 ? "0" : "") + i + ".mp3";
				Vocabulariesinfo obj = new Vocabulariesinfo(text, audioPathEng, audioPathThai, false);
				listdata.add(obj);
			}
			br.close();

			vocabulariesAdapter = new VocabulariesAdapter(mContext, listdata);
			mListView.setAdapter(vocabulariesAdapter);

		} catch (Exception e) {
			// Any failure, including a missing file, skips attaching the adapter, so the list
			// stays empty.
			e.printStackTrace();
		}
	}

	private void setHighLightTrue() {
		// Clears every row first, so at most one row is highlighted.
		setHighLightFalse();
		listdata.get(mPosition).setHighLight(true);
		vocabulariesAdapter.notifyDataSetChanged();
	}

	private void setHighLightFalse() {
		int count = listdata.size();
		for (int i = 0; i < count; i++) {
			listdata.get(i).setHighLight(false);
		}
		vocabulariesAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Releases the player so no clip or completion callback outlives the activity.
		stopplaySound();
		super.onDestroy();
	}
	
	private void setCreateTextFile(){
		// countPlay is never reset in this class, so once it passes 3, every later play repeats
		// the check below.
		if (countPlay > 3) {
			try {
				String strPath = Environment.getExternalStorageDirectory()+Consts.PACKDIALOGUE + Consts.typeChapter + ".txt";
				File logFile = new File(strPath);
				if (!logFile.exists()) {
					logFile.createNewFile();
				}

				BufferedReader reader = new BufferedReader(new FileReader(logFile));
				// Opened in append mode, so the marker is added after the existing lines instead
				// of replacing them.
				FileWriter writer = new FileWriter(logFile, true);

				String text;
				boolean isText = false;
				// Scans the whole file for the exact marker line, e.g. "2_T" for menu row 2, so
				// each menu row's marker is written only if it is not there yet.
				while ((text = reader.readLine()) != null) {
					if (text.equals(positionMenu + "_T")) {
						isText = true;
					}
				}
				if (!isText) {
					writer.write(positionMenu + "_T\n");
				}

				writer.close();
				reader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
