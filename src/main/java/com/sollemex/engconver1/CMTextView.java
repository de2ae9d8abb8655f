package com.sollemex.engconver1;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView for layouts and dialogs: the same view, drawn in the app's regular font
 * from assets/Fonts.
 */
public class CMTextView extends TextView {

	public CMTextView(Context context) {
		super(context);
		setFont(context);
	}

	public CMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(context);
	}

	public CMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFont(context);
	}

	private void setFont(Context context) {
		setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/RSU_Regular.ttf"));
	}
}
