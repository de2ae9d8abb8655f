/*
 * Drives the app as a user through Device: each test starts the app, taps rows and buttons and
 * watches what screens, dialogs and sounds follow. Every MediaPlayer the app creates is collected
 * in order, so tests can tell which recordings played and in what state the last one is. A
 * chapter's progress file on external storage holds one line per finished entry, such as 0_T.
 * waitUntil and Device.idle move the main looper and let background threads run between checks.
 */
package com.sollemex.engconver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J4 to J10: the chapter list, a chapter's download, the Pro screen, the chapter menu and its lessons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded, so frames can be compared
public class LessonsTest {

	/**
	 * Each constant is the text shown for one dialogue line: the English, a newline, the Thai in
	 * parentheses and the speaker's name right after.
	 */
	static final String LINE1 = "Good morning, Anna.\n(อรุณสวัสดิ์ แอนนา)Tom";
	static final String LINE2 = "Good morning, Tom. How are you?\n(อรุณสวัสดิ์ ทอม สบายดีไหม)Anna";
	static final String LINE3 = "I'm fine, thank you.\n(ผมสบายดี ขอบคุณ)Tom";

	/**
	 * Shadows of every MediaPlayer created during the test, in order of creation; assertPlayed,
	 * playUntil and last read it.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	/**
	 * Read when the test object is built, before any test can change it;
	 * failedDownloadShowsTheErrorPopupWhoseButtonTriesAgain points the property at a temporary
	 * folder.
	 */
	private final String stubs = System.getProperty("engconver1.stubs");

	@Before
	public void watchPlayers() {
		// Appends each new player's shadow as soon as the app creates it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ValueAnimator.setDurationScale(0); // animations off, as on a test device: time moves on only with the test
	}

	@After
	public void restoreServer() {
		if (stubs != null) {
			System.setProperty("engconver1.stubs", stubs);
		}
	}

	@Test
	public void chapterListOpensAChapterThePostTestTermsAndSettingsAndAsksBeforeExit() {
		Index index = Device.startApp();
		// The assertion after the tap expects the counter at 1.
		Index.numberAd = 5; // as in a new process: the first tap goes through the popup ad
		Menu menu = openChapter(index, 0);
		assertEquals(1, Index.numberAd);
		assertEquals(index.getString(R.string.chapter_01), text(menu, R.id.mTvTitle));
		// Chapter 1's menu has four dialogues, the sentences and the vocabularies.
		assertEquals(6, list(menu, R.id.mListView).getAdapter().getCount());

		// Position 20 is the 21st row, the post test.
		tapRow(list(index, R.id.mListView), 20);
		assertStarted(index, PostTest.class);
		click(index.findViewById(R.id.btn_book));
		assertStarted(index, TerminologyPopup.class);
		click(index.findViewById(R.id.btnSetting));
		assertStarted(index, Setting.class);

		// The first Back only asks; the neutral button closes the question and leaves the list
		// open.
		pressBack(index);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(index.getString(R.string.text_exit), text(exit, android.R.id.message));
		click(exit.getButton(DialogInterface.BUTTON_NEUTRAL));
		assertFalse(exit.isShowing());
		assertFalse(index.isFinishing());
		// A second Back asks again, and the positive button finishes the list.
		pressBack(index);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(index.isFinishing());
	}

	@Test
	public void chapterSixIsDownloadedFromTheServerAndThenOpens() {
		Index index = Device.startApp();
		ListView chapters = list(index, R.id.mListView);
		// Position 5 is chapter 6, which the first start does not download, so the offer appears
		// instead of the menu.
		tapRow(chapters, 5);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Download chapter 6 now?", text(offer, R.id.textView));
		// The offer's No leads to a second question whose Yes starts the download; the offer's own
		// Yes opens the Pro screen, as the next test shows.
		click(offer.findViewById(R.id.button_No));
		assertFalse(offer.isShowing());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Yes));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		// The download is done when the entry is marked and the progress dialog has closed.
		waitUntil(() -> Index.listChapter.get(5).isDownloadFile() && !progress.isShowing());
		assertEquals(R.drawable.bg_item_index, background(row(chapters, 5), R.id.mRLBG));
		assertTrue(new File(index.getFilesDir(), "ChkNumber/6.txt").exists());
		// The downloaded archive is removed after unpacking, while the chapter's marker file
		// stays.
		assertFalse(new File(index.getFilesDir(), "Data.zip").exists());

		// The new chapter's audio files need lengths before the player shadow can play them.
		Device.tellAudioLengths(index);
		Menu menu = openChapter(index, 5);
		assertEquals(index.getString(R.string.chapter_06), text(menu, R.id.mTvTitle));
		assertEquals(3, list(menu, R.id.mListView).getAdapter().getCount());
		PlayChapter play = openEntry(menu, 0);
		assertEquals(3, list(play, R.id.mLvDialogue).getAdapter().getCount());
	}

	@Test
	public void proScreenFromTheDownloadOfferOpensTheStorePageAndBackClosesIt() {
		Index index = Device.startApp();
		tapRow(list(index, R.id.mListView), 5);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Yes));
		// Here the offer's Yes goes to the Pro screen instead of the download.
		VerSionPro pro = Device.open(Device.waitForStart(index, 2000));
		ArrayList<View> found = new ArrayList<>();
		pro.getWindow().getDecorView().findViewsWithText(found, pro.getString(R.string.text_version_pro),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		// The store app is not installed yet, so the button falls back to the web page.
		click(pro.findViewById(R.id.btnPro));
		assertEquals("https://play.google.com/store/apps/details?id=com.sollemex.engconver1pro",
				Device.waitForStart(pro, 1000).getDataString());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// With the store package installed, the same button now sends the market link to the store
		// app.
		shadowOf(pro.getPackageManager()).installPackage(store);
		click(pro.findViewById(R.id.btnPro));
		Intent market = Device.waitForStart(pro, 1000);
		assertEquals("market://details?id=com.sollemex.engconver1pro", market.getDataString());
		assertEquals("com.android.vending", market.getComponent().getPackageName());

		click(pro.findViewById(R.id.btnBack));
		assertTrue(pro.isFinishing());
	}

	@Test
	public void chapterMenuListsItsEntriesAndHighlightsTheRecordedOnes() throws IOException {
		Index index = Device.startApp();
		// Dialogue 1 and the sentences of chapter 1 are marked finished before the menu opens.
		record("01", "0_T", "4_T");
		Menu menu = openChapter(index, 0);
		ListView entries = list(menu, R.id.mListView);
		String d = menu.getString(R.string.tv_dialogue);
		List<String> titles = Arrays.asList(d + " 1", d + " 2", d + " 3", d + " 4",
				menu.getString(R.string.tv_sentences), menu.getString(R.string.tv_vocabularies));
		assertEquals(titles.size(), entries.getAdapter().getCount());
		for (int i = 0; i < titles.size(); i++) {
			assertEquals(titles.get(i), text(row(entries, i), R.id.mTextView));
			// Rows 0 and 4 match the two recorded lines and use the finished background; the other
			// rows use the plain one.
			assertEquals(i == 0 || i == 4 ? R.drawable.bg_item_menu_t : R.drawable.bg_item_menu,
					background(row(entries, i), R.id.mRelativeLayout));
		}
	}

	@Test
	public void dialoguePlaysEachLineInEnglishThenThaiHighlightedAndIsRecordedAtTheEnd() throws IOException {
		Index index = Device.startApp();
		Menu menu = openChapter(index, 0);
		PlayChapter play = openEntry(menu, 0);
		ListView lines = list(play, R.id.mLvDialogue);
		ImageView picture = play.findViewById(R.id.mIvAnimation);
		assertEquals(3, lines.getAdapter().getCount());
		// Before play, the first line and the picture's first frame are shown.
		assertEquals(LINE1, text(play, R.id.mTvAnimation));
		assertTrue(shows(picture.getDrawable(), "010111"));

		// The dialogue button toggles the list of lines; a rightward swipe hides it and a leftward
		// swipe shows it again.
		click(play.findViewById(R.id.mIvDialogu));
		assertEquals(View.GONE, lines.getVisibility());
		click(play.findViewById(R.id.mIvDialogu));
		assertEquals(View.VISIBLE, lines.getVisibility());
		swipe(play, picture, false);
		assertEquals(View.GONE, lines.getVisibility());
		swipe(play, picture, true);
		assertEquals(View.VISIBLE, lines.getVisibility());

		// Pause stays disabled until something plays.
		assertFalse(play.findViewById(R.id.btnPause).isEnabled());
		click(play.findViewById(R.id.btnPlay));
		assertPlayed(play, "SdEngMp3/010101");
		assertEquals(0, highlighted(lines));
		assertAnimating(picture, "010112", "010113");
		playUntil(2);
		assertPlayed(play, "SdEngMp3/010101", "SdThaiMp3/010101");
		assertEquals(0, highlighted(lines));

		// While paused, a second of app time must not create a new player; Play resumes the same
		// player instead of making a third.
		click(play.findViewById(R.id.btnPause));
		Device.idle(1000);
		assertEquals(2, players.size());
		assertEquals(ShadowMediaPlayer.State.PAUSED, last().getState());
		click(play.findViewById(R.id.btnPlay));
		assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
		playUntil(3);
		assertPlayed(play, "SdEngMp3/010101", "SdThaiMp3/010101", "SdEngMp3/010102");
		assertEquals(1, highlighted(lines));
		assertEquals(LINE2, text(play, R.id.mTvAnimation));
		assertAnimating(picture, "010114", "010115");

		click(play.findViewById(R.id.btnStop));
		assertEquals(ShadowMediaPlayer.State.END, last().getState());
		assertFalse(play.findViewById(R.id.btnPause).isEnabled()); // nothing left to pause
		assertEquals(-1, highlighted(lines));
		assertEquals(LINE1, text(play, R.id.mTvAnimation));

		click(play.findViewById(R.id.btnPlay));
		playUntil(5); // line 1 in Thai, then the user taps line 3
		tapRow(lines, 2);
		assertEquals(2, highlighted(lines));
		assertEquals(LINE3, text(play, R.id.mTvAnimation));
		waitUntil(() -> progress("01").exists());
		assertPlayed(play, "SdEngMp3/010101", "SdThaiMp3/010101", "SdEngMp3/010102", "SdEngMp3/010101",
				"SdThaiMp3/010101", "SdEngMp3/010103", "SdThaiMp3/010103");
		assertEquals(Collections.singletonList("0_T"), recorded("01"));
		assertEquals(-1, highlighted(lines));

		// Coming back to the menu redraws row 0 with the finished background.
		click(play.findViewById(R.id.btnBack));
		assertTrue(play.isFinishing());
		Device.returnTo(menu);
		assertEquals(R.drawable.bg_item_menu_t, background(row(list(menu, R.id.mListView), 0), R.id.mRelativeLayout));
	}

	@Test
	public void sentencesPlayEnglishThenThaiWithTheRowHighlightedAndAreRecordedOnce() throws IOException {
		Sentences sentences = openEntry(openChapter(Device.startApp(), 0), 4);
		ListView rows = list(sentences, R.id.mLvSentences);
		// Chapter 1's sentences file has four rows; each row shows the English and the Thai.
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("Hello.", text(row(rows, 0), R.id.mTextViewEng));
		assertEquals("สวัสดี", text(row(rows, 0), R.id.mTextViewThai));

		// A tap plays that row's English, then its Thai, with the row highlighted during both.
		tapRow(rows, 1);
		assertPlayed(sentences, "SdEngMp3/S0102");
		assertEquals(R.drawable.bg_item_sentences_b, background(row(rows, 1), R.id.mRLSentences));
		playUntil(2);
		assertPlayed(sentences, "SdEngMp3/S0102", "SdThaiMp3/S0102");
		// The first player has ended by the time the second plays.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // the finished one is released
		assertEquals(R.drawable.bg_item_sentences_b, background(row(rows, 1), R.id.mRLSentences));
		// 200 ms after the Thai part, the row's background goes back to normal.
		Device.idle(200);
		assertEquals(R.drawable.button_item_menu_sentences, background(row(rows, 1), R.id.mRLSentences));
		// One row heard is not enough for the progress file to be written.
		assertFalse(progress("01").exists());

		// Rows 0, 2 and 3 make four rows heard; at two recordings per row that is eight players,
		// and 4_T is written a single time.
		for (int p : new int[] {0, 2, 3}) {
			tapRow(rows, p);
			Device.idle(200);
		}
		assertEquals(8, players.size());
		assertEquals(Collections.singletonList("4_T"), recorded("01"));
	}

	@Test
	public void vocabulariesPlayEnglishThenThaiWithTheRowHighlightedAndAreRecordedOnce() throws IOException {
		Vocabularies words = openEntry(openChapter(Device.startApp(), 0), 5);
		ListView rows = list(words, R.id.mListView);
		// Chapter 1's vocabularies have five rows, each with the English word and the Thai.
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("hello", text(row(rows, 0), R.id.mTvEng));
		assertEquals("สวัสดี", text(row(rows, 0), R.id.mTvThai));

		// A tap plays that word's English, then its Thai, with the row highlighted during both.
		tapRow(rows, 1);
		assertPlayed(words, "SdEngMp3/V0102");
		assertEquals(R.drawable.bg_item_vocabularies_b, background(row(rows, 1), R.id.tableRow1));
		playUntil(2);
		assertPlayed(words, "SdEngMp3/V0102", "SdThaiMp3/V0102");
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // the finished one is released
		assertEquals(R.drawable.bg_item_vocabularies_b, background(row(rows, 1), R.id.tableRow1));
		// 200 ms after the Thai part, the row's background goes back to normal.
		Device.idle(200);
		assertEquals(R.drawable.bg_item_vocabularies, background(row(rows, 1), R.id.tableRow1));
		assertFalse(progress("01").exists());

		// Four rows tapped at two recordings each make eight players, and 5_T is written a single
		// time.
		for (int p : new int[] {0, 2, 4}) {
			tapRow(rows, p);
			Device.idle(200);
		}
		assertEquals(8, players.size());
		assertEquals(Collections.singletonList("5_T"), recorded("01"));
	}

	// ---- the rules these jobs rest on ----

	@Test
	public void progressFileGetsADialogueOnceAfterWhatIsAlreadyRecorded() throws IOException {
		Index index = Device.startApp();
		// The earlier line must stay first, and the dialogue's line must follow it.
		record("05", "3_T"); // chapter 5's vocabularies, from an earlier visit
		// Position 1 is the chapter's second dialogue, so its line is 1_T.
		PlayChapter play = openEntry(openChapter(index, 4), 1);
		for (int round = 1; round <= 2; round++) {
			// Play is enabled again once the dialogue has ended; after both rounds the file holds
			// exactly two lines, so the second round adds nothing.
			click(play.findViewById(R.id.btnPlay));
			waitUntil(() -> play.findViewById(R.id.btnPlay).isEnabled());
			assertEquals(Arrays.asList("3_T", "1_T"), recorded("05"));
		}
	}

	@Test
	public void tenthDialogueAndTenthWordUseTwoDigitFileNumbers() throws IOException {
		Menu menu = openChapter(Device.startApp(), 0);
		Path files = menu.getFilesDir().toPath();
		// Position 9 is dialogue 10 of chapter 1, so its text file is 0110.txt; it starts with a
		// byte-order mark, and the screen is expected to show just Hello.
		Files.write(files.resolve("DataText/0110.txt"), "\uFEFFHello.#11>11".getBytes(StandardCharsets.UTF_8));
		// Ten lines make a tenth word at row 9.
		Files.write(files.resolve("DataText/VE01.txt"), ("\uFEFF" + String.join("\n", Collections.nCopies(10, "word=คำ"))).getBytes(StandardCharsets.UTF_8));
		// Copies of the first dialogue's picture and sound, and of the first word's sound, saved
		// under the tenth entries' names.
		Files.copy(files.resolve("PicAni/010111.jpg"), files.resolve("PicAni/011011.jpg"));
		Files.copy(files.resolve("SdEngMp3/010101.mp3"), files.resolve("SdEngMp3/011001.mp3"));
		Files.copy(files.resolve("SdEngMp3/V0101.mp3"), files.resolve("SdEngMp3/V0110.mp3"));
		// The copied sounds need lengths before they can play.
		Device.tellAudioLengths(menu);

		PlayChapter play = Device.open(new Intent(menu, PlayChapter.class).putExtra("position", 9).putExtra("strTitle", "10"));
		assertEquals("Hello.", text(play, R.id.mTvAnimation));
		assertTrue(shows(((ImageView) play.findViewById(R.id.mIvAnimation)).getDrawable(), "011011"));
		click(play.findViewById(R.id.btnPlay));
		assertPlayed(play, "SdEngMp3/011001");

		// Clears the dialogue's players, so the next check sees only the word's recording.
		players.clear();
		// Entry 5 is the vocabularies; row 9 is the tenth word, whose sound is V0110.
		tapRow(list(openEntry(menu, 5), R.id.mListView), 9);
		assertPlayed(menu, "SdEngMp3/V0110");
	}

	@Test
	public void chapterIsFinishedOnlyOnceEveryEntryIsRecorded() throws IOException {
		Index index = Device.startApp();
		ListView chapters = list(index, R.id.mListView);
		// Chapter 2's menu has five entries, so four recorded lines leave it unfinished and every
		// stored status stays F.
		record("02", "0_T", "1_T", "2_T", "3_T"); // 3 dialogues and the sentences, not the vocabularies
		Menu menu = openChapter(index, 1);
		assertEquals(Collections.nCopies(20, "F"), new AppPreferents(index).loadIndexArray());
		assertEquals("F", Index.listChapter.get(1).getbStatus());

		// The fifth line completes the chapter; returning to the menu stores T at index 1.
		record("02", "0_T", "1_T", "2_T", "3_T", "4_T");
		Device.returnTo(menu);
		List<String> finished = new ArrayList<>(Collections.nCopies(20, "F"));
		finished.set(1, "T");
		assertEquals(finished, new AppPreferents(index).loadIndexArray());
		click(menu.findViewById(R.id.btnBack));
		// Back on the list, only chapter 2's row shows the finished mark.
		Device.returnTo(index);
		assertEquals(View.VISIBLE, row(chapters, 1).findViewById(R.id.btn_index).getVisibility());
		assertEquals(View.INVISIBLE, row(chapters, 0).findViewById(R.id.btn_index).getVisibility());
	}

	@Test
	public void failedDownloadShowsTheErrorPopupWhoseButtonTriesAgain() throws IOException {
		Index index = Device.startApp();
		// Position 6 is chapter 7; No on the offer leads to the question whose Yes starts the
		// download.
		tapRow(list(index, R.id.mListView), 6); // chapter 7: not on the server
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_No));
		Dialog ask = ShadowDialog.getLatestDialog();
		click(ask.findViewById(R.id.button_Yes));
		// Waits until a dialog other than the question and the progress dialog has been shown: the
		// error popup.
		waitUntil(() -> ShadowDialog.getLatestDialog() != ask && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		Dialog error = ShadowDialog.getLatestDialog();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertEquals(shown == error, shown.isShowing()); // the offers and the progress are gone
		}
		assertEquals(index.getString(R.string.download_error), text(error, R.id.textView));
		// The error popup hides its No button, leaving a single button.
		assertEquals(View.GONE, error.findViewById(R.id.relativeLayout_No).getVisibility());
		assertFalse(Index.listChapter.get(6).isDownloadFile());

		// A new content folder where Data7 holds only ChkNumber/7.txt, so that file is what the
		// retry brings to the device.
		Path data = Files.createTempDirectory("stubs");
		Files.createDirectories(data.resolve("content/Data7/ChkNumber"));
		Files.write(data.resolve("content/Data7/ChkNumber/7.txt"), new byte[] {'7'});
		System.setProperty("engconver1.stubs", data.toString()); // the server has chapter 7 now
		// The popup's button closes it and starts the download again.
		click(error.findViewById(R.id.button_Yes));
		assertFalse(error.isShowing());
		waitUntil(() -> Index.listChapter.get(6).isDownloadFile());
		assertTrue(new File(index.getFilesDir(), "ChkNumber/7.txt").exists());
	}

	@Test
	public void cancelledDownloadLeavesTheChapterNotDownloaded() {
		Index index = Device.startApp();
		List<Runnable> held = new ArrayList<>();
		// Tasks handed to the AsyncTask executor are held in this list instead of running.
		ShadowPausedAsyncTask.overrideExecutor(held::add); // the download starts once the user has cancelled
		tapRow(list(index, R.id.mListView), 5);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_No));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Yes));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The user cancels while the download is still held.
		click(progress.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(progress.isShowing());

		// The held task runs on its own thread only after the cancel, and the test waits for it to
		// end.
		Thread download = new Thread(held.get(0));
		download.start();
		waitUntil(() -> !download.isAlive());
		// Twenty rounds of 20 ms give the app 400 ms to post any result of the download.
		for (int i = 0; i < 20; i++) {
			Device.idle(20);
		}
		assertFalse(Index.listChapter.get(5).isDownloadFile());
		assertFalse(new File(index.getFilesDir(), "ChkNumber/6.txt").exists());
		assertFalse(new File(index.getFilesDir(), "Data.zip").exists());
	}

	@Test
	public void dialogueWithoutDataShowsTheErrorPopupThatSendsTheUserBackToDownload() {
		Index index = Device.startApp();
		Menu menu = openChapter(index, 0);
		// Removing dialogue 1's text file leaves the dialogue without its data.
		assertTrue(new File(index.getFilesDir(), "DataText/0101.txt").delete());
		PlayChapter play = openEntry(menu, 0);
		click(play.findViewById(R.id.btnPlay));
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(play.getString(R.string.text_error_play), text(error, R.id.textView));
		// The error shows before any sound is created.
		assertTrue(players.isEmpty());

		// Yes clears the data flag, starts the splash screen and finishes the dialogue.
		click(error.findViewById(R.id.button_Yes));
		Intent start = Device.waitForStart(play, 1000);
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertFalse(new AppPreferents(play).getCheckData1());
		assertTrue(play.isFinishing());
		// The splash then downloads the data again before opening its next screen, and the text
		// file is back.
		Device.open(Device.waitForStart(Device.open(start), 60000));
		assertTrue(new File(index.getFilesDir(), "DataText/0101.txt").exists());
	}

	// ---- the user's taps and what the screen shows ----

	private static Menu openChapter(Index index, int position) {
		// The row for chapter position + 1.
		tapRow(list(index, R.id.mListView), position);
		Menu menu = Device.open(Device.waitForStart(index, 5000));
		// The menu's adapter may be set later than the activity's setup, so the test waits for it.
		waitUntil(() -> list(menu, R.id.mListView).getAdapter() != null);
		return menu;
	}

	private static <T extends Activity> T openEntry(Menu menu, int position) {
		// Menu rows are clicked as views, not through the list's item click.
		click(row(list(menu, R.id.mListView), position));
		return Device.open(Device.waitForStart(menu, 5000));
	}

	private static void tapRow(ListView list, int position) {
		// Uses the position as the row id too.
		list.performItemClick(row(list, position), position, position);
		Device.idle(0);
	}

	private static void click(View view) {
		// performClick returns true only when the view had a click listener, so a tap on a dead
		// view fails the test.
		assertTrue(view.performClick());
		Device.idle(0);
	}

	private static void pressBack(Activity activity) {
		// A press is a down and an up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Device.idle(0);
	}

	/** A finger across the picture: leftwards shows the lines, rightwards hides them. */
	private static void swipe(Activity activity, View over, boolean leftwards) {
		int[] at = new int[2];
		over.getLocationInWindow(at);
		// The finger moves along the middle of the picture, 10 pixels in from each edge.
		float y = at[1] + over.getHeight() / 2f;
		float left = at[0] + 10;
		float right = at[0] + over.getWidth() - 10;
		// The up comes 50 ms after the down.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, leftwards ? right : left, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, leftwards ? left : right, y, 0));
		Device.idle(0);
	}

	private static void assertStarted(Activity from, Class<? extends Activity> screen) {
		// The next screen started must be the one given, within 2 s of app time.
		assertEquals(screen.getName(), Device.waitForStart(from, 2000).getComponent().getClassName());
	}

	private static ListView list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Row as the list draws it now. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build the row anew, so it shows the adapter's
		// present state.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View row, int id) {
		// The resource id the background drawable was created from.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The one dialogue line drawn in the highlight colour, or -1. */
	private static int highlighted(ListView lines) {
		int found = -1;
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			// Each row's background must be a plain colour, or the cast fails.
			int colour = ((ColorDrawable) row(lines, i).getBackground()).getColor();
			if (colour == lines.getContext().getColor(R.color.orange_highlights)) {
				// A second highlighted row fails the test.
				assertEquals("one line highlighted", -1, found);
				found = i;
			}
		}
		return found;
	}

	private static boolean shows(Drawable drawable, String frame) {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PicAni/" + frame + ".jpg");
		// Compares decoded pixels, which needs the native graphics mode set on the class.
		return ((BitmapDrawable) drawable).getBitmap().sameAs(BitmapFactory.decodeFile(file.getPath()));
	}

	private static void assertAnimating(ImageView picture, String first, String second) {
		// The picture must be a running animation of exactly two frames, matched in order.
		AnimationDrawable animation = (AnimationDrawable) picture.getDrawable();
		assertTrue(animation.isRunning());
		assertEquals(2, animation.getNumberOfFrames());
		assertTrue(shows(animation.getFrame(0), first));
		assertTrue(shows(animation.getFrame(1), second));
	}

	// ---- the media player and the progress file ----

	private void playUntil(int recordings) {
		// Waits for at least that many players, then fails if more than that many appeared.
		waitUntil(() -> players.size() >= recordings);
		assertEquals(recordings, players.size());
	}

	private ShadowMediaPlayer last() {
		return players.get(players.size() - 1);
	}

	/** The recordings started so far, in order. */
	private void assertPlayed(Context context, String... names) {
		// Maps each player's data source back to a file in one of the two audio folders; for
		// example, SdEngMp3/010101.mp3 becomes SdEngMp3/010101.
		List<String> played = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			for (String folder : new String[] {"SdEngMp3", "SdThaiMp3"}) {
				for (String file : new File(context.getFilesDir(), folder).list()) {
					if (DataSource.toDataSource(context.getFilesDir() + "/" + folder + "/" + file).equals(player.getDataSource())) {
						played.add(folder + "/" + file.replace(".mp3", ""));
					}
				}
			}
		}
		assertEquals(Arrays.asList(names), played);
	}

	private static File progress(String chapter) {
		// For chapter 01 this is Consts.PACKDIALOGUE followed by 01.txt on external storage.
		return new File(Environment.getExternalStorageDirectory(), Consts.PACKDIALOGUE + chapter + ".txt");
	}

	private static void record(String chapter, String... lines) throws IOException {
		// Overwrites the file, one line per argument.
		Files.write(progress(chapter).toPath(), Arrays.asList(lines));
	}

	private static List<String> recorded(String chapter) throws IOException {
		return Files.readAllLines(progress(chapter).toPath());
	}

	/** Lets the looper and background threads run until ok holds, for at most 30 s of real time. */
	private static void waitUntil(BooleanSupplier ok) {
		// 30 s of real time at most, with 10 ms of app time per round.
		long end = System.currentTimeMillis() + 30000;
		while (!ok.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Device.idle(10);
		}
	}
}
