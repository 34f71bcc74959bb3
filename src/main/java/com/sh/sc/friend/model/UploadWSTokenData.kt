package com.sh.sc.friend.model

import kotlin.jvm.JvmField

/**
 * A token for uploading a file to the storage service, and the domain to upload to.
 */
data class UploadWSTokenData(
    @JvmField
    var token: String? = null,
    @JvmField
    var uploadDomain: String? = null
)
