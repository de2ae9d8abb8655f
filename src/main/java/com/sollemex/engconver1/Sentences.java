/*
 * Shows the sentences of one chapter as a list and plays each one aloud, in English and then in
 * Thai. onCreate runs setObj, setData and setButton in that order. setObj binds the views, setData
 * reads the chapter file into listdata and sets the adapter, and setButton's row listener needs
 * both. A tap stores the row in mPosition, highlights it and calls setMusic. The player's
 * completion listener then starts the Thai clip and clears the highlight when it ends. The fields
 * mediaPlayer, nextSongThai and countPlay carry playback state between these callbacks.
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

import com.sollemex.engconver1.adapter.SentencesAdapter;
import com.sollemex.engconver1.info.Sentencesinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Sentences extends Activity {


    private Context mContext;

    // View(List) Simple sentence 
    private ListView mLvSentences;

    // Back button
    private ImageButton btnBack;

    // View title Simple sentence 
    private TextView mTvTitle;
    // View type Simple sentence 
    private TextView mTvTitleType;
    // parameters
    private String strTitle;

    private SentencesAdapter sentencesAdapter;

    // View
    private View mView;
    private int mPosition;
    private MediaPlayer mediaPlayer;

    // array list
    private ArrayList<Sentencesinfo> listdata = new ArrayList<Sentencesinfo>();

    /**
     * True while the English clip is playing, so its completion starts the Thai clip;
     * stopplaySound resets it to true before every new clip, and the listener sets it false once
     * the Thai clip has started.
     */
    private boolean nextSongThai = true;

    private int positionMenu;

    /**
     * Counts finished clips, English and Thai alike, for the life of this screen.
     * setCreateTextFile writes only when the count exceeds 3: after two sentences play through it
     * is 4, so the third tap is the first to write.
     */
    private int countPlay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_sentences);

        mContext = this;
        setObj();
        setData();
        setButton();

        BannerShow.getShowBannerSmall((Activity) mContext, "0");
    }

    private void setObj() {
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTitleType = (TextView) findViewById(R.id.mTvTitleType);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        mLvSentences = (ListView) findViewById(R.id.mLvSentences);

        Bundle bundle = getIntent().getExtras();
        strTitle = bundle.getString("strTitle");
        // The caller must pass the extras strTitle and position; position becomes the key that
        // setCreateTextFile writes.
        positionMenu = bundle.getInt("position");

        mTvTitle.setText(Consts.strTitleMenu);
        mTvTitleType.setText(strTitle);

    }

    private void setButton() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLvSentences.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The completion listener reads mPosition again, so the Thai clip it plays is for
                // this same row.
                mPosition = position;
                mView = view;
                setHighLightTrue();
                setMusic(listdata.get(position).getFileMusicEng());
                Index.numberAd++;
            }
        });
    }

    /**
     * Clears every flag before setting one, so at most one row is highlighted at a time.
     */
    private void setHighLightTrue() {
        setHighLightFalse();
        listdata.get(mPosition).setHighLight(true);
        sentencesAdapter.notifyDataSetChanged();
    }

    private void setHighLightFalse() {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setHighLight(false);
        }
        sentencesAdapter.notifyDataSetChanged();
    }

    private void setData() {
        try {
            String myData = "";
            // Reads DataText/SE plus the chapter number under the app's files directory; each
            // non-empty line becomes one sentence, and blank lines are skipped without advancing
            // count.
            String strpathFile = mContext.getFilesDir() + "/DataText/SE"
                    + Consts.typeChapter + ".txt";
            File file = new File(strpathFile);
            BufferedReader in = new BufferedReader(new FileReader(file));

            int count = 0;
            while ((myData = in.readLine()) != null) {
                if (!myData.equals("")) {
                    count += 1;
                    String strNumNew = "";
                    if (count >= 10) {
                        strNumNew = String.valueOf(count);
                    } else {
                        strNumNew = "0" + String.valueOf(count);
                    }

                    // drop the first character of the first line
                    if (count == 1) {
                        myData = myData.substring(1, myData.length());
                    }

                    String pathEng = mContext.getFilesDir() + "/SdEngMp3/S"
                            + Consts.typeChapter + strNumNew + ".mp3";
                    String pathThai = mContext.getFilesDir() + "/SdThaiMp3/S"
                            + Consts.typeChapter + strNumNew + ".mp3";

                    Sentencesinfo sentencesinfo = new Sentencesinfo(myData,
                            pathEng, pathThai, false);
                    listdata.add(sentencesinfo);
                }
            }
            in.close();

            // The adapter is set only after the whole file is read; if an exception is caught
            // below, the adapter stays null and the list stays empty.
            sentencesAdapter = new SentencesAdapter(mContext, listdata);
            mLvSentences.setAdapter(sentencesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any earlier player first so only one clip sounds, then prepares synchronously and
     * starts the file at path.
     */
    private void setMusic(String path) {


        try {
            stopplaySound();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        countPlay++;
                        if (nextSongThai) {
                            setMusic(listdata.get(mPosition).getFileMusicThai());
                            nextSongThai = false;
                        } else {
                            setHighLightFalse();
                            nextSongThai = true;
                        }

                    }
                });

        setCreateTextFile();
    }


    public void stopplaySound() {
        try {
            nextSongThai = true;
            // A player that has finished is released too.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so a clip does not keep playing after the screen closes.
        stopplaySound();
        super.onDestroy();
    }

    /**
     * Builds the path from the external storage directory, Consts.PACKDIALOGUE and the chapter,
     * and creates the file if absent. It appends a line such as 2_T for positionMenu 2 only if
     * that exact line is not already there, so each position is recorded once.
     */
    private void setCreateTextFile() {
        if (countPlay > 3) {
            try {
                String strPath = Environment.getExternalStorageDirectory()
                        + Consts.PACKDIALOGUE + Consts.typeChapter + ".txt";
                File myFile = new File(strPath);
                if (!myFile.exists()) {
                    myFile.createNewFile();
                }

                BufferedReader br = new BufferedReader(new FileReader(myFile));

                boolean chkSave = false;
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.equals(positionMenu + "_T")) {
                        chkSave = true;
                    }
                }

                String sBody = positionMenu + "_T" + "\n";
                FileWriter fWriter = new FileWriter(myFile, true);
                if (chkSave == false) {
                    fWriter.write(sBody);
                }
                fWriter.close();
                br.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
