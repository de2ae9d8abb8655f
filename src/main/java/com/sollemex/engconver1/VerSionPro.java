/*
 * Describes the Pro version and sends the user to its store page. The button tries the store app
 * first and falls back to the store's web page in the browser.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Tells what the Pro version offers; its button opens the Pro version's store page the way
 * Setting's rating row opens this app's page.
 */
public class VerSionPro extends Activity {

	// store id of the Pro version
	private static final String PACKAGE_PRO = "com.sollemex.engconver1pro";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_pro);

		// Back closes this screen, returning to whichever screen opened it.
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnPro = (Button) findViewById(R.id.btnPro);
		btnPro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built first so that the fallback in the catch has it ready.
				Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_PRO);
				try {
					// Throws NameNotFoundException when the store app is not installed, which
					// jumps straight to the web page.
					getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_PRO));
					// Sends the market link to the store app by its package and activity name
					// instead of letting the system pick a handler.
					intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
					startActivity(intent);
				} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
					// Reached when the store app is missing, or when it is installed but the named
					// activity cannot be started.
					startActivity(new Intent(Intent.ACTION_VIEW, web));
				}
			}
		});
	}
}
