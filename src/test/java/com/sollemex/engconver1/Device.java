package com.sollemex.engconver1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StandInServer;

/**
 * The device's part, for the tests and the start: the stand-in server up, the user's answer to
 * the storage permission request, the activities the app starts, and each audio file's length for
 * the media player shadow (the placeholder files are MP3 at 128 kbit/s).
 */
public final class Device {

	private Device() {
	}

	/** The app as installed on a device: an ANDROID_ID, Android/data on external storage, a signed package. */
	public static void install() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
	}

	/** SplashActivity started from the launcher, or from a push notification when extras are given. */
	public static SplashActivity launch(Bundle extras) {
		StandInServer.ensureRunning();
		install();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	/** Answers the activity's permission request as a user who allows or denies it; Android hands the result back. */
	public static void answerPermissions(Activity activity, boolean allow) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow) {
			shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		}
		Intent answer = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		Intent asked;
		do {
			asked = shadowOf(activity).getNextStartedActivity();
		} while (!PERMISSION_REQUEST.equals(asked.getAction()));
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
	}

	/** Lets background work and the main looper run (time moving on) until the app starts an activity. */
	public static Intent waitForStart(Activity from, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null && !PERMISSION_REQUEST.equals(next.getAction())) {
				return next;
			}
			assertTrue("no activity was started", System.currentTimeMillis() < end);
			idle(100);
		}
	}

	static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

	/** Runs the main looper for ms of the app's time, giving background threads a moment too. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Opens the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity comes to the front again, as when the one above it closes (Back). */
	public static void returnTo(Activity activity) {
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(activity);
		in.callActivityOnStop(activity);
		in.callActivityOnRestart(activity);
		in.callActivityOnStart(activity);
		in.callActivityOnResume(activity);
		idle(0);
	}

	/** A first start as a user makes it: launch, allow storage, the download, then the chapter list. */
	public static Index startApp() {
		SplashActivity splash = launch(null);
		answerPermissions(splash, true);
		Index index = open(waitForStart(splash, 60000));
		tellAudioLengths(index);
		return index;
	}

	/** Gives the media player shadow the length of each downloaded audio file. */
	public static void tellAudioLengths(Context context) {
		for (String folder : new String[] {"SdEngMp3", "SdThaiMp3"}) {
			File[] files = new File(context.getFilesDir(), folder).listFiles();
			for (File f : files == null ? new File[0] : files) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
						new ShadowMediaPlayer.MediaInfo((int) (f.length() * 8 / 128), 0));
			}
		}
	}
}
