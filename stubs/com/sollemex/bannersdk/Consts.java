// Stand-in for the maker's in-house ad SDK constants (com.sollemex.bannersdk.Consts).
// Plain stand-in: only the device id the app uses, a random UUID created once per install and
// kept in the app's SharedPreferences.
package com.sollemex.bannersdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Consts {

    private static final String PREFS = "bannersdk";
    private static final String KEY_UUID = "uuid";

    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).commit();
        }
        return id;
    }
}
