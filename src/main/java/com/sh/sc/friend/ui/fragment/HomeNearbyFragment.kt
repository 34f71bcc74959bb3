/*
 * Shows a paged list of nearby people on the home screen, gated on the fine-location permission.
 * When the view is created, initView wires the list, the pull-to-refresh and load-more callbacks,
 * then calls loadLocationData, which either goes to getLocation and loadData or shows a panel that
 * sends the user to system settings. Returning from settings posts a NearbyLocation event that
 * this fragment receives itself, so the permission check runs again. The fields mPage, mLatitude,
 * mLongitude and mGender are shared between the callbacks and loadData, and isShow, isPause and
 * mUUID tie the visibility and lifecycle hooks to paired view and exit analytics events.
 */
package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.bean.RoomEvent
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.biz.strategy.utils.LocationHelper
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.DeviceUtil2
import com.cydezo.lib.util.NetworkUtils
import com.cydezo.lib.util.ToastUtils
import com.cydezo.lib.util.Logger
import com.cydezo.lib.widget.MultiStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.dto.FriendNearbyDTO
import com.sh.sc.friend.model.FriendNearbyBean
import com.sh.sc.friend.model.event.GenderEvent
import com.sh.sc.friend.ui.adapter.HomeNearbyAdapter
import com.sh.sc.session.model.NearbyLocation
import com.sh.sc.session.model.VipBean

import app.user.cache.UserInfoCache

import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import io.reactivex.android.schedulers.AndroidSchedulers

import com.tbruyelle.rxpermissions3.RxPermissions

@Route(path = "/friend/nearbyfragment")
class HomeNearbyFragment : Fragment(), HomeNearbyAdapter.OnItemClickListener {
    private val TAG = "FriendHomeNearby"
    private var mAdapter: HomeNearbyAdapter? = null
    private var mLatitude: String? = null
    private var mLongitude: String? = null
    /**
     * Session id sent with the view and exit events; set in onCreate and replaced in onResume
     * after a tracked pause, so each return to the page gets a new id.
     */
    private var mUUID = ""
    /**
     * Zero-based page index sent to the nearby API; 0 means a fresh first page, which clears the
     * adapter and can show the empty state.
     */
    var mPage = 0
    /**
     * True while the page is both visible to the user and resumed, as set by setUserVisibleHint;
     * onPause uses it to decide whether to log an exit.
     */
    private var isShow = false
    private var isPause = false
    /**
     * State overlay attached to the content frame in initView; it stays null until then, and
     * getLocation does nothing while it is null.
     */
    private var mLoadingReloadNodataView: MultiStateView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.module_friend1v1_fragment_friend_home_nearby,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive before the view
        // exists or after it is gone.
        EventBus.getDefault().register(this)
        mUUID = DeviceUtil2.getUuid()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Gender filter for loadData: 0 sends "all", 1 sends "man", and any other value sends "woman".
     */
    private var mGender = 0
    fun getLocation() {
        // Bail out if initView has not attached the state view yet, since every branch below draws
        // into it.
        mLoadingReloadNodataView ?: return
        // The reload button calls this method again, throttled by ClickUtil2.isFastClick, so a
        // failed or offline attempt can be retried in place.
        mLoadingReloadNodataView?.setOnClickReloadListener {
            if (ClickUtil2.isFastClick()) return@setOnClickReloadListener
            getLocation()
        }
        if (RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.requestLocation(activity)
            // Coordinates are read from LocationHelper as strings right after the request and
            // passed unchanged to the nearby API by loadData.
            mLongitude = LocationHelper.longitude.toString()
            mLatitude = LocationHelper.latitude.toString()
            loadData()
        }
        //没有定位权限时展示去开启界面
        else {
            // Without a connection, the reload state is shown in place of the permission panel.
            if (!NetworkUtils.isConnected()) {
                mLoadingReloadNodataView?.setShowReload(true)
                return
            }
            mLoadingReloadNodataView?.setShowLoading(false)
            requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_open_location).setOnClickListener {
                // Asking again from the panel: if the permission is granted the flow restarts, and
                // if it is denied or the request errors, the tap is logged and the app's settings
                // page opens.
                RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe({
                        if (it) {
                            getLocation()
                        } else {     // Oups permission denied
                            recordDotToUser("location_page", "open")
                            toAppDetailSettingIntent(requireContext())
                        }
                    }, {
                        Logger.logError(it)
                        recordDotToUser("location_page", "open")
                        toAppDetailSettingIntent(requireContext())
                    })
            }
        }
    }


    /**
     * Opens a one-to-one chat with userId after fetching the user's profile; users who are not
     * logged in go to the phone login route instead.
     */
    private fun doStartChat(userId: Int) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on")
                .navigation()
            return
        }
        ApiFactory.create(ApiServiceSY::class.java)
            .getUserInfo(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ApiCallback<GeneralResponse<Users>>() {
                override fun onSuccess(resp: GeneralResponse<Users>) {
                    val userProfile = UserConversion.getUserConversion(resp.data)
                    // When the response cannot be converted to a profile, nothing happens and no
                    // message is shown.
                    if (userProfile != null) {
                        if (userProfile.isImBanned) {
                            ToastUtils.showNormal("该用户已被关闭私信功能！")
                            return
                        }
                        val vipBean: VipBean? = userProfile.vip
                        var isVip = false
                        // A VIP flag is passed only when a vip object exists and its status is 0;
                        // a null vip or any other status gives false.
                        if (vipBean != null && vipBean.status == 0) {
                            isVip = true
                        }
                        // The chat's origin is recorded in StrategyConfig before navigating, so
                        // the chat screen sees that the user came from the nearby list.
                        StrategyConfig.getInstance()
                            .userFromType = UserFromTypeEnum.near

                        ARouter.getInstance()
                            .build("/nim/p2pMessageActivity")
                            .withString("account", userProfile.uid.toString())
                            .withString("nickname", userProfile.nickname)
                            .withBoolean("isvip", isVip)
                            .navigation()
                    }
                }
            })
    }

    companion object {
        fun newInstance(): HomeNearbyFragment {
            return HomeNearbyFragment()
        }

        /**
         * Request code for the settings screens started by toAppDetailSettingIntent and
         * goVivoManager; onActivityResult matches on it to trigger a fresh location check.
         */
        var REQUEST_GPS_LOCATION_CODE = 0x111
            private set
    }

    /**
     * Requests page mPage of nearby people and merges it into the adapter, hiding the location
     * panel first so it does not sit over the results.
     */
    private fun loadData() {
        requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.INVISIBLE
        val gender = when (mGender) {
            0 -> "all"
            1 -> "man"
            else -> "woman"
        }
        ApiFactory.create(ApiServiceQM::class.java)
            .getNearbyPeople("", mPage, mLatitude, mLongitude, gender)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<FriendNearbyDTO>>(
                BaseViewModel.get(this)
            ) {
                override fun onFail(throwable: Throwable?) {
                    super.onFail(throwable)
                    // Any failed request switches the overlay to its reload state, whose button
                    // was wired in getLocation.
                    mLoadingReloadNodataView?.setShowReload(true)
                }

                override fun onSuccess(response: GeneralResponse<FriendNearbyDTO>) {
                    mLoadingReloadNodataView?.setShowLoading(false)

                    val responseData = response.data
                    if (responseData != null) {
                        // An empty first page shows the empty message; an empty later page goes on
                        // to the paging branch below.
                        if (mPage == 0 && (responseData.list == null || responseData.list.size == 0)) {
                            mLoadingReloadNodataView?.showEmpty("您的附近没有人", true)
                        } else {
                            if (mPage == 0) {
                                mAdapter?.clear()
                            }
                            // Load-more stays enabled while the rows already shown plus this page
                            // are fewer than the server total. For example, 20 shown plus 20 new
                            // against a total of 50 gives 40 < 50, so more can load; against a
                            // total of 35, load-more turns off and one row of itemType 2 is
                            // appended as the end of the list.
                            if (mAdapter?.list?.size!! + responseData.list?.size!! < responseData.total
                            ) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    .setEnableLoadMore(true)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    .setEnableLoadMore(false)
                                val friendBean = FriendNearbyBean()
                                friendBean.itemType = 2
                                responseData.list.add(friendBean)
                            }
                            mAdapter?.modifyData(responseData.list)
                            if (mPage > 1) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    .finishLoadMore()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds an intent for the permission manager app on matching devices, picking a tab-based
     * screen for the listed models and a per-app detail screen for all others, then starts it for
     * a result.
     */
    private fun goVivoManager(context: Context) {
        var intent:Intent?=null
        if((Build.MODEL.contains("Y85")&&!Build.MODEL.contains("Y85A"))||Build.MODEL.contains("vivo Y53L")){
            intent = Intent()
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity")
            intent.putExtra("packagename", context.getPackageName()) //这里面要填入可以打开本页面的apk包名，如发送广播的带包名
            intent.putExtra("tabId", "1")
        }else{
            intent = Intent()
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
            intent.setAction("secure.intent.action.softPermissionDetail")
            intent.putExtra("packagename", context.getPackageName()) //这里面要填入可以打开本页面的apk包名，如发送广播的带包名
        }
        startActivityForResult(intent, FriendHomeNearbyFragment.REQUEST_GPS_LOCATION_CODE)
    }
    /**
     * Starts a location fetch when the permission is held, and otherwise shows the panel asking
     * for it; nothing runs if the fragment has no activity.
     */
    fun loadLocationData() {
        if (activity != null) {
            if (RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                getLocation()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility =
                    View.VISIBLE
            }
            // Set after any listener that getLocation may have installed, so from here the panel's
            // button logs the tap and opens settings directly.
            requireView().findViewById<TextView>(R.id.txt_open_location)?.setOnClickListener {
                recordDotToUser("location_page", "open")
                toAppDetailSettingIntent(requireContext())
            }
        }
    }

    /**
     * Logs a page event under the nearby tab of the home page; onPause, onResume and
     * setUserVisibleHint call it with either "view" or "exit" and the current session id.
     */
    private fun recordDot(action: String, verify: String, uuid: String) {
        val model = LogEventModel()
        model.new_flag = 1
        model.block = "home_page"
        model.zone = "page_top"
        model.carrier = "nearby"
        model.action = action
        model.verify = verify
        model.uuid = uuid
        model.type = "s"
        model.evid = 13000
        model.evname = "user_behavior_statis"
        DogCat.getInstance().trackByEvent(model)
    }

    /**
     * Logs a click on the nearby page for the given zone and carrier, used before sending the user
     * to the location settings.
     */
    fun recordDotToUser(zone: String, carrier: String) {
        val model = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = null
        model.block = "home_nearby_page"
        model.zone = zone
        model.carrier = carrier
        model.action = "click"
        model.verify = "18000_092"
        DogCat.getInstance().trackByEvent(model)
    }


    /**
     * Sends the user to this app's settings so location can be turned on, using the
     * manufacturer-specific screen when Build.MANUFACTURER matches and the standard app details
     * page otherwise.
     */
    fun toAppDetailSettingIntent(context: Context) {
        if ("vivo" == Build.MANUFACTURER) {
            goVivoManager(context)
        } else {
            val localIntent = Intent()
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // From API level 9 the public APPLICATION_DETAILS_SETTINGS action takes a package:
            // URI; below that, the installed-app details component of the settings app is opened
            // by class name with the package passed as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.parse("package:" + activity?.getPackageName())
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.action = Intent.ACTION_VIEW
                localIntent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
                )
                localIntent.putExtra("com.android.settings.ApplicationPkgName", activity?.getPackageName())
            }
            startActivityForResult(localIntent, FriendHomeNearbyFragment.REQUEST_GPS_LOCATION_CODE)
        }
    }

    /**
     * Must run after onCreateView returns, since every lookup goes through requireView; it also
     * triggers the first load through loadLocationData.
     */
    fun initView() {
        val imgtitle = requireView().findViewById<ImageView>(R.id.img_head)
        imgtitle?.visibility = View.GONE
        mLoadingReloadNodataView =
            MultiStateView.attach(requireView().findViewById(R.id.fl_content) as FrameLayout)
        mAdapter = HomeNearbyAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        // Load-more starts disabled; loadData turns it on once it knows more rows exist than are
        // shown.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (mAdapter != null) {
                        mAdapter?.onPause()
                    }
                    // A refresh resets paging and ends the spinner at once; if
                    // ClickUtil2.isFastClick(3000) reports the pull as too soon, no reload
                    // follows, although the page index has already been reset.
                    mPage = 0
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    if (ClickUtil2.isFastClick(3000)) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .postDelayed({
                            loadLocationData()
                        }, 500)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (mAdapter != null) {
                        mAdapter?.onPause()
                    }
                    // The next page is requested with the existing coordinates, with no new
                    // location lookup.
                    mPage++
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    loadData()
                }
            })
        // First load when the view is built.
        loadLocationData()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                    }
                    // A fling, seen as the settling state, logs one slide event; idle and dragging
                    // log nothing.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        val model = LogEventModel()
                        model.apply {
                            this.new_flag = 1
                            this.evid = 19000
                            this.type = "s"
                            this.evname = "chat_room"
                            this.block = "nearby_page"
                            this.zone = "nearby_page"
                            this.carrier = "nearby_page"
                            this.action = "slide"
                            this.verify = "19000_021"
                        }
                        DogCat.getInstance().trackByEvent(model)
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLocation(data: NearbyLocation) {
        // The event can arrive while the fragment is detached because registration follows
        // onCreate and onDestroy, so the reload only runs while it is added.
        if (isAdded){
            loadLocationData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPause(event: RoomEvent) {
        if (mAdapter != null) {
            mAdapter?.onPause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderClick(gender: GenderEvent) {
        // Gender selection is not handled on this page.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from either settings screen posts NearbyLocation, which onEventLocation
        // turns into a new permission check and load.
        if (requestCode == REQUEST_GPS_LOCATION_CODE) {
            EventBus.getDefault().post(NearbyLocation())
        }
    }

    override fun onChat(uid: Int) {
        doStartChat(uid)
    }

    /**
     * Logs an exit only if the page was showing, and remembers that in isPause so onResume can log
     * the matching view.
     */
    override fun onPause() {
        super.onPause()
        if (mAdapter != null) {
            mAdapter?.onPause()
        }
        if (isShow) {
            isPause = true
            recordDot("exit", "18000_087", mUUID)
        } else {
            isPause = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a pause that was logged as an exit gets a view on resume, with a fresh session id,
        // which keeps view and exit events in pairs.
        if (isPause) {
            mUUID = DeviceUtil2.getUuid()
            recordDot("view", "18000_086", mUUID)
        }
    }

    @SuppressLint("CheckResult")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (mAdapter != null) {
                mAdapter?.onPause()
            }
        }

        if (isVisibleToUser && isResumed()) {
            recordDot("view", "18000_086", mUUID)
            isShow = true
        } else {
            if (isResumed()) {
                recordDot("exit", "18000_087", mUUID)
            }
            isShow = false
        }
    }

}
