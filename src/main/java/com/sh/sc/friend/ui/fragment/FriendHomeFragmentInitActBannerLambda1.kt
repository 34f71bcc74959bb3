package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cydezo.biz.core.base.BaseApplication
import com.cydezo.lib.util.Logger
import com.tbruyelle.rxpermissions3.c_2
import io.reactivex.w0.c.g_2

internal class FriendHomeFragmentInitActBannerLambda1(private val outer: FriendHomeFragmentInitActBanner1) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is closed before the permission request starts.
        dialog.dismiss()
        //本地定位
        val rxPermissions = c_2(outer.fragment)
        // A denial or an error in the request both open this app's details page in system
        // settings.
        rxPermissions.d(Manifest.permission.ACCESS_FINE_LOCATION)
                .b(g_2<Boolean> { aBoolean ->
                    if (!aBoolean) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val application: Application = BaseApplication.getApplication()
                        // The package URI built from the application's package name selects this
                        // app's page.
                        intent.data = Uri.fromParts("package", application.packageName, null)
                        outer.fragment.startActivity(intent)
                    }
                }, g_2<Throwable> { throwable ->
                    Logger.error(throwable)
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val application: Application = BaseApplication.getApplication()
                    intent.data = Uri.fromParts("package", application.packageName, null)
                    outer.fragment.startActivity(intent)
                })
    }

}
