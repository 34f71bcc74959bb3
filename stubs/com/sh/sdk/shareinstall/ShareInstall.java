// Stand-in for the ShareInstall SDK (install and wake-up attribution service, not served): no
// attribution server; wake-up parameters are the query parameters of the link that opened the app.
package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.net.Uri;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;

import org.json.JSONObject;

public class ShareInstall {
    private static final ShareInstall INSTANCE = new ShareInstall();

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    /** Whether this run is the first after install, as told by the attribution server: none here. */
    public boolean isFirstInstall() {
        return false;
    }

    public void getInstallParams(AppGetInstallListener listener) {
        listener.onGetInstallFinish("");
    }

    public void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        JSONObject json = new JSONObject();
        Uri data = intent == null ? null : intent.getData();
        if (data != null && data.isHierarchical()) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    json.put(name, data.getQueryParameter(name));
                }
            } catch (Exception ignore) {
            }
        }
        listener.onGetWakeUpFinish(json.length() == 0 ? "" : json.toString());
    }

    public void reportRegister(OnReportRegisterListener listener) {
        listener.onSuccess();
    }
}
