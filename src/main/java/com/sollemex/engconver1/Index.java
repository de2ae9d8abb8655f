/*
 * Runs the chapter list screen: it builds 21 chapter rows from preference values, marks downloaded
 * chapters from the files in the ChkNumber folder, and routes each tap by the row's state. A tap
 * on the last row opens PostTest, a tap on a downloaded row opens Menu (sometimes after a popup
 * ad), and a tap on any other row offers an upgrade or a free download. A free download runs
 * through DownLoadsfile and then unzip, which flags the row through the shared positionPopup
 * index. The static list, context, position and ad counter are shared by the click handlers, the
 * dialogs, the background task and the unzip thread, so the order in which they are set matters.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.sollemex.bannersdk.NoticeAds;
import com.sollemex.engconver1.adapter.IndexAdapter;
import com.sollemex.engconver1.info.Indexinfo;
import com.sollemex.engconver1.pushnotification.RegistrationIntentService;
import com.sollemex.installsdk.SolleMexInstallSDK;
import com.sollemex.starvisionccusdk.SolleMexCcuSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Index extends Activity
{
	private Button btnSetting;
	private ImageButton btn_book;
	/**
	 * Static, so it outlives an activity instance; setObj replaces it with a fresh list before
	 * loadListChapter fills it, or a second set of chapters would be appended.
	 */
	static ArrayList<Indexinfo> listChapter = new ArrayList<Indexinfo>();
	/**
	 * Assigned in setObj; DownLoadsfile casts it back to Index to show the error dialog, so it
	 * must refer to this activity.
	 */
	private static Context mContext;
	private ListView mListView;
	private RelativeLayout layoutIndex;
	/**
	 * One-based chapter number: the click handler stores the zero-based row and setintent
	 * increments it, so the third row gives 3, "Data3" and "Data3.zip".
	 */
	private static int positionListView;
	private String strPopup, strPosttest;
	private String post_facebook_download;
	private String post_facebook_so;
	private RelativeLayout mRlDownload, mRlPublish;
	private boolean pendingPublishStoryNew = false;
	private IndexAdapter indexAdapter;
	private FrameLayout mFrmRoot;
	private AppPreferents appPreferents;
	private SolleMexCcuSDK solleMexCcuSDK = null;

	/**
	 * Counts chapter and book taps since the last popup ad; starting at 5 makes the first
	 * downloaded-chapter open show an ad.
	 */
	static public int numberAd = 5;
	/**
	 * Zero-based row of the last tap, read by unzip to flag which chapter finished downloading.
	 */
	int positionPopup = 0;

	NoticeAds noticeAds;

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		// On newer devices, lifts the thread policy so that network and disk calls made on the
		// main thread do not trigger StrictMode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// pre load popup ad in particular activity
		BannerShow.loadPopupBanner(this);

		// Must run before the listeners below, because it assigns the buttons and the context they
		// use.
		setObj();

		btnSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(mContext, Setting.class));
			}

		});

		btn_book.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the terminology popup also counts toward the next popup ad.
				numberAd++;

				startActivity(new Intent(mContext, TerminologyPopup.class));
			}

		});

		Consts.chkAdmobUp = false;

		Intent i = new Intent(mContext, RegistrationIntentService.class);
		startService(i);

		setSolleMexSDK();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Shows the new-book badge only while Consts.chkNewBook is positive; onResume calls it so the
	 * badge follows changes made on other screens.
	 */
	private void setNewBook() {
		TextView mTvBookNew = (TextView) findViewById(R.id.mTvBookNew);

		if (Consts.chkNewBook > 0) {
			mTvBookNew.setVisibility(View.VISIBLE);
		} else {
			mTvBookNew.setVisibility(View.GONE);
		}

	}

	private void setObj() {
		mContext = this;
		appPreferents = new AppPreferents(mContext);
		Consts.hashtag = getString(R.string.hashtag);
		strPopup = mContext.getString(R.string.popup_download_6_20);
		strPosttest = mContext.getString(R.string.post_text);
		mListView = (ListView) findViewById(R.id.mListView);
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btn_book = (ImageButton) findViewById(R.id.btn_book);
		layoutIndex = (RelativeLayout) findViewById(R.id.layoutIndex);

		post_facebook_download = mContext.getResources().getString(
				R.string.post_facebook_download);
		post_facebook_so = mContext.getResources().getString(
				R.string.post_facebook_so);

		// Order matters here: the adapter is bound to the new list, the preference array is
		// created if empty so loadListChapter can read indices 0–19, and only then does
		// setNumberChapter flag downloaded rows.
		listChapter = new ArrayList<Indexinfo>();
		indexAdapter = new IndexAdapter(mContext, listChapter);
		mListView.setAdapter(indexAdapter);

		if (appPreferents.loadIndexArray().size() <= 0) {
			appPreferents.addIndexArray();
		}

		appPreferents.setIndexArray(-1);
		loadListChapter();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long l) {

				// The ad counter is incremented only after setintent has run, so setintent sees
				// its value from before this tap.
				positionListView = i;
				setintent(i);
				numberAd++;
			}
		});
		setNumberChapter();

		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					"com.sollemex.engconver1", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Base64.encodeToString(md.digest(), Base64.DEFAULT);

			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}

	/**
	 * The Post-test row is recognised by its display name, not by its index. Trace for the ad
	 * counter with the initial value 5: the first downloaded-chapter tap sees 5 > 4, resets it to
	 * 0 and shows the ad, then the click handler raises it to 1. Four more taps of any kind raise
	 * it to 5 again.
	 */
	protected void setintent(int i) {
		Log.e("setintent", "setintent");
		positionPopup = i;
		positionListView++;

		if (strPosttest.equals(listChapter.get(i).getmName())) {

			Intent intent = new Intent(mContext, PostTest.class);
			mContext.startActivity(intent);

		} else {
			// A chapter that is not downloaded first gets the upgrade offer; the free download is
			// reached only through its No button.
			if (!listChapter.get(i).isDownloadFile()) {
				popUpStartDownloadFree(strPopup);

			} else {
				// open menu
				Consts.chkAdmobUp = false;
				// The chapter id and title go into shared constants that Menu can read; the row
				// index and number go in as extras.
				final Intent intent = new Intent(mContext, Menu.class);
				Consts.typeChapter = listChapter.get(i).getId();
				Consts.strTitleMenu = listChapter.get(i).getmName();
				intent.putExtra("chapter", i);
				intent.putExtra("number", listChapter.get(i).getmNumber());

				if (numberAd > 4) {
					numberAd = 0;

					BannerShow.showPopupBannerNow(
							Index.this,
							"1",
							new BannerShow.onAdClosed() {

								@Override
								public void onAdClosed() {

									// Menu opens only after the ad closes, so the ad is not hidden
									// behind the new screen.
									mContext.startActivity(intent);
								}
							});
				} else {

					mContext.startActivity(intent);
				}

			}
		}
		Log.e("TAG", "numberAd : " + numberAd);
	}

	/**
	 * Offers the free download of the tapped chapter. Yes starts DownLoadsfile for "Data" plus the
	 * one-based chapter number, and No only closes the dialog.
	 */
	public void popUpStartDownload(String strpopup) {

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(R.layout.splash_error);

		TextView tvSetpopupsplash = (TextView) dialog.findViewById(R.id.textView);
		RelativeLayout mRlNo = (RelativeLayout) dialog.findViewById(R.id.relativeLayout_No);
		mRlNo.setVisibility(View.VISIBLE);
		tvSetpopupsplash.setText(strpopup + " " + positionListView + " "
				+ getString(R.string.popup_download_6_20_so));

		CMTextView buttonYes = (CMTextView) dialog
				.findViewById(R.id.button_Yes);
		CMTextView buttonNo = (CMTextView) dialog
				.findViewById(R.id.button_No);

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pendingPublishStoryNew = false;
				new DownLoadsfile().execute("Data" + positionListView);
				dialog.dismiss();
			}
		});

		buttonNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Runs on the UI thread because DownLoadsfile calls it from its background thread. Its single
	 * button retries the same archive, since positionListView has not been reset after a failed
	 * download.
	 */
	private void popUpError() {
		runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(mContext);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						R.color.transparent);
				dialog.setContentView(R.layout.splash_error);

				CMTextView btnOK = (CMTextView) dialog.findViewById(R.id.button_Yes);

				btnOK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						new DownLoadsfile().execute("Data" + positionListView);
						dialog.dismiss();
					}

				});
				dialog.show();
			}
		});
	}

	/**
	 * Maps each file name in ChkNumber to a row: "3.txt" gives 3 − 1 = 2, so row 2 is flagged
	 * downloaded. If the folder is missing, listFiles returns null and the loop throws. A name
	 * that is not a number also throws. In both cases the exception is caught and logged, and any
	 * rows not flagged by then stay undownloaded.
	 */
	private void setNumberChapter() {
		File file = new File(mContext.getFilesDir() + "/ChkNumber/");
		File[] files = file.listFiles();
		try {
			for (File temp : files) {
				int number = Integer.parseInt(temp.toString().substring(temp.toString()
						.lastIndexOf('/') + 1, temp.toString().length()).replace(".txt", "")) - 1;
				for (int i = 0; i < listChapter.size(); i++) {
					if (number == i) {
						listChapter.get(i).setDownloadFile(true);
					}
				}
				indexAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs at least 20 preference entries, since rows 01–20 read indices 0–19. Row 21 uses the
	 * post-test string as its name, which setintent compares against, and it takes a fixed value
	 * instead of a preference.
	 */
	public void loadListChapter() {
		listChapter.add(new Indexinfo("01", getString(R.string.chapter_01), 4,
				appPreferents.loadIndexArray().get(0), false));
		listChapter
				.add(new Indexinfo("02", getString(R.string.chapter_02), 3,
						appPreferents.loadIndexArray().get(1), false));
		listChapter
				.add(new Indexinfo("03", getString(R.string.chapter_03), 2,
						appPreferents.loadIndexArray().get(2), false));
		listChapter
				.add(new Indexinfo("04", getString(R.string.chapter_04), 3,
						appPreferents.loadIndexArray().get(3), false));
		listChapter
				.add(new Indexinfo("05", getString(R.string.chapter_05), 2,
						appPreferents.loadIndexArray().get(4), false));
		listChapter
				.add(new Indexinfo("06", getString(R.string.chapter_06), 1,
						appPreferents.loadIndexArray().get(5), false));
		listChapter
				.add(new Indexinfo("07", getString(R.string.chapter_07), 3,
						appPreferents.loadIndexArray().get(6), false));
		listChapter
				.add(new Indexinfo("08", getString(R.string.chapter_08), 2,
						appPreferents.loadIndexArray().get(7), false));
		listChapter
				.add(new Indexinfo("09", getString(R.string.chapter_09), 3,
						appPreferents.loadIndexArray().get(8), false));
		listChapter
				.add(new Indexinfo("10", getString(R.string.chapter_10), 2,
						appPreferents.loadIndexArray().get(9), false));
		listChapter.add(new Indexinfo("11", getString(R.string.chapter_11), 2,
				appPreferents.loadIndexArray().get(10), false));
		listChapter.add(new Indexinfo("12", getString(R.string.chapter_12), 2,
				appPreferents.loadIndexArray().get(11), false));
		listChapter.add(new Indexinfo("13", getString(R.string.chapter_13), 2,
				appPreferents.loadIndexArray().get(12), false));
		listChapter.add(new Indexinfo("14", getString(R.string.chapter_14), 1,
				appPreferents.loadIndexArray().get(13), false));
		listChapter.add(new Indexinfo("15", getString(R.string.chapter_15), 3,
				appPreferents.loadIndexArray().get(14), false));
		listChapter.add(new Indexinfo("16", getString(R.string.chapter_16), 1,
				appPreferents.loadIndexArray().get(15), false));
		listChapter.add(new Indexinfo("17", getString(R.string.chapter_17), 3,
				appPreferents.loadIndexArray().get(16), false));
		listChapter.add(new Indexinfo("18", getString(R.string.chapter_18), 2,
				appPreferents.loadIndexArray().get(17), false));
		listChapter.add(new Indexinfo("19", getString(R.string.chapter_19), 3,
				appPreferents.loadIndexArray().get(18), false));
		listChapter.add(new Indexinfo("20", getString(R.string.chapter_20), 2,
				appPreferents.loadIndexArray().get(19), false));
		listChapter.add(new Indexinfo("21", getString(R.string.post_text), 2,
				"F", true));
	}

	/**
	 * Starts the Flurry analytics session key, the CCU reporting service built from
	 * Consts.strProfile and the package name, and the install-tracking service. It then loads the
	 * notice banner, which is shown only when its load succeeds, and a small banner with slot "0".
	 */
	private void setSolleMexSDK() {

		FlurryAgent.init(this, "FLURRY_API_KEY");

		solleMexCcuSDK = new SolleMexCcuSDK(this);
		solleMexCcuSDK.setDebug(false);
		SolleMexCcuSDK
				.setCcuUrl("http://ccu.example:8888/add_ccu_all_json/"
						+ Consts.strProfile
						+ "/"
						+ mContext.getPackageName()
						+ "/Android/engconver1");

		SolleMexInstallSDK installSDK = new SolleMexInstallSDK(mContext);
		installSDK
				.setUrlInstall("http://install.example/appbannersdk/serverweb/sdk_app_install.php");

		installSDK.setPacketNameInstall(getPackageName());
		installSDK.setAppBannerID("APP_BANNER_ID");
		installSDK.setSendContact(false);
		installSDK.setGetAccount(false);
		installSDK.startService();

		noticeAds = (NoticeAds) findViewById(R.id.noticeAds);
		noticeAds.setBackgroundColor(Color.RED);
		noticeAds.setTextColor(Color.WHITE);
		noticeAds.setNoticeAdsListener(new NoticeAds.NoticeAdsListener() {
			@Override
			public void onSuccess(String s) {
				noticeAds.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailed(String s) {
				noticeAds.setVisibility(View.GONE);
			}

			@Override
			public void onBannerClick(String s) {

			}

			@Override
			public void onClose() {

			}
		});
		noticeAds.loadAds(Consts.strProfile);

		BannerShow.getShowBannerSmall(this, "0");

	}

	@Override
	protected void onResume() {
		SolleMexCcuSDK.startService();

		Consts.mContext = this;
		// When the flag set elsewhere is true, the activity restarts itself with its own intent
		// and no animation, so layout and strings are rebuilt. Clearing the flag makes this happen
		// once per change.
		if (Consts.chkclicklanguage == true) {
			Intent intent = getIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(intent);
			Consts.chkclicklanguage = false;
		}
		// Refreshes the rows in case download flags changed while another screen was in front.
		indexAdapter.notifyDataSetChanged();
		super.onResume();

		setNewBook();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with startService in onResume, so CCU reporting stops while the screen is not
		// visible.
		SolleMexCcuSDK.pauseService();
	}

	/**
	 * Unpacks on a separate thread into the files folder plus filename; an empty name targets the
	 * folder root. The zip is deleted whether or not unpacking works. List changes are posted to
	 * the UI thread, because the adapter must be notified there, and both positions are then reset
	 * to 0.
	 */
	private void unzip(final File pathZip, final String filename) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				File out = new File(mContext.getFilesDir() + filename);
				boolean unzipped = false;

				try {
					new DecompressZip(pathZip.getPath(), out.getPath()
							+ File.separator).unzip();
					unzipped = true;

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					pathZip.delete();
					// A chapter whose archive did not unpack stays to be downloaded again.
					final boolean downloaded = unzipped;
					runOnUiThread(new Runnable() {
						public void run() {
							listChapter.get(positionPopup).setDownloadFile(downloaded);
							indexAdapter.notifyDataSetChanged();
							positionPopup = 0;
							positionListView = 0;
						}
					});
				}
			}
		});
		thread.start();
	}

	/**
	 * Replaces the default Back behaviour. Yes finishes the activity, and No shows popup ad "2"
	 * before dismissing the dialog. Any failure while building or styling the dialog is swallowed,
	 * so Back then does nothing visible.
	 */
	public void alertDialogExit() {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(mContext, R.style.AppTheme));
			builder.setMessage(getString(R.string.text_exit));
			builder.setPositiveButton(
					"Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setNeutralButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							Consts.chkAdmobUp = false;

							BannerShow
									.showPopupBannerNow(
											Index.this,
											"2",
											new BannerShow.onAdClosed() {

												@Override
												public void onAdClosed() {

												}
											});

							dialog.dismiss();
						}
					});
			builder.setCancelable(false);
			builder.create();
			AlertDialog alert = builder.show();

			TextView messageTextView = (TextView) alert
					.findViewById(android.R.id.message);
			messageTextView.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			// Centers the message and gives it a minimum height of 120 on the shown dialog, which
			// is why the message view is looked up after show.
			messageTextView.setMinHeight(120);
			alert.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Downloads one chapter archive into Data.zip in the files folder while a horizontal progress
	 * dialog shows the bytes received. A complete transfer is passed to unzip. A transfer stopped
	 * with Cancel loses its partial file, and any caught error opens the retry dialog.
	 */
	public class DownLoadsfile extends AsyncTask<String, Integer, String> {
		ProgressDialog progress;
		File file;
		boolean finished = false;
		boolean chkerror = false;

		@Override
		protected void onPreExecute() {
			chkerror = false;

			progress = new ProgressDialog(mContext);
			progress.setMessage(mContext.getString(R.string.download_6_20)
					+ " " + positionListView + " "
					+ mContext.getString(R.string.download_6_20_so));
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setCancelable(false);
			// Cancel closes the progress dialog; the read loop sees it is no longer showing and
			// stops.
			progress.setButton(
					DialogInterface.BUTTON_NEGATIVE,
					mContext.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							progress.cancel();
							dialog.dismiss();
						}
					});
			// With both formats set to null, only the bar is shown, without byte counts or a
			// percentage.
			progress.setProgressNumberFormat(null);
			progress.setProgressPercentFormat(null);
			progress.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream input = null;
			OutputStream output = null;
			try {

				// The base address is decrypted from a constant, and the parameter plus ".zip" is
				// appended, for example "Data3" gives "…Data3.zip". A decryption failure falls
				// into the catch blocks below like a network error.
				URL url = new URL(AES256Cipher.AES_Decode(Consts.urlLoad,
						"AES_KEY_PLACEHOLDER") + params[0] + ".zip");
				URLConnection connection = url.openConnection();
				connection.connect();

				// download the file
				input = connection.getInputStream();

				file = new File(mContext.getFilesDir(), "Data.zip");
				output = new FileOutputStream(file);

				// total size, used as the progress maximum
				int fileLength = connection.getContentLength();
				// getContentLength returns -1 when the server sends no length, in which case the
				// bar has no useful maximum.
				progress.setMax(fileLength);
				byte data[] = new byte[8192];
				long total = 0;
				int count;
				while ((count = input.read(data)) > 0) {
					total += count;
					output.write(data, 0, count);
					publishProgress((int) total);
					// Checked after each 8192-byte chunk, so a cancel stops the transfer within
					// one chunk.
					if (!progress.isShowing() || isCancelled()) {

						break;
					}
				}
				finished = true;
				output.close();
				input.close();
				// The archive is unpacked only if the user did not cancel; otherwise the partial
				// file is deleted.
				if (progress.isShowing() && !isCancelled()) {
					unzip(file, "");
				} else {
					file.delete();
				}

				progress.dismiss();

			} catch (MalformedURLException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (IOException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (InvalidKeyException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (BadPaddingException e) {
				e.printStackTrace();
				chkerror = true;
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
				chkerror = true;
			} finally {
				try {
					if (output != null) output.close();
					if (input != null) input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Any caught failure closes the progress dialog and offers a retry of the same
			// archive.
			if (chkerror == true) {

				progress.cancel();
				((Index) mContext).popUpError();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// setting downloaded byte count
			progress.setProgress(values[0]);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			alertDialogExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shown for a chapter that is not downloaded. Yes opens VerSionPro, reusing an existing
	 * instance on top or clearing the screens above it, and No falls through to the free-download
	 * prompt with the stored download text.
	 */
	public void popUpStartDownloadFree(String strpopup) {

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(R.layout.popup_version);

		TextView tvSetpopupsplash = (TextView) dialog.findViewById(R.id.textView);
		CMTextView buttonYes = (CMTextView) dialog.findViewById(R.id.button_Yes);
		CMTextView buttonNo = (CMTextView) dialog.findViewById(R.id.button_No);
		tvSetpopupsplash.setText(strpopup
				+ " "
				+ positionListView
				+ " "
				+ mContext
						.getString(R.string.popup_download_6_20_so));

		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VerSionPro.class);
				intent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP |
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		buttonNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popUpStartDownload(strPopup);
				Log.e("", "facebook Noooooooo");
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry keeps a session alive across stops up to 2000 ms apart, so moving between screens
		// does not count as a new session.
		FlurryAgent.setContinueSessionMillis(2000);
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
