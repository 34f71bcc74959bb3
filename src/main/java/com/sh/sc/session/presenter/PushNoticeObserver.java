/*
 * Turns a push message into navigation. The constructor copies the live id, web URL and web title
 * from the message and decides whether a notification is needed; startActFrom or gotoSplash later
 * opens the matching screen. A live id takes priority over a web URL, and with neither the splash
 * screen opens through a launcher intent. The object is Serializable so gotoSplash can pass it to
 * the splash screen in the intent extras.
 */
package com.sh.sc.session.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.cydezo.module.awesome.activity.LiveTransitActivity;
import com.fennevel.live.bizpush.common.QmMessageModel;
import com.sh.sc.session.ui.activity.SplashAdsActivity;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.utils.AppLifecycleHandler;

import com.cydezo.biz.core.url.UrlUtils;

import tv.fennevel.analytics.DogCat;

public class PushNoticeObserver implements Serializable {

    /**
     * mNeedNotification ends false only when the message names the current live room and the app
     * is running; live id 123 while room 123 is open gives false, but the same message with the
     * app not alive gives true.
     */
    public PushNoticeObserver(final Context context, QmMessageModel qmMessageModel) {

        String message = "PushNoticeObserver: " + new Gson().toJson(qmMessageModel);
        // Field initializers run before this body, so these assignments replace the empty-string
        // defaults; a null from the model is kept and later counts as empty.
        mLiveId = qmMessageModel.getLiveId();
        mWeburl = qmMessageModel.getWebUrl();
        mWebTitle = qmMessageModel.getWebTitle();

        if (!TextUtils.isEmpty(qmMessageModel.getLiveId())) {
            mNeedNotification = !isCurrentRoom(mLiveId);
        } else {
            mNeedNotification = true;
        }

        if (!isApplive(context)) {
            mNeedNotification = true;
        }
    }


    public void gotoSplash(final Context context) {
        Intent intent = buildLauncherIntent();
        // The object is attached only when there is a live id or web URL to carry; otherwise the
        // splash screen gets a bare launcher intent.
        if (hasLiveId() || hasWebUrl()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_umeng_notify_model", this);
            intent.putExtras(bundle);
        }
        intent.setClass(context, SplashAdsActivity.class);
        context.startActivity(intent);
    }

    public boolean isApplive(final Context context) {
        return isAppAlive(context, "com.sh.sc.session");
    }

    /**
     * 判断指定包名的应用任务是否正在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {

        // Scans up to 100 running tasks and returns true on the first whose top and base
        // activities both belong to the package; a task with only one of them there does not
        // count.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);

        for (int i = 0; i < runningTaskInfos.size(); i++) {


            if (runningTaskInfos.get(i).topActivity.getPackageName().equals(packageName)
                    && runningTaskInfos.get(i).baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void startActFrom(final Context context) {
        Intent intent = buildLauncherIntent();
        if (hasLiveId()) {
            // If the pushed room is already the current one, nothing starts; otherwise open live
            // activities are finished first, then the transit screen opens with the room id.
            if (!isCurrentRoom(mLiveId)) {
                clearBadge(context);
                String log = "roomId" + " :" + mLiveId;
                Intent intent1 = new Intent(context, LiveTransitActivity.class);
                intent1.putExtra("roomId", mLiveId);
                intent1.putExtra("fromMipushTestActivity", false);
                context.startActivity(intent1);
            }
        }
        else if (hasWebUrl()) {
            // The web URL gets fuid parameters appended before the shared web view route opens it
            // as shareable.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", UrlUtils.appendFuidParams(mWeburl, null))
                    .withString("title", mWebTitle)
                    .withBoolean("shareable", true)
                    .navigation();
        }
        else {
            intent.setClass(context, SplashAdsActivity.class);
            context.startActivity(intent);
        }
    }

    private Intent buildLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities above an
        // existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private boolean isCurrentRoom(String roomId) {
        // Calls equals on the current room id, so that value must not be null.
        return DogCat.getInstance().getCurrentRoomId().equals(roomId);
    }


    private boolean hasLiveId() {
        return !TextUtils.isEmpty(mLiveId);
    }

    private boolean hasWebUrl() {
        return !TextUtils.isEmpty(mWeburl);
    }


    private void clearBadge(final Context context) {
        // Any exception from finishing live activities is swallowed so navigation continues.
        try {

            AppLifecycleHandler.finishLiveActivities();

        } catch (Exception ex) {

        }

    }

    public boolean isNeedNotification() {
        return mNeedNotification;
    }

    //<editor-fold desc="Data">
    private boolean mNeedNotification = false;
    private String mLiveId = "";
    private String mWeburl = "";
    private String mWebTitle = "";
    //</editor-fold desc="Data">
}
