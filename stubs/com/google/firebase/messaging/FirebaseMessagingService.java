// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService);
// the push service can't be had here. Plain stand-in: a Service whose callbacks are empty; the
// push host (a test) calls onNewToken and onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
