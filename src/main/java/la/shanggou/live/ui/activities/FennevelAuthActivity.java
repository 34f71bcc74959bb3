/*
 * Asks the server whether the user is signed in and, before showing a confirm screen, sends the
 * user to phone login if needed, forwarding the incoming auth key. The layout is not set in
 * onCreate. A delayed handler message inflates it once the check succeeds, or one second after a
 * 2001 reply. The confirm button reads a stored login flag and either checks with the server again
 * or hands the session id, token and uid back to the caller as the result. It then finishes and
 * reports the authorization with the OS level and MAC address.
 */
package la.shanggou.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import com.cydezo.lib.util.DeviceInfoUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.topbar.TopBar;
import com.sh.sc.session.R;
import com.sh.sc.session.model.AuthCheckData;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import la.shanggou.live.http.ApiInterfaceSY;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;


public class FennevelAuthActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The only message id the handler reacts to; postCheckDelayed tests for it so that at most one
     * show-view message waits in the queue.
     */
    private static final int MSG_CHECK_AUTH = 0x2001;
    /**
     * Request code for the login route; onActivityResult only calls super, so the code is not
     * examined here.
     */
    private static final int REQUEST_CODE_LOGIN = 1222;
    /**
     * Intent extra key read in onCreate and passed on unchanged to the login screen.
     */
    private static final String AUTH_KEY_EXTRA = ":AUTH_KEY";

    private TopBar topBar;
    private Button confirmButton;

    /**
     * Created in onCreate before checkAuth starts, so the request callbacks find it set.
     */
    private ActivityHandler handler;
    /**
     * Replaced in onCreate by the extra, which is null when the launching intent lacks it, as with
     * start().
     */
    private String authKey = "";
    /**
     * Action of the result intent built in returnAuthResult.
     */
    private static final String ACTION_AUTH = "com.caixiang.sylive";
    private static final String TAG = FennevelAuthActivity.class.getSimpleName();

    /**
     * Static with a weak reference, so a delayed message still queued does not keep a finished
     * activity reachable.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<FennevelAuthActivity> activityRef;

        public ActivityHandler(FennevelAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FennevelAuthActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped without showing
            // anything.
            if (msg.what == MSG_CHECK_AUTH && activity != null) {
                activity.showAuthView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authKey = getIntent().getStringExtra(AUTH_KEY_EXTRA);
        handler = new ActivityHandler(this);
        // Until the show-view message is handled the activity has no content view.
        checkAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, so showAuthView cannot run on a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sends the same request as checkAuth, but on success submits the authorization at once
     * instead of showing the view; failure or code 2001 opens login.
     */
    private void checkLogin() {
        ApiFactory.create(ApiInterfaceSY.class).checkAuth().observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiCallback<GeneralResponse<AuthCheckData>>(BaseViewModel.get(this)) {

                    @Override
                    public void onFail(Throwable throwable) {
                        navigateToLogin();
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<AuthCheckData> data) {
                        int code = data.code;
                        // Code 2001 means not signed in and opens login; every other code is left
                        // to the base ApiCallback check.
                        switch (code) {
                            case 2001:
                                navigateToLogin();
                                return true;
                            default:
                                return super.onAssert(data);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AuthCheckData> data) {
                        submitAuth();
                    }
                });
    }

    /**
     * 进页面时判断是否登录
     */
    private void checkAuth() {
        // On success the view is posted with no delay. On code 2001 login opens and the view is
        // still posted 1000 ms later. A plain failure only opens login.
        ApiFactory.create(ApiInterfaceSY.class).checkAuth().observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiCallback<GeneralResponse<AuthCheckData>>(BaseViewModel.get(this)) {

                    @Override
                    public void onFail(Throwable throwable) {
                        navigateToLogin();
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<AuthCheckData> data) {
                        int code = data.code;
                        switch (code) {
                            case 2001:
                                navigateToLogin();
                                postCheckDelayed(1000);
                                return true;
                            default:
                                return super.onAssert(data);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AuthCheckData> data) {
                        postCheckDelayed(0);
                    }
                });
    }

    private void showAuthView() {
        // The layout must be set before initView, whose findViewById calls search this content
        // view.
        setContentView(R.layout.activity_fennevel_auth);
        initView();
    }

    private void navigateToLogin() {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, hence
        // both flags.
        ARouter.getInstance()
                .build("/login/phone/on")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString(AUTH_KEY_EXTRA, authKey)
                .navigation(this, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the cached session id, token and uid (as a decimal string) under RESULT_OK and
     * finishes. The login-state preference is written before the intent is built.
     */
    private void returnAuthResult() {
        // 授权成功后设置登录状态
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(":LOGIN_STATE", false);
        Intent intent = new Intent(ACTION_AUTH);
        intent.putExtra("sid", UserInfoCache.getStoredSession());
        intent.putExtra("token", UserInfoCache.getToken());
        intent.putExtra("uid", String.valueOf(UserInfoCache.getUid()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The result is set and finish requested before the log request is sent. If that request
     * succeeds, returnAuthResult runs a second time.
     */
    private void submitAuth() {
        returnAuthResult();

        // Android's SDK level with a prefix, e.g. API 30 gives "android_30".
        String osVersion = "android_" + android.os.Build.VERSION.SDK_INT;
        String mac = DeviceInfoUtil.getMacAddress();
        ApiFactory.create(ApiInterfaceSY.class).logAuthorized(UserInfoCache.getUid(), osVersion, mac)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(this)) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> data) {
                        returnAuthResult();
                    }
                });
    }

    private void initView() {
        // The top bar and its title come from the com.sh.audiocall resources, while the button
        // comes from this module's R.
        topBar = (TopBar) findViewById(com.sh.audiocall.R.id.topbar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        topBar.setTitle(getString(com.sh.audiocall.R.string.auth_login_fennevel));
        TextView rightBtn = topBar.getRightTextView();
        rightBtn.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Defaults to false when the flag has never been written.
        boolean checkLoginResult = PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean(":LOGIN_STATE", false);
        Logger.e(TAG, "[checkLogin]" + checkLoginResult);
        int id = view.getId();
        // Confirm checks with the server first while the stored flag is false, and submits
        // directly when it is true.
        if (id == R.id.btn_confirm) {
            if (!checkLoginResult) {
                checkLogin();
            } else {
                submitAuth();
            }
        } else if (id == com.sh.audiocall.R.id.txt_btn_right) {
            if (!checkLoginResult) {
                checkLogin();
            }
        }
    }

    /**
     * No auth-key extra is added, so authKey ends up null for activities launched this way.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FennevelAuthActivity.class));
    }

    /**
     * A request is ignored while a show-view message is still pending, so the earlier delay wins.
     */
    private void postCheckDelayed(long delay) {
        if (handler != null && !handler.hasMessages(MSG_CHECK_AUTH)) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_AUTH, delay);
        }
    }
}
