/*
 * Builds a full-screen web view that opens the order page, and pairs it with a login interface
 * whose answers depend on one static flag. initOrderLogin makes that interface. initOrder sizes
 * the view to the screen, gives it a session id taken from the current time in milliseconds,
 * attaches the interface and starts loading the configured order URL. getLoginUser returns null
 * until login has run once. login then sets the flag and passes fixed user details to its
 * callback, so every later lookup returns those details.
 */
package cn.com.norvarex.mall.test;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.keep.MallConfig;
import cn.com.norvarex.mall.view.MallWebView;

public class MallOrderWebViewFactory {
    /**
     * Static, so it is shared by every interface built here. Once any login call sets it, it stays
     * true for the rest of the process.
     */
    private static boolean isLogin = false;

    public static View initOrder(Context context) {
        int width = NorvarexUIUtil.getScreenWidth(context);
        int height = NorvarexUIUtil.getScreenHeight(context);

        MallWebView orderWebView = new MallWebView(context);
        orderWebView.setSsId("" + System.currentTimeMillis());
        orderWebView.setPlatformLoginInterface(initOrderLogin());
        orderWebView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        orderWebView.loadUrl(MallConfig.getOrderUrl());
        return orderWebView;
    }

    private static IPlatformLoginInterface initOrderLogin() {
        return new IPlatformLoginInterface() {
            @Override
            public PlatformUserInfo getLoginUser() {
                PlatformUserInfo info = new PlatformUserInfo();
                info.setUid("aaaaaa");
                info.setNickName("bbbbbb");
                info.setUserName("cccccc");
                info.setPhoneNum("999999");
                info.setUserToken("ddddddd");
                // The info object is filled first and dropped here, so before any login the caller
                // gets null rather than a user.
                if (!isLogin){
                    info = null;
                }
                return info;
            }

            @Override
            public void login(LoginCallback callback) {
                PlatformUserInfo info = new PlatformUserInfo();
                info.setUid("aaaaaa");
                info.setNickName("bbbbbb");
                info.setUserName("cccccc");
                info.setPhoneNum("999999");
                info.setUserToken("ddddddd");

                // Set before the callback, so a getLoginUser call made from inside loginSuccess
                // already sees the user.
                isLogin = true;
                callback.loginSuccess(info);
            }

            @Override
            public void userLogined(PlatformUserInfo userInfo) {
                if (userInfo != null) {
                    String token = userInfo.getUserToken();
                }
            }

            @Override
            public void screenChanged(IPlatformLoginInterface.ScreenChangedInfo info) {

            }
        };
    }
}
