/*
 * Applies the result of a feed page request to FriendHomeFragment. On success it clears the
 * adapter for the first page, appends the entries and stops the load-more spinner. It then
 * preloads each entry's first picture and sets load-more and the filter empty view from the page
 * number and whether the list is empty. When the first page fails, it shows a network message and
 * a reload button, and the button repeats the same request through
 * FriendHomeFragmentGetDataOnFail1, using the arguments captured here.
 */
package com.sh.sc.friend.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/**
 * The request arguments are public vals so the reload listener can pass them back to getData.
 */
class FriendHomeFragmentGetData1(val fragment: FriendHomeFragment, val pageNow: Int, val isFilter: Boolean, val gender: Int, val skillIds: String, val refresh: Int, prop:BaseViewModel) :
        ApiCallback<GeneralResponse<DynamicList>>(prop) {

    override fun onFail(t: Throwable?) {
        super.onFail(t)
        // Only a failed first page shows the empty view and reload button; later pages just stop
        // the spinner.
        if (pageNow == 0) {
            // Needs the fragment to still have its view, because `view!!` throws once the view is
            // gone.
            fragment.view!!.findViewById<TextView>(R.id.tv_empty)?.text = "您的网络不给力哟"
            fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.setOnClickListener(FriendHomeFragmentGetDataOnFail1(this))
            fragment.mEmptyViewFilter?.visibility = View.VISIBLE
        }
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onSuccess(resp: GeneralResponse<DynamicList>) {
        val dynamicList = resp.data?.list
        // Uses `<= 0` while the later checks use `== 0`, so a negative page clears the adapter but
        // takes none of the first-page branches.
        if (pageNow <= 0) {
            fragment.mAdapter?.clear()
        }
        if (null != dynamicList) {
            fragment.mAdapter?.modifyData(dynamicList)
            fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()

            if (pageNow == 0) {
                // Only a fresh first page jumps back to the top; appended pages keep the scroll
                // position.
                fragment.view!!.findViewById<RecyclerView>(R.id.rv_page).scrollToPosition(0)
            }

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
        if (resp.data != null) {
            val list = resp.data!!.list
            // Example: page 0 with the filter on and an empty list shows "no filter results" and
            // disables load-more. Page 0 with the filter off and an empty list matches none of
            // these branches.
            if (pageNow == 0 && isFilter && (list == null || list.size == 0)) {
                // If the empty view is already visible, for example after a network failure, its
                // text and reload button are left unchanged.
                if (null == fragment.mEmptyViewFilter || fragment.mEmptyViewFilter?.visibility != View.VISIBLE) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_empty)?.text = "暂无筛选结果~"
                    fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.visibility = View.GONE
                    fragment.mEmptyViewFilter?.visibility = View.VISIBLE
                }
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)//禁止上拉
            } else if (pageNow == 0 && list != null && list.size > 0) {
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)//恢复上拉
                if (fragment.mEmptyViewFilter?.visibility == View.VISIBLE) {
                    fragment.mEmptyViewFilter?.visibility = View.INVISIBLE
                }
            } else if (pageNow > 0 && (list == null || list.size == 0)) {
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)//恢复上拉
                if (fragment.mEmptyViewFilter?.visibility == View.VISIBLE) {
                    fragment.mEmptyViewFilter?.visibility = View.INVISIBLE
                }
            }
        }
    }

}
