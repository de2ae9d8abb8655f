// Stand-in for Firebase instance id (com.google.firebase.iid.InstanceIdResult); the push service
// can't be had here. Plain stand-in: holds the token FirebaseInstanceId hands out.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
