package com.sh.sc.friend.model

/**
 * A page of comments (or likes) on posts, with the page size the server used.
 */
data class DynamicCommentsBean(
    var list: List<CommentsBean>? = null,
    var perPage: Int = 0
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
