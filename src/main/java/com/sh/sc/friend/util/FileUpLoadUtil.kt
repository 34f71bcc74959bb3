/*
 * Asks the API for an upload token for a file by its name, then hands that token, the same file
 * and the caller's listener to AvatarUploader. The upload starts only from the token request's
 * success callback, so nothing is uploaded until the server answers.
 */
package com.sh.sc.friend.util

import android.content.Context
import android.text.TextUtils
import com.chinanetcenter.wcs.android.api.b_2
import com.cydezo.biz.strategy.upload.AvatarUploader
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.UploadWSTokenData
import upload.sdk.core.callback.listener.UploadListener
import java.io.File
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

class FileUpLoadUtil {
    private fun uploadPhoto(file: File, context: Context, listener: UploadListener) {
        // The file name and the fixed string "and" are the only request arguments. The
        // subscription is asynchronous, so uploadPhoto returns before any upload begins.
        ApiFactory.create(ApiServiceSY::class.java).getWSUploadToken(file.name, "and").subscribe(object : ApiCallback<GeneralResponse<UploadWSTokenData>>() {
            override fun onSuccess(response: GeneralResponse<UploadWSTokenData>) {
                // Fall back to the default upload host when the server sends none
                if (!TextUtils.isEmpty(response.data!!.uploadDomain)) {
                    b_2.b(response.data!!.uploadDomain)
                } else {
                    b_2.b("http://upload.example")
                }
                // Uses the token from the same response. The caller's listener is passed on
                // unchanged.
                AvatarUploader.uploadAvatar(context, response.data!!.token, file, listener)
            }
        })
    }
}
