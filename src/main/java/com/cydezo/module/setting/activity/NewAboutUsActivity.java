/*
 * Shows the About screen: a version label built from AppUtil2's version name and the channel name,
 * with the app variant added outside release builds, plus links to the service agreement and
 * disclaimer pages. Five taps on the logo open a sheet for choosing the network timeout; the
 * choice is saved to preferences and applied to ApiFactory at once. A debug tool entry is shown
 * and routed only when resolveBuildType does not report release.
 */
package com.cydezo.module.setting.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.dialog.ActionSheetDialog;
import com.cydezo.module.setting.presenter.SettingPresenter2;
import com.cydezo.module.setting.view.SettingBaseView;
import com.cydezo.module.setting.widget.FiveClickImageView;

import tv.fennevel.api.impl.ApiFactory;

@Route(path = "/setting/about/us")
public class NewAboutUsActivity extends BaseCommActivity<SettingPresenter2> implements SettingBaseView {
    private TopBarNew topBar;
    private TextView versionText;
    private TextView emailText;
    private TextView webOneText;
    private TextView webTwoText;
    private FiveClickImageView logoView;

    /**
     * Returns the installed package's versionName, or an empty string when the package lookup
     * fails.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * Reads the UMENG_CHANNEL meta-data entry of the application; "tuji" is returned only when the
     * package lookup throws.
     */
    private String getUmengChannel() {
        String version = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            version = appInfo.metaData.getString("UMENG_CHANNEL");
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "tuji";
    }


    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbarnew);
        topBar.setLeftImg(R.drawable.module_setting_btn_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        topBar.hideDivider();
        versionText = findViewById(R.id.tv_about_version);
        // Version and channel are joined with no separator; in non-release builds a space and the
        // variant follow.
        String name = String.format("不止心动 %s%s", AppUtil2.getVersionName(), AppConfig.channelName);
        if (!"release".equals(AppConfig.getBuildType())) {
            name += " " + AppConfig.appVariant;
        }
        versionText.setText(name);
        versionText.setOnClickListener(this);

        emailText = findViewById(R.id.tv_about_email);
        webOneText = findViewById(R.id.tv_about_web01);
        webTwoText = findViewById(R.id.tv_about_web02);

        logoView = findViewById(R.id.iv_about_logo);
        // Each option's label and stored value come from the same millisecond count, for example
        // 30 * 1000 shows as 30秒 and stores 30000.
        logoView.setOnFiveClickListener(() -> {
            new ActionSheetDialog(getActivity())
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle("网络请求超时设置")
                    .addSheetItem(toSeconds(15 * 1000) + "秒(国内城市使用)", ActionSheetDialog.SheetItemColor.Blue,
                            which -> setNetworkTimeout(15 * 1000))
                    .addSheetItem(toSeconds(30 * 1000) + "秒(偏远地区使用)", ActionSheetDialog.SheetItemColor.Blue,
                            which -> setNetworkTimeout(30 * 1000))
                    .addSheetItem(toSeconds(60 * 1000) + "秒(国外使用)", ActionSheetDialog.SheetItemColor.Blue,
                            which -> setNetworkTimeout(60 * 1000))
                    .show();
        });

        // The release branch also removes the click listener, so the hidden entry has no route
        // attached.
        if (TextUtils.equals("release", AppConfig.resolveBuildType(getApplication()))) {
            findViewById(R.id.layout_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setOnClickListener(null);
        } else {
            findViewById(R.id.layout_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setOnClickListener(v ->
                    RoutePaths.navigate("/setting/debug/tool")
            );
        }
        //用户协议
        findViewById(R.id.tv_phoregister_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement article in the shared web view route with sharing turned
                // off.
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "不止心动服务协议")
                        .withString("web", "http://www.app.example/articles/1584ec30-fd82-11ea-beda-cfe1e52bf71d")
                        .withBoolean("shareable", false).navigation();
            }
        });
        //隐私条款
        findViewById(R.id.tv_phoregister_clause_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same route as the agreement link, pointing at the disclaimer article.
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "不止心动免责条款")
                        .withString("web", "http://www.app.example/articles/870af360-bc66-11eb-beda-cfe1e52bf71d")
                        .withBoolean("shareable", false).navigation();
            }
        });
        getUmengChannel();

    }

    @Override
    protected void handleClick(View v) {
        v.getId();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_about_us_new;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 毫秒转换为秒
     */
    private long toSeconds(long millis) {
        // Integer division drops any remainder, so 15500 ms would show as 15.
        return millis / 1000;
    }

    /**
     * time is in milliseconds; it is stored under NETWORK_TIMEOUT in the config preferences and
     * also passed to ApiFactory.setTimeout for the running process.
     */
    public void setNetworkTimeout(long time) {
        PreferenceUtils.getInstance("config").
                putLong3("NETWORK_TIMEOUT", time);
        ApiFactory.setTimeout(time);
        ToastUtils.showNormal("设置成功");
    }
}
