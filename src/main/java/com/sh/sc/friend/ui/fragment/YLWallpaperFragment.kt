/*
 * Shows a paged, two-column staggered grid of wallpaper items for one child category, loaded
 * through ApiServiceQM.getWallpaperData(page, childCategory). onViewCreated reads the category
 * from the arguments and then calls initView. initView sets up the refresh header, adapter, grid,
 * load-more and reload listeners, then starts the first load at page 0. Every load goes through
 * loadAllLive, whose callback replaces or appends adapter data, switches the empty view and
 * no-more-data flags, and ends in finishRefresh. The shared page field decides what a load means:
 * refresh and reload set it to 0, and load-more increments it before requesting.
 */
package com.sh.sc.friend.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
import com.cydezo.lib.util.DensityUtils2
import com.cydezo.lib.util.Logger
import com.cydezo.lib.widget.MultiStateView
import com.cydezo.module.homepage.view.GridSpacingItemDecoration
import com.cydezo.lib.widget.smartrefresh.QMHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.ui.adapter.YLWallpaperAdapter
import com.sh.sc.session.model.RecommendContentBean

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

/**
 * Registers the fragment with ARouter under this path, so it can be built by path as well as
 * through newInstance.
 */
@Route(path = "/yule/wallpaper/list")
class YLWallpaperFragment : Fragment() {

    private val TAG = "YLWallpaperFragment"
    private var wallpaperAdapter: YLWallpaperAdapter? = null
    private var viewMultiState: MultiStateView? = null
    /**
     * Zero-based page index sent with each request; 0 means the response replaces the list, and
     * any higher value means it is appended.
     */
    private var page = 0
    private var pageCount = 0
    /**
     * Filled from the arguments in onViewCreated and sent both as the request filter and as the
     * tracking extra; it is null when the fragment was built without a category argument.
     */
    private var childCategory: String? = null

    private var isFirst: Boolean = true

    companion object {
        private const val ARG_PARAM1 = "_childCate"

        /**
         * The category goes into the arguments bundle rather than a field, so the fragment manager
         * keeps it when it recreates the fragment; the literal key must stay equal to ARG_PARAM1.
         */
        fun newInstance(category: String): YLWallpaperFragment {
            val fragment = YLWallpaperFragment()
            val args = Bundle()
            args.putString("_childCate", category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_yule_wallpaper_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus rejects registration of a class that has no @Subscribe method, so this call
        // depends on OnEmptyEvent at the end of the class.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the MultiStateView attached in initView together with the view it wraps; the
        // safe call covers a view that never reached initView.
        viewMultiState?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category must be read before initView, because initView's first request already
        // sends it.
        arguments?.let {
            childCategory = it.getString(ARG_PARAM1)
        }
        initView()
    }

    /**
     * Sends a view event only when the fragment becomes visible to the user (for example when
     * paged in), tagging the event with the current category.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            DogCat.getInstance().trackByEvent(
                LogEventModel().apply {
                    type = "s"
                    evid = 33000
                    evname = "pastime"
                    new_flag = 1
                    block = "child_category_page"
                    zone = "child_category_page"
                    carrier = "child_category_page"
                    action = "view"
                    extra = childCategory
                    verify = "pastime_003"
                }
            )
        }
    }

    /**
     * Uses requireView throughout, so it must only run after the view exists. It also needs this
     * order: adapter built before it is set on the list, listeners attached before the first
     * request at the end.
     */
    fun initView() {

        //下拉刷新
        val header = activity?.let { QMHeader(it) }
        // The header exists only when the fragment is attached to an activity; otherwise the
        // refresh layout keeps its default header.
        header?.setBackgroundColor(Color.parseColor("#ffffff"))
        header?.let { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setRefreshHeader(it) }

        //适配器
        wallpaperAdapter = YLWallpaperAdapter(requireContext())
        wallpaperAdapter?.setOnItemClickListener(object : YLWallpaperAdapter.OnItemClickListener {
            override fun onItemClick(dataBean: RecommendContentBean, position: Int) {
                DogCat.getInstance().trackByEvent(LogEventModel().apply {
                    type = "s"
                    evid = 33000
                    evname = "pastime"
                    new_flag = 1
                    block = "category_page"
                    zone = "category_page"
                    carrier = "details"
                    action = "click"
                    extra = "${dataBean.id}"
                    verify = "pastime_005"
                })

                ARouter.getInstance().build("/homepage/img/flingpreiew").withObject("bean", dataBean).navigation()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_datalist).isNestedScrollingEnabled = false

        val stagger =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With no gap handling, the staggered layout does not move items between the two columns
        // to close gaps after scrolling.
        stagger.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // Turning off change animations makes updated items redraw in place instead of
        // cross-fading. The casts assume the list still uses its default DefaultItemAnimator and
        // would throw otherwise.
        requireView().findViewById<RecyclerView>(R.id.rv_datalist).itemAnimator.run {
            (this as DefaultItemAnimator).supportsChangeAnimations = false
        }
        requireView().findViewById<RecyclerView>(R.id.rv_datalist).itemAnimator.run {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        //要禁止局部刷新就要：
        (requireView().findViewById<RecyclerView>(R.id.rv_datalist).itemAnimator as DefaultItemAnimator).changeDuration =
            0
        requireView().findViewById<PreLoadMoreRecyclerView>(R.id.rv_datalist).setHasFixedSize(true)
        val spaceDecoration =
            GridSpacingItemDecoration(2, DensityUtils2.dp2px(5f), true)
        requireView().findViewById<RecyclerView>(R.id.rv_datalist)
            .addItemDecoration(spaceDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_datalist).layoutManager = stagger
        requireView().findViewById<RecyclerView>(R.id.rv_datalist).adapter = wallpaperAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh sets the page back to 0, so the response replaces the list
                // rather than appending to it.
                page = 0
                loadAllLive(false)
            }
        })

        //加载更多
        requireView().findViewById<PreLoadMoreRecyclerView>(R.id.rv_datalist).setOnLoadMoreListener(object :
            PreLoadMoreRecyclerView.LoadMoreListener {
            override fun onLoadMore(loadMoreRecyclerView: PreLoadMoreRecyclerView) {
                // The page is advanced before the request, so a load-more after page 2 asks for
                // page 3.
                page++
                loadAllLive(false)
            }
        })

        viewMultiState = MultiStateView.attach(requireView().findViewById<RelativeLayout>(R.id.rl_root_view))
        viewMultiState?.setOnClickReloadListener(object : MultiStateView.OnClickReloadListener {
            override fun onClickReload() {

                // The reload button on the error state restarts from the first page, the same way
                // pull-to-refresh does.
                page = 0
                loadAllLive(true)
            }
        })

        page = 0
        loadAllLive(true)
    }

    /*
     * 加载数据
     */
    private fun loadAllLive(showLoading: Boolean) {

        // Results are delivered on the main thread, which lets the callbacks below touch views
        // directly; the callback is bound to the activity's BaseViewModel.
        ApiFactory.create(ApiServiceQM::class.java).getWallpaperData(page, childCategory)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<ListData<RecommendContentBean>>>(
                BaseViewModel.get(requireActivity())
            ) {
                // On failure the loading state stops and the reload button appears, and
                // finishRefresh ends whichever spinner started the request.
                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                    Logger.error(throwable)

                    isFirst = false
                    viewMultiState!!.stopLoading()
                    viewMultiState!!.setShowReload(true)

                    finishRefresh()
                }

                override fun onSuccess(response: GeneralResponse<ListData<RecommendContentBean>>) {

                    viewMultiState?.stopLoading()

                    // Only an empty, non-null list lands here. On page 0 the empty view is shown.
                    // On a later page (say page 3 returns []) both the refresh layout and the list
                    // are marked as having no more data.
                    if (response.data?.list != null && response.data.list.size == 0) {

                        //没有更多
                        if (page == 0) {

                            //这空数据
                            wallpaperAdapter?.addNewData(ArrayList())
                            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.VISIBLE
                        } else {

                            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.GONE

                            //标记没有更多数据
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
                            requireView().findViewById<PreLoadMoreRecyclerView>(R.id.rv_datalist).setNoMoreData(true)
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.GONE
                        isFirst = false
                        // Page 0 clears the adapter before adding, so a refresh shows only the new
                        // results; later pages append to what is already shown.
                        if (page == 0) {

                            wallpaperAdapter?.clear()
                            wallpaperAdapter?.addNewData(response.data?.list!!)
                        } else {

                            response.data?.list?.let { wallpaperAdapter?.addNewData(it) }
                        }
                        // Clears a no-more-data flag left by an earlier empty page, so load-more
                        // works again after a refresh.
                        requireView().findViewById<PreLoadMoreRecyclerView>(R.id.rv_datalist).setNoMoreData(false)
                    }

                    finishRefresh()
                }
            })
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever started the request, so every
     * outcome of loadAllLive can end with this one call.
     */
    private fun finishRefresh() {

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    /**
     * Receives String events on the main thread and does nothing with them; its presence is what
     * makes the registration in onCreate valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEmptyEvent(str: String) {}
}
