/*
 * Robolectric tests drive the post test, the settings screen, the language toggle and the ad
 * fallbacks by clicking views, then check what each screen shows. Started intents are followed
 * with Device.waitForStart and opened with Device.open. The post-test tests take their questions
 * and answers from the Data.txt asset, so they pass whatever order the screen shows the questions
 * in. The settings tests keep the chapter list's ActivityController. That lets them stop and
 * resume the list and watch it redraw in the new language.
 */
package com.sollemex.engconver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sollemex.bannersdk.NoticeAdsListView;
import com.sollemex.bannersdk.PopupAds;
import com.sollemex.engconver1.info.PostTestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** J11 post test, J13 settings, J14 ads, and the rules they rest on: scoring and the language toggle. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	// J11 -----------------------------------------------------------------------------------------

	@Test
	public void postTestShowsFifteenQuestionsScoresTheRightChoicesAndColoursTheAnswers() throws Exception {
		PostTest test = openPostTest();
		ListView list = test.findViewById(R.id.mLvPosttest);
		// The map is keyed by question text, so each shown row can be matched to its answer
		// whatever order the list uses.
		Map<String, String[]> data = questions(test);
		// The adapter shows 15 rows, while listData must hold one entry for every block of the
		// asset.
		assertEquals(15, list.getAdapter().getCount());
		List<PostTestInfo> read = ReflectionHelpers.getField(test, "listData"); // a "Q" in a choice starts no question
		assertEquals(data.size(), read.size());
		for (PostTestInfo question : read) {
			// Every parsed question carries exactly four choices.
			assertEquals(4, question.getArticleInfos().size());
		}
		String[][] shown = new String[15][];
		for (int i = 0; i < 15; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Using remove rather than get means a title shown twice finds nothing the second
			// time, and the assertion below fails.
			shown[i] = data.remove(text(row.findViewById(R.id.mTvTitle)));
			assertNotNull("row " + i + " is a question of Data.txt, shown once", shown[i]);
			// The four radio buttons are the children of the first child of mLinearLayout, the
			// same path that option() follows.
			assertEquals(4, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.mLinearLayout)).getChildAt(0)).getChildCount());
			for (int j = 0; j < 4; j++) {
				assertEquals(shown[i][j + 1], option(row, j).getText().toString());
			}
			// even rows right (first and last included), rows 1, 5, 9, 13 wrong, rows 3, 7, 11 left open
			int answer = Integer.parseInt(shown[i][0]) - 1;
			// answer is the asset's 1-based answer turned into a 0-based option index; (answer +
			// 1) % 4 always picks a different option, wrapping 3 to 0.
			if (i % 2 == 0) {
				option(row, answer).performClick();
			} else if (i % 4 == 1) {
				option(row, (answer + 1) % 4).performClick();
			}
		}

		// Eight rows are right (0, 2, ..., 14), four are wrong and three are open, so the dialog
		// must read 8/15.
		test.findViewById(R.id.btn_check).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(test.getString(R.string.check_post_text_correct) + " = 8/15", text(dialog.findViewById(R.id.textView)));
		// Yes closes the dialog and shows the results: the check button hides and each row's
		// options are coloured.
		dialog.findViewById(R.id.button_Yes).performClick();
		Device.idle(0);

		assertEquals(View.INVISIBLE, test.findViewById(R.id.btn_check).getVisibility());
		for (int i = 0; i < 15; i++) {
			View row = list.getAdapter().getView(i, null, list);
			int answer = Integer.parseInt(shown[i][0]) - 1;
			for (int j = 0; j < 4; j++) {
				// Options that are not the answer stay black. The answer turns blue on rows
				// answered right and red on rows answered wrong or left open. For example, open
				// row 3 shows its answer in red.
				int colour = j != answer ? Color.BLACK : i % 2 == 0 ? Color.BLUE : Color.RED;
				assertEquals("row " + i + " option " + j, colour, option(row, j).getCurrentTextColor());
			}
		}
	}

	@Test
	public void onlyTheLastChoiceOfAQuestionCountsAndNoClosesTheTest() throws Exception {
		PostTest test = openPostTest();
		ListView list = test.findViewById(R.id.mLvPosttest);
		Map<String, String[]> data = questions(test);
		for (int i = 0; i < 15; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// wrong = (answer + 3) % 4 is the option just before the answer, so it never equals
			// the answer; for example, answer 0 gives 3.
			int answer = Integer.parseInt(data.get(text(row.findViewById(R.id.mTvTitle)))[0]) - 1;
			int wrong = (answer + 3) % 4;
			// odd rows: wrong, then right; even rows: right, then wrong
			option(row, i % 2 == 1 ? wrong : answer).performClick();
			option(row, i % 2 == 1 ? answer : wrong).performClick();
			// Only the option clicked last stays checked; the first click is undone.
			for (int j = 0; j < 4; j++) {
				assertEquals(j == (i % 2 == 1 ? answer : wrong), option(row, j).isChecked());
			}
		}

		// Odd rows 1 to 13 end on the right option, seven in all, and even rows end wrong, so 7/15
		// proves that only the last choice counted.
		test.findViewById(R.id.btn_check).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(test.getString(R.string.check_post_text_correct) + " = 7/15", text(dialog.findViewById(R.id.textView)));
		// No dismisses the dialog and finishes the post test instead of showing the coloured
		// answers.
		dialog.findViewById(R.id.button_No).performClick();
		Device.idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(test.isFinishing());
	}

	// J13 and the language toggle -------------------------------------------------------------------

	@Test
	public void settingsShowTheVersionAboutOtherAppsShareRateProAndSwitchToThai() {
		// chapterList and openSetting leave the chapter list stopped, which switchLanguage relies
		// on later.
		ActivityController<Index> index = chapterList();
		Setting setting = openSetting(index);
		// mTvNumberVersoin shows the version name, and English is the starting language, so the
		// English flag is shown.
		assertEquals("1.5", text(setting.findViewById(R.id.mTvNumberVersoin)));
		assertEquals(R.drawable.flag_en, flag(setting));

		View about = setting.findViewById(R.id.mLl_About_Content);
		// The explanation row toggles the about content: the first tap shows it and the second
		// hides it with GONE.
		setting.findViewById(R.id.mRl_explanation).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());
		setting.findViewById(R.id.mRl_explanation).performClick();
		assertEquals(View.GONE, about.getVisibility());

		setting.findViewById(R.id.mRl_publish).performClick();
		// The publish row opens SettingPublish, whose root holds the notice-ads list as its first
		// child.
		SettingPublish publish = Device.open(Device.waitForStart(setting, 1000));
		assertTrue(((ViewGroup) publish.findViewById(R.id.mFlRoot)).getChildAt(0) instanceof NoticeAdsListView);

		setting.findViewById(R.id.mRl_share).performClick();
		// Sharing goes through a chooser wrapping a plain-text ACTION_SEND that carries the share
		// string.
		Intent chooser = Device.waitForStart(setting, 1000);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(setting.getString(R.string.text_share_app), send.getStringExtra(Intent.EXTRA_TEXT));

		setting.findViewById(R.id.mRl_rating).performClick();
		// With no store package installed, rating opens the app's web page.
		Intent web = Device.waitForStart(setting, 1000);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.sollemex.engconver1", web.getDataString());
		// Once a package under the store's name is installed, rating switches to the market URI
		// and targets that package's browser activity directly.
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(setting.getPackageManager()).installPackage(vending);
		setting.findViewById(R.id.mRl_rating).performClick();
		Intent market = Device.waitForStart(setting, 1000);
		assertEquals("market://details?id=com.sollemex.engconver1", market.getDataString());
		assertEquals("com.android.vending.AssetBrowserActivity", market.getComponent().getClassName());

		setting.findViewById(R.id.btnPro).performClick();
		assertTrue(Device.open(Device.waitForStart(setting, 1000)) instanceof VerSionPro);

		// After the switch, the flag follows the new language.
		Setting thai = switchLanguage(setting, index, "th");
		assertEquals(R.drawable.flag_th, flag(thai));
	}

	@Test
	@Config(qualifiers = "th")
	public void languageRowSwitchesThaiToEnglish() {
		// The th qualifier starts the app with Thai resources, so the chapter list reads in Thai
		// before any toggle.
		ActivityController<Index> index = chapterList();
		assertEquals("1 " + in("th").getString(R.string.chapter_01), IndexTest.rowText(index.get().findViewById(R.id.mListView), 0));
		Setting setting = openSetting(index);
		assertEquals(R.drawable.flag_th, flag(setting));

		// The same toggle flips Thai back to English.
		Setting english = switchLanguage(setting, index, "en");
		assertEquals(R.drawable.flag_en, flag(english));
	}

	// J14 -----------------------------------------------------------------------------------------

	@Test
	public void bannersFallBackToAdMobAndPopupAdsHandOn() {
		// Every screen checked in this test must show the AdView fallback, and the chapter list
		// also hides its notice ads.
		Index index = Device.startApp();
		assertFellBackToAdMob(index);
		assertEquals(View.GONE, index.findViewById(R.id.noticeAds).getVisibility());

		// A one-element array lets the lambda count its calls, since it cannot change a local int.
		int[] handedOn = {0};
		// The callback has run once by the time the call returns, so the caller is handed on.
		BannerShow.showPopupBannerNow(index, "1", () -> handedOn[0]++);
		assertEquals(1, handedOn[0]);
		Robolectric.buildActivity(Index.class).setup(); // its popup ad loads again and fails: no one waits now
		// The earlier callback is not run again.
		assertEquals(1, handedOn[0]);

		Index.numberAd = 5; // the next chapter opened comes after a popup ad
		ListView chapters = index.findViewById(R.id.mListView);
		// Chapter row 0 opens the chapter menu.
		chapters.performItemClick(chapters.getAdapter().getView(0, null, chapters), 0, 0);
		Menu menu = Device.open(Device.waitForStart(index, 1000));
		assertFellBackToAdMob(menu);
		ListView entries = menu.findViewById(R.id.mListView);
		// The menu fills its adapter later, so this polls up to 100 times at 10 ms, about a
		// second.
		for (int i = 0; i < 100 && entries.getAdapter() == null; i++) {
			Device.idle(10);
		}
		int count = entries.getAdapter().getCount();
		// The last two entries open Sentences and Vocabularies, and each of them must show the
		// fallback too.
		entries.getAdapter().getView(count - 2, null, entries).performClick();
		assertFellBackToAdMob(Device.<Sentences>open(Device.waitForStart(menu, 1000)));
		entries.getAdapter().getView(count - 1, null, entries).performClick();
		assertFellBackToAdMob(Device.<Vocabularies>open(Device.waitForStart(menu, 1000)));

		// The shared popup is kept so the test can show that the neutral button does not replace
		// it.
		PopupAds before = BannerShow.popupAdstar;
		AlertDialog exit = pressBack(index);
		// Neutral dismisses the exit dialog and leaves the chapter list open.
		exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Device.idle(0);
		assertFalse(exit.isShowing());
		assertSame(before, BannerShow.popupAdstar); // the popup loaded again with its listener
		assertFalse(index.isFinishing());
		// Positive on a fresh exit dialog finishes the chapter list.
		pressBack(index).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertTrue(index.isFinishing());
	}

	// helpers --------------------------------------------------------------------------------------

	private static PostTest openPostTest() {
		Device.install();
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		ListView chapters = index.findViewById(R.id.mListView);
		// Row 20, the 21st entry of the chapter list, opens the post test.
		chapters.performItemClick(chapters.getAdapter().getView(20, null, chapters), 20, 20);
		return Device.open(Device.waitForStart(index, 1000));
	}

	/** Question text as shown (a "*" is a line break) → {answer, option 1..4}, read from the asset. */
	private static Map<String, String[]> questions(Context context) throws Exception {
		// The whole asset is read into bytes and decoded as UTF-8 in one go, so no multi-byte
		// character is split across reads.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = context.getAssets().open("Data.txt")) {
			in.transferTo(bytes);
		}
		Map<String, String[]> map = new HashMap<>();
		for (String block : bytes.toString(StandardCharsets.UTF_8).trim().split("\n\\s*\n")) {
			String[] lines = block.trim().split("\n");
			String[] entry = {lines[1], lines[2].substring(2), lines[3].substring(2), lines[4].substring(2), lines[5].substring(2)};
			// Each "*" becomes a newline so the key matches the text the title view shows.
			map.put(lines[0].substring(lines[0].indexOf('=') + 1).replace("*", "\n"), entry);
		}
		return map;
	}

	private static RadioButton option(View row, int j) {
		// j runs from 0 to 3 and picks the j-th radio button of the row.
		return (RadioButton) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.mLinearLayout)).getChildAt(0)).getChildAt(j);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int flag(Activity setting) {
		// Robolectric's shadow records the resource id the drawable was created from, so the flag
		// is compared by id rather than by pixels.
		return shadowOf(((ImageView) setting.findViewById(R.id.mIv_language)).getDrawable()).getCreatedFromResId();
	}

	private static Context in(String language) {
		// This copies the app's configuration so only the locale changes; strings read through the
		// returned context come out in that language whatever the activities show.
		Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		config.setLocale(new Locale(language));
		return RuntimeEnvironment.getApplication().createConfigurationContext(config);
	}

	/** The first start from the launcher, keeping the chapter list's lifecycle in hand. */
	private static ActivityController<Index> chapterList() {
		// The app is launched without extras and with permissions granted, and the first download
		// may take up to 60 seconds.
		SplashActivity splash = Device.launch(null);
		Device.answerPermissions(splash, true);
		return Robolectric.buildActivity(Index.class, Device.waitForStart(splash, 60000)).setup();
	}

	private static Setting openSetting(ActivityController<Index> index) {
		index.get().findViewById(R.id.btnSetting).performClick();
		Setting setting = Device.open(Device.waitForStart(index.get(), 1000));
		// Stopping the chapter list lets switchLanguage resume it later, the way returning from
		// settings would.
		index.pause().stop();
		return setting;
	}

	/** Taps the language row; checks the restarted setting screen, the stored language and the redrawn chapter list. */
	private static Setting switchLanguage(Setting setting, ActivityController<Index> index, String language) {
		setting.findViewById(R.id.mRl_language).performClick();
		assertTrue(setting.isFinishing());
		Setting restarted = Device.open(Device.waitForStart(setting, 1000));
		// AppPreferents must hold the language code that was passed in, such as "th".
		assertEquals(language, new AppPreferents(restarted).getLanguage());
		// The third about paragraph must match that language's string.
		assertEquals(in(language).getString(R.string.mtv_explanation3), text(restarted.findViewById(R.id.mTvAbout_Content3)));

		// Resuming the stopped chapter list makes it see the change, finish and start again.
		index.restart().start().resume();
		assertTrue(index.get().isFinishing());
		Index redrawn = Device.open(Device.waitForStart(index.get(), 1000));
		assertEquals("1 " + in(language).getString(R.string.chapter_01), IndexTest.rowText(redrawn.findViewById(R.id.mListView), 0));
		// Consts.chkclicklanguage must be cleared once the chapter list has redrawn.
		assertFalse(Consts.chkclicklanguage);
		return restarted;
	}

	private static AlertDialog pressBack(Index index) {
		// onKeyDown must report the back key as handled; the exit dialog it shows is then the
		// latest dialog.
		assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void assertFellBackToAdMob(Activity activity) {
		// The banner area and the AdView holder must both be INVISIBLE, with the AdView as the
		// holder's last child.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.bannerAds).getVisibility());
		ViewGroup adViewLayout = activity.findViewById(R.id.adViewLayout);
		assertEquals(View.INVISIBLE, adViewLayout.getVisibility());
		assertTrue(adViewLayout.getChildAt(adViewLayout.getChildCount() - 1) instanceof AdView);
	}
}
