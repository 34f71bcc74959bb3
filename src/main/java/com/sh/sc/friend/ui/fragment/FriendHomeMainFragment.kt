/*
 * Hosts a three-page ViewPager with a sliding tab strip, and restyles the whole header and status
 * bar for whichever page is selected. onCreateView inflates the layout, onViewCreated finds the
 * pager and tab strip, and initView builds the child fragments, wires listeners and styles tab 0.
 * Page changes go through onPageSelected, which restyles the header, stores the page in mPosition
 * and logs an analytics event. EventBus subscribers, registered in onCreate and unregistered in
 * onDestroy, read mPosition to decide which child to refresh and which status-bar style to
 * restore. Header clicks open filter, search, gender and publish screens.
 */
package com.sh.sc.friend.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cydezo.biz.core.base.fragment.BaseFragment
import com.cydezo.biz.core.bean.PauseEvent
import com.cydezo.biz.core.bean.HideEvent
import com.cydezo.biz.core.bean.NewsEvent
import com.cydezo.biz.spannable.Spannable
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.biz.strategy.navigation.RoutePaths
import com.cydezo.lib.util.StatusBarUtil
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.DeviceUtil2
import com.sh.sc.friend.R
import com.sh.sc.friend.model.LocalFilter
import com.sh.sc.friend.model.event.GenderEvent

import app.user.cache.UserInfoCache

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel

/**
 * ARouter registers this path, so other screens can create the fragment by route instead of by
 * class.
 */
@Route(path = "/friend/friendHomeFragment")
class FriendHomeMainFragment : BaseFragment(), View.OnClickListener {
    private var mViewPager: ViewPager? = null
    private var mSlidingTabLayout: SlidingTabLayout? = null
    /**
     * Page order is the order fragments are added in initView: index 0 is the dynamic feed, 1 is
     * FriendHomeFragment and 2 is the nearby list. mTitles and updateTitle both depend on this
     * order.
     */
    private val mFragments = ArrayList<Fragment>()
    private var friendHomeFragment: FriendHomeFragment? = null
    private var mSquareFragment: DynamicFragment? = null
    private var friendNearbyFragment: FriendHomeNearbyFragment? = null
    /**
     * Last page selected through the pager. It starts at 0, so before any swipe the code treats
     * the first page as current. onHiddenChanged, refreshData and the HideEvent handler all read
     * it.
     */
    private var mPosition: Int? = 0
    /**
     * Fraction of the current page scrolled away, overwritten on every onPageScrolled callback.
     */
    private var mCurrentPositionOffset: Float = 0f
    private var mTxtPush: TextView? = null

    private var mTitles: Array<String?> = arrayOf("最新", "精华", "附近人")
    /**
     * Device id read in onResume and attached to the view and exit events sent by addDogLog.
     */
    private var loguuid: String? = null
    private var mLLGender: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscription alive for the
        // fragment's whole life, including while it is hidden.
        EventBus.getDefault().register(this)
    }


    /**
     * This runs only after onViewCreated has assigned mViewPager and mSlidingTabLayout. If either
     * were still null, the safe calls below would silently skip wiring the tabs.
     */
    fun initView() {
        mTxtPush = view?.findViewById(R.id.txt_push)
        // Clearing first means a second call, for example when the view is recreated, rebuilds the
        // list instead of adding a duplicate set of pages.
        mFragments.clear()
        friendHomeFragment = FriendHomeFragment.newInstance(SOURCE_PAGE_YUBEI, true)
        mSquareFragment = DynamicFragment.newInstance("", 0, 0);
        friendNearbyFragment = FriendHomeNearbyFragment.newInstance()
        if (mSquareFragment != null) {
            mFragments.add(mSquareFragment!!)
        }
        if (friendHomeFragment != null) {
            mFragments.add(friendHomeFragment!!)
        }
        if (friendNearbyFragment != null) {
            mFragments.add(friendNearbyFragment!!)
        }
        setListener()
        // the flags are read, but the titles are the same either way
        val firstTabFlag = StrategyConfig.getInstance().firstTabFlag
        val secondTabFlag = StrategyConfig.getInstance().secondTabFlag
        mTitles = arrayOf<String?>("最新", "精华", "附近人")
        // The three titles line up by index with the three fragments added above, so the tab strip
        // and the pager stay in step.
        mSlidingTabLayout?.setViewPager(mViewPager, mTitles, activity, mFragments)
        mSlidingTabLayout?.currentTab = 0
        // Tab 0's header styling is applied directly here instead of relying on a page-change
        // callback for the initial page.
        updateTitle(0)
    }


    /**
     * The view!! calls require the fragment view to exist, which is guaranteed because the only
     * caller is initView, run from onViewCreated.
     */
    private fun setListener() {
        view!!.findViewById<ConstraintLayout>(R.id.layout_filter).setOnClickListener(this)
        view!!.findViewById<LinearLayout?>(R.id.ll_gender)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_serach).setOnClickListener(this)
        view?.findViewById<TextView?>(R.id.txt_push)?.setOnClickListener(this)
        mSlidingTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
                // The filter screen opens only when the tab tapped again is tab 1 and the pager is
                // already showing tab 1. Re-tapping tab 0 or tab 2 does nothing.
                mViewPager?.currentItem?.run {
                    if (this == 1 && this == position) {
                        RoutePaths.navigate("/friend/filter")
                        var mLogModel = LogEventModel()
                        mLogModel.type = "s"
                        mLogModel.evid = 18000
                        mLogModel.evname = "user_analysis"
                        mLogModel.new_flag = 1
                        mLogModel.extra = null
                        mLogModel.block = "yueta_page"
                        mLogModel.zone = "yueta_page"
                        mLogModel.carrier = "filter"
                        mLogModel.action = "click"
                        mLogModel.verify = "18000_055"
                        DogCat.getInstance().trackByEvent(mLogModel)
                    }
                }


            }

            override fun onTabSelect(position: Int) {
                // Tab taps only move the pager. The styling and logging follow from the pager's
                // own onPageSelected callback.
                mViewPager!!.currentItem = position
            }
        })
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mCurrentPositionOffset = positionOffset
            }

            override fun onPageSelected(position: Int) {
                // updateTitle runs before mPosition is updated. It takes the position as an
                // argument, so it does not depend on the stored value.
                updateTitle(position)
                mPosition = position
                recordDot(position)
            }
        })

    }

    override fun onClick(v: View?) {
        v?.id?.also {
            when (it) {
                R.id.layout_filter -> {
                    // isFastClick filters out rapid repeat taps, so one burst of taps opens the
                    // filter screen only once.
                    if (!ClickUtil2.isFastClick())
                        RoutePaths.navigate("/friend/filter")
                }

                R.id.ll_serach -> {
                    // The search source type is 2 when the pager is on tab 1 and 1 otherwise. For
                    // example, searching from tab 2 sends 1. The same value goes into the log's
                    // extra field.
                    val i = if (mViewPager != null && mViewPager!!.currentItem == 1) 2 else 1
                    if (!ClickUtil2.isFastClick()) {
                        ARouter.getInstance().build("/search/all")
                                .withInt("UserPageActivity:searchfromType", i)
                                .navigation();
                        var mLogModel = LogEventModel()
                        mLogModel.type = "s"
                        mLogModel.evid = 18000
                        mLogModel.evname = "user_analysis"
                        mLogModel.new_flag = 1
                        mLogModel.extra = "" + i
                        mLogModel.block = "yueta_page"
                        mLogModel.zone = "yueta_page"
                        mLogModel.carrier = "search_button"
                        mLogModel.action = "click"
                        mLogModel.verify = "18000_050"
                        DogCat.getInstance().trackByEvent(mLogModel)
                    }
                }
                R.id.ll_gender -> {
                    // Calls the no-argument recordDot, which logs the gender-button click, not a
                    // page change.
                    recordDot()
                    val fragment = FriendHomeGenderDialogFragment.newInstance()
                    fragment.show(childFragmentManager, "")
                    fragment.setOnGenderListener(object : FriendHomeGenderDialogFragment.OnGenderClick {
                        override fun onConfrim(type: Int) {
                            // The chosen type is broadcast first, and then the icon is picked from
                            // LocalFilter. The icon therefore reflects whatever LocalFilter holds
                            // when this line returns.
                            EventBus.getDefault().post(GenderEvent(type))
                            val genderInfo = getLocalGenderInfo()
                            // 0 shows the neutral icon, 1 the male icon and 2 the female icon. Any
                            // other value leaves the current icon unchanged.
                            when (genderInfo) {
                                0 -> {
                                    view!!.findViewById<ImageView>(R.id.img_gender).setImageResource(R.mipmap.icon_home_tab_gender)
                                }
                                1 -> {
                                    view!!.findViewById<ImageView>(R.id.img_gender).setImageResource(R.mipmap.icon_home_tab_gender_man)
                                }
                                2 -> {
                                    view!!.findViewById<ImageView>(R.id.img_gender).setImageResource(R.mipmap.icon_home_tab_gender_women)

                                }
                            }
                        }

                    })

                }
                R.id.txt_push -> {
                    // Logged-in users go to the publish screen marked as coming from the square.
                    // Everyone else is sent to phone login first.
                    if (UserInfoCache.isLoggedIn()) {
                        val dogCatPage = ARouter.getInstance().build("/userpage/user/publishdynamic")
                        dogCatPage.withBoolean("isFromSquare", true).navigation()
                    } else {
                        RoutePaths.navigate("/login/phone/on")
                    }

                }
            }
        }

    }

    /**
     * Page-change event. Extra is "1" for page 1 and "2" for any other page, so pages 0 and 2 are
     * logged identically.
     */
    private fun recordDot(index: Int) {
        var mLogModel = LogEventModel()
        mLogModel.type = "s"
        mLogModel.evid = 18000
        mLogModel.evname = "user_analysis"
        mLogModel.new_flag = 1
        mLogModel.extra = if (index == 1) "1" else "2"
        mLogModel.block = "yueta_page"
        mLogModel.zone = "yueta_page"
        mLogModel.carrier = "nearby"
        mLogModel.action = "click"
        mLogModel.verify = "18000_057"
        DogCat.getInstance().trackByEvent(mLogModel)
    }

    private fun recordDot() {
        var mLogModel = LogEventModel()
        mLogModel.type = "s"
        mLogModel.evid = 18000
        mLogModel.evname = "user_analysis"
        mLogModel.new_flag = 1
        mLogModel.extra = null
        mLogModel.block = "nearby_page"
        mLogModel.zone = "right_top"
        mLogModel.carrier = "sex"
        mLogModel.action = "click"
        mLogModel.verify = "18000_058"
        DogCat.getInstance().trackByEvent(mLogModel)
    }

    /**
     * Returns the stored gender filter cast to Int, or 0 when no "gender" key is present.
     */
    private fun getLocalGenderInfo(): Int {
        val result = LocalFilter.filter.get("gender")
        if (result != null) {
            val logu = "gender=" + result + " get()"
            return result as Int
        } else {
            return 0
        }
    }

    /**
     * Page 1 gets a light-on-dark header: white tab text, transparent status bar with light icons,
     * the filter arrow and top image shown, and the publish and gender buttons hidden. Other pages
     * get dark text on a white status bar.
     */
    fun updateTitle(position: Int) {
        if (position == 1) {
            mSlidingTabLayout?.setTextSelectColor(Color.parseColor("#FFFFFFFF"))
            mSlidingTabLayout?.setTextUnselectColor(Color.parseColor("#B3FFFFFF"))
            view!!.findViewById<ImageView?>(R.id.img_serach)?.setBackgroundResource(R.mipmap.icon_home_tab_serach)

            // Resizes all three tab titles: the selected one is 20sp and bold, the rest 16sp and
            // regular. For example, updateTitle(2) enlarges tab 2 and shrinks tabs 0 and 1.
            for (i in 0..2) {
                val tv = mSlidingTabLayout?.getTitleView(i)
                if (i == position) {
                    tv?.setTextSize(20f)
                    tv?.paint?.isFakeBoldText = true
                } else {
                    tv?.setTextSize(16f)
                    tv?.paint?.isFakeBoldText = false
                }
            }

            mSlidingTabLayout?.invalidate()
            mTxtPush?.visibility = View.GONE //发布状态按钮
            view!!.findViewById<LinearLayout>(R.id.ll_gender).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.img_arrow_tag).visibility = View.VISIBLE //筛选箭头
            view!!.findViewById<ImageView>(R.id.img_layout_top).visibility = View.VISIBLE   //顶部状态栏
            // Draws the status bar transparent over the top image, so dark icons are turned off to
            // stay visible.
            setStatusBarTransparent(activity)
            StatusBarUtil.setDarkIcons(activity, false)
        } else {
            view!!.findViewById<ImageView?>(R.id.img_serach)?.setBackgroundResource(R.mipmap.icon_home_tab_serach_black)
            mSlidingTabLayout?.setTextSelectColor(Color.parseColor("#FF222222"))
            mSlidingTabLayout?.setTextUnselectColor(Color.parseColor("#FF666666"))
            for (i in 0..2) {
                val tv = mSlidingTabLayout?.getTitleView(i)
                if (i == position) {
                    tv?.textSize = 20f
                    tv?.paint?.isFakeBoldText = true
                } else {
                    tv?.textSize = 16f
                    tv?.paint?.isFakeBoldText = false
                }
            }
            mSlidingTabLayout?.invalidate()
            StatusBarUtil.setDarkIcons(activity, true)
            StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#ffffffff"))
            view!!.findViewById<ImageView>(R.id.img_arrow_tag).visibility = View.INVISIBLE
            view!!.findViewById<ImageView>(R.id.img_layout_top).visibility = View.INVISIBLE

            // Among the white-header pages, page 2 shows the gender button and hides publish,
            // while page 0 shows publish and hides gender.
            if (position == 2) {
                view!!.findViewById<LinearLayout>(R.id.ll_gender).visibility = View.VISIBLE
                mTxtPush?.visibility = View.GONE

            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_gender).visibility = View.GONE
                mTxtPush?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Both views are looked up before initView, which needs them to attach the tab strip and the
     * page listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager = view.findViewById(R.id.view_pager)
        mSlidingTabLayout = view.findViewById(R.id.sliding_tab_layout)
        initView()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_friend_home_main, container, false)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Logs entry to (show = true) or exit from (show = false) this screen, tagged with the uuid
     * captured in onResume.
     */
    private fun addDogLog(show: Boolean) {
        var mLogModel = LogEventModel()
        mLogModel.type = "s"
        mLogModel.evid = 17000
        mLogModel.evname = "yue_bei"
        mLogModel.new_flag = 1
        if (show) {
            mLogModel.action = "view"
            mLogModel.verify = "17000_003"
        } else {
            mLogModel.action = "exit"
            mLogModel.verify = "17000_004"
        }
        mLogModel.uuid = loguuid
        mLogModel.block = "yue_ta"
        mLogModel.zone = "page_bottom"
        mLogModel.carrier = "yueta_button"
        mLogModel.extra = null
        DogCat.getInstance().trackByEvent(mLogModel)
    }


    override fun onResume() {
        super.onResume()
        loguuid = DeviceUtil2.getUuid()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Becoming hidden while resumed logs an exit. Becoming visible while resumed logs a view only
     * when the stored page is 0. Nothing is logged when the fragment is not resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden && isResumed) {
            addDogLog(false)
            return
        }
        if (isResumed) {
            //非隐藏状态，处于可见状态
            mPosition.let {
                if (it == 0)
                    addDogLog(true)
            }
        }

    }

    override fun onStop() {
        super.onStop()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmptyEvent(event: String) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: PauseEvent) {
        // Page 1 refreshes FriendHomeFragment. Any other stored page, including 0, refreshes the
        // nearby list; the dynamic feed is never refreshed here.
        if (mPosition == 1) {
            //刷新精华页面
            friendHomeFragment?.refreshData()
        } else {
            //刷新附近人页面
            friendNearbyFragment?.refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideEvent) {
        // TAB_NEARBY is 1, so page 1 gets the same transparent bar with light icons that
        // updateTitle(1) sets, and every other page gets the white bar with dark icons.
        if (mPosition != TAB_NEARBY) {
            StatusBarUtil.setDarkIcons(activity, true)
            StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#ffffffff"))
        } else {
            setStatusBarTransparent(activity)
            StatusBarUtil.setDarkIcons(activity, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uDataSucessEvent: NewsEvent) {
        // the flags are read, but the titles are the same either way
        val firstTabFlag = StrategyConfig.getInstance().firstTabFlag
        val secondTabFlag = StrategyConfig.getInstance().secondTabFlag
        // Only the first two tab views are rewritten. The third tab's text stays as initView set
        // it, while mTitles now holds two entries.
        mTitles = arrayOf<String?>("最新", "精华")
        mSlidingTabLayout?.let {
            val tv = it.getTitleView(0)
            tv?.text = "最新"

        }
        mSlidingTabLayout?.let {
            val tv = it.getTitleView(1)
            tv?.text = "精华"
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a tab label from the text, appending the drawable only when drawableRes is non-zero.
     */
    private fun getTabText(strRes: String?, drawableRes: Int): CharSequence {
        val builder = Spannable.Builder(context)
        builder.append(strRes)
        if (drawableRes != 0) {
            builder.append(context?.resources?.getDrawable(drawableRes))
        }
        return builder.build()
    }

    companion object {
        val TAB_HOME = 0
        var TAB_NEARBY = 1
        /**
         * Passed as the source page when initView creates FriendHomeFragment.
         */
        var SOURCE_PAGE_YUBEI = "ta"

    }

    /**
     * Does nothing when activity is null or below API 19. API 19–20 only add the translucent flag.
     * From API 21 the layout flags let content draw under the status bar.
     */
    fun setStatusBarTransparent(activity: Activity?) {
        if (activity != null) {
            val sysVersion: Int = Build.VERSION.SDK_INT
            if (sysVersion >= 21) {
                val window: Window = activity.getWindow()
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
                // A semi-transparent black bar is set first. On API 23 and above it is replaced
                // with a fully transparent one.
                val bkcolor: Int = Color.parseColor("#90000000")
                window.setStatusBarColor(bkcolor)
                if (Build.VERSION.SDK_INT >= 23) {
                    window.setStatusBarColor(Color.TRANSPARENT)
                }
            } else if (sysVersion >= 19) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
