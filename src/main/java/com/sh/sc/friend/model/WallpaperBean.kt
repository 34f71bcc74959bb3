/*
 * A paged wallpaper list: paging counters, an icon URL and items with a title and an image URL.
 */
package com.sh.sc.friend.model

class WallpaperBean {
    var iconUrl: String? = null
    var size = 0
    var total = 0
    var page = 0
    var pageCount = 0
    var data: List<DataBean>? = null

    /**
     * Because DataBean is inner, each instance can only be created through an enclosing
     * WallpaperBean.
     */
    inner class DataBean {
        var title: String? = null
        var imageUrl: String? = null
    }
}
