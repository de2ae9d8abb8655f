package com.sollemex.engconver1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sollemex.engconver1.pushnotification.FirebaseMessaging;
import com.sollemex.engconver1.pushnotification.RegistrationIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Locale;

import stubserver.StandInServer;

/** J3, J12, J15, J16: the term feed, a term from a push, the push message and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

	/**
	 * A test that stops the server must not leave it down for the next one.
	 */
	@After
	public void restoreServer() {
		StandInServer.ensureRunning();
	}

	@Test
	public void bookButtonOpensTheTermFeedWhichLoadsMoreReloadsAndShares() throws Exception {
		// A non-zero new-book count must be reset to 0 once the feed opens.
		Consts.chkNewBook = 3;
		TerminologyPopup popup = openFeed();
		assertEquals(0, Consts.chkNewBook);
		ListView list = loaded(popup);
		assertEquals(10, list.getCount());
		// row() joins the date, the term, its spelling and its meaning with '|' so a whole row
		// compares as one string.
		assertEquals("10 December 2026|break the ice|เบรก เดอะ ไอซ์|เริ่มทำความรู้จักกัน ทำลายความเงียบ", row(list, 0));

		pullUp(popup, list);
		// The footer shows while the next page loads, and loaded waits for it to go.
		assertEquals(1, list.getFooterViewsCount());
		loaded(popup);
		assertEquals(20, list.getCount());
		assertEquals("30 November 2026|by the way|บาย เดอะ เวย์|อีกอย่างหนึ่ง ว่าแต่ว่า", row(list, 10));

		// A pull down drops the appended page and reloads the first ten rows.
		pullDown(popup, list);
		loaded(popup);
		assertEquals(10, list.getCount());
		assertEquals("10 December 2026|break the ice|เบรก เดอะ ไอซ์|เริ่มทำความรู้จักกัน ทำลายความเงียบ", row(list, 0));

		list.getChildAt(0).findViewById(R.id.btnShare).performClick();
		// Gives the share image time to be written before the started chooser is read.
		Device.idle(1000);
		Intent chooser = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals("#" + popup.getString(R.string.hashtag), send.getStringExtra(Intent.EXTRA_TEXT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is shared through the app's file provider, not as a file path.
		assertTrue(uri.toString(), uri.toString().startsWith("content://com.sollemex.engconver1.provider/"));
		File jpg = new File(Environment.getExternalStorageDirectory(), "Android/data/com.sollemex.engconver1/engcon_share.jpg");
		byte[] written = Files.readAllBytes(jpg.toPath());
		assertTrue(written.length > 0);
		// The bytes read through the content URI must equal the file on external storage, so the
		// provider serves that file.
		try (InputStream in = popup.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(written, in.readAllBytes());
		}
	}

	@Test
	public void pushExtrasOpenTheChapterListThenTheTermWhoseBackButtonClosesIt() {
		// The data flag is set so the splash skips the download and passes the term extras on.
		new AppPreferents(RuntimeEnvironment.getApplication()).saveCheckData1(true);
		Bundle term = new Bundle();
		term.putString("termEng", "piece of cake");
		term.putString("termSpell", "พีซ ออฟ เค้ก");
		term.putString("termThai", "ง่ายมาก");
		SplashActivity splash = Device.launch(term);
		Device.answerPermissions(splash, true);

		// the shadow hands the started activities back newest first
		Intent second = Device.waitForStart(splash, 10000);
		// The older of the two intents is the chapter list, started before the term screen.
		assertEquals(Index.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		TerminologyPush push = Device.open(second);
		assertEquals("piece of cake", text(push, R.id.mTvEng));
		assertEquals("พีซ ออฟ เค้ก", text(push, R.id.mTvThaiEng));
		assertEquals("ง่ายมาก", text(push, R.id.mTvThai));
		assertEquals(0xffd1ab33, ((TextView) push.findViewById(R.id.mTvEng)).getCurrentTextColor());

		// Back finishes the term screen.
		push.findViewById(R.id.btnBack).performClick();
		assertTrue(push.isFinishing());
	}

	@Test
	public void pushMessagePostsATermNotificationThatStartsTheAppWithTheTermAndANewTokenRegisters() {
		FirebaseMessaging service = Robolectric.buildService(FirebaseMessaging.class).create().get();
		Bundle data = new Bundle();
		data.putString("terming", "hit the road");
		data.putString("termspell", "ฮิท เดอะ โรด");
		data.putString("termthai", "ออกเดินทาง");
		// The message data uses the keys terming, termspell and termthai. The notification's tap
		// intent must carry them as termEng, termSpell and termThai, the keys the splash reads in
		// the test above.
		service.onMessageReceived(new RemoteMessage(data));

		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted.
		assertEquals(1, shadowOf(manager).size());
		Notification note = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(service.getString(R.string.app_name) + " : " + service.getString(R.string.term_title_list_),
				note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		assertTrue(shadowOf(note.contentIntent).isActivityIntent());
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("hit the road", tap.getStringExtra("termEng"));
		assertEquals("ฮิท เดอะ โรด", tap.getStringExtra("termSpell"));
		assertEquals("ออกเดินทาง", tap.getStringExtra("termThai"));

		// A new token starts the registration service.
		service.onNewToken("new-token");
		assertEquals(RegistrationIntentService.class.getName(),
				shadowOf(service).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void registrationSendsTheInstanceTokenToThePushServer() {
		Application app = RuntimeEnvironment.getApplication();
		// The server must be running because registration posts the token to it.
		StandInServer.ensureRunning();
		Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
				.create().startCommand(0, 1);

		// The server keys registrations by the bannersdk device UUID.
		String device = com.sollemex.bannersdk.Consts.getUUID(app);
		String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
		// Polls for up to 10 seconds until the device maps to this token.
		long end = System.currentTimeMillis() + 10000;
		while (!token.equals(StandInServer.registrations().get(device))) {
			assertTrue("the token was not registered", System.currentTimeMillis() < end);
			Device.idle(100);
		}
	}

	// ---- the rules these rest on ----

	@Test
	public void pullingUpAfterTheLastPageLeavesTheListAsItIs() {
		TerminologyPopup popup = openFeed();
		ListView list = loaded(popup);
		// The count goes 10, then 20, then 25, so the third page holds only the last five rows.
		pullUp(popup, list);
		loaded(popup);
		pullUp(popup, list);
		loaded(popup);
		assertEquals(25, list.getCount());

		// Another pull still shows the footer while it asks, but no rows come back, so the count
		// stays 25 and row 24 is still the last term.
		pullUp(popup, list);
		assertEquals(1, list.getFooterViewsCount());
		loaded(popup);
		assertEquals(25, list.getCount());
		assertEquals("16 November 2026|good luck|กู๊ด ลัค|ขอให้โชคดี", row(list, 24));
	}

	@Test
	public void termDatesReadAsDayMonthNameAndYearAndUnreadableOnesAsEmpty() {
		// English is made the default so the month name is English, and the finally block restores
		// the old default for other tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		try {
			// A year-month-day timestamp with a time of day reads as day, full month name and
			// year; text in any other pattern gives an empty string.
			assertEquals("10 December 2026", TerminologyPopup.startDateString("2026-12-10 09:30:00"));
			assertEquals("", TerminologyPopup.startDateString("10/12/2026"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void termFeedWithTheServerDownStaysEmptyAndUsable() {
		Index index = Device.startApp();
		// The server stops only after the chapter list is up, so only the feed's request fails.
		StandInServer.stop();
		index.findViewById(R.id.btn_book).performClick();
		TerminologyPopup popup = Device.open(Device.waitForStart(index, 1000));

		ListView list = loaded(popup);
		// No rows come back, yet the list stays enabled and the spinner is hidden, so the screen
		// remains usable.
		assertEquals(0, list.getCount());
		assertTrue(list.isEnabled());
		assertEquals(View.GONE, popup.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void registrationOfflineRegistersNothing() {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.ensureRunning();
		// With no active network, registration must not reach the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
				.create().startCommand(0, 1);

		String device = com.sollemex.bannersdk.Consts.getUUID(app);
		// An absence cannot be polled for, so the test idles the full 2 seconds before checking.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			Device.idle(100);
		}
		assertNull(StandInServer.registrations().get(device));
	}

	// ---- the user's part ----

	private static TerminologyPopup openFeed() {
		Index index = Device.startApp();
		index.findViewById(R.id.btn_book).performClick();
		return Device.open(Device.waitForStart(index, 1000));
	}

	/** Waits until the feed's load has come back: not refreshing, no footer, the list enabled. */
	private static ListView loaded(TerminologyPopup popup) {
		RefreshLayout layout = popup.findViewById(R.id.swipe_refresh_layout);
		ListView list = popup.findViewById(R.id.listView);
		long end = System.currentTimeMillis() + 10000;
		// Each of the three conditions holds while a load runs, so the loop waits until all are
		// cleared or 10 seconds pass.
		while (layout.isRefreshing() || list.getFooterViewsCount() > 0 || !list.isEnabled()) {
			assertTrue("the feed did not load", System.currentTimeMillis() < end);
			Device.idle(100);
		}
		Device.idle(0);
		return list;
	}

	/** The user scrolls to the end of the list and drags it up. */
	private static void pullUp(TerminologyPopup popup, ListView list) {
		// Selecting the last row puts the list at its end, so the upward drag asks for more rows
		// rather than scrolling.
		list.setSelection(list.getCount() - 1);
		Device.idle(0);
		// Drags from y 390 up to y 40.
		swipe(popup.findViewById(R.id.swipe_refresh_layout), 390, 40);
	}

	/**
	 * The user scrolls to the top of the list and drags it down. The widget calls its listener when
	 * the spinner's animation ends, which a drawn frame reports through View.onAnimationEnd;
	 * Robolectric runs view animations without drawing, so that call is made here.
	 */
	private static void pullDown(TerminologyPopup popup, ListView list) throws Exception {
		list.setSelection(0);
		Device.idle(0);
		RefreshLayout layout = popup.findViewById(R.id.swipe_refresh_layout);
		swipe(layout, 40, 390);
		// A downward drag at the top starts refreshing at once, and 300 ms of idling pass before
		// the end calls are made.
		assertTrue(layout.isRefreshing());
		Device.idle(300);
		Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
		animationEnd.setAccessible(true);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// The list itself is skipped, so only the layout's other children get the end call.
			if (layout.getChildAt(i) != list) {
				animationEnd.invoke(layout.getChildAt(i));
			}
		}
	}

	/** A finger going down at fromY, moving to toY and lifting, in the view's coordinates. */
	private static void swipe(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// x stays at 100 while y moves in ten even steps 16 ms apart; for example, 390 to 40 gives
		// 355, 320 and so on down to 40, and the lift comes at 176 ms, after the last move at 160
		// ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static String row(ListView list, int position) {
		// Passing a null convertView builds a fresh row, so rows that are off screen can be read
		// too.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.mTvDate) + "|" + text(row, R.id.mTvEng) + "|" + text(row, R.id.mTvSpell) + "|" + text(row, R.id.mTvThai);
	}

	private static String text(Object parent, int id) {
		// Accepts either a row view or an activity and looks the id up in whichever it gets.
		View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
