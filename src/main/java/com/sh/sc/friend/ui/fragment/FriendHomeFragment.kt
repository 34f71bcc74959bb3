/*
 * Shows companion cards in a vertical RecyclerView that snaps one card at a time. getData stores
 * the page, gender, skill ids and filter flag, and getUpData reuses them for later pages. More
 * cards load when a downward scroll nears the end or through the load-more gesture. Follow, chat
 * and like first check the login: follow goes through isblock, and chat fetches the user's info.
 * The fragment is on EventBus from onCreate to onDestroy so it can receive filter choices.
 */
package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.user.cache.UserInfoCache
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.fragment.BaseFragment
import com.cydezo.biz.sharepanel.dialog.ShareDialog
import com.cydezo.biz.sharepanel.util.ShareContentHelper
import com.cydezo.biz.strategy.WebLinks
import com.cydezo.biz.strategy.utils.LocationHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.DynamicBean
import com.sh.sc.friend.model.FilterBean
import com.sh.sc.friend.ui.adapter.FriendHomeAdapter
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.arch.BaseViewModel

/**
 * The featured page of the friend hall: one full-screen card a companion, from QM x/app/index/yuebei, or from
 * x/app/beibei/skill/filter once a filter has been chosen on /friend/filter.
 */
class FriendHomeFragment : BaseFragment(), FriendHomeAdapter.OnItemListener {
    /**
     * Filled by ARouter.inject in onCreate from the argument that newInstance sets, then passed to
     * the adapter.
     */
    @Autowired(name = "_windowTranslucentStatus")
    @JvmField
    var mIsTranslucentStatus: Boolean = false
    var mAdapter: FriendHomeAdapter? = null
    var mEmptyViewFilter: View? = null
    /** False while a next page is being fetched, so scrolling asks for it once. */
    var proLoadLock: Boolean = true
    /**
     * The page of the last request. getData resets it, and getUpData increments it before asking.
     */
    private var mPage = 0
    private var mIsFilter = false
    /**
     * Stays -1 until a filter or a getData call supplies a gender.
     */
    private var mGender = -1
    private var mSkillIds = ""
    /**
     * Empty strings until LocationHelper has a fix. readLocation keeps the last values it read.
     */
    private var mLongitude = ""
    private var mLatitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before the views exist, so mIsTranslucentStatus is set by the time
        // onViewCreated builds the adapter.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_friend_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEmptyViewFilter = view.findViewById(R.id.ll_empty_filter)
        // sourcePage comes from the arguments and is empty when absent.
        mAdapter = FriendHomeAdapter(mIsTranslucentStatus, childFragmentManager, arguments?.getString("sourcePage") ?: "")
        mAdapter!!.setOnItemListener(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_page)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        // Each fling settles on exactly one card.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Two cards before the end the next page is fetched.
                if (dy > 0 && proLoadLock && layoutManager.findLastVisibleItemPosition() >= mAdapter!!.itemCount - 2) {
                    // For example, with 10 cards, a downward scroll that shows index 8 triggers
                    // this call; upward scrolls, where dy is 0 or less, never do.
                    getUpData()
                }
            }
        })
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Pull to refresh is switched off; only load more remains.
        refreshLayout.setEnableRefresh(false)
        // The load-more gesture uses the same getUpData, so the same lock also stops a second
        // fetch started from here.
        refreshLayout.setOnLoadMoreListener { getUpData() }
        initActBanner()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Asks once for the location, which orders the cards by distance; without it the list still loads.
     */
    private fun initActBanner() {
        // When the permission is already granted, the location is requested right away and no
        // prompt is shown.
        if (RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.requestLocation(activity)
            return
        }
        // Without the permission, the prompt dialog is opened through the same listener a click
        // would use.
        FriendHomeFragmentInitActBanner1(this).onClick(view)
    }

    /** Reloads the first page with the filter in force. */
    fun refreshData() {
        // Asks for page 0 with refresh 0, keeping the current gender, skill ids and filter flag.
        getData(0, mGender, mSkillIds, mIsFilter, 0)
    }

    fun getData(pageNow: Int, gender: Int, skillIds: String, isFilter: Boolean, refresh: Int) {
        mPage = pageNow
        mGender = gender
        mSkillIds = skillIds
        mIsFilter = isFilter
        // The location is read on every request, so a fix that arrives later is still used.
        readLocation()
        // The callback receives this request's own page, filter flag, gender, skill ids and
        // refresh values.
        val callback = FriendHomeFragmentGetData1(this, pageNow, isFilter, gender, skillIds, refresh, BaseViewModel.get(this))
        val api = ApiFactory.create(ApiServiceQM::class.java)
        val request = if (isFilter) {
            // getSkillFilter takes latitude before longitude, while getDynamicList takes longitude
            // first.
            api.getSkillFilter("", mLatitude, mLongitude, gender.toString(), skillIds, refresh)
        } else {
            api.getDynamicList(mLongitude, mLatitude)
        }
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(callback)
    }

    /** The next page: the filter pages by its refresh count, the featured list hands out new cards on each call. */
    private fun getUpData() {
        if (!proLoadLock) {
            return
        }
        proLoadLock = false
        // The page goes up before the request, so the filter asks for pages 1, 2, 3 and so on
        // after a reset.
        mPage++
        val api = ApiFactory.create(ApiServiceQM::class.java)
        if (mIsFilter) {
            api.getSkillFilter("", mLatitude, mLongitude, mGender.toString(), mSkillIds, mPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FriendHomeFragmentGetUpData1(this, mPage, BaseViewModel.get(this)))
        } else {
            api.getDynamicList(mLongitude, mLatitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FriendHomeFragmentGetUpData2(this, mPage, BaseViewModel.get(this)))
        }
    }

    private fun readLocation() {
        // Both coordinates at 0.0 mean there is no fix, and the previous strings, possibly empty,
        // are kept. If only one is 0.0, both are still used.
        if (LocationHelper.latitude != 0.0 || LocationHelper.longitude != 0.0) {
            mLongitude = LocationHelper.longitude.toString()
            mLatitude = LocationHelper.latitude.toString()
        }
    }

    /** The filter chosen on /friend/filter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilter(bean: FilterBean) {
        // A filter choice resets to the first page and turns filter mode on, which later refreshes
        // and pages keep.
        getData(0, bean.gender, bean.skill_id, true, 0)
    }

    private fun checkLogin(): Boolean {
        if (!UserInfoCache.isLoggedIn()) {
            // When the user is not logged in, phone login opens and the action is dropped.
            ARouter.getInstance().build("/login/phone/on").navigation()
            return false
        }
        return true
    }

    private fun doFollow(userId: Int) {
        if (!checkLogin()) {
            return
        }
        // Both handlers come from the shown code: the success handler receives userId, and the
        // error handler is shared.
        ApiFactory.create(ApiServiceSY::class.java).isblock(userId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendHomeFragmentDoFollow1(userId), FriendHomeFragmentDoFollow2)
    }

    private fun doStartChat(userId: Int) {
        if (!checkLogin()) {
            return
        }
        ApiFactory.create(ApiServiceSY::class.java).getUserInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendHomeFragmentDoStartChat1())
    }

    private fun doShare(bean: DynamicBean) {
        // The title is the nickname plus 的技能, so a nickname X gives X的技能. The image is the first
        // picture, or the portrait when there are no pictures. The link ends in ?uid= followed by
        // the user's id.
        val params = ShareContentHelper.createShareParams((bean.nickname ?: "") + "的技能", bean.detail ?: "",
                WebLinks.H5Urls.SKILL_SHARE_URL + "?uid=" + bean.uid, bean.pic_list?.firstOrNull() ?: bean.portrait, 0)
        ShareDialog.Builder().setShareParams(params).setShareListener(FriendHomeFragmentDoShare1()).build()
                .show(childFragmentManager, "share")
    }

    override fun onItemClickFollowListener(position: Int, dynamicBean: DynamicBean) {
        doFollow(dynamicBean.uid)
    }

    override fun onItemClickMsgListener(position: Int, dynamicBean: DynamicBean) {
        doStartChat(dynamicBean.uid)
    }

    /**
     * Making friends goes the same way as a message: it opens the chat.
     */
    override fun onItemClickMakeFriedListener(position: Int, dynamicBean: DynamicBean) {
        doStartChat(dynamicBean.uid)
    }

    /**
     * Tapping the skill detail does nothing on this page.
     */
    override fun onItemClickSkillDetailListener(position: Int, dynamicBean: DynamicBean) {
    }

    override fun onItemClickShareListener(position: Int, dynamicBean: DynamicBean) {
        doShare(dynamicBean)
    }

    override fun onItemClickGotoUserPageListener(position: Int, dynamicBean: DynamicBean) {
        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", dynamicBean.uid).navigation()
    }

    override fun onItemClickGotoLiveListener(position: Int, dynamicBean: DynamicBean) {
        // The room id passed is the user's uid as a string.
        ARouter.getInstance().build("/awesome/transit").withString("roomId", dynamicBean.uid.toString()).navigation()
    }

    override fun onItemClickSkillInfoListener(position: Int, dynamicBean: DynamicBean) {
    }

    override fun onItemLike(dynamicId: Int, anchorId: Int, islike: Int) {
        if (!checkLogin()) {
            return
        }
        // The answer is not used here; a failure only prints its stack trace.
        ApiFactory.create(ApiServiceQM::class.java).reportLike(dynamicId.toString(), anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { it.printStackTrace() })
    }

    override fun onComment(dynamicId: Int, userId: Int) {
        // The comment keyboard opens with the source yueta_page and in text mode rather than emoji
        // mode.
        CommentsKeyboardDialogFragment.newInstance(dynamicId, userId, "yueta_page", false).show(childFragmentManager, "comment")
    }

    companion object {
        @JvmStatic
        fun newInstance(sourcePage: String, isTranslucentStatus: Boolean): FriendHomeFragment {
            // The arguments survive recreation and are read by inject and by onViewCreated.
            val fragment = FriendHomeFragment()
            val args = Bundle()
            args.putString("sourcePage", sourcePage)
            args.putBoolean("_windowTranslucentStatus", isTranslucentStatus)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * The location prompt of the featured page: "open" asks for the permission, "cancel" only closes it.
 */
internal class FriendHomeFragmentInitActBanner1(val fragment: FriendHomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Once the fragment is detached there is no context, and no dialog is shown.
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
                .setMessage("开启定位，看看附近的小伙伴")
                .setPositiveButton("开启", FriendHomeFragmentInitActBannerLambda1(this))
                .setNegativeButton("取消", FriendHomeFragmentInitActBanner1Dialog1)
                .show()
    }
}
