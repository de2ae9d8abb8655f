// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceId); the push service
// can't be had here. Plain stand-in: getInstanceId() hands out a task that is already complete with
// one random token, created once per process and kept in a static field.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private static String id;
    private static String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        synchronized (FirebaseInstanceId.class) {
            if (token == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            }
        }
        return Task.forResult(new InstanceIdResult(id, token));
    }
}
