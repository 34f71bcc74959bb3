/*
 * Shows a paged list of nearby users, filtered by gender and fetched with the device's longitude
 * and latitude once fine-location permission is granted. Location loading runs on every resume, on
 * pull-to-refresh and on a NearbyLocation event. It either reads coordinates from LocationHelper
 * and calls loadData, or shows an empty-location view whose button requests permission or opens a
 * settings screen. loadData sends mPage, the coordinates and the gender to the nearby-people API.
 * Its callback replaces or appends adapter data and switches load-more on or off by comparing item
 * counts with the reported total. initView must run first, because getLocation does nothing while
 * the MultiStateView is still null.
 */
package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.cache.UserInfoCache
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.bean.RoomEvent
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.biz.strategy.utils.LocationHelper
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.NetworkUtils
import com.cydezo.lib.util.ToastUtils
import com.cydezo.lib.widget.MultiStateView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.dto.FriendNearbyDTO
import com.sh.sc.friend.model.FriendNearbyBean
import com.sh.sc.friend.model.event.GenderEvent
import com.sh.sc.friend.ui.adapter.FriendHomeNearbyAdapter
import com.sh.sc.session.model.NearbyLocation
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.android.synthetic.main.module_friend1v1_fragment_friend_home_nearby.*
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

class FriendHomeNearbyFragment : Fragment(), FriendHomeNearbyAdapter.OnItemClickListener {
    private val TAG = "FriendHomeNearby"
    /**
     * loadData maps 0 to "all", 1 to "man" and any other value, negative ones included, to
     * "woman".
     */
    private var mGender: Int = 0
    private var mAdapter: FriendHomeNearbyAdapter? = null
    /**
     * Page index sent to the API. Page 0 clears the adapter and is the only page where an empty
     * result shows the "nobody nearby" message. A gender change or a refresh resets it to 0, and
     * load-more increments it.
     */
    private var mPage = 0
    private var mIsinited: Boolean = false
    /**
     * Coordinates are kept as strings and stay null until getLocation reads them with permission
     * granted. loadData sends whatever they hold, null included.
     */
    private var mLongitude: String? = null
    private var mLatitude: String? = null
    /**
     * Attached to fl_content in initView. While it is null, getLocation returns without loading
     * anything.
     */
    private var mLoadingReloadNodataView: MultiStateView? = null

    /**
     * Restarts from page 0 with the new gender but reuses the last stored coordinates without
     * reading the location again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderClick(gender: GenderEvent) {
        mGender = gender.type
        mPage = 0
        loadData()
    }

    override fun onChat(uid: Int) {
        doStartChat(uid)
    }

    /**
     * 开始聊天
     */
    private fun doStartChat(userId: Int) {
        // Guests are routed to the phone-login screen and no user lookup is made.
        if (!UserInfoCache.isLoggedIn()) {
            val url = "/login/phone/on"
            ARouter.getInstance().build(url).navigation()
            return
        }
        // The target user is fetched first so the ban flag and VIP status can be checked. Results
        // are observed on the main thread, so the toast and navigation run on the UI thread.
        ApiFactory.create(ApiServiceSY::class.java).getUserInfo(userId)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<Users>>() {
                override fun onSuccess(resp: GeneralResponse<Users>) {
                    val userConversion = UserConversion.getUserConversion(resp.data)
                    // When no conversion can be built from the response, nothing happens and the
                    // user gets no feedback.
                    if (userConversion != null) {
                        if (userConversion.isImBanned) {
                            ToastUtils.showNormal("该用户已被关闭私信功能！")
                            return
                        }
                        // VIP is true only when a vip object exists and its status equals 0.
                        val isVip = (userConversion.vip != null) && userConversion.vip.status == 0
                        // Marks the chat source as nearby in the shared StrategyConfig before the
                        // chat screen opens.
                        StrategyConfig.getInstance()
                            .userFromType = UserFromTypeEnum.near
                        val url = "/nim/p2pMessageActivity"
                        ARouter.getInstance().build(url)
                            .withString("account", userConversion.uid.toString() + "")
                            .withString("nickname", userConversion.nickname)
                            .withBoolean("isvip", isVip)
                            .navigation()
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLocation(data: NearbyLocation) {
        // The EventBus registration lasts from onCreate to onDestroy, so this check skips location
        // loading while the fragment is not attached.
        if(isAdded){
            loadLocationData()
        }
    }

    /**
     * Every RoomEvent pauses the adapter, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPause(event: RoomEvent) {
        if (mAdapter != null) {
            mAdapter!!.onPause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps events arriving while the view is
        // gone or the fragment is in the background.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        if (mAdapter != null) {
            mAdapter!!.onPause()
        }
    }

    /**
     * Hiding the page pauses the adapter. Becoming visible triggers no load here; reloading
     * happens in onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser && mAdapter != null) {
            mAdapter!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-runs the permission check and, when permission is granted, the API
        // request for the current mPage.
        loadLocationData()
    }

    fun initView() {
        // Attached before anything else so that getLocation finds a non-null MultiStateView.
        mLoadingReloadNodataView = MultiStateView.attach(fl_content)
        mAdapter = FriendHomeNearbyAdapter(requireContext())
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(this)
        // Load-more stays off until a response shows there are more items than are loaded.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                if (mAdapter != null) {
                    mAdapter!!.onPause()
                }
                // The page is reset and the spinner closed right away. When
                // ClickUtil2.isFastClick(3000) reports true, the refresh ends there with no
                // reload. Otherwise the location reload runs after 500 ms.
                mPage = 0
                refreshLayout.finishRefresh()
                if (ClickUtil2.isFastClick(3000)) {
                    return
                }
                refreshLayout.postDelayed({ loadLocationData() }, 500)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                if (mAdapter != null) {
                    mAdapter!!.onPause()
                }
                // The page is advanced before the request and the footer is closed at once instead
                // of waiting for the response.
                mPage++
                refreshLayout.finishLoadMore()
                loadData()
            }
        })
        mIsinited = true
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                    }

                    // Only the settling state, which follows a fling, logs the slide analytics
                    // event. Dragging and idle do nothing.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        val logEventModel = LogEventModel()
                        logEventModel.new_flag = 1
                        logEventModel.evid = 19000
                        logEventModel.type = "s"
                        logEventModel.evname = "chat_room"
                        logEventModel.block = "nearby_page"
                        logEventModel.zone = "nearby_page"
                        logEventModel.carrier = "nearby_page"
                        logEventModel.action = "slide"
                        logEventModel.verify = "19000_021"
                        DogCat.getInstance().trackByEvent(logEventModel)
                    }
                }
            }
        })
    }

    /**
     * 判断是否获取网络定位地址
     */
    private fun loadLocationData() {
        // RxPermissions(this) and the synthetic views need an attached fragment, so nothing runs
        // without an activity.
        if (activity == null) {
            return
        }
        val rxPermissions = RxPermissions(this)
        //判断是否有权限
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocation()
        } else {
            ll_empty_location.setVisibility(View.VISIBLE)
        }
        // The click handler is set again on every call, whatever the permission state. A grant
        // leads to getLocation; a denial or an error logs the click and opens a settings screen,
        // whose return is handled in onActivityResult.
        if (txt_open_location != null) {
            txt_open_location.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RxPermissions(this@FriendHomeNearbyFragment)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(
                            { aBoolean ->
                                if (aBoolean!!) {
                                    getLocation()
                                } else {
                                    recordDotToUser("location_page", "open")
                                    toAppDetailSettingIntent(requireContext())
                                }
                            },
                            { throwable ->
                                com.cydezo.lib.util.Logger.logError(throwable)
                                recordDotToUser("location_page", "open")
                                toAppDetailSettingIntent(requireContext())
                            })
                }
            })
        }
    }

    /**
     * 记录打点位置路径
     */
    private fun recordDotToUser(zone: String, carrier: String) {
        val logEventModel = LogEventModel()
        logEventModel.type = "s"
        logEventModel.evid = 18000
        logEventModel.evname = "user_analysis"
        logEventModel.new_flag = 1
        logEventModel.extra = null
        logEventModel.block = "nearby_page"
        logEventModel.zone = zone
        logEventModel.carrier = carrier
        logEventModel.action = "click"
        logEventModel.verify = "18000_064"
        DogCat.getInstance().trackByEvent(logEventModel)
    }

    /**
     * vivo devices above API 22 go to the vivo permission manager, and all others go to the system
     * app-details screen. Any exception, such as a missing settings activity, is swallowed, so the
     * tap then has no effect.
     */
    private fun toAppDetailSettingIntent(context: Context) {
        try {
            if ("vivo" == Build.MANUFACTURER && Build.VERSION.SDK_INT > 22) {
                goVivoManager(context)
            } else {
                val localIntent = Intent()
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The two branches cover every SDK level, so the intent always has an action. Only
                // API 8 and below use the legacy InstalledAppDetails component.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    localIntent.data = Uri.parse("package:" + activity?.packageName)
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.action = Intent.ACTION_VIEW
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", activity?.packageName)
                }
                // Launched for a result with REQUEST_GPS_LOCATION_CODE so that onActivityResult
                // can recognise the return.
                startActivityForResult(localIntent, REQUEST_GPS_LOCATION_CODE)
            }
        } catch (ignored: Exception) {
        }

    }

    private fun goVivoManager(context: Context) {
        val model = Build.MODEL
        // && binds tighter than ||, so this reads as (contains "Y85" and not "Y85A") or contains
        // "vivo Y53L". For example, "vivo Y85" takes the first branch and "vivo Y85A" takes the
        // second.
        if (model.contains("Y85") && !model.contains("Y85A") || model.contains("vivo Y53L")) {
            val localIntent = Intent()
            localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity")
            localIntent.putExtra("packagename", context.packageName)
            localIntent.putExtra("tabId", "1")
            startActivityForResult(localIntent, REQUEST_GPS_LOCATION_CODE)
        } else {
            val localIntent = Intent()
            localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
            localIntent.action = "secure.intent.action.softPermissionDetail"
            localIntent.putExtra("packagename", context.packageName)
            startActivityForResult(localIntent, REQUEST_GPS_LOCATION_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This fragment receives its own NearbyLocation post in onEventLocation, so returning from
        // settings re-checks permission and reloads. The result code is ignored.
        if (requestCode == REQUEST_GPS_LOCATION_CODE) {
            EventBus.getDefault().post(NearbyLocation())
        }
    }

    fun getLocation() {
        if (mLoadingReloadNodataView == null) {
            return
        }
        // The reload button retries the whole location flow, and fast repeat taps are dropped.
        mLoadingReloadNodataView!!.setOnClickReloadListener(object : MultiStateView.OnClickReloadListener {
            override fun onClickReload() {
                if (!ClickUtil2.isFastClick()) {
                    getLocation()
                }
            }
        })
        val rxPermissions = RxPermissions(this)
        //判断是否有权限
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The coordinates are read right after the request call returns, without waiting for a
            // callback, and loadData runs with whatever LocationHelper holds at that moment.
            LocationHelper.requestLocation(activity)

            mLongitude = LocationHelper.longitude.toString() + ""
            mLatitude = LocationHelper.latitude.toString() + ""
            loadData()
        } else {
            // Without permission: when offline, the reload view is shown and nothing more happens;
            // when online, the loading view is hidden and the empty-location layout is shown with
            // the same permission button as loadLocationData.
            if (!NetworkUtils.isConnected()) {
                if (mLoadingReloadNodataView != null) mLoadingReloadNodataView!!.setShowReload(true)
                return
            }
            if (mLoadingReloadNodataView != null) mLoadingReloadNodataView!!.setShowLoading(false)
            ll_empty_location.setVisibility(View.VISIBLE)
            txt_open_location.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RxPermissions(this@FriendHomeNearbyFragment)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(
                            { aBoolean ->
                                if (aBoolean!!) {
                                    getLocation()
                                } else {
                                    recordDotToUser("location_page", "open")
                                    toAppDetailSettingIntent(requireContext())
                                }
                            },
                            { throwable ->
                                com.cydezo.lib.util.Logger.logError(throwable)
                                recordDotToUser("location_page", "open")
                                toAppDetailSettingIntent(requireContext())
                            })
                }
            })
        }
        val dddmsg = "FriendHomeNearbyFragment:系统定位信息：" + mLongitude + "   :" + mLatitude

    }

    private fun loadData() {
        // INVISIBLE hides the empty-location layout but keeps its space in the layout.
        ll_empty_location.setVisibility(View.INVISIBLE)
        val sex: String = when (mGender) {
            0 -> "all"
            1 -> "man"
            else -> "woman"
        }
        ApiFactory.create(ApiServiceQM::class.java)
            .getNearbyPeople("", mPage, mLatitude, mLongitude, sex)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<FriendNearbyDTO>>(BaseViewModel.get(this)) {
                override fun onFail(throwable: Throwable?) {
                    super.onFail(throwable)
                    // On failure mPage stays unchanged, so the reload button runs getLocation and
                    // then loadData for the same page.
                    if (mLoadingReloadNodataView != null) mLoadingReloadNodataView!!.setShowReload(true)

                }

                override fun onSuccess(response: GeneralResponse<FriendNearbyDTO>) {
                    if (mLoadingReloadNodataView != null) mLoadingReloadNodataView!!.setShowLoading(false)

                    if (response.data != null) {
                        val dto = response.data
                        // An empty result on a later page skips this check and goes to the else
                        // branch.
                        if (mPage == 0 && (dto.list == null || dto.list.size == 0)) {
                            if (mLoadingReloadNodataView != null) mLoadingReloadNodataView!!.showEmpty("您的附近没有人", true)
                        } else {
                            // Page 0 replaces the list, and later pages keep the existing items
                            // before modifyData receives the new ones.
                            if (mPage == 0 && mAdapter != null) {
                                mAdapter!!.clear()
                            }
                            // Loaded plus new items are compared with the total. For example, 20
                            // loaded, 20 new and a total of 50 gives 40 < 50, so load-more stays
                            // on. With 40 loaded, 10 new and a total of 50, 50 is not less than
                            // 50, so load-more is turned off and an itemType 2 bean is appended as
                            // the end-of-list row. On page 0 the adapter was just cleared, so only
                            // the new list counts.
                            if ((mAdapter?.getList()?.size)!! + (dto.list?.size)!! < dto.total) {
                                refreshLayout.setEnableLoadMore(true)
                            } else {
                                refreshLayout.setEnableLoadMore(false)
                                val bean = FriendNearbyBean()
                                bean.itemType = 2
                                dto.list.add(bean)
                            }
                            if (mAdapter != null) {
                                mAdapter!!.modifyData(dto.list)
                            }
                            // onLoadMore has already closed the footer, so this call only repeats
                            // that for pages above 1.
                            if (mPage > 1) {
                                refreshLayout.finishLoadMore()
                            }
                        }

                    }
                }
            })
    }

    /**
     * Scrolls to the top and starts the refresh animation after 100 ms, which fires the
     * OnRefreshListener set in initView.
     */
    fun refreshData() {
        if (recycler_view != null) {
            recycler_view.scrollToPosition(0)
        }
        refreshLayout.autoRefresh(100)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_friend_home_nearby, container, false)
    }

    companion object {

        /**
         * The same request code is used for every settings launch and is matched in
         * onActivityResult. The setter is private, so only this class can change it.
         */
        var REQUEST_GPS_LOCATION_CODE = 273
            private set

        /**
         * Creates the fragment with no arguments, and all state starts at its defaults.
         */
        fun newInstance(): FriendHomeNearbyFragment {
            val f = FriendHomeNearbyFragment()
            return f
        }
    }
}
