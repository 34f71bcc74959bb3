/*
 * Shows a confirmation screen after skill info is uploaded for review. It sets up a back arrow
 * that just closes the screen, a fixed title, and a status bar styled by API level.
 */
package com.sh.sc.friend.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.legacy.widget.Space

import com.alibaba.android.arouter.facade.annotation.Route
import com.cydezo.lib.util.StatusBarUtil
import com.sh.sc.friend.R

import tv.fennevel.arch.BaseCleanActivity

@Route(path = "/friend/skilluploadsuccess")
class SkillInfoUploadSuccessActivity : BaseCleanActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatus()
    }

    /**
     * On API 19 through 22 the status bar is made translucent and the content is padded below it.
     * Above 22 the bar is fully transparent and the content lays out behind it, and the
     * light-status-bar flag, available only from API 23, turns the bar's icons dark. Below 19
     * nothing changes. For example, API 21 takes the first branch and API 26 the second.
     */
    private fun changeStatus() {
        val version = android.os.Build.VERSION.SDK_INT
        if (version in 19..22) {
            StatusBarUtil.setTranslucentStatus(window, true)
            StatusBarUtil.applyStatusBarPadding(this)
        } else if (Build.VERSION.SDK_INT > 22) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = 0
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_skillinfo_upload_success
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        findViewById<TextView>(R.id.tv_title).text = "技能资料审核"
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
    }

}
