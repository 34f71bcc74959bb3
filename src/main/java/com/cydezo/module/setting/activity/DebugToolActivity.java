/*
 * Debug screen with controls that open web test pages, show a device id, and flip two boolean
 * preferences: test danmu and WebView debugging. initToolbar binds every control and sets each
 * switch label from its stored preference. When the build type is release or ApiConfig2 reports
 * non-debug, the label shows a test-environment-only notice instead. Each toggle method reads its
 * preference, writes the opposite value, and sets the label to the action a further tap would
 * take.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.databinding.ModuleSettingActivityDebugToolBinding;
import com.sh.sc.session.model.DeviceInfo;

import java.util.Locale;

import tv.fennevel.api.impl.endpoint.ApiConfig2;

@Route(path = "/setting/debug/tool")
public class DebugToolActivity extends BindableToolbarActivity<ModuleSettingActivityDebugToolBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_debug_tool;
    }

    private void doNothing() {
    }

    /**
     * Flips enable_test_danmu. The label names the next action, so right after switching on it
     * shows the close text.
     */
    private void toggleTestDanmu() {
        if (PreferenceUtils.getInstance().getBoolean("enable_test_danmu")) {
            binding.danmuSwitchClick.setText("打开弹幕测试开关");
            PreferenceUtils.getInstance().putBoolean3("enable_test_danmu", false);
        } else {
            binding.danmuSwitchClick.setText("关闭弹幕测试开关");
            PreferenceUtils.getInstance().putBoolean3("enable_test_danmu", true);
        }
    }

    private void toggleWebViewDebug() {
        if (PreferenceUtils.getInstance().getBoolean("enable_web_view_debug")) {
            binding.debugWebViewSwitchClick.setText("打开WebView调试开关");
            PreferenceUtils.getInstance().putBoolean3("enable_web_view_debug", false);
        } else {
            binding.debugWebViewSwitchClick.setText("关闭WebView调试开关");
            PreferenceUtils.getInstance().putBoolean3("enable_web_view_debug", true);
        }
    }

    // 进入js bridge测试页
    private void openJsBridgeTest() {
        // A trimmed, non-empty input is used as the page URL. An empty input shows a toast and
        // falls back to the built-in test address.
        String url = binding.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showNormal("将进入JsBridge测试页");
            url = "http://test-m.live.example/static/v2/m/boot/bridge-mock/index.html"; // js bridge测试地址
        }
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "测试")
                .withString("web", url)
                .navigation();
    }

    // 进入google广告测试页
    private void openGoogleAdTest() {
        // Same fallback rule as openJsBridgeTest, but it opens the /h5/third route instead of the
        // common webview.
        String url = binding.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showNormal("将进入Google广告测试页");
            url = "http://feature-googlead.www.live.example/act/m/googlead?rid=1&cid=3"; // google广告测试地址
        }
        ARouter.getInstance().build("/h5/third")
                .withString("title", "测试")
                .withString("web", url)
                .navigation();
    }

    /**
     * 测试是否可以拉起所有group和page
     */
    private void openH5AppTest() {
        // Opens a page bundled in the app's assets in the common webview route.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "测试H5唤起所有app页面")
                .withString("web", "file:///android_asset/html/h5test.html")
                .navigation();
    }

    private void showDeviceToken() {
        // Shows the value of DeviceUtils.getDeviceId2 in the token text view.
        String token = DeviceUtils.getDeviceId2();
        binding.umengDeviceToken.setText("友盟Device Token：" + token);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Pressing done on the keyboard opens the bridge test. Returning false lets the editor's
        // default handling still run.
        binding.urlInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                openJsBridgeTest();
            }
            return false;
        });
        binding.urlClick.setOnClickListener(v -> openJsBridgeTest());
        binding.noBridgeUrlClick.setOnClickListener(v -> openGoogleAdTest());
        binding.shumeiDeviceIdClick.setOnClickListener(v -> doNothing());
        binding.umengDeviceTokenClick.setOnClickListener(v -> showDeviceToken());
        binding.danmuSwitchClick.setOnClickListener(v -> toggleTestDanmu());
        // The danmu label depends on both the build type and the API debug flag. The click
        // listener above is attached in either case.
        if ("release".equals(AppConfig.resolveBuildType(getApplication())) || !ApiConfig2.isDebug()) {
            binding.danmuSwitchClick.setText("弹幕测试开关只能用在测试环境");
        } else {
            if (PreferenceUtils.getInstance().getBoolean("enable_test_danmu")) {
                binding.danmuSwitchClick.setText("关闭弹幕测试开关");
            } else {
                binding.danmuSwitchClick.setText("打开弹幕测试开关");
            }
        }
        binding.debugWebViewSwitchClick.setOnClickListener(v -> toggleWebViewDebug());
        if ("release".equals(AppConfig.resolveBuildType(getApplication())) || !ApiConfig2.isDebug()) {
            binding.debugWebViewSwitchClick.setText("WebView调试开关只能用在测试环境");
        } else {
            if (PreferenceUtils.getInstance().getBoolean("enable_web_view_debug")) {
                binding.debugWebViewSwitchClick.setText("关闭WebView调试开关");
            } else {
                binding.debugWebViewSwitchClick.setText("打开WebView调试开关");
            }
        }
        // Shows DeviceInfo's LIMIT_MEMORY_MB, labelled as dalvik.vm.heapgrowthlimit in megabytes
        // and formatted with the default locale.
        binding.deviceInfo.setText(String.format(Locale.getDefault(), "DeviceInfo: dalvik.vm.heapgrowthlimit(M) = %d", DeviceInfo.getInstance().LIMIT_MEMORY_MB));

        binding.h5Test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openH5AppTest();
            }
        });
    }
}
