/*
 * Obtains the Firebase instance-id token and reports it to a registration web service over HTTP
 * GET, together with a device id from Consts.getUUID. onHandleIntent only starts the asynchronous
 * token request, and the completion listener calls sendRegistrationToServer. That method checks
 * connectivity, then runs CallSendingToken on the AsyncTask thread pool. CallSendingToken fetches
 * the response in doInBackground, collects it in strBuilder, and in onPostExecute parses it as
 * JSON and logs whether its Status field equals "True". Nothing is retried: each failure ends the
 * attempt and is only logged.
 */
package com.sollemex.engconver1.pushnotification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.sollemex.bannersdk.Consts;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    /**
     * Holds the most recent CallSendingToken; each successful token callback replaces it.
     */
    CallSendingToken callSendingToken = null;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The completion listener runs on the main thread after onHandleIntent has returned,
            // which is why the network call is handed to an AsyncTask rather than made inline.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.e("FirebaseInstanceId", "GetInstanceId failed " + task.getException());
                    } else {
                        String token = task.getResult().getToken();
                        Log.d("token", "token received");
                        sendRegistrationToServer(token);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the token request land here; failures reported
            // through the task are logged in onComplete.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(String token) {
        // When offline the report is skipped entirely, and the token is not stored for a later
        // attempt.
        if (isOnline()) {
            callSendingToken = new CallSendingToken(Consts.getUUID(RegistrationIntentService.this), token);
            callSendingToken.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting as online, so the
        // request can still fail by timing out.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) return true;
        return false;
    }

    protected class CallSendingToken extends AsyncTask<String, Void, String> {
        private final String TAG = getClass().getSimpleName();
        private StringBuilder strBuilder;
        /**
         * Loop guard for doInBackground; every path through one pass sets it false, so the loop
         * body runs at most once, and onCancelled clears it as well.
         */
        boolean bRunning = true;
        InputStream inputStream = null;
        String strIMEI = "", strToken = "";

        public CallSendingToken(String strIMEI, String strToken) {
            this.strIMEI = strIMEI;
            this.strToken = strToken;
            strBuilder = new StringBuilder();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {// Main task
            HttpURLConnection httpURLConnection = null;
            try {
                while (bRunning && !isCancelled()) {
                    try {
                        URL url2 = new URL(genRegisUrl(strIMEI, strToken));
                        httpURLConnection = (HttpURLConnection) url2.openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setConnectTimeout(15 * 1000);
                        httpURLConnection.setRequestProperty("Content-Type", "application/json");
                        httpURLConnection.setDoOutput(false);
                        httpURLConnection.connect();
                        // If anything above throws, inputStream keeps its previous value, null on
                        // the first pass, so the read block below throws on it and its catch also
                        // ends the loop.
                        inputStream = httpURLConnection.getInputStream();
                    } catch (Exception e) {
                        bRunning = false;
                    }
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        // The first line is appended separately; with an empty body readLine
                        // returns null and the text "null" plus a newline is appended.
                        strBuilder.append(bufferedReader.readLine() + "\n");
                        String line = "0";
                        while ((line = bufferedReader.readLine()) != null) {
                            strBuilder.append(line + "\n");
                        }
                        inputStream.close();
                        bRunning = false;
                    } catch (Exception ex) {
                        bRunning = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "ERROR 3");
                bRunning = false;
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // Always returns null; the response reaches onPostExecute through strBuilder, not
            // through the result.
            return null;
        }

        @Override
        protected void onCancelled() {
            bRunning = false;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e(TAG, "RESULT: " + strBuilder.toString());
                if (strBuilder != null) {
                    // Expects a JSON object with a string Status: a body like {"Status":"True"}
                    // logs "Status True", while non-JSON text, including the "null" left by an
                    // empty response, or a missing key throws and is logged as ERROR 4.
                    JSONObject object = new JSONObject(strBuilder.toString());
                    if (object.getString("Status").equals("True")) {
                        Log.e(TAG, "Status True");
                    } else {
                        Log.e(TAG, "Status False");
                    }
                } else {
                    Log.e(TAG, "Builder != null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "ERROR 4");
            }
        }
    }

    /**
     * Appends strIMEI and the token as query values without URL-encoding them, so both are sent
     * exactly as given.
     */
    String genRegisUrl(String strIMEI, String id) {
        return "https://www.vendor.example/mobileweb/appsmartdirect/english/serverweb/services/pushUiService.php?ui=register&machineIMEI="
                + strIMEI + "&regId=" + id + "&checked=YOUR_CHECK_KEY";
    }
}
