/*
 * Static helpers that read screen and system bar sizes in pixels and set status bar color,
 * fullscreen and system UI layout flags on an Activity or Dialog window. The height lookups that
 * use reflection catch every exception and return a default value instead of throwing, and the
 * color setters swallow their exceptions the same way.
 */
package com.cydezo.module.live_room.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * 获取虚拟按键的高度
     */
    public static int getNavBarHeight(Context context) {
        // Physical height minus usable height; for example, a real height of 2340 and a usable
        // height of 2200 give 140.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    /**
     * 获取真实屏幕高度
     */
    public static int getRealScreenHeight(Context context) {
        // Stays 0 if the reflective call below throws, so the caller gets 0 instead of an
        // exception.
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class<?> c;
        try {
            // getRealMetrics is called through reflection; it fills heightPixels with the full
            // display height, including areas covered by system decorations.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取屏幕可用高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the size available to the app, which can leave out system decorations
        // such as a navigation bar, so it can be smaller than the real height.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;// 屏幕高（像素，如：800p）
        return height;
    }


    /**
     * 获取屏幕可用宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;// 屏幕宽（像素，如：480px）
        return width;
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 if the internal dimension cannot be read.
        int statusHeight = -1;
        try {
            // Reads the id of the internal status_bar_height dimension through reflection, then
            // converts it to pixels with the app's own resources.
            Class<?> statusBarClass = Class.forName("com.android.internal.R$dimen");
            Object statusBarObject = statusBarClass.newInstance();
            int statusBarHeight = Integer.parseInt(statusBarClass.getField("status_bar_height").get(statusBarObject).toString());
            statusHeight = context.getResources().getDimensionPixelSize(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取内容视图的上边界位置
     */
    public static int getContentTop(Activity activity) {
        // This is the top of the content view within the window; before layout has run, getTop
        // returns 0.
        View view = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        int statusBarHeight = view.getTop();
        return statusBarHeight;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param color    颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int color) {
        try {
            // Window.setStatusBarColor exists only from API 21, so older devices skip this block.
            // color is a resource id, resolved through getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw the system bar backgrounds itself, or the status bar color
                // has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFullscreen(Activity activity) {
        Window window = activity.getWindow();
        // Passing the flag as both the value and the mask sets FLAG_FULLSCREEN and leaves every
        // other window flag as it is.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setDialogStatusBarColor(Dialog dialog, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = dialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(
                        dialog.getContext().getResources().getColor(color));
                // Lets the dialog content lay out under the status bar and keeps the insets stable
                // when the bars show or hide.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 布局延伸到状态栏下
    public static void setLightStatusBar(Activity activity) {
        // Replaces the decor view's system UI flags with the same layout flags the dialog variant
        // uses, so content extends under the status bar; no color is changed here.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
