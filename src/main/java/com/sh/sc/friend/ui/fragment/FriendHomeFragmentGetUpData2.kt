/*
 * Callback for a feed page request that sets the fragment's proLoadLock to true whatever the
 * outcome. On success it clears the adapter for page zero or below, appends the entries, stops the
 * load-more spinner and preloads each entry's first picture. It never changes the filter empty
 * view or the load-more enabled state.
 */
package com.sh.sc.friend.ui.fragment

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

class FriendHomeFragmentGetUpData2(private val fragment: FriendHomeFragment, private val pageNow: Int, prop:BaseViewModel) : ApiCallback<GeneralResponse<DynamicList>>(prop) {

    override fun onFail(t: Throwable?) {
        super.onFail(t)
        fragment.proLoadLock = true
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onSuccess(resp: GeneralResponse<DynamicList>) {
        // Set before the list is read, so the flag is true even when the response carries no data.
        fragment.proLoadLock = true
        val dynamicList = resp.data?.list
        if (pageNow <= 0) {
            fragment.mAdapter?.clear()
        }
        // A null data or list leaves the adapter unchanged apart from the clear above, and the
        // spinner is not finished here.
        if (null != dynamicList ) {
            fragment.mAdapter?.modifyData(dynamicList)
            fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            for (dynamicResult in dynamicList) {
                if (dynamicResult != null) {
                    val list = dynamicResult.pic_list
                    if ( list != null) {
                        // Only the first picture of each entry is preloaded into the disk cache,
                        // at high priority.
                        ImageLoader2.getRequestManager(BaseApplication.getApplication()).load(list.firstOrNull()).apply(RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).preload()
                    }
                }
            }
        }
    }
}
