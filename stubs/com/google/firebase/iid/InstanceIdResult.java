// Stand-in for Firebase instance id (com.google.firebase.iid.InstanceIdResult); the push service
// can't be had here. Plain stand-in: holds the id and token FirebaseInstanceId hands out.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
