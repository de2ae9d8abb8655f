/*
 * Styles a given TextView: each method loads a bundled RSU font from the app assets, applies the
 * platform large text appearance, then sets color, typeface and size, and returns the same view so
 * calls can be chained. Every method reads the static context copied from Consts.mContext when
 * this class is initialized, so that field has to hold a context before Font is first touched.
 */
package com.sollemex.engconver1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class Font {
	static Context context = Consts.mContext;
    public static TextView RSU_white(TextView txt_view,int size) {
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"Fonts/RSU_Regular.ttf");
		// The style is applied first because it sets its own color and size; the calls after it
		// override those values.
		txt_view.setTextAppearance(context, android.R.style.TextAppearance_Large);
		txt_view.setTextColor(Color.parseColor("#ffffff"));
		txt_view.setTypeface(myFont);
		// The int is taken as scaled pixels, so 18 gives 18sp.
		txt_view.setTextSize(size);
		return txt_view;
	}
	
	public static TextView RSU_black(TextView txt_view,int size) {
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"Fonts/RSU_Regular.ttf");
		txt_view.setTextAppearance(context, android.R.style.TextAppearance_Large);
		txt_view.setTextColor(Color.parseColor("#000000"));
		txt_view.setTypeface(myFont);
		txt_view.setTextSize(size);
		return txt_view;
	}
	
	/**
	 * Loads the bold font file, as both blue variants do, while white and black use the regular
	 * one.
	 */
	public static TextView RSU_yellow(TextView txt_view,int size) {
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"Fonts/RSU_BOLD.ttf");
		txt_view.setTextAppearance(context, android.R.style.TextAppearance_Large);
		txt_view.setTextColor(Color.parseColor("#d1ab33"));
		txt_view.setTypeface(myFont);
		txt_view.setTextSize(size);
		return txt_view;
	}
	
	public static TextView RSU_Blue(TextView txt_view,int size) {
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"Fonts/RSU_BOLD.ttf");
		txt_view.setTextAppearance(context, android.R.style.TextAppearance_Large);
		txt_view.setTextColor(Color.parseColor("#0388f8"));
		txt_view.setTypeface(myFont);
		txt_view.setTextSize(size);
		return txt_view;
	}
	
	public static TextView RSU_Blue_black(TextView txt_view,int size) {
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"Fonts/RSU_BOLD.ttf");
		txt_view.setTextAppearance(context, android.R.style.TextAppearance_Large);
		txt_view.setTextColor(Color.parseColor("#34495e"));
		txt_view.setTypeface(myFont);
		txt_view.setTextSize(size);
		return txt_view;
	}
}
