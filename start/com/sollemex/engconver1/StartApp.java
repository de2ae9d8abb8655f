/*
 * Runs the app's first screens in one test and prints what each one shows. The splash activity is
 * started and its permission request is answered yes. The activity it leads to is then opened, and
 * both activities are printed. print calls Device.idle(0) and then walks the window's view tree
 * through collect, which gathers the visible text in tree order.
 */
package com.sollemex.engconver1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (mvn -Pstart test): launches the app from its launcher activity, SplashActivity, under
 * Robolectric as Android would, and prints each screen it reaches with the texts shown. Only the
 * device's part is played (Device): the storage permission is allowed, time runs on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		SplashActivity splash = Device.launch(null);
		print(splash);
		Device.answerPermissions(splash, true);
		Index index = Device.open(Device.waitForStart(splash, 60000));
		// The splash is printed a second time, so the output also shows its screen after the
		// permission answer.
		print(splash);
		print(index);
	}

	private static void print(Activity activity) {
		Device.idle(0);
		List<String> lines = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), lines);
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String line : lines) {
			System.out.println("   " + line);
		}
	}

	private static void collect(View view, List<String> lines) {
		// A hidden or gone view ends the walk there, so nothing under it is printed, even children
		// that are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// ListView is tested before ViewGroup because it is one. Every row comes from the adapter,
		// built anew with no convertView, not only the rows on screen.
		if (view instanceof ListView) {
			ListAdapter adapter = ((ListView) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, (ListView) view);
				List<String> texts = new ArrayList<String>();
				collect(row, texts);
				View background = row.findViewById(R.id.mRLBG);
				// A row is marked only if it has an mRLBG view whose background Robolectric
				// reports as made from bg_item_index.
				boolean downloaded = background != null && background.getBackground() != null
						&& shadowOf(background.getBackground()).getCreatedFromResId() == R.drawable.bg_item_index;
				// For example, a row holding the texts "a" and "b" prints as "[row] a / b".
				lines.add("[row] " + String.join(" / ", texts) + (downloaded ? "  (downloaded)" : ""));
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty texts are dropped, but text of only spaces still gives an empty line after
			// trim.
			if (text.length() > 0) {
				lines.add(text.toString().trim());
			}
		} else if (view instanceof ProgressBar) {
			lines.add("[progress " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), lines);
			}
		}
	}
}
