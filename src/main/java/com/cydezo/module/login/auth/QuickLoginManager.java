/*
 * Configures the one-click login SDK's page through the shared XYUIConfig: a toast for an unticked
 * terms box, click handlers for custom views, and the agreement text with two linked protocols.
 * The phone-number button navigates to the phone login route, logs an analytics click and asks the
 * SDK to close its activity. The third-party buttons hand this manager's activity field to
 * LoginHelper with a RegisterRewardCallback, and two of them first check that the client app is
 * installed. After a successful login, that callback requests a first-registration reward once per
 * user id, opens a dialog activity on success and stores that the reward was handled.
 */
package com.cydezo.module.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.R;
import com.cydezo.module.login.activity.PcJumpAppDialogActivity;
import com.cydezo.module.login.callback.Callback2;
import com.cydezo.module.login.callback.LoginHelper;
import com.sh.sc.session.model.LoginData;
import com.velletix.xinyanoklsdk.Interface.CheckBoxUnCheckedCallBack;
import com.velletix.xinyanoklsdk.Interface.XYUICallBack;
import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.CustomProtocol;
import com.velletix.xinyanoklsdk.entity.ProtocolEntity;
import com.velletix.xinyanoklsdk.entity.ViewEntity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class QuickLoginManager {
    private static final String TAG = "d";
    private static final QuickLoginManager INSTANCE = new QuickLoginManager();
    /**
     * Activity used by the installed-app check and the third-party login calls. Only the public
     * constructor sets it.
     */
    private FragmentActivity activity;

    public QuickLoginManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static QuickLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each handler registered here reads the activity field when the click happens, not when this
     * method runs.
     */
    public void setupOneClickLogin(Context context) {

        XYUIConfig xyuiConfig = XYUIConfig.getInstance();
        // The toast uses the activity the SDK passes in, which shadows the field.
        xyuiConfig.setCheckBoxUnCheckedCallBack(new CheckBoxUnCheckedCallBack() {
            @Override
            public void callBack(Activity activity) {
                ToastUtils.showNormal(activity, "请勾选并同意服务条款");
            }
        });
        // The flag given to createCustomView is true for this button and the three third-party
        // buttons, and false only for the protocol box.
        XYUIConfig.getInstance().addCustomView(ViewEntity.createCustomView("other_oauth_login_btn", true, new XYUICallBack() {
            @Override
            public void clickCallBack(Context context, @Nullable View view) {
                // Navigation happens before the event is logged and before the SDK page is closed.
                RoutePaths.navigate("/login/phone/quick/on");
                /*埋点:用户点击使用手机号登录按钮*/
                LogEventModel logEventModel = new LogEventModel();
                // Analytics event for this click: event id 18000 with verify code 18000_044,
                // scoped to the one-click login page block and zone.
                logEventModel.type = "s";
                logEventModel.evid = 18000;
                logEventModel.evname = "user_analysis";
                logEventModel.new_flag = 1;
                logEventModel.extra = null;
                logEventModel.block = "one_click_login_page";
                logEventModel.zone = "one_click_login_page";
                logEventModel.carrier = "message_login";
                logEventModel.action = "click";
                logEventModel.verify = "18000_044";
                DogCat.getInstance().trackByEvent(logEventModel);

                // Any exception from closing the SDK page is only printed, so the navigation
                // already started is not undone.
                try {
                    // 触发关闭页面 Activity
                    VelleTixOKLSDK.getInstance().finishActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        XYUIConfig.getInstance().addCustomView(ViewEntity.createCustomView("iv_wx_login", true, new XYUICallBack() {
            @Override
            public void clickCallBack(Context context, @Nullable View view) {
                // Returns after a toast if the client app is missing; the login call runs only
                // when the check passes.
                if (!DeviceUtils.isWeChatInstalled(activity)) {
                    ToastUtils.showNormal(activity, "请安装微信客户端");
                    return;
                }
                // The two null arguments are passed straight through, and a new
                // RegisterRewardCallback receives the result.
                LoginHelper.getInstance().loginWithWeChat(activity, null, null, new RegisterRewardCallback());
            }
        }));
        XYUIConfig.getInstance().addCustomView(ViewEntity.createCustomView("iv_wb_login", true, new XYUICallBack() {
            @Override
            public void clickCallBack(Context context, @Nullable View view) {
                // No installed-app check runs before this login, unlike the other two buttons.
                LoginHelper.getInstance().loginWithWeibo(activity, null, null, new RegisterRewardCallback());
            }
        }));
        XYUIConfig.getInstance().addCustomView(ViewEntity.createCustomView("iv_qq_login", true, new XYUICallBack() {
            @Override
            public void clickCallBack(Context context, @Nullable View view) {
                if (!AppUtil2.isQQInstalled()) {
                    ToastUtils.showNormal("请安装QQ客户端");
                    return;
                }
                LoginHelper.getInstance().loginWithQQ(activity, null, null, new RegisterRewardCallback());

            }
        }));

        // The handler is empty, so clicks on this view do nothing here.
        XYUIConfig.getInstance().addCustomView(ViewEntity.createCustomView("service_protocol_box", false, new XYUICallBack() {
            @Override
            public void clickCallBack(Context context, @Nullable View view) {
            }
        }));
        // The styling set here (gray, size 30, bold, no underline) is repeated on each protocol
        // entity below so the whole line matches.
        CustomProtocol customProtocol = new CustomProtocol();

        customProtocol.setNoBookMark(false);
        //服务协议显示的前缀
        customProtocol.setPrefix("同意即登录");
        //服务协议显示的分隔符
        customProtocol.setSeparator("、");
        //服务协议颜色
        customProtocol.setProtocolTextColor(R.color.gray);
        //服务协议显示的后缀
        customProtocol.setSuffix("并授权不止心动使用");
        //服务协议文字大小
        customProtocol.setProtocolTextSize(30);
        //服务协议文字加粗
        customProtocol.setBold(true);
        //限制服务协议文字下划线
        customProtocol.setUnderline(false);

        // First protocol: display title plus the page it links to, with its own lead-in word and
        // the same styling.
        ProtocolEntity createNew = ProtocolEntity.createNewCustom("《不止心动服务协议》", "http://www.liveapp.example/articles/1584ec30-fd82-11ea-beda-cfe1e52bf71d");
        createNew.setPrefix("和"); //设置显示在协议前面的文字
        createNew.setTextColor(R.color.gray);//设置协议字体颜色
        createNew.setTextSize(30);//设置文字大小
        createNew.setBold(true);//设置文字加粗
        createNew.setUnderline(false);//设置文字不加下划线

        customProtocol.addProtocolEntity(createNew);
        // The same CustomProtocol object is passed here and again after the second entity is
        // added.
        xyuiConfig.setCustomProtocol(customProtocol);


        ProtocolEntity createNew1 = ProtocolEntity.createNewCustom("《心动隐私政策》", "http://www.liveapp.example/articles/870af360-bc66-11eb-beda-cfe1e52bf71d");
        createNew1.setPrefix("以及"); //设置显示在协议前面的文字
        createNew1.setTextColor(R.color.gray);//设置协议字体颜色
        createNew1.setTextSize(30);//设置文字大小
        createNew1.setBold(true);//设置文字加粗
        createNew1.setUnderline(false);//设置文字不加下划线

        customProtocol.addProtocolEntity(createNew1);
        xyuiConfig.setCustomProtocol(customProtocol);


    }


    /**
     * Used only to build INSTANCE.
     */
    private QuickLoginManager() {
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void clear() {

    }


    // 使用限定符 final把他变成一个终态类，不可被继承
    public final class RegisterRewardCallback implements Callback2<GeneralResponse<LoginData>> {

        /**
         * The reward path runs only from onSuccess2; onError is empty, so failed logins get no
         * reaction here.
         */
        @Override
        public void onSuccess2(@Nonnull GeneralResponse<LoginData> data) {
            // Per-user flag keyed by a fixed prefix plus the current uid, defaulting to true, so a
            // user with no stored flag gets one request. For example, uid 42 reads key
            // frist_register_reward42.
            if (PreferenceUtils.getDefault().getBoolean2("frist_register_reward" + UserInfoCache.getUid(), true)) {
                ApiFactory.create(ApiServiceSY.class).firstRegisterReward().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    // The flag is cleared only when the server reports success, so
                                    // an unsuccessful response leaves it true and a later
                                    // successful login asks again. Errors are ignored.
                                    if (ApiMigrater.isSuccess(response)) {
                                        Intent intent = new Intent(BaseApplication.getApplication(), PcJumpAppDialogActivity.class);
                                        // The activity is started from the application context,
                                        // which needs FLAG_ACTIVITY_NEW_TASK because there is no
                                        // calling activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        BaseApplication.getApplication().startActivity(intent);
                                        // The key is rebuilt from the uid at response time, so it
                                        // targets whoever is logged in when the response arrives.
                                        PreferenceUtils.getDefault().putBoolean3("frist_register_reward" + UserInfoCache.getUid(), false);
                                    }
                                },
                                throwable -> {
                                });
            }
        }

        @Override
        public void onError(@Nullable Throwable e) {

        }
    }
}
