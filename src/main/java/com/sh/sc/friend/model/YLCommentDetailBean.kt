package com.sh.sc.friend.model

import java.io.Serializable

/**
 * A comment on an entertainment post: its author, text, likes (is_like 1 when the current user
 * liked it) and the number of replies; itemType tells comment rows from the list's extra rows.
 */
class YLCommentDetailBean : Serializable {
    var itemType: Int = 0
    var id: Int = 0
    var pastime_id: Int = 0
    var uid: Int = 0
    var nickname: String? = null
    var portrait: String? = null
    var content: String = ""
    var dateline: String = ""
    var like: Int = 0
    var is_like: Int = 0
    var is_author: Int = 0
    var num: Int = 0
    var status: Int = 0
}
