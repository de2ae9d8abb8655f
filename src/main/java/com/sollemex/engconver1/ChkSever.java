/*
 * Fetches a JSON status file and decides whether the app may go on. ChkSeverData returns true when
 * the server is active and either the version matches or the update is not required. It also
 * returns true when fetching or parsing fails. When the server is off, or a priority update is
 * due, it shows a blocking dialog and sets booActive instead. Along the way it copies the banner
 * and popup settings into Consts and strPopupSize. Callers read getChkActive after ChkSeverData,
 * and the dialog uses the static mContext that ChkSeverData stores.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChkSever {

    private static String strUrlstatus = "https://www.appvendor.example/mobileweb/appsmartdirect/english/serverweb/services/datajson/status_and_version_Android.json";
    public static Activity mContext;
    /**
     * booData means the app may proceed; booActive means a blocking dialog is up. ChkSeverData
     * resets both on each call.
     */
    static boolean booData, booActive;
    /**
     * Stays "big" until a Version entry from the server overwrites it.
     */
    public static String strPopupSize = "big";

    public static boolean ChkSeverData(Activity activity) {
        mContext = activity;
        booActive = false;
        booData = false;

        try {
            // An empty result from a failed fetch makes the JSONObject constructor throw
            // JSONException, which lands in the catch that returns true.
            String strJson = getHttpUrlConnectionAction(strUrlstatus);
            JSONObject jsonParent = new JSONObject(strJson);

            // A Status other than "True" leaves both flags false, so the method returns false and
            // shows no dialog.
            if (jsonParent.getString("Status").trim().equals("True")) {
                JSONArray jsonArrayS = jsonParent.getJSONArray("StatusServer");
                String strMsg = "";
                boolean booServerActive = false;

                // Only the last StatusServer entry counts. An empty array leaves booServerActive
                // false, which blocks with an empty message.
                for (int j = 0; j < jsonArrayS.length(); j++) {
                    JSONObject jsonObjS = jsonArrayS.getJSONObject(j);
                    strMsg = jsonObjS.getString("message").trim();
                    booServerActive = jsonObjS.getBoolean("active");
                }

                if (booServerActive) {
                    JSONArray jsonArrayV = jsonParent.getJSONArray("Version");
                    String strMsgV = "", strNewVersion = "", strUrlUpdate = "";
                    boolean booPriority = false;
                    // The locals keep only the last entry, but the Consts fields are written for
                    // each entry. An empty array leaves strNewVersion as "", which goes through
                    // the version comparison below.
                    for (int i = 0; i < jsonArrayV.length(); i++) {
                        JSONObject jsonObj = jsonArrayV.getJSONObject(i);
                        strMsgV = jsonObj.getString("message_alert_update_version").trim();
                        strNewVersion = jsonObj.getString("current_version").trim();
                        booPriority = jsonObj.getBoolean("priority");
                        strUrlUpdate = jsonObj.getString("link").trim();

                        Consts.banner_status = jsonObj.getString("banner_status").trim();
                        Consts.popup_status = jsonObj.getString("popup_status").trim();
                        strPopupSize = jsonObj.getString("popup_size");
                    }

                    // This is an exact string match, so "1.2" and "1.2.0" count as different
                    // versions.
                    if (strNewVersion.equals(getVersionApp(mContext))) {
                        booData = true;
                    } else {
                        if (booPriority) {
                            booActive = true;
                            alertDialogActive(strMsgV, strUrlUpdate, mContext.getPackageName());
                        } else {
                            booData = true;
                        }
                    }
                } else {
                    booActive = true;
                    // The empty update link gives the dialog a single Yes button, which closes the
                    // activity.
                    alertDialogActive(strMsg, "", "");
                }
            }
        } catch (JSONException e) {
            // A missing key also ends here, after any Consts fields already written in the loop.
            booData = true;
        } catch (Exception e) {
            booData = true;
        }

        return booData;
    }

    public static boolean getChkActive() {
        return booActive;
    }

    /**
     * Needs mContext set by ChkSeverData. With an empty strUrlUpdate, the only button finishes the
     * activity. Otherwise Yes opens the store listing for strPackage and then finishes, and No
     * just finishes.
     */
    public static void alertDialogActive(final String strMsg, final String strUrlUpdate, final String strPackage) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AppTheme));
            builder.setMessage(strMsg);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (strUrlUpdate.equals("")) {
                        mContext.finish();
                    } else {
                        try {
                            // Tries the store app's market scheme first and falls back to the web
                            // store page when no app handles it.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackage)));
                        } catch (ActivityNotFoundException anfe) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + strPackage)));
                        }
                        mContext.finish();
                    }
                }
            });

            if (!strUrlUpdate.equals("")) {
                builder.setNeutralButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mContext.finish();
                            }
                        }
                );
            }

            // Not cancelable, so back or an outside tap cannot dismiss it; the user must press a
            // button.
            builder.setCancelable(false);
            builder.create();

            // builder.show creates and shows the dialog; the message view can only be looked up
            // once the dialog is shown.
            AlertDialog mAlertDialog = builder.show();
            TextView messageText = mAlertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            // The value is in pixels, not dp.
            messageText.setMinHeight(120);
            mAlertDialog.show();

        } catch (Exception e) {
            // No dialog is shown, so nothing is waiting on one.
            booActive = false;
        }
    }

    /**
     * Returns "" when the package can't be found, and that never equals a non-empty server
     * version.
     */
    public static String getVersionApp(Context context) {
        String locVer = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            locVer = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return locVer;
    }

    /**
     * Uses a 15 s connect timeout and a 10 s read timeout, and appends "\n" to each line, so a
     * body "{}" comes back as "{}\n". Any exception returns "", including a failure partway
     * through the read, because result is assigned only after the loop ends.
     */
    public static String getHttpUrlConnectionAction(String u) {
        String result = "";
        StringBuilder sb = null;
        HttpURLConnection conn = null;
        try {

            URL url = new URL(u);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setDoOutput(false);
            conn.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

            sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();

            reader.close();

        } catch (Exception e) {
            Log.e("timeout", "timeout");
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

}
