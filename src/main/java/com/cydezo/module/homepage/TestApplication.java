/*
 * Application class that sets up ARouter at startup and offers a static handler that acts on a
 * banner tap according to the banner's type.
 */
package com.cydezo.module.homepage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.LinkObjectBean;

public class TestApplication extends BaseApplication {


    /**
     * Switching on a String throws NullPointerException when data.type is null; any type other
     * than img, ad, play or app does nothing.
     */
    public static void handleBannerClick(BannerData data) {
        String type = data.type;
        switch (type) {
            case "img":
                // 仅图片，无点击动作
                break;
            case "ad":
                if (!TextUtils.isEmpty(data.link)) {
                    // Opens the in-app web view route with the banner title and link and marks it
                    // shareable; an empty link leaves the tap without effect.
                    ARouter.getInstance().build("/h5/common/webview").withString("title", data.title).withString("web", data.link).withBoolean("shareable", true).navigation();
                }
                break;
            case "play":
                LinkObjectBean link_object = data.link_object;
                if (link_object == null) {
                    return;
                }
                if (TextUtils.isEmpty(link_object.uid)) {
                    return;
                }
                int screen = data.link_object.screen;
                break;
            case "app":
                //打开外部浏览器
                try {
                    // Any exception from parsing the link or starting the activity, such as no
                    // installed app being able to view the address, is caught and dropped.
                    Uri openUrl = Uri.parse(data.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, openUrl);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging and debug mode are switched on only for debuggable builds, and before init so
        // that they apply during initialization.
        if(AppConfig.checkDebuggable(this)){
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }
}
