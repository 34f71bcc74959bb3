package com.sh.sc.friend.model

/**
 * A page of comments (or likes) on posts.
 */
data class DynamicCommentsBean(
    var comments: List<CommentsBean>? = null
) {
    data class CommentsBean(
        var id: Int = 0,
        var dynamicId: Int = 0,
        var uid: Int = 0,
        var nickname: String? = null,
        var portrait: String? = null,
        var content: String? = null,
        var dateText: String? = null,
        var dynamicCover: String? = null,
        var isRead: Boolean = false,
        var isOwner: Boolean = false
    )
}
