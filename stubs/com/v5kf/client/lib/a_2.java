// Stand-in for the V5KF SDK's logger (obfuscated name a_2 in the code): writes to android.util.Log.
package com.v5kf.client.lib;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
