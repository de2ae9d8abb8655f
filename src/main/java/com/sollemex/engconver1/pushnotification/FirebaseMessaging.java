/*
 * Handles Firebase Cloud Messaging events: a new token starts RegistrationIntentService, and each
 * data message becomes a system notification. sendNotification reads the terming, termspell and
 * termthai keys and titles the notification with the app name, adding the term title string when
 * terming is non-empty. It attaches a PendingIntent that opens SplashActivity with those values as
 * extras. The current time in milliseconds, cast to int, serves as both the PendingIntent request
 * code and the notification id, so separate messages post separate notifications rather than
 * replacing one another.
 */
package com.sollemex.engconver1.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sollemex.engconver1.R;
import com.sollemex.engconver1.SplashActivity;

import java.util.Map;

public class FirebaseMessaging extends FirebaseMessagingService {


    @Override
    public void onNewToken(String s) {
        // The token s is not passed on; RegistrationIntentService asks FirebaseInstanceId for the
        // token itself.
        startService(new Intent(this, RegistrationIntentService.class));
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // The body text is the terming value itself, so a message without that key passes null as
        // the message.
        sendNotification(remoteMessage.getData().get("terming"), data);
    }

    private void sendNotification(String message, Map<String, String> mapData) {
        String terming = mapData.get("terming");
        String termspell = mapData.get("termspell");
        String termthai = mapData.get("termthai");
        long currentTime = System.currentTimeMillis();

        String notificationTitle = getString(R.string.app_name);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        if (terming != null && !terming.equals("")) {
            notificationTitle += " : " + getString(R.string.term_title_list_);
            // Removes every "<term title> : " occurrence from the body, since the title now
            // carries that label.
            message = message.replace(getString(R.string.term_title_list_) + " : ", "");
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; creating a channel with an id that already exists leaves the
            // existing channel in place.
            NotificationChannel channel = new NotificationChannel("channel-engconver1", "engconver1", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("termEng", terming);
        intent.putExtra("termSpell", termspell);
        intent.putExtra("termThai", termthai);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already at the top of the task and
        // delivers these extras through onNewIntent instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) currentTime, intent, 0);


        Notification notification = new NotificationCompat.Builder(this, "channel-engconver1")
                .setContentTitle(notificationTitle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setLargeIcon(icon)
                .setGroup("com.sollemex.engconver1")
                .setColor(0xff0032b5)
                .build();
        // AUTO_CANCEL removes the notification once it is tapped; sound and vibration defaults are
        // added on top of the builder's settings.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify((int) currentTime, notification);
    }
}
