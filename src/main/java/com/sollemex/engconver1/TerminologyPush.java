/*
 * Shows a term received with a push message on the term card: the three string extras termEng,
 * termSpell and termThai fill three text views, and the back button closes the screen.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the term that came with a push message (extras termEng, termSpell, termThai) on the
 * term card.
 */
public class TerminologyPush extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terminology_push);
		// Stores this activity in the shared static Consts.mContext.
		Consts.mContext = this;

		// Each text view goes through Font's helper with a size, and the view the helper returns
		// is the one given text below.
		TextView mTvEng = Font.RSU_yellow((TextView) findViewById(R.id.mTvEng), 26);
		TextView mTvThaiEng = Font.RSU_yellow((TextView) findViewById(R.id.mTvThaiEng), 18);
		TextView mTvThai = Font.RSU_white((TextView) findViewById(R.id.mTvThai), 20);

		Bundle b = getIntent().getExtras();
		// With no extras, the views keep whatever text the layout gives them.
		if (b != null) {
			mTvEng.setText(b.getString("termEng"));
			mTvThaiEng.setText(b.getString("termSpell"));
			mTvThai.setText(b.getString("termThai"));
		}

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
