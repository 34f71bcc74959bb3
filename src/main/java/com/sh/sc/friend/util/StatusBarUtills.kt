/*
 * Window helpers that make the status bar transparent with the content laid out beneath it. They
 * also switch the status bar icons between dark and light, and set fitsSystemWindows on the
 * activity's root content view. Each one returns without doing anything when the activity is null.
 */
package com.sh.sc.friend.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Status bar of the friend screens: transparent, drawn over the content, with dark or light icons.
 */
object StatusBarUtills {

    @JvmStatic
    fun setRootViewFitsSystemWindows(activity: Activity?, fitSystemWindows: Boolean) {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0)
        // The first child of android.R.id.content is the activity's own layout; if there is no
        // child, nothing changes.
        root?.fitsSystemWindows = fitSystemWindows
    }

    @JvmStatic
    fun setTranslucentStatus(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Replaces the whole flag set, so an earlier light-status-bar flag is dropped.
        // setStatusBarTextColor has to be called after this.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * @param dark true for dark icons on a light bar
     */
    @JvmStatic
    fun setStatusBarTextColor(activity: Activity?, dark: Boolean) {
        val decor = activity?.window?.decorView ?: return
        // Light status bar icons exist only from Android 6.0 (API 23); older versions keep their
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.systemUiVisibility = if (dark) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-bar bit, so the layout flags set by setTranslucentStatus
                // stay in place.
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
