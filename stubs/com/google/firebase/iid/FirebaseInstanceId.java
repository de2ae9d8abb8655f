// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceId); the push service
// can't be had here. Plain stand-in: getInstanceId() hands out a task that is already complete with
// one random token, created once per process and kept in a static field.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return new Task<InstanceIdResult>(new InstanceIdResult(token));
    }
}
