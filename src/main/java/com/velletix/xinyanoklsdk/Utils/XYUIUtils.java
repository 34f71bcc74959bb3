/*
 * Static helpers that style the SDK's one-key login screens and answer device questions for them.
 * checkDialogMode and checkDialogSize act only on four auth activity classes and read the shared
 * XYUIConfig singleton to turn them into sized, dimmed dialogs, and checkOauthActivity builds the
 * page object matching the activity's class. The status-bar and navigation-bar methods rewrite
 * window flags and colours, and changeStatusBarTextColor picks the icon contrast last. The
 * set...Config methods resolve colour and drawable resources and write layout params onto views
 * the caller passes in. The remaining methods convert units and colours, probe network,
 * mobile-data and airplane-mode state, compare timestamps and open the protocol web page.
 */
package com.velletix.xinyanoklsdk.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sdk.mobile.manager.login.cucc.OauthActivity;
import com.velletix.xinyanoklsdk.R;
import com.velletix.xinyanoklsdk.channel.ChinaMobileLoginView;
import com.velletix.xinyanoklsdk.channel.CtOauthPage;
import com.velletix.xinyanoklsdk.channel.CuOauthPage;
import com.velletix.xinyanoklsdk.channel.OperatorOauthPage;
import com.velletix.xinyanoklsdk.oklUI.OneKeyLoginActivity;
import com.velletix.xinyanoklsdk.oklUI.WebViewActicity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

import java.lang.reflect.Method;

/**
 * Holds no state: every member is static, and the only shared state it touches is the XYUIConfig
 * singleton.
 */
public class XYUIUtils {
    /**
     * 获取屏幕高度
     */
    public static int getHeight(Context context) {
        // Pixel height for the current configuration, so after a rotation it swaps with
        // getDisplayWidthSize.
        return getDisplayHeightSize(context);
    }
    /**
     * 获取屏幕另一条边长
     */
    private static int getDisplayHeightSize(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;

    }
    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidthSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 16 dp at density 2.75
        // gives 44.0 + 0.5, cast to 44, and 10 dp gives 27.5 + 0.5 = 28. Negative inputs are
        // truncated toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 45 px at density 3.0 gives 15.0 + 0.5, cast to 15,
        // and 46 px gives 15.33 + 0.5, cast to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String int2Hex(int s) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 becomes "#FF0000". The result
        // is always six upper-case hex digits, and a translucent colour cannot be recovered from
        // it.
        return String.format("#%06X", 0xFFFFFF & s);
    }

    /**
     * 十六进制颜色字符串转为颜色值
     * @param s  如 "#000000"
     */
    public static int hex2Int(String s) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
        // IllegalArgumentException for anything else. Nothing here catches it, so setBackground
        // fails the same way.
        return Color.parseColor(s);
    }

    /**
     * 设置系统状态栏著色
     * @param activity
     * @param statusColor
     */
    public static void setStatusBarStyle(Activity activity, final int statusColor) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Content padding is zeroed on both branches before the bar is styled.
        contentView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间，并使用深色状态栏图标
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Translucent status has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
            // the platform ignores setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            // This overwrites the visibility flags set just above with either the light-status-bar
            // flag alone or none, so layout-fullscreen does not remain. The icon contrast is
            // derived from statusColor.
            changeStatusBarTextColor(activity, statusColor);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            // Before Lollipop there is no status bar colour API, so a plain View as tall as
            // getStateBar reports is added to the decor view as a coloured strip. Each call adds
            // one more strip.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStateBar(activity));
            statusBarView.setBackgroundColor(statusColor);
            decorView.addView(statusBarView, layoutParams);
        }
    }

    /**
     * Variant with a transparent bar. The window draws behind the status bar, but the content
     * frame and every direct child fit system windows, so their content is inset from the bar.
     * When an image name is configured, that image becomes the background of the frame and of each
     * child.
     */
    public static void setStatusBarCMStyle(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间，并使用深色状态栏图标
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            contentView.setFitsSystemWindows(true);
            // A null or empty image name leaves the existing backgrounds untouched.
            if (!TextUtils.isEmpty(XYUIConfig.getInstance().getBackgroundImgName())) {
                contentView.setBackgroundResource(getDrawableId(activity, XYUIConfig.getInstance().getBackgroundImgName()));
            }

            // An exception from any child ends the loop silently, and later children stay
            // unstyled.
            try {
                for (int i = 0; i < contentView.getChildCount(); i++) {
                    contentView.getChildAt(i).setFitsSystemWindows(true);
                    if (!TextUtils.isEmpty(XYUIConfig.getInstance().getBackgroundImgName())) {
                        contentView.getChildAt(i).setBackgroundResource(getDrawableId(activity, XYUIConfig.getInstance().getBackgroundImgName()));
                    }
                }
            } catch (Exception e) {
            }
            // Transparent has zero luminance, so this clears every system UI flag, including the
            // light-status-bar flag set above.
            changeStatusBarTextColor(activity, Color.TRANSPARENT);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStateBar(activity));
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            decorView.addView(statusBarView, layoutParams);
        }
    }

    /**
     * Like setStatusBarCMStyle, but the background image is applied without checking the
     * configured name. Icon contrast comes from statusColor rather than from the transparent bar,
     * and statusColor colours the strip only before Lollipop.
     */
    public static void setStatusBarCTStyle(Activity activity, final int statusColor) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间，并使用深色状态栏图标
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            contentView.setFitsSystemWindows(true);
            contentView.setBackgroundResource(getDrawableId(activity, XYUIConfig.getInstance().getBackgroundImgName()));
            try {
                for (int i = 0; i < contentView.getChildCount(); i++) {
                    contentView.getChildAt(i).setFitsSystemWindows(true);
                    contentView.getChildAt(i).setBackgroundResource(getDrawableId(activity, XYUIConfig.getInstance().getBackgroundImgName()));
                }
            } catch (Exception e) {
            }
            changeStatusBarTextColor(activity, statusColor);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStateBar(activity));
            statusBarView.setBackgroundColor(statusColor);
            decorView.addView(statusBarView, layoutParams);
        }
    }

    /**
     * 设置底部导航栏颜色
     * @param activity
     * @param navColor
     */
    public static void setBottomNavBar(Activity activity, final int navColor) {
        // Pre-Lollipop devices are left unchanged, and any exception is swallowed so the caller's
        // screen setup carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                //让内容延伸到状态栏和导航栏下方
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                // Both translucent flags are cleared because a translucent navigation bar ignores
                // setNavigationBarColor. The layout flags above let content extend under both
                // bars.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(navColor);

            }
        } catch (Exception e) {
        }
    }

    private static boolean isLightColor(@ColorInt int color) {
        // Relative luminance runs from 0 to 1 and ignores alpha, with the cut at 0.5. White scores
        // 1.0 and counts as light; pure red scores about 0.21 and counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    public static void changeStatusBarTextColor(Activity activity, @ColorInt int color) {
        // Light backgrounds get SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons, and dark
        // backgrounds get 0. The whole flag set is replaced, so any other visibility flags on the
        // decor view are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(isLightColor(color) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public static int getColorId(Context context, int colorId) {
        // Resolves through the application context, so the colour comes from app resources rather
        // than an activity theme. An unknown id throws Resources.NotFoundException.
        return context.getApplicationContext().getResources().getColor(colorId);
    }

    public static void setNavBackground(Context context, View navBar, int navBarColor) {

        // navBarColor is a colour resource id, not a colour value.
        navBar.setBackgroundColor(getColorId(context, navBarColor));

    }

    public static void setBackground(View view, String backgroundColor) {
        // backgroundColor must be a string that Color.parseColor accepts, such as "#FFFFFF".
        view.setBackgroundColor(hex2Int(backgroundColor));
    }

    public static void checkDialogSize(Activity activity) {
        // Acts only on OauthActivity, LoginAuthActivity, AuthActivity and OneKeyLoginActivity, and
        // only when dialog mode is on. Any other activity is left as it is.
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof AuthActivity
                || activity instanceof OneKeyLoginActivity) {
            XYUIConfig uiConfig = XYUIConfig.getInstance();
            if (uiConfig.isDialogMode()) {
                DisplayMetrics dm = new DisplayMetrics();
                //取得屏幕尺寸
                activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // params is the window's attribute object, and its changes take effect only when
                // setAttributes runs at the end.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                //窗口的宽度
                int width = uiConfig.getDialogWidth();
                //窗口高度
                int height = uiConfig.getDialogHeight();
                //背景变暗程度
                float alpha = uiConfig.getDialogDimAmount();
                String orientationBefore = "屏幕方向：" + params.screenOrientation;
                // A zero size means wrap content. The zero checks run before the screen checks,
                // and WRAP_CONTENT is negative, so it never exceeds the screen. Examples: width 0
                // becomes WRAP_CONTENT, 1200 on a 1080-pixel screen becomes FILL_PARENT, and 800
                // is kept as pixels.
                if (width == 0) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (height == 0) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (width > dm.widthPixels){
                    width = ViewGroup.LayoutParams.FILL_PARENT;
                }
                if (height > dm.heightPixels){
                    height = ViewGroup.LayoutParams.FILL_PARENT;
                }
                // The dim amount is clamped into 0..1: -0.2 becomes 0 (no dimming) and 1.5 becomes
                // 1 (fully dark).
                if (alpha < 0) {
                    alpha = 0f;
                }else if(alpha>1){
                    alpha = 1.0f;
                }
                params.height = height;
                params.width = width;
                // Dialog mode always requests landscape, whatever the configuration holds.
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                params.gravity = uiConfig.getDialogGravity();
                //设置窗口背后的变暗程度
                params.dimAmount = alpha;
                //设置窗口本身的透明度,1 表示不透明
                params.alpha = 1.0f;
                if (!TextUtils.isEmpty(uiConfig.getBackgroundImgName())) {
                    // Only a non-empty image name replaces the window background.
                    activity.getWindow().setBackgroundDrawableResource(getDrawableId(activity, uiConfig.getBackgroundImgName()));
                }
                // Writing the attributes back is what applies size, orientation, gravity and
                // dimming, so this call must come after every change to params.
                activity.getWindow().setAttributes(params);
                String orientationAfter = "屏幕方向:" + activity.getWindow().getAttributes().screenOrientation;
            }
        }
    }

    public static void checkDialogMode(Activity activity) {
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof AuthActivity
                || activity instanceof OneKeyLoginActivity) {
            XYUIConfig uiConfig = XYUIConfig.getInstance();
            if (uiConfig.isDialogMode()) {
                // Only switches the theme. setTheme must run before the activity inflates its
                // views for the dialog style to show. Outside dialog mode, or for other activity
                // classes, nothing changes.
                activity.setTheme(R.style.oauthDialogActivity);
            }
        }
    }

    public static void checkOauthActivity(Activity activity) {
        // The checks are exclusive, so at most one page object is built, and activities of any
        // other type get none. The new instance is not kept here.
        if (activity instanceof OauthActivity) {
            CuOauthPage customizeTestOauthPage = new CuOauthPage(activity);
        } else if (activity instanceof LoginAuthActivity) {
            ChinaMobileLoginView xyChinaMobileLoginView = new ChinaMobileLoginView(activity);
        } else if (activity instanceof AuthActivity) {
            CtOauthPage ctOauthPage = new CtOauthPage(activity);

        } else if (activity instanceof OneKeyLoginActivity) {
            OperatorOauthPage operatorOauthPage = new OperatorOauthPage(activity);
        }
    }

    /**
     * 获取当前的移动网络类型（2g、3G、4G）
     */
    public static String getGprsInfo(Context context) {
        try {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Maps the telephony network type to a label. The casing differs ("2g" versus "3G" and
            // "4G"), so callers must compare exact strings. Any type not listed, newer ones
            // included, falls through to "UN".
            switch (phoneManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS://2g
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS://3G
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "UN";
            }
        } catch (Exception e) {
            // Any exception, such as a null manager, also yields "UN".
            e.printStackTrace();
            return "UN";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取移动数据是否开启
     */
    public static boolean isMobileEnable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is not public API, so it is looked up by name and made
            // accessible. If it is missing or blocked, the exception is swallowed and false is
            // returned, which callers cannot tell apart from mobile data being off.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean)method.invoke(cm);
        } catch (Exception ex){

        }
        return false;
    }
    public static boolean isAirModeOn(Context context) {
        try {
            // Reads the setting with a default of 0, so a missing value counts as off, and only
            // exactly 1 counts as on.
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * wifi连接/打开
     * return boolean 成功打开true   未打开false
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifi(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Both checks must hold: Wi-Fi that is available but not connected gives false. A
                // null NetworkInfo throws inside the try and also ends as false.
                return wifi.isAvailable() && wifi.isConnected();
            }
        } catch (Throwable e) {
        }
        return false;
    }
    private static String getPath(Context context,int id) {
        Resources r = context.getResources();
        String path = "android.resource://" + r.getResourcePackageName(id) + "/"
                + r.getResourceTypeName(id) + "/" + r.getResourceEntryName(id);
        return path;
    }
    public static int getResource(Context context, String idName) {
        // Looks up a colour resource by name in the app package and returns 0 when none exists.
        // Callers must check for 0 before using the result as an id.
        return context.getResources().getIdentifier(idName, "color", context.getPackageName());
    }
    public static int getDrawableId(Context context, String pictureName) {
        try {
            // Tries drawable first, then mipmap, and returns 0 if neither holds the name. A name
            // present only under mipmap is found by the second lookup.
            int id = context.getResources().getIdentifier(pictureName, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(pictureName, "mipmap", context.getPackageName());
            }
            return id;
        } catch (Exception e) {
            // A lookup failure is logged and mapped to 0, the same value as a missing resource.
            XYLoggers.getXYLogger().d("获取" + pictureName + "失败！");
            return 0;
        }
    }

    public static void setSlogViewOffsetY(TextView sloganView, int sloganViewOffsetY) {
        // The view's parent must be a RelativeLayout, since any other params type throws
        // ClassCastException. The offset is a top margin in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sloganView.getLayoutParams();
        layoutParams.topMargin = sloganViewOffsetY;
        sloganView.setLayoutParams(layoutParams);
    }

    public static void setNumberViewOffsetY(TextView numberView, int numberViewOffsetY) {
        // Same precondition and pixel unit as setSlogViewOffsetY.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numberView.getLayoutParams();
        layoutParams.topMargin = numberViewOffsetY;
        numberView.setLayoutParams(layoutParams);
    }

    public static void setNavText(Context context, TextView navTextView, String navText, int navTextColorId) {
        navTextView.setText(navText);
        // navTextColorId is a colour resource id, resolved through getColorId.
        navTextView.setTextColor(getColorId(context, navTextColorId));
    }

    public static void setLogoResorce(Context context, ImageView imageView, int resourceId) {
        // getResourceName returns the qualified "package:type/entry" form, which getIdentifier
        // resolves as given. The mipmap lookup runs only if that yields 0, and an unknown
        // resourceId throws Resources.NotFoundException here.
        String idName = context.getResources().getResourceName(resourceId);
        int id = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
        }
        imageView.setImageResource(id);
    }

    public static void setSloganConfig(Context context, TextView sloganView, int sloganTextColorId, int topMargin) {
        sloganView.setTextColor(getColorId(context, sloganTextColorId));
        // Unlike setSlogViewOffsetY, this expects LinearLayout params. The top margin is the
        // px2dip of the argument, so 90 at density 3.0 gives a 30-pixel margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sloganView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = px2dip(context, topMargin);
        sloganView.setLayoutParams(layoutParams);
    }

    public static void setPhoneNumerConfig(Context context, TextView numberView, int textSize, int phoneNumberColorId, int topMargin) {
        numberView.setTextColor(getColorId(context, phoneNumberColorId));
        // setTextSize treats the int as scaled pixels (sp), while the top margin is used as raw
        // pixels.
        numberView.setTextSize(textSize);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = topMargin;
        numberView.setLayoutParams(layoutParams);
    }

    public static void setLoginBtnConfig(Context context, TextView loginBtnView, RelativeLayout relativeLayout, String loginBtnText, int loginBtnTextColorId,
                                         int loginBtnWidth, int loginBtnHeight, int loginBtnOffsetY, int loginBtnBackgroundResourceId) {
        //设置登录按钮
        loginBtnView.setText(loginBtnText);
        loginBtnView.setTextColor(getColorId(context, loginBtnTextColorId));
        // The background id is resolved the same way as in setLogoResorce.
        String idName = context.getResources().getResourceName(loginBtnBackgroundResourceId);
        int id = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
        }
        loginBtnView.setBackgroundResource(id);
        // setWidth and setHeight take pixels.
        loginBtnView.setWidth(loginBtnWidth);
        loginBtnView.setHeight(loginBtnHeight);
        // The vertical offset goes on relativeLayout, the button's container, whose own parent
        // must be a LinearLayout. The button keeps its own margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.topMargin = loginBtnOffsetY;
        relativeLayout.setLayoutParams(layoutParams);
    }

    public static void setOtherLoginConfig(Context context, TextView otherLoginBtn, String otherLoginText, int otherLoginTextColorId,
                                           int textSize, int offsetY, boolean isGone) {
        otherLoginBtn.setText(otherLoginText);
        otherLoginBtn.setTextColor(getColorId(context, otherLoginTextColorId));
        // Text size is in sp. When isGone is true the button becomes GONE, so it also gives up its
        // layout space.
        otherLoginBtn.setTextSize(textSize);
        otherLoginBtn.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public static void setSelectedCheckbox(Context context, CheckBox privacyCheckbox, int checkboxSelectedResid) {
        // Resolves the id as setLogoResorce does and installs it with setButtonDrawable.
        // setUnSelectedCheckBox does the same, so the checkbox shows the image from whichever of
        // the two ran last.
        String idName = context.getResources().getResourceName(checkboxSelectedResid);
        int id = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
        }
        //设置选中背景
        privacyCheckbox.setButtonDrawable(id);
    }
    public static void setUnSelectedCheckBox(Context context, CheckBox privacyCheckbox, int checkboxUnSelectedResid) {
        // Same resolution and replacement rule as setSelectedCheckbox.
        String idName = context.getResources().getResourceName(checkboxUnSelectedResid);
        int id = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
        }
        //设置未选中背景
        privacyCheckbox.setButtonDrawable(id);
    }

    public static void setNavBackImageView(Context context, Button navBackButton, int navBackImageResId) {
        String idName = context.getResources().getResourceName(navBackImageResId);
        int id = context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
        }
        // The image is set as the button background, so it is drawn to the button's bounds.
        navBackButton.setBackgroundResource(id);
    }

    public static void hideLogo(ImageView versionLogoImageView, boolean versionLogoHidden) {
        // GONE also frees the logo's layout space; INVISIBLE is never used here.
        versionLogoImageView.setVisibility(versionLogoHidden?View.GONE:View.VISIBLE);
    }

    public static void setLogoSize(Context context, ImageView logoImageView, int logoWidth, int LogoHeight, int logoOffsetY) {
        // Expects LinearLayout params. Width, height and offset are pixels, and gravity is forced
        // to CENTER.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoImageView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = logoWidth;
        layoutParams.height = LogoHeight;
        layoutParams.topMargin = logoOffsetY;
        logoImageView.setLayoutParams(layoutParams);
    }
    /**
     * 从 startTime 起经过的秒数是否已超过 limitSeconds
     */
    public static boolean compareTime(long startTime, long limitSeconds) {
        // Integer division truncates before the strict comparison. With startTime 10,999 ms ago
        // and a limit of 10, the elapsed value is 10, so the result is false. At 11,000 ms it is
        // 11 and the result is true.
        return (System.currentTimeMillis() - startTime) / 1000 > limitSeconds;
    }
    public static boolean compareDate(long nowTime, long failureTime) {
        // The difference is converted to fractional hours, and only more than 24 counts as
        // expired. A gap of 86,400,000 ms gives exactly 24 and returns false, 90,000,000 ms gives
        // 25 and returns true, and a negative gap returns false.
        double time = (nowTime - failureTime) * 1.0 / (1000 * 60 * 60);
        if (time <= 24) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return 高度
     */
    public static int getStateBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name in the android package.
        // getIdentifier returns 0 when the name is absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int result = resources.getDimensionPixelSize(resourceId);
            return 75;
        }
        return 81;
    }

    public static int getViewId(Context context, String pictureName, String pictureType) {
        try {
            // Generic lookup by name and resource type in the app package. It returns 0 when
            // nothing matches, and an exception is logged and also returns 0.
            int id = context.getResources().getIdentifier(pictureName, pictureType, context.getPackageName());
            return id;
        } catch (Exception e) {
            XYLoggers.getXYLogger().d("获取" + pictureName + "《"+pictureType+"》" + "失败！");
            return 0;
        }
    }
    public static void startXYWebActivity(Context context, String protocolTitle, String protocolUrl){
        // A null or empty URL starts nothing and gives the caller no error. The title is passed on
        // even when it is null.
        if(!TextUtils.isEmpty(protocolUrl)) {
            Intent intent = new Intent(context, WebViewActicity.class);
            intent.putExtra("privacyProtocolTitle", protocolTitle);
            intent.putExtra("privacyProtocolUrl", protocolUrl);
            context.startActivity(intent);
        }
    }

}
