/*
 * Settings screen that shows the app version and the current language flag. One click handler
 * switches between Thai and English, toggles an explanation panel, opens the publisher and pro
 * screens, shares the app and opens the store page for rating. onCreate must call setClick before
 * setLanguage, since setClick assigns mContext and setLanguage passes it to AppPreferents. The
 * AppPreferents object created there is kept in a field and read again by the language branch of
 * onClick.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Setting extends Activity implements View.OnClickListener {

    // Back button
    private ImageButton btnBack;

    private Context mContext;

    // View Version
    private TextView mTvNumberVersoin;

    // View Change language
    private RelativeLayout mRl_language;

    // Get preferences
    private AppPreferents appPreferents;

    // View flag language
    private ImageView mIv_language;

    // View About
    private LinearLayout mLl_About_Content;

    // Button show detail of From
    private RelativeLayout mRl_explanation;
    private CMTextView mTvAbout_Content3;

    // Button publisher
    private RelativeLayout mRl_publish;

    // Button Share
    private RelativeLayout mRl_share;

    private TextView mTv_Facebook;
    // Button Facebook
    private RelativeLayout mRl_Facebook;

    private RelativeLayout mRl_rating;

    private Button btnPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        mTvNumberVersoin = (TextView) findViewById(R.id.mTvNumberVersoin);
        mIv_language = (ImageView) findViewById(R.id.mIv_language);
        mTvAbout_Content3 = (CMTextView) findViewById(R.id.mTvAbout_Content3);
        mTvAbout_Content3.setText(getString(R.string.mtv_explanation3));

        mTvNumberVersoin.setText(Consts.strVer);

        setClick();
        setLanguage();
    }



    /**
     * Only the stored value th shows the Thai flag; any other value shows the English one.
     */
    private void setLanguage() {
        appPreferents = new AppPreferents(mContext);
        if (appPreferents.getLanguage().equals("th")) {
            mIv_language.setImageResource(R.drawable.flag_th);
        } else {
            mIv_language.setImageResource(R.drawable.flag_en);
        }
    }

    private void setClick() {
        mContext = this;
        btnBack = (ImageButton) findViewById(R.id.btnBack);

        mRl_language = (RelativeLayout) findViewById(R.id.mRl_language);
        mRl_explanation = (RelativeLayout) findViewById(R.id.mRl_explanation);
        mRl_publish = (RelativeLayout) findViewById(R.id.mRl_publish);
        mRl_share = (RelativeLayout) findViewById(R.id.mRl_share);
        mRl_rating = (RelativeLayout) findViewById(R.id.mRl_rating);

        mLl_About_Content = (LinearLayout) findViewById(R.id.mLl_About_Content);

        btnPro = (Button) findViewById(R.id.btnPro);
        btnPro.setOnClickListener(this);

        // back button
        btnBack.setOnClickListener(this);

        // change language
        mRl_language.setOnClickListener(this);

        // show detail of From
        mRl_explanation.setOnClickListener(this);

        // for publisher
        mRl_publish.setOnClickListener(this);

        // for share App
        mRl_share.setOnClickListener(this);

        // rate the app
        mRl_rating.setOnClickListener(this);
    }

    /**
     * Every listener registered in setClick lands here, and the branch is chosen by the clicked
     * view's id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            this.finish();
        } else if (v.getId() == R.id.mRl_language) {
            // Sets the shared static flag Consts.chkclicklanguage before the change is applied.
            Consts.chkclicklanguage = true;
            Configuration config = new Configuration();

            // Toggles the language: anything other than th switches to Thai, and th switches to
            // English.
            if (!appPreferents.getLanguage().equals("th")) {
                config.locale = new Locale("th");
                mIv_language.setImageResource(R.drawable.flag_th);
            } else {
                config.locale = Locale.ENGLISH;
                mIv_language.setImageResource(R.drawable.flag_en);
            }

            Log.e("config.locale", "" + config.locale);
            // Applying the locale to the app's resources makes strings loaded after the restart
            // below appear in the new language.
            getResources().updateConfiguration(config, null);

            // Saves the locale's string form, th or en, which is the same form that getLanguage is
            // compared with in setLanguage and above.
            appPreferents.saveLanguage(config.locale + "");

            // Finishing and restarting with its own intent reinflates this screen in the new
            // language; the no-animation flag hides the swap.
            Intent i = getIntent();
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(i);

        } else if (v.getId() == R.id.mRl_explanation) {
            // Each tap flips the about panel between shown and gone.
            if (mLl_About_Content.getVisibility() == View.GONE) {
                mLl_About_Content.setVisibility(View.VISIBLE);
            } else {
                mLl_About_Content.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.mRl_publish) {
            Intent intent = new Intent(getApplicationContext(),
                    SettingPublish.class);
            startActivity(intent);
        } else if (v.getId() == R.id.mRl_share) {
            // share the application
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getResources().getString(
                    R.string.text_share_app);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick which app receives the share text.
            startActivity(Intent.createChooser(sharingIntent, "Share App"));
            Toast.makeText(getApplicationContext(), "Share App...",
                    Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.mRl_rating) {
            try {
                // When the Play Store package is installed, the market link is sent straight to
                // its named activity; otherwise the web store page opens.
                if (appInstalledOrNot(mContext, "com.android.vending") == true) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="
                            + mContext.getPackageName()));
                    intent.setClassName("com.android.vending",
                            "com.android.vending.AssetBrowserActivity");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + mContext.getPackageName())));
                }
            } catch (ActivityNotFoundException anfe) {
                // Reached when the named store activity cannot be found; it opens the same web
                // store page as the else branch.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + mContext.getPackageName())));
                anfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btnPro) {
            startActivity(new Intent(this, VerSionPro.class));
        }
    }

    /**
     * Returns true only when the package manager finds the package; NameNotFoundException means it
     * is not installed.
     */
    public boolean appInstalledOrNot(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean app_install = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_install = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_install = false;
        }
        return app_install;
    }

    /**
     * Builds a dialog that cannot be cancelled: Yes hides mRl_Facebook and No only dismisses.
     * builder.show() comes before the message lookup because the dialog's views exist only once it
     * has been shown. The message is then centred with a minimum height of 120 pixels. Any
     * exception is swallowed.
     */
    public void alertDialogLogout() {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(mContext, R.style.AppTheme));
            builder.setMessage(getString(R.string.text_logout));
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mRl_Facebook.setVisibility(View.GONE);
                        }
                    });
            builder.setNeutralButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            alertDialog = builder.show();
            TextView messageText = (TextView) alertDialog
                    .findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            messageText.setMinHeight(120);
            alertDialog.show();
        } catch (Exception e) {
        }
    }
}
