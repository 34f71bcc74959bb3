/*
 * Keeps the NIM messaging session logged in. fetchNimInfo requests accid and token through BagApi,
 * and loginNim passes them to the LoginService at "/nim/login/service", whose outcome arrives in
 * NimLoginCallback. Every fetch or login failure starts the KeepAlive sessionManager, and success
 * stops it. The scheduled task is checkLoginStatus, which logs in again with cached credentials or
 * fetches new ones. logout and a 2001 response clear the credentials and stop the keep-alive.
 */
package com.cydezo.biz.strategy.nim;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.cydezo.biz.core.base.service.LoginCallback;
import com.cydezo.biz.core.base.service.LoginService;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.TaskUtils.KeepAlive;

import javax.annotation.Nonnull;

import la.shanggou.live.models.NimInfo;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 手动登录NIM的工具类
 *
 */
public class NimLoginUtil {
    private static final String TAG = "b";

    private final KeepAlive sessionManager;
    /**
     * Created eagerly when the class loads, so the three schedules below are registered exactly
     * once.
     */
    private static final NimLoginUtil INSTANCE = new NimLoginUtil();
    /**
     * Cached credentials, null until a fetch succeeds. They are cleared by logout, by a 2001
     * response and by login failure code 302.
     */
    private String accid = null;
    private String token = null;

    private NimLoginUtil() {
        final KeepAlive.Scheduler scheduler = KeepAlive.Scheduler.getInstance();
        // Registers checkLoginStatus with the shared scheduler three times, with first arguments
        // written as 30, 90 and 180 seconds times 1000. sessionManager wraps this scheduler and is
        // started and stopped by the callbacks below.
        scheduler.schedule(30 * 1000, 30, this::checkLoginStatus, false);
        scheduler.schedule(90 * 1000, 10, this::checkLoginStatus, false);
        scheduler.schedule(180 * 1000, 5, this::checkLoginStatus, true);
        sessionManager = new KeepAlive(scheduler);
    }

    private void clearCredentials() {
        accid = null;
        token = null;
    }

    public static NimLoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 检查NIM登录状态, 是否掉线
     */
    private boolean checkLoginStatus() {
        // Returns true only when already logged in. Otherwise it starts an asynchronous recovery
        // and returns false at once, so false describes the state at call time, not the recovery
        // result.
        if (StatusCode.LOGINED == NIMClient.getStatus()) {
            return true;
        }
        Logger.error(TAG, ", [keep], oops ...");
        // With both credentials cached it logs in again without a network request; otherwise it
        // fetches new ones. reportErrors is false, so these background retries never reach
        // ErrorReporter.
        if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
            loginNim(accid, token, false);
        } else {
            fetchNimInfo(false);
        }
        return false;
    }

    /**
     * 重置会话
     */
    private void resetSession() {
        clearCredentials();
        // Stopping the keep-alive here keeps checkLoginStatus from logging back in after a reset.
        sessionManager.stop();
    }

    /** Whether NIM is logged in now. */
    public boolean isLogin() {
        return StatusCode.LOGINED == NIMClient.getStatus();
    }

    /**
     * 获取NIM的token
     *
     * @return NIM的token
     */
    public String getToken() {
        return token;
    }

    /**
     * 重新拿 token 来进行 NIM 登录.
     */
    public void relogin() {
        // No fetch happens unless the app user is logged in. Manual relogins pass true, so their
        // failures are reported.
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        fetchNimInfo(true);
    }

    /**
     * 手动登出 NIM
     */
    public void logout() {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.block = "private_message";
        logEventModel.zone = "logout";
        logEventModel.carrier = "onSuccess()";
        logEventModel.extra = String.format("uid=%s", UserInfoCache.getUid());
        logEventModel.new_flag = 1;
        DogCat.getInstance().trackByEvent(logEventModel);
        // Credentials are cleared and the keep-alive stopped before LoginService is told to log
        // out.
        resetSession();
        LoginService nimLoginService = (LoginService) ARouter.getInstance()
                .build("/nim/login/service").navigation();
        if (nimLoginService != null) {
            nimLoginService.onLogout();
        }
    }

    /**
     * 获取NIM的accid
     */
    public String getAccid() {
        return accid;
    }

    /**
     * 获取 NIM 信息.
     *
     * @param reportErrors 是否报告错误信息
     */
    private void fetchNimInfo(final boolean reportErrors) {
        // Asynchronous: the result arrives in one of the callbacks below, and the method itself
        // returns immediately.
        ApiFactory.create(BagApi.class).request()
                .subscribe(new ApiCallback<GeneralResponse<NimInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        Logger.warn(TAG, ", [getData-getNimInfo], throwable: " + e);
                        // Network failure starts the keep-alive, so checkLoginStatus retries the
                        // fetch later.
                        sessionManager.start();
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<NimInfo> response) {
                        // Response code 2001 is handled here instead of by the default check in
                        // super: credentials are dropped and the keep-alive is stopped, so no
                        // retries follow.
                        if (2001 == response.code) {
                            resetSession();
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NimInfo> response) {
                        NimInfo nimInfo = response.data;
                        // Unusable data leaves the credentials unchanged and starts the keep-alive
                        // to try again.
                        if (!NimInfo.isAvailable(nimInfo)) {
                            sessionManager.start();
                            return;
                        }
                        Logger.info(TAG, ", [getData-getNimInfo], succeeded ...");
                        // Credentials are stored before logging in so later checks can retry
                        // without another fetch.
                        accid = nimInfo.accid;
                        token = nimInfo.acctoken;
                        loginNim(accid, token, reportErrors);
                    }
                });
    }

    /**
     * 登录NIM.
     *
     * @param accid        用户的accid
     * @param token        用户的accid的token
     * @param reportErrors 是否报告错误信息
     */
    private void loginNim(@Nonnull String accid, @Nonnull String token, final
    boolean reportErrors) {
        LoginService nimLoginService = (LoginService) ARouter.getInstance().build("/nim/login/service").navigation();
        // Without a LoginService nothing happens, and the keep-alive is not started from here.
        if (nimLoginService != null) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.block = "private_message";
            logEventModel.zone = "doNimLogin";
            logEventModel.carrier = "onSuccess()";
            logEventModel.extra = String.format("uid=%s", UserInfoCache.getUid());
            logEventModel.new_flag = 1;
            DogCat.getInstance().trackByEvent(logEventModel);
            nimLoginService.onLogin(accid, token, new NimLoginCallback("doNimLogin", reportErrors));
        }
    }

    /**
     * 确保登录成功.
     *
     * @return true: 已登录; false: 未登录.
     */
    public boolean ensureLoggedIn() {
        // Returns false without any login attempt when the app user is logged out.
        if (!UserInfoCache.isLoggedIn()) {
            return false;
        }
        return checkLoginStatus();
    }

    public class NimLoginCallback implements LoginCallback {

        /**
         * Failure code 302 clears the cached credentials, so the next check fetches fresh ones
         * instead of reusing them.
         */
        private static final int RELOGIN_CODE = 302;

        private final String tag;

        private final boolean reportErrors;

        private NimLoginCallback(String tag, boolean reportErrors) {
            this.tag = tag;
            this.reportErrors = reportErrors;
        }

        @Override
        public void onSuccess(String account, String token) {
            Logger.info(TAG, ", [" + tag + "]," + " [onSuccess] ...");
            AvChatManager.getInstance().setAccount(account);
            // Success registers the account with AvChatManager and stops the keep-alive retries.
            sessionManager.stop();
        }

        @Override
        public void onFailed(int code) {
            Logger.warn(TAG, ", [" + tag + "], [onFailed]" + ", code: " + code);
            if (reportErrors) {
                // Only calls made with reportErrors true, such as relogin, report failures under
                // error id 9015.
                ErrorReporter.getInstance().log(9015, "私信模块登录异常", "NimLoginUtil $ " + "INimLoginCallback.class $ onFailed() { tag = " + tag + " code = " + code + " }");
            }
            if (RELOGIN_CODE == code) {
                clearCredentials();
            }
            // Every failure restarts the keep-alive, whatever the code.
            sessionManager.start();
        }

        @Override
        public void onException(Throwable throwable) {
            Logger.warn(TAG, ", [" + tag + "], [onException], throwable: " + throwable);
            if (reportErrors) {
                ErrorReporter.getInstance().logWithThrowable(9015, "私信模块登录异常", "NimLoginUtil $ " + "INimLoginCallback.class $ onException() { tag = " + tag + " }", throwable);
            }
            sessionManager.start();
        }
    }
}
