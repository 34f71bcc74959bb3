/*
 * Callback for a feed page request that, on success, hides the filter empty view if it is showing.
 * It does not change the load-more enabled state or the empty messages. Both outcomes set the
 * fragment's proLoadLock to true. On success it clears the adapter for page zero or below, appends
 * the entries, stops the load-more spinner and preloads each entry's first picture.
 */
package com.sh.sc.friend.ui.fragment

import android.view.View
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cydezo.biz.core.base.BaseApplication
import com.cydezo.lib.image.ImageLoader2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sh.sc.friend.R
import com.sh.sc.friend.model.DynamicList
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

class FriendHomeFragmentGetUpData1(private val fragment: FriendHomeFragment, private val pageNow: Int, prop:BaseViewModel) : ApiCallback<GeneralResponse<DynamicList>>(prop) {

    override fun onFail(t: Throwable?) {
        super.onFail(t)
        // Set on both paths, so proLoadLock is true after every finished request, whatever the
        // outcome.
        fragment.proLoadLock = true
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onSuccess(resp: GeneralResponse<DynamicList>) {
        // Success hides the empty view even when the returned list is null or empty.
        if (fragment.mEmptyViewFilter?.visibility == View.VISIBLE) {
            fragment.mEmptyViewFilter?.visibility = View.INVISIBLE
        }
        fragment.proLoadLock = true
        val dynamicList = resp.data?.list
        if (pageNow <= 0) {
            fragment.mAdapter?.clear()
        }
        // When data or its list is null, the load-more spinner is not finished on this path.
        if (null != dynamicList) {
            fragment.mAdapter?.modifyData(dynamicList)
            fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            for (dynamicResult in dynamicList) {
                if (dynamicResult != null) {
                    val list = dynamicResult.pic_list
                    if (list != null) {
                        // Only the first picture of each entry is preloaded into the disk cache,
                        // at high priority.
                        ImageLoader2.getRequestManager(BaseApplication.getApplication()).load(list.firstOrNull()).apply(RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).preload()
                    }
                }
            }
        }
    }
}
