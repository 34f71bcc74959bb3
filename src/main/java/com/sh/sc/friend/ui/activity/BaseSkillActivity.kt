/*
 * Base activity for skill screens, giving subclasses two helpers. changeStatus makes the status
 * bar transparent and reads the activity window, so it runs once the window exists;
 * CategorySkillActivity calls it in onCreate after super. showCancelEditNotice shows a centred
 * dialog through the support fragment manager, asking whether to discard unsaved edits.
 */
package com.sh.sc.friend.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.cydezo.biz.core.base.dialog.AwesomeDialog
import com.cydezo.lib.util.StatusBarUtil
import com.sh.sc.friend.R
import tv.fennevel.arch.BaseCleanActivity

abstract class BaseSkillActivity : BaseCleanActivity() {

    protected fun changeStatus() {
        // API 19 through 22 use StatusBarUtil's translucent status and padding; the other branch
        // needs API 23 for the light status bar flag; below 19 nothing changes.
        if (Build.VERSION.SDK_INT in 19..22) {
            StatusBarUtil.setTranslucentStatus(this@BaseSkillActivity.window, true)
            StatusBarUtil.applyStatusBarPadding(this@BaseSkillActivity)
        } else if (android.os.Build.VERSION.SDK_INT > 22) {
            val window = this@BaseSkillActivity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            // Content is laid out under the status bar, which draws dark icons over the
            // transparent background.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    protected fun showCancelEditNotice() {
        // Discard dismisses the dialog and finishes the activity; continue editing only dismisses
        // the dialog, leaving the screen as it was.
        AwesomeDialog.alert(this@BaseSkillActivity)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, AwesomeDialog.TextStyle("操作提示", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_message, AwesomeDialog.TextStyle("当前操作未保存，确定放弃？", "#333333", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, AwesomeDialog.TextStyle("放弃", "#999999", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, AwesomeDialog.TextStyle("继续编辑", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, DialogInterface.OnClickListener { di, i ->
                    //取消
                    di?.dismiss()
                    this@BaseSkillActivity?.finish()
                })
                .setClickListener(R.id.tv_sure, DialogInterface.OnClickListener { di, i ->
                    //确定
                    di.dismiss()
                })
                .create()
                .show(supportFragmentManager, "");
    }
}
