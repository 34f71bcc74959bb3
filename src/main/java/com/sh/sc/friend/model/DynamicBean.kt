/*
 * Holds one dynamic entry with user, picture and skill fields; isfollow, is_like, likes and
 * comments stay mutable, and the last three default to zero.
 */
package com.sh.sc.friend.model

data class DynamicBean(
    val detail: String?,
    val dynamic_id: Int,
    var isfollow: Int?,
    val islive: Int?,
    val isfriend: Int?,
    val nickname: String?,
    val pic_list: List<String>?,
    val portrait: String?,
    val position: String?,
    val uid: Int,
    val birth: String?,
    val skill_id: Int?,
    val skill_detail: SkillItemInfo?,
    val distance:String?,
    var is_like:Int = 0,
    var likes:Int = 0,
    var comments:Int = 0,

)
