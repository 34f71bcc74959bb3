/*
 * Dialog button listener that closes the dialog, then asks for fine location permission through
 * RxPermissions on the outer object's fragment. If the user refuses, it opens this app's system
 * details settings page. If the request itself errors, it logs the error and opens the same page.
 */
package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cydezo.biz.core.base.BaseApplication
import com.cydezo.lib.util.Logger
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer

internal class FriendHomeFragmentInitActBannerLambda1(private val outer: FriendHomeFragmentInitActBanner1) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is closed before the permission prompt appears.
        dialog.dismiss()
        //本地定位
        val rxPermissions = RxPermissions(outer.fragment)
        // The subscriber gets true when the permission is granted, which needs no further action,
        // and false when it is refused.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(Consumer<Boolean> { aBoolean ->
                    if (!aBoolean) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val application: Application = BaseApplication.getApplication()
                        // A "package" URI built from the app's package name makes the details
                        // settings screen show this app.
                        intent.data = Uri.fromParts("package", application.packageName, null)
                        outer.fragment.startActivity(intent)
                    }
                }, Consumer<Throwable> { throwable ->
                    Logger.error(throwable)
                    // Builds the same settings intent as the refusal branch, so an error also
                    // leads to the app details page.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val application: Application = BaseApplication.getApplication()
                    intent.data = Uri.fromParts("package", application.packageName, null)
                    outer.fragment.startActivity(intent)
                })
    }

}
