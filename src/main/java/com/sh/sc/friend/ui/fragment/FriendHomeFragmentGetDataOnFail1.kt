/*
 * Click listener for the reload button that repeats the failed feed request with the page, gender,
 * skill ids, filter flag and refresh value the failed callback kept.
 */
package com.sh.sc.friend.ui.fragment

import android.view.View

internal class FriendHomeFragmentGetDataOnFail1(private val outer: FriendHomeFragmentGetData1) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.fragment.getData(outer.pageNow, outer.gender, outer.skillIds, outer.isFilter, outer.refresh)
    }
}
