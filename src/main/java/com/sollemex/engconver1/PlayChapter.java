/*
 * Plays the dialogue of one lesson as a chain of audio clips, with a looping two-frame picture, a
 * highlighted list line and a caption. setDataDialogue reads the lesson text file into entries
 * that hold each line's English and Thai mp3 paths. It must run before setImageAnim, because it
 * sets strNumberMenu, which every picture path uses. Playback is driven by the MediaPlayer
 * completion listener: each line's English clip is followed by its Thai clip, then by the next
 * line's English clip. The buttons, list taps and that listener all share currentPosition,
 * numberAnimIndex and the three flags, and after the last clip the lesson is appended to the
 * progress file.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollemex.engconver1.adapter.PlayChapterAdapter;
import com.sollemex.engconver1.info.PlayChapterInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class PlayChapter extends Activity implements View.OnClickListener {

	private Context mContext = this;
	private AppPreferents appPreferents;

	private ImageButton btnBack;
	private Button btnPlay, btnPause, btnStop;
	private ListView mLvDialogue;
	private TextView mTvTitle, mTvTitleType, mTvAnimation;
	private ImageView mIvAnimation, mIvDialogu;

	private int positionMenu, positionDialogue;
	private String strNumberMenu;

	private ArrayList<PlayChapterInfo> listdata = new ArrayList<PlayChapterInfo>();
	private PlayChapterAdapter playChapterAdapter;
	private String sdcard;
	/**
	 * True only between Pause and the next playSong, which then resumes the existing player
	 * instead of building a new one.
	 */
	boolean chkPause = false;

	/**
	 * Set once the last line finishes; while it is true, setAnimationView builds no frames.
	 */
	boolean nextSongFinish = false;
	/**
	 * Chooses what the completion listener plays next: true means the current line's Thai clip,
	 * false means the next line.
	 */
	boolean nextSongThai = true;
	/**
	 * Index of the line whose frames are shown; it moves with currentPosition but is advanced
	 * separately in nextSong.
	 */
	private int numberAnimIndex = 0;

	private AnimationDrawable frameAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playchapter);

		setObj();
		setDataDialogue();
		setImageAnim();

	}

	private void setImageAnim() {

		// The still picture shown before playback has "11" after the lesson number in its file
		// name.
		Drawable bitmap = Drawable
				.createFromPath(mContext.getFilesDir() + "/PicAni/"
						+ Consts.typeChapter + strNumberMenu + "11" + ".jpg");
		mIvAnimation.setImageDrawable(bitmap);

	}

	private void setAnimationView() {

		if (!nextSongFinish) {
			// two frame names separated by ">"
			String strAnimation = listdata.get(numberAnimIndex).getAnimMusic();
			String[] mAnim = strAnimation.split(">");

			// With strNumberMenu "03" and an animation value "12>13", the frames are
			// <typeChapter>0312.jpg and <typeChapter>0313.jpg under PicAni, each shown for 250 ms
			// in a loop.
			String strFile1 = mContext.getFilesDir() + "/PicAni/"
					+ Consts.typeChapter + strNumberMenu + mAnim[0] + ".jpg";
			String strFile2 = mContext.getFilesDir() + "/PicAni/"
					+ Consts.typeChapter + strNumberMenu + mAnim[1] + ".jpg";

			Drawable bitmap1 = Drawable.createFromPath(strFile1);
			Drawable bitmap2 = Drawable.createFromPath(strFile2);

			frameAnimation = new AnimationDrawable();

			frameAnimation.setOneShot(false);
			frameAnimation.addFrame(bitmap1, 250);
			frameAnimation.addFrame(bitmap2, 250);

			mIvAnimation.setImageDrawable(frameAnimation);
			frameAnimation.start();
		}

	}

	private void setObj() {

		mTvTitle = (TextView) findViewById(R.id.mTvTitle);
		mTvTitleType = (TextView) findViewById(R.id.mTvTitleType);
		mTvAnimation = (TextView) findViewById(R.id.mTvAnimation);

		mIvDialogu = (ImageView) findViewById(R.id.mIvDialogu);
		mLvDialogue = (ListView) findViewById(R.id.mLvDialogue);
		mIvAnimation = (ImageView) findViewById(R.id.mIvAnimation);


		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPause = (Button) findViewById(R.id.btnPause);
		btnStop = (Button) findViewById(R.id.btnStop);

		anim_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		anim_out = AnimationUtils.loadAnimation(this, R.anim.slide_out);

		Bundle bundle = getIntent().getExtras();
		// Both positions come from the same extra. positionMenu is made 1-based in setDataDialogue
		// to build file names, while positionDialogue stays 0-based for the progress file that
		// Menu reads.
		positionMenu = bundle.getInt("position");
		positionDialogue = bundle.getInt("position");
		String strTitle = bundle.getString("strTitle");

		mTvTitle.setText(Consts.strTitleMenu);
		mTvTitleType.setText(strTitle);

		appPreferents = new AppPreferents(mContext);
		String language = appPreferents.getLanguage();
		if (language.equals("th")) {
			mIvDialogu.setImageResource(R.drawable.btn_dialogue_th);
		} else {
			mIvDialogu.setImageResource(R.drawable.btn_dialogue_en);
		}

		btnBack.setOnClickListener(this);
		mIvDialogu.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		btnStop.setOnClickListener(this);

		mLvDialogue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped line becomes the new playback position. The old player is stopped and
				// released, then that line's English clip starts, and the English-then-Thai chain
				// continues from there.
				numberAnimIndex = position;
				currentPosition = position;

				btnPlay.setEnabled(false);
				btnPause.setEnabled(true);
				btnStop.setEnabled(true);
				// Clearing chkPause makes playSong build a fresh player instead of resuming the
				// paused one.
				chkPause = false;
				nextSongFinish = false;
				nextSongThai = true;
				setTextAnimation();
				try {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

				playSong(listdata.get(currentPosition).getFileMusicEng());

				Index.numberAd++;
			}
		});

	}

	private Animation anim_in, anim_out;

	private void startAnimation() {
		mLvDialogue.setVisibility(View.VISIBLE);
	}

	private void stopAnimation() {
		if (mLvDialogue.getVisibility() == View.VISIBLE) {
			mLvDialogue.startAnimation(anim_out);
			mLvDialogue.setVisibility(View.GONE);

		}
	}

	private float startX;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// swipe left shows the dialogue list, swipe right hides it
			float currentX = event.getX();
			if (startX > currentX) {
				startAnimation();
			} else {
				stopAnimation();
			}
			break;
		default:
			break;

		}

		return true;
	}

	private void setbHighlight() {
		setbHighlightfalse();
		listdata.get(currentPosition).setbHighlight(true);
		playChapterAdapter.notifyDataSetChanged();
	}

	private void setbHighlightfalse() {
		for (int i = 0; i < listdata.size(); i++) {
			listdata.get(i).setbHighlight(false);
			playChapterAdapter.notifyDataSetChanged();
		}
	}

	private void setDataDialogue() {
		try {
			listdata.clear();
			String path = mContext.getFilesDir() + "/DataText/"
					+ Consts.typeChapter;
			// Position 0 opens "...01.txt", and strNumberMenu becomes "01"; position 9 opens
			// "...10.txt".
			File file = new File(path + (positionMenu < 9 ? "0" : "") + (positionMenu + 1) + ".txt");
			BufferedReader inBuff = new BufferedReader(new FileReader(file));

			// From here on positionMenu is 1-based. strNumberMenu is its two-digit form (3 becomes
			// "03") and is used in every mp3 and picture path.
			positionMenu++;
			if (positionMenu < 10) {
				strNumberMenu = "0" + String.valueOf(positionMenu);
			} else {
				strNumberMenu = String.valueOf(positionMenu);
			}
			String strLine = null;
			int count = 0;
			// Blank lines are skipped and not counted, so the indices "01", "02", … follow the
			// non-empty lines; from the tenth line on, the index has no leading zero.
			while ((strLine = inBuff.readLine()) != null) {
				if (!strLine.equals("")) {
					String index;
					count++;
					if (count >= 10) {
						index = String.valueOf(count);
					} else {
						index = "0" + String.valueOf(count);
					}

					// the first line starts with one extra character
					if (count == 1) {
						strLine = strLine.substring(1, strLine.length());
					}

					// With strNumberMenu "03" and the fifth line, the English clip is
					// SdEngMp3/<typeChapter>0305.mp3 and the Thai clip has the same name under
					// SdThaiMp3.
					String strmFileMusicEng = mContext.getFilesDir()
							+ "/SdEngMp3/" + Consts.typeChapter + strNumberMenu
							+ index + ".mp3";
					String strmFileMusicThai = mContext.getFilesDir()
							+ "/SdThaiMp3/" + Consts.typeChapter
							+ strNumberMenu + index + ".mp3";

					// Each line is split on "#", and both parts are stored in the entry together
					// with the two clip paths.
					String[] nameSplit = strLine.split("#");

					PlayChapterInfo info = new PlayChapterInfo(index,
							nameSplit[0], strmFileMusicEng, strmFileMusicThai,
							nameSplit[1], false);
					listdata.add(info);
				}

			}

			inBuff.close();

			playChapterAdapter = new PlayChapterAdapter(mContext, listdata);
			mLvDialogue.setAdapter(playChapterAdapter);
			setTextAnimation();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.mIvDialogu) {
			if (mLvDialogue.getVisibility() == View.GONE) {
				startAnimation();
			} else {
				stopAnimation();
			}
		} else if (v.getId() == R.id.btnPlay) {
			try {
				btnPlay.setEnabled(false);
			} catch (Exception e) {
			}

			btnPause.setEnabled(true);
			btnStop.setEnabled(true);
			nextSongFinish = false;
			try {
				// This always passes the first line's English clip. After a pause, however,
				// playSong resumes the existing player and ignores the path. After Stop,
				// currentPosition is 0, so playback starts from the top, and an empty list lands
				// in the error dialog.
				playSong(listdata.get(0).getFileMusicEng());
			} catch (Exception e) {
				popUpError();
			}
		} else if (v.getId() == R.id.btnPause) {
			try {
				// Failures, for example when no player exists yet, are ignored; chkPause makes the
				// next Play resume from the same point.
				mediaPlayer.pause();
				frameAnimation.stop();
			} catch (Exception e) {
			}
			btnPlay.setEnabled(true);
			btnPause.setEnabled(false);
			btnStop.setEnabled(true);
			chkPause = true;
		} else if (v.getId() == R.id.btnStop) {
			chkPause = false;
			try {
				frameAnimation.stop();
			} catch (Exception e) {
			}

			stopplaySound();
		}
	}

	private void popUpError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						R.color.transparent);
				dialog.setContentView(R.layout.splash_error);

				String mPopText = getString(R.string.text_error_play);
				CMTextView text = (CMTextView) dialog
						.findViewById(R.id.textView);
				text.setText(mPopText);

				CMTextView btnYes = (CMTextView) dialog
						.findViewById(R.id.button_Yes);
				// Yes reopens SplashActivity, clearing the activities above it, stores false
				// through saveCheckData1 and closes this screen.
				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						appPreferents.saveCheckData1(false);
						finish();
					}
				});
				dialog.show();
			}
		});
	}

	private MediaPlayer mediaPlayer;
	private int currentPosition = 0;

	private void playSong(String strFileMusic) {
		// Frames and highlight are refreshed on every call, including a resume after a pause.
		setAnimationView();
		setbHighlight();
		try {
			if (chkPause) {
				// Resumes the paused player; the path argument is not used on this branch.
				mediaPlayer.start();
				chkPause = false;
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(strFileMusic);
				// Preparation is synchronous, so the clip is ready before start; an unreadable
				// file raises IOException and shows the error dialog.
				mediaPlayer.prepare();

				mediaPlayer.start();

				// English line is followed by its Thai line, then the next entry
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								frameAnimation.stop();
								// The flag is flipped after playSong returns, which is fine
								// because playSong does not read it; each line therefore plays
								// English, then Thai, then the next line's English.
								if (nextSongThai) {
									playSong(listdata.get(currentPosition)
											.getFileMusicThai());
									nextSongThai = false;
								} else {
									nextSong();
									nextSongThai = true;
								}

							}
						});
			}
		} catch (IOException e) {
			popUpError();
		}

	}

	private void nextSong() {
		// Past the last line, playback is stopped, which also resets currentPosition to 0. Further
		// frames are then blocked, and the lesson is recorded as finished.
		currentPosition++;
		if (currentPosition >= listdata.size()) {
			stopplaySound();

			nextSongFinish = true;
			numberAnimIndex = 0;
			setCreateTextFile();
		} else {
			playSong(listdata.get(currentPosition).getFileMusicEng());
			// numberAnimIndex is advanced only after playSong has built frames from the old index,
			// so the following setAnimationView replaces them with the new line's pair.
			numberAnimIndex++;
			nextSongFinish = false;
			setAnimationView();

		}
		setTextAnimation();
	}

	private void setTextAnimation() {
		try {
			String str = listdata.get(currentPosition).getNameMusic();

			// Moves a part in parentheses onto its own line and drops underscores, so "A_B (c)"
			// becomes "AB \n(c)". Any failure, such as an empty list, clears the caption.
			str = str.replace("(", "\n(");
			str = str.replace("_", "");
			mTvAnimation.setText(str);
		} catch (Exception e) {
			mTvAnimation.setText("");
		}
	}

	public void stopplaySound() {
		try {
			nextSongThai = true;
			btnPlay.setEnabled(true);
			btnPause.setEnabled(false);
			btnStop.setEnabled(false);
			// Resets to the first line; releasing and nulling the player makes the next playSong
			// build a new one.
			currentPosition = 0;
			numberAnimIndex = 0;
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			setTextAnimation();
			setbHighlightfalse();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		stopplaySound();
		super.onDestroy();
	}

	// records this dialogue as finished ("<position>_T") if not yet recorded
	private void setCreateTextFile() {

		try {
			boolean chkfile = false;
			String strDialogue = String.valueOf(positionDialogue);
			String strFile = Environment.getExternalStorageDirectory()
					+ Consts.PACKDIALOGUE + Consts.typeChapter + ".txt";
			File mFile = new File(strFile);
			// Creates the file on first use; if the external directory is missing, this throws and
			// nothing is recorded.
			if (!mFile.exists()) {
				mFile.createNewFile();
			}
			BufferedReader inBuff = new BufferedReader(new FileReader(mFile));
			// The append writer is opened before reading, but nothing is written until every line
			// has been checked, so a mark already present is not added twice.
			FileWriter mWriter = new FileWriter(mFile, true);
			String strLine = null;
			while ((strLine = inBuff.readLine()) != null) {
				if (strLine.equals(strDialogue + "_T")) {
					chkfile = true;
				}
			}

			if (!chkfile) {
				// With positionDialogue 2 this appends "2_T", which Menu reads as status "T" for
				// its third entry.
				mWriter.write(strDialogue + "_T" + "\n");
			}

			mWriter.close();
			inBuff.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
