package com.sh.sc.friend.model

/**
 * The friend home filter chosen in this process: "filter_gender", "filter_ids" and "gender".
 */
object LocalFilter {
    @JvmField
    val filter: HashMap<String, Any> = HashMap()
}
