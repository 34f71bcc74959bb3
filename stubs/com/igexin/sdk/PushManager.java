// Stand-in for the Getui push SDK (com.igexin.sdk): a push service that is not rebuilt. The client
// id is made once per install and kept in the app's preferences, as the service would hand one out.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("igexin_stand_in", Context.MODE_PRIVATE);
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
