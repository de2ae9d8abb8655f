// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage); the push
// service can't be had here. Plain stand-in: the push host hands the message data over as a Bundle;
// getData() gives the bundle's string values.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
        }
        this.data = map;
    }

    public Map<String, String> getData() {
        return data;
    }
}
