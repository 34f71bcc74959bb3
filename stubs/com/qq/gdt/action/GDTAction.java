// Stand-in for Tencent GDT user-action SDK (com.qq.gdt.action): an ad-conversion service that is
// not rebuilt. It keeps the ids it is given and logs each action to android.util.Log.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static PrivateController privateController;
    private static String userActionSetId;

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    public static void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void logAction(String action) {
        if (userActionSetId != null) {
            Log.d("GDTAction", userActionSetId + " " + action);
        }
    }
}
