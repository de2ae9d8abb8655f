/*
 * Builds the chapter list on a freshly installed device where only chapter 3 is marked downloaded,
 * and checks the row texts, the row backgrounds and the chapter entry.
 */
package com.sollemex.engconver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Test
	public void chapterListShowsTwentyChaptersThePostTestAndWhichAreDownloaded() throws Exception {
		Device.install();
		File chkNumber = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ChkNumber");
		chkNumber.mkdirs();
		// An empty ChkNumber/3.txt is enough to mark chapter 3, list position 2, as downloaded.
		new File(chkNumber, "3.txt").createNewFile();

		Index index = Robolectric.buildActivity(Index.class).setup().get();
		ListView list = index.findViewById(R.id.mListView);

		// Twenty chapters and the post-test row make 21; the post-test row has no number, so its
		// text starts with a space.
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("1 " + index.getString(R.string.chapter_01), rowText(list, 0));
		assertEquals("20 " + index.getString(R.string.chapter_20), rowText(list, 19));
		assertEquals(" " + index.getString(R.string.post_text), rowText(list, 20));
		// Position 2 is chapter 3, which has the file; position 1 is chapter 2, which has none and
		// gets the other background.
		assertEquals(R.drawable.bg_item_index, rowBackground(list, 2));
		assertEquals(R.drawable.bg_item_index_false, rowBackground(list, 1));
		assertTrue(Index.listChapter.get(2).isDownloadFile());
	}

	static String rowText(ListView list, int position) {
		// A null convertView makes the adapter build a new row that reflects its current data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.mTextView)).getText().toString();
	}

	static int rowBackground(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Reads which drawable resource the background was created from, so the test can compare
		// resource ids.
		return shadowOf(row.findViewById(R.id.mRLBG).getBackground()).getCreatedFromResId();
	}
}
