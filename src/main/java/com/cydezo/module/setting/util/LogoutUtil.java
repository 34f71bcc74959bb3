/*
 * Runs the logout flow through ApiServiceSY.logout, passing one of the TYPE constants, the device
 * id from DeviceUtils.getDeviceId2 and two empty strings. inquireLogout sends the check request
 * first. A response code equal to MODE_CHECK opens a confirm dialog that offers logging out
 * everywhere or only on this device. Each choice first unbinds the push client id and then, 200 ms
 * later, sends the matching logout with the caller's callback. The success path of the check
 * forwards the result to the caller and then unbinds the push client id.
 */
package com.cydezo.module.setting.util;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.igexin.sdk.PushManager;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 登出工具类
 */
public final class LogoutUtil {

    private static final String TAG = "LogoutUtil";

    /**
     * First argument of logout: TYPE_CHECK is sent by inquireLogout, and TYPE_ALL or TYPE_DEVICE
     * is sent after the user picks a dialog button.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_CHECK = 2;

    /**
     * MODE_CHECK (2) is the response code that makes inquireLogout open the confirm dialog.
     */
    private static final int MODE_ALL = 0;
    private static final int MODE_DEVICE = 1;
    private static final int MODE_CHECK = 2;

    private LogoutUtil() {
    }

    /**
     * The positive button logs out everywhere and the negative button logs out this device only.
     * In both cases the caller's callback receives the result of that second request, not the
     * check. new Handler() needs a Looper on the thread that runs the click listener.
     */
    private static void confirmLogout(final Activity activity, final ApiCallback<GeneralResponse<Object>> callback) {
        AwesomeDialog.confirm(activity)
                .setMessage(activity.getString(R.string.confirm_logout_all_tips))
                .setPositiveButton(activity.getText(R.string.logout_all), (dialog, which) -> {
                    LogoutUtil.reportClientId(activity);
                    new Handler().postDelayed(() -> LogoutUtil.logoutAll(callback), 200);
                })
                .setNegativeButton(activity.getText(R.string.logout_device), (dialog, which) -> {
                    LogoutUtil.reportClientId(activity);
                    new Handler().postDelayed(() -> LogoutUtil.logoutDevice(callback), 200);
                })
                .build()
                .show();
    }

    /**
     * activity must be a FragmentActivity for BaseViewModel.get. callback may be null, in which
     * case failures are only logged and a success only unbinds the push client id.
     */
    public static void inquireLogout(final Activity activity, final ApiCallback<GeneralResponse<Object>> callback) {
        ApiFactory.create(ApiServiceSY.class).logout(
                TYPE_CHECK,
                DeviceUtils.getDeviceId2(),
                "",
                "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) activity)) {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> result) {
                        Logger.infoWithTag("LogoutUtil", ", [inquireLogout], ok ...");
                        // A code of 2 opens the dialog and returns true from onAssert; other codes
                        // fall back to the base check.
                        if (MODE_CHECK == result.code) {
                            confirmLogout(activity, callback);
                            return true;
                        }
                        return super.onAssert(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Logger.debug("LogoutUtil", ", [inquireLogout], thr: " + e);
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        // The caller's onSuccess runs before the push client id is unbound.
                        onLogoutCheckPassed(activity);
                    }
                });
    }

    /**
     * Subscribes the caller's callback directly, so it receives this request's result or error on
     * the main thread; callback must be non-null because RxJava's subscribe rejects null.
     */
    private static void logoutDevice(final ApiCallback<GeneralResponse<Object>> callback) {
        ApiFactory.create(ApiServiceSY.class).logout(
                TYPE_DEVICE,
                DeviceUtils.getDeviceId2(),
                "",
                "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    static void onLogoutCheckPassed(final Activity activity) {
        reportClientId(activity);
    }

    /**
     * Same as logoutDevice but with TYPE_ALL, and public, so it can be called without the check
     * and dialog.
     */
    public static void logoutAll(final ApiCallback<GeneralResponse<Object>> callback) {
        ApiFactory.create(ApiServiceSY.class).logout(
                TYPE_ALL,
                DeviceUtils.getDeviceId2(),
                "",
                "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Sends the push SDK client id to unbindGetui without switching to the main thread. A failure
     * is only logged under TAG, so the logout request posted afterwards still goes out.
     */
    private static void reportClientId(final Activity activity) {
        String cid = PushManager.getInstance().getClientid(activity);
        ApiFactory.create(ApiServiceSY.class).unbindGetui(cid)
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        Logger.error(TAG, ", [REPORTED_CID], throwable: " + e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> result) {
                    }
                });
    }

}
