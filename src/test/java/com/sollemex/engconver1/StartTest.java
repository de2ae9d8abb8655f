package com.sollemex.engconver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StandInServer;

/** J1 and J2: the start, the first-run download and the server status check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Clearing the property and restarting the server after each test stops a swapped status or a
	 * stopped server from leaking into the next test.
	 */
	@After
	public void restoreServer() {
		System.clearProperty("engconver1.statusFile");
		StandInServer.ensureRunning();
	}

	@Test
	public void firstStartDownloadsChaptersOneToFiveAndOpensTheChapterList() {
		Index index = Device.startApp();

		// The data flag is set, the first chapter's text sits under DataText, and the zip is not
		// left behind.
		assertTrue(new AppPreferents(index).getCheckData1());
		assertTrue(new File(index.getFilesDir(), "DataText/0101.txt").exists());
		assertFalse(new File(index.getFilesDir(), "Data.zip").exists());
		// Exactly chapters 1 to 5 (indexes 0 to 4) are marked downloaded, and chapters 6 to 20 are
		// not.
		for (int i = 0; i < 20; i++) {
			assertEquals("chapter " + (i + 1), i < 5, Index.listChapter.get(i).isDownloadFile());
		}
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), Consts.PACKDIALOGUE).isDirectory());
	}

	@Test
	public void laterStartSkipsTheDownload() {
		// Setting the data flag first sends the splash straight to the chapter list.
		new AppPreferents(RuntimeEnvironment.getApplication()).saveCheckData1(true);
		SplashActivity splash = Device.launch(null);
		Device.answerPermissions(splash, true);

		Intent next = Device.waitForStart(splash, 10000);
		assertEquals(Index.class.getName(), next.getComponent().getClassName());
		// The absence of a DataText folder shows nothing was extracted.
		assertFalse(new File(splash.getFilesDir(), "DataText").exists());
	}

	@Test
	public void inactiveServerShowsItsMessageAndYesClosesTheApp() throws Exception {
		// With active false in StatusServer, the server's message is shown and the app cannot go
		// on.
		useStatus("{\"Status\":\"True\",\"StatusServer\":[{\"message\":\"Closed for upkeep\",\"active\":false}],\"Version\":[]}");
		SplashActivity splash = Device.launch(null);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Closed for upkeep", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Only the positive button is offered; the neutral one is hidden.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newerVersionWithPriorityAsksToUpdateAndYesOpensTheStorePage() throws Exception {
		// current_version 9.9 is newer than the app's 1.5 and priority is true, so the update
		// dialog appears.
		useStatus("{\"Status\":\"True\",\"StatusServer\":[{\"message\":\"\",\"active\":true}],\"Version\":[{"
				+ "\"message_alert_update_version\":\"Please update\",\"current_version\":\"9.9\",\"priority\":true,"
				+ "\"link\":\"market://details?id=com.sollemex.engconver1\",\"banner_status\":\"on\","
				+ "\"popup_status\":\"on\",\"popup_size\":\"big\"}]}");
		SplashActivity splash = Device.launch(null);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please update", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Yes opens the link from the status and closes the splash.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent store = Device.waitForStart(splash, 1000);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.sollemex.engconver1", store.getDataString());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void unreachableStatusServerLetsTheAppGoOn() {
		// A failed status check shows no dialog, and the start carries on to the chapter list.
		StandInServer.stop();
		new AppPreferents(RuntimeEnvironment.getApplication()).saveCheckData1(true);
		SplashActivity splash = Device.launch(null);

		assertNull(ShadowDialog.getLatestDialog());
		Device.answerPermissions(splash, true);
		assertEquals(Index.class.getName(), Device.waitForStart(splash, 10000).getComponent().getClassName());
	}

	@Test
	public void deniedPermissionIsAskedForAgainUntilTheUserSaysDontAskAgain() {
		SplashActivity splash = Device.launch(null);
		ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
		// The same request code 2909 is used for the first request and the repeat.
		assertEquals(2909, first.requestCode);
		for (String permission : first.requestedPermissions) {
			// With rationale true, the user can still be asked, so a denial leads to a new
			// request.
			shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
		}

		Device.answerPermissions(splash, false);

		ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
		assertNotSame(first, again);
		assertEquals(2909, again.requestCode);
		assertFalse(new AppPreferents(splash).getCheckData1());

		// With rationale false, a denial counts as "don't ask again": no new request is made and
		// the splash finishes.
		for (String permission : first.requestedPermissions) {
			shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
		}
		Device.answerPermissions(splash, false);
		assertSame(again, shadowOf(splash).getLastRequestedPermission());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstStartWithTheServerDownShowsTheErrorPopupWhoseButtonTriesAgain() {
		SplashActivity splash = Device.launch(null);
		// The server goes down between the launch and the permission answer, so the download that
		// follows fails.
		StandInServer.stop();
		Device.answerPermissions(splash, true);
		// Polls up to 100 times at 100 ms for the error popup.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Device.idle(100);
		}
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());

		// With the server back, Yes tries again: the popup closes, the download completes and the
		// data flag is set.
		StandInServer.ensureRunning();
		error.findViewById(R.id.button_Yes).performClick();
		assertFalse(error.isShowing());
		assertEquals(Index.class.getName(), Device.waitForStart(splash, 60000).getComponent().getClassName());
		assertTrue(new AppPreferents(splash).getCheckData1());
	}

	private static void useStatus(String json) throws Exception {
		// Writes the JSON to a temp file and points the property at it until restoreServer clears
		// it.
		File file = File.createTempFile("status", ".json");
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		System.setProperty("engconver1.statusFile", file.getPath());
	}
}
