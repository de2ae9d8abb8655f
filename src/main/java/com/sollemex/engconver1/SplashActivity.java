/*
 * Shows a splash screen that prepares settings, gets storage permission, downloads and unpacks a
 * data archive once, then opens the main screen. onCreate stores the device id, language and
 * version, then allowPermissionSTORAGE either requests permissions or calls startPlay. startPlay
 * builds the countdown timer first, then either starts it or runs the download task. The download
 * hands the saved zip to unzip, whose worker thread starts that same timer when it ends. When the
 * timer finishes it opens Index, plus TerminologyPush if term extras arrived, and closes the
 * splash; the getCheckData1 preference records whether the data is already unpacked.
 */
package com.sollemex.engconver1;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SplashActivity extends Activity {
	private static final String TAG = SplashActivity.class.getSimpleName();
	private CountDownTimer countDownTimer;
	private TextView mTvUpLoad;
	private ChkInternet chkInternet;
	private ProgressBar mPgrDownload;
	private FrameLayout mFlRoot;
	private Context mContext;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	
	private AppPreferents appPreferents;
	
	/**
	 * Term extras from the launching intent, "" by default. A non-empty termEng makes the timer
	 * also open TerminologyPush with all three values.
	 */
	private String termEng = "";
	private String termSpell = "";
	private String termThai = "";
	
	private boolean chkAbShow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashsrceen);

		// Replaces the main thread's StrictMode policy with one that permits everything, so disk
		// or network work there is not flagged.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		mContext = this;
		// Consts.mContext is static and shared, so whichever activity set it last is the one other
		// code sees.
		Consts.mContext = this;
		appPreferents = new AppPreferents(mContext);
		mTvUpLoad = (TextView) findViewById(R.id.mTvUpLoad);
		mPgrDownload = (ProgressBar) findViewById(R.id.mPgrDownload);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			termEng = b.getString("termEng");
			termSpell = b.getString("termSpell");
			termThai = b.getString("termThai");
		}

		 // These run before the permission check, because that check may start the timer or the
		 // download right away.
		 setProfile();
		 setLanguage();
		 createDirApp();
		 getAppVersion(mContext);

		ChkSever.ChkSeverData(this); 
		allowPermissionSTORAGE();
	}
	

	private void startPlay(){
		// Must come first: it creates countDownTimer, which both branches below and the unzip
		// thread start.
		getIntentIndex();
		// The archive is fetched only while the flag is not true; unzip sets it true after a
		// successful extract.
		if(appPreferents.getCheckData1() != true){
			mPgrDownload.setVisibility(View.VISIBLE);
			new setDownLoadsfile().execute("Data1-5");
		}else{
			mPgrDownload.setVisibility(View.INVISIBLE);
			countDownTimer.start();
		}
	}

	/**
	 * On API 23 and up, collects only the storage permissions not yet granted and requests them
	 * under code 2909, which onRequestPermissionsResult answers. If both are held, or on older
	 * versions where install-time grants apply, it goes straight to startPlay.
	 */
	public void allowPermissionSTORAGE() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasWRITE_EXTERNAL_STORAGE = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int hasREAD_EXTERNAL_STORAGE = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			List<String> permissions = new ArrayList<String>();
			if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (hasREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (!permissions.isEmpty()) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), 2909);
			} else {
				startPlay();
			}
		} else {
			startPlay();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2909: {
				boolean chkGranted = false;
				// chkGranted keeps only the last entry's result: {GRANTED, DENIED} leaves it
				// false, {DENIED, GRANTED} leaves it true, and empty arrays leave it false.
				for (int x = 0; x < permissions.length; x++) {						
					if (grantResults[x] == PackageManager.PERMISSION_GRANTED) {
						chkGranted = true;
					} else if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
						chkGranted = false;
					}
				}
				if (chkGranted) {
					startPlay();
				} else if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[permissions.length - 1])) {
					// Denied with "don't ask again": asking again would be refused at once.
					finish();
				} else {
					// Otherwise the setup is run again from onCreate, which ends by asking for the
					// permissions again.
					onCreate(null); 
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	/**
	 * Saves the device's default language once, when the stored value is "", then applies Thai for
	 * "th" and English for every other value to the app's resources.
	 */
	private void setLanguage(){
		
		if(appPreferents.getLanguage().equals("")){
			String language = Locale.getDefault().getLanguage();
			appPreferents.saveLanguage(language);
		}
		
		Configuration config = new Configuration();
		
		if(appPreferents.getLanguage().equals("th")){
			config.locale = new Locale("th");  
		}else{
			config.locale = Locale.ENGLISH;
		}
		getResources().updateConfiguration(config, null);
	}
	
	private void setProfile(){
		Consts.strProfile = getDeviceID(mContext);
	}
	
	/**
	 * Derives a name-based UUID from the ANDROID_ID bytes, so the same device gives the same id on
	 * each run. If the lookup or encoding throws, it returns "".
	 */
	private String getDeviceID(Context context) {
	    String id = "";
	    String systemID;
	    try {
	        systemID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	        UUID uuid = UUID.nameUUIDFromBytes(systemID.getBytes("utf8"));
	        id = uuid.toString();
	    }catch (NullPointerException e) {
	        e.printStackTrace();
	    }catch (Exception e) {
	        e.printStackTrace();
	    }
	    return id;
	}
	
	/**
	 * Downloads the archive named by params[0] plus ".zip" from a base address decoded from
	 * Consts.urlLoad, saves it as Data.zip in the files directory and passes it to unzip. Progress
	 * is counted in bytes on mPgrDownload.
	 */
	public class setDownLoadsfile extends AsyncTask<String, Integer, String>{

		File file;
		boolean chkError = false;
		int max;
		@Override
		protected String doInBackground(String... params) {
			
			String source = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {

				// The base address is decoded on each run. A decoding failure lands in one of the
				// cipher catches below and sets chkError.
				source = AES256Cipher.AES_Decode(Consts.urlLoad, "PLACEHOLDER_KEY1") + params[0] + ".zip";
				Log.e("setDownLoadsfile", source);
				URL url = new URL(source);
				URLConnection connection = url.openConnection();
				connection.connect();
		
				is = connection.getInputStream();
				File dir = mContext.getFilesDir();

				dir.createNewFile();
		
				file = new File(dir, "Data.zip");
				fos = new FileOutputStream(file);
		
				long total = 0;
				// getContentLength is -1 when the server sends no length; that value becomes the
				// bar's maximum as is.
				int lengthOfFile = connection.getContentLength();
				max = lengthOfFile;
				mPgrDownload.setMax(lengthOfFile);
				byte[] buffer = new byte[8192];
				int bufferLength = 0;
				// Reads 8192-byte chunks until read returns -1 at end of stream. Each chunk adds
				// to total; for example, two full reads give 16384, which is published as the
				// bar's progress.
				while ((bufferLength = is.read(buffer)) > 0) {
					total += bufferLength;
					fos.write(buffer, 0, bufferLength);
					publishProgress((int) total);
					if (isCancelled())
						break;
				}
		
				fos.close();
				is.close();
				// unzip works on its own thread, so this task returns before extraction ends.
				unzip(file, "");
			} catch (MalformedURLException e) {
				chkError = true;
				e.printStackTrace();
			} catch (IOException e) {
				chkError = true;
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {		
				e.printStackTrace();
				chkError = true;
			} catch (InvalidKeyException e) {		
				e.printStackTrace();
				chkError = true;
			} catch (InvalidAlgorithmParameterException e) {		
				e.printStackTrace();
				chkError = true;
			} catch (NoSuchPaddingException e) {		
				e.printStackTrace();
				chkError = true;
			} catch (BadPaddingException e) {		
				e.printStackTrace(); 
				chkError = true;
			} catch (IllegalBlockSizeException e) {		
				e.printStackTrace();
				chkError = true;
			} finally {
				// Closes the streams again for the paths that threw before the closes above.
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A failure, even one before any data arrived, reaches the error popup through one more
			// progress callback.
			if (chkError) {
				publishProgress(0);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Once chkError is set, this shows the retry dialog. It also runs for the final
			// publishProgress(0), which resets the bar to 0.
			if(chkError){
				popUpError();
			}
			mTvUpLoad.setText(getString(R.string.star_downloading));
			mPgrDownload.setProgress(values[0]);
		}
	}
	
	/**
	 * Shows a title-less dialog whose yes button starts a fresh download of the same archive name.
	 * runOnUiThread puts it on the main thread whichever thread calls.
	 */
	private void popUpError(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
				dialog.setContentView(R.layout.splash_error);
				CMTextView button_Yes = (CMTextView) dialog.findViewById(R.id.button_Yes);
				
				button_Yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new setDownLoadsfile().execute("Data1-5");
						dialog.dismiss();
					}
				});
				
				dialog.show();
			}
		});
	}

	/**
	 * Extracts into getFilesDir() plus path, so an empty path means the files directory itself.
	 * Whether it succeeds or fails, the zip is deleted and the timer is started. After a failure
	 * the flag stays false, so the next launch downloads again.
	 */
	private void unzip(final File file, final String path) {

		// The flag is saved before the finally block runs, so the timer starts only after the
		// outcome has been recorded.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				File outputDirectory = new File(mContext.getFilesDir() + path);
				try {
					outputDirectory.createNewFile();
					DecompressZip unzipper = new DecompressZip(file.getPath(), outputDirectory.getPath() + File.separator);
					unzipper.unzip();
					appPreferents.saveCheckData1(true);
				} catch (Exception e) {
					e.printStackTrace();
					appPreferents.saveCheckData1(false);
				} finally {
					file.delete();
					countDownTimer.start();
				}
			}
		});
		t.start();
	}

	/**
	 * Creates the app folder, then data, then data/Dialogue under external storage, one level per
	 * call because mkdir makes only the last segment. Each step has its own try, so an exception
	 * in one does not skip the next.
	 */
	private void createDirApp() {
		try {
			String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sollemex.engconver1";
			File projDir = new File(dirPath);
			if (!projDir.exists())
				projDir.mkdir();
		} catch (Exception e) {
		}

		try {
			String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sollemex.engconver1/data";
			File projDir = new File(dirPath);
			if (!projDir.exists())
				projDir.mkdir();
		} catch (Exception e) {
		}
		try {
			String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sollemex.engconver1/data/Dialogue/";
			File projDir = new File(dirPath);
			if (!projDir.exists())
				projDir.mkdir();
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the version name in Consts.strVer and returns it. If the package lookup fails, the
	 * field stays "".
	 */
	public static String getAppVersion(Context context) {
		Consts.strVer = "";
		try {
			Consts.strVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Consts.strVer;
	}

	private void getIntentIndex(){
		// Counts 3000 ms with ticks every 1000 ms; only onFinish acts.
		countDownTimer = new CountDownTimer(3000, 1000) {
		     public void onTick(long millisUntilFinished) {
		     }
		     public void onFinish() {
				Intent i = new Intent(SplashActivity.this, Index.class);
				// CLEAR_TOP with SINGLE_TOP reuses an Index already on the stack instead of
				// stacking a new one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	startActivity(i);
		    	overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		    	
		    	try {
		    		// TerminologyPush opens on top of Index only when termEng arrived non-empty.
		    		// Its exceptions are swallowed, so finish still runs.
		    		if(!termEng.equals("")){
		    			Intent mIntent = new Intent(SplashActivity.this, TerminologyPush.class);
						mIntent.putExtra("termEng", termEng);
						mIntent.putExtra("termSpell", termSpell);
						mIntent.putExtra("termThai", termThai);
						startActivity(mIntent);
		    		}
				} catch (Exception e) {
				}
		        finish();
		     }
		};
	}

	@Override
	protected void onPause() {
		// countDownTimer is still null before startPlay runs. The catch covers a pause at that
		// point.
		try {
			countDownTimer.cancel();
			// Any pause ends the splash, so leaving during the wait or the download closes it
			// instead of opening Index later.
			finish();
		} catch (Exception e) {	
			e.printStackTrace();
		}
		super.onPause();
	}
}
