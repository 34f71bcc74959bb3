/*
 * Drives an order screen for one user's skill: it shows the skill, the price, a quantity, a
 * service time and a payment method, then creates the order and pays for it. `initView` wires the
 * controls and calls `initData`. `initData` loads the service-time window, the user's profile and
 * their skill list, and the time window then builds the day/hour/minute picker that sets
 * `formatServiceTime`. Placing an order creates `orderId` once, then pays with diamonds, or first
 * tops up through Alipay or WeChat and pays with diamonds from `onPaySuccess`. `orderId`,
 * `totalPrice`, `curPayType` and `mBalance` are shared state that later steps read.
 */
package com.sh.sc.friend.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.legacy.widget.Space

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.dialog.AwesomeDialog
import com.cydezo.biz.core.bean.ScrollEvent
import com.cydezo.biz.recharge.pay.PayManager
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.DensityUtils2
import com.cydezo.lib.util.JsonUtil2
import com.cydezo.lib.util.NetworkUtils
import com.cydezo.lib.util.StringUtil2
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.MySkillListData
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.model.SkillPlaceOrderInfo
import com.sh.sc.friend.model.SkillServiceTime
import com.sh.sc.friend.ui.dialog.PlaceOrderChargeDialog
import com.sh.sc.friend.ui.popupwindow.DataPicker
import com.sh.sc.friend.ui.popupwindow.SinglePicker

import app.user.cache.UserInfoCache

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import la.shanggou.live.models.User
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

@Route(path = "/friend/placeorder")
class SkillPlaceOrderActivity : BaseSkillActivity(), PayManager.PayCallback {

    /**
     * `STRING_TODAY`/`STRING_TOMORROW` are the day labels put into `dayDate`; the pickers match on
     * them to pick today's or tomorrow's hours and dates. The three `TYPE_PAY_*` values are the
     * same literals 1, 2 and 3 that `updateChangePayUI` switches on.
     */
    companion object {
        const val STRING_TODAY = "今天"
        const val STRING_TOMORROW = "明天"
        const val TYPE_PAY_ZS = 1
        const val TYPE_PAY_ZFB = 2
        const val TYPE_PAY_WX = 3
    }

    /**
     * Filled by ARouter injection in `onCreate`; it is the id of the user whose service is ordered
     * and is passed to every request and to the next screens.
     */
    @Autowired(name = "USER_ID")
    @JvmField
    var mUserId: Int = 0

    /**
     * JSON of the chosen skill, turned into `mSkillInfo` by `parseIntent`; if it is null or fails
     * to parse, `mSkillInfo` stays null and the price reads as 0.
     */
    @Autowired(name = "SKILL_INFO")
    @JvmField
    var mJsonSkillInfo: String? = null

    /**
     * Current skill: its `skill_id` and `price` go into the order request, and its `config_id`
     * finds `skillSelectedIndex`; the skill picker replaces it.
     */
    var mSkillInfo: SkillItemInfo? = null

    /**
     * Profile from `getUserInfo`; its nickname and vip status go to the recharge dialog and the
     * success screen, and both fall back when it is still null.
     */
    var userInfo:User? = null

    /**
     * Skill list from `getSkillList`; `showSkillPicker` does nothing until it arrives.
     */
    var data: List<SkillItemInfo>? = null
    var skillServiceTime: SkillServiceTime? = null
    /**
     * Server order id; once set, further taps on the order button reuse it instead of creating
     * another order, and `onPaySuccess` pays it.
     */
    var orderId: String? = null
    /**
     * Chosen payment method, one of the `TYPE_PAY_*` values; only `updateChangePayUI` changes it.
     */
    var curPayType = TYPE_PAY_ZS
    /**
     * Quantity, kept between 1 and 23 by `updateChangeOrderCount`.
     */
    var curPlaceOrderCount = 1

    /**
     * Quantity times unit price in diamonds, recomputed by `updateChangeOrderCount`; it is the
     * top-up amount for Alipay/WeChat and is shown on the recharge dialog and the success screen.
     */
    var totalPrice = 0

    private var skillPicker: SinglePicker<SkillItemInfo>? = null
    private var rechargeBottomDialog: PlaceOrderChargeDialog? = null

    /**
     * Set by `initData(true)` after a skill change so `initDatPicker` rebuilds the time picker
     * instead of reusing the old one; `initDatPicker` clears it again.
     */
    var changeSkill = false
    /**
     * Index in `data` of the skill whose `config_id` matches `mSkillInfo`; it is the skill
     * picker's first selection.
     */
    var skillSelectedIndex = 0

    /**
     * Each assignment rewrites the balance label, so setting this field is the only step needed to
     * refresh the view. It is set from the cached diamond count in `initData` and on every
     * `ScrollEvent`.
     */
    var mBalance by object : ObservableProperty<Long>(0L) {
        override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
            val curBanance: Long = newValue
            findViewById<TextView>(R.id.tv_balance).text = "钻石余额:$curBanance"
        }
    }

    /**
     * Dismisses the recharge dialog only when one exists and is showing; it is called on destroy
     * and when the user leaves from the back notice.
     */
    private fun hideRechargeDialog() {
        if (rechargeBottomDialog != null && rechargeBottomDialog?.isShowing == true) {
            rechargeBottomDialog?.dismiss()
        }
    }

    /**
     * Builds a new recharge dialog on each call, with the order id, the total and the current
     * balance. The dialog is shown only while the activity is not finishing or destroyed, because
     * showing a dialog on a dead window throws.
     */
    private fun showRecharge() {
        rechargeBottomDialog = PlaceOrderChargeDialog(this, R.layout.module_friend1v1_place_order_recharge)
        rechargeBottomDialog?.setOrderAndBalanceInfo(orderId, totalPrice, mBalance)
        val userName = userInfo?.nickname ?: ""
        val isVip = if (userInfo?.vip?.status == 0) true else false
        rechargeBottomDialog?.setAnchorInfo(mUserId, userName, isVip)
        if (rechargeBottomDialog?.isShowing == true) {
            return
        }
        if (!isFinishing && !isDestroyed) {
            rechargeBottomDialog?.show()
        }
    }

    /**
     * Checks run in this order: a service time must be set (`processInitializationTime` sets a
     * default one), the network must be up, and then either a new order is created or the stored
     * `orderId` is paid again.
     */
    private fun clickPlaceOrder() {
        if (StringUtil2.isEmpty(formatServiceTime)) {
            ToastUtils.showNormal("请选择服务时间")
            return
        }
        if (!NetworkUtils.isConnected2()) {
            ToastUtils.showNormal("当前网络不可用")
            return
        }
        // A new order is sent with the unit price the screen shows; the server may reject it with
        // a newer price, which `onAssert` applies below.
        if (StringUtil2.isEmpty(orderId)) {
            ApiFactory.create(ApiServiceQM::class.java).doPlaceOrder(UserInfoCache.getStoredSession(), mUserId, mSkillInfo?.skill_id ?: 0, curPlaceOrderCount, formatServiceTime, mSkillInfo?.price
                    ?: 0).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<GeneralResponse<SkillPlaceOrderInfo>>(BaseViewModel.get(this)) {
                        override fun onFail(throwable: Throwable?) {
                            super.onFail(throwable)
                            ToastUtils.showNormal(throwable?.message ?: "")
                        }

                        // With code -1 and data present, the server's `per_cost` replaces the
                        // local unit price and the labels and total are redrawn, so the next tap
                        // sends the new price. It returns true for every response and does not
                        // call `super.onAssert`, unlike `doZSPayment`.
                        override fun onAssert(resp: GeneralResponse<SkillPlaceOrderInfo>): Boolean {
                            if (resp.code == -1 && resp.data != null) {
                                ToastUtils.showNormal(resp.message ?: "")
                                var data = resp.data?.order_info?.per_cost
                                mSkillInfo?.price = data!!

                                mSkillInfo?.apply {
                                    findViewById<TextView>(R.id.tv_skill_name).setText(name)
                                    findViewById<TextView>(R.id.tv_price_unit).setText("${price}钻石/${unit}")
                                    findViewById<TextView>(R.id.tv_total_dimand).setText("${price}钻石")
                                    updateChangeOrderCount(curPlaceOrderCount)
                                }
                            }

                            return true
                        }

                        // An empty `order_id` counts as failure; otherwise the id is stored before
                        // paying, so later taps and `onPaySuccess` reuse it.
                        override fun onSuccess(resp: GeneralResponse<SkillPlaceOrderInfo>) {
                            if (!StringUtil2.isEmpty(resp.data?.order_id)) {
                                orderId = resp.data?.order_id
                                doRealPayment(orderId ?: "")
                            } else {
                                ToastUtils.showNormal("下单失败")
                            }
                        }
                    })
        } else {
            // The order already exists, for example after a failed or cancelled payment, so only
            // the payment step runs again.
            doRealPayment(orderId ?: "")
        }
    }

    /**
     * Diamonds pay the order directly. Alipay and WeChat share one path that tops up diamonds
     * first and leaves the order to `onPaySuccess`.
     */
    private fun doRealPayment(orderId: String) {
        when (curPayType) {
            TYPE_PAY_ZS -> doZSPayment(orderId)
            TYPE_PAY_ZFB -> doAliAndWxPay()
            TYPE_PAY_WX -> doAliAndWxPay()
        }
    }

    /**
     * Pays the order with the diamond balance. On success it refreshes the cached user, opens the
     * success screen with the user id, nickname, vip flag and total, and closes this screen.
     */
    private fun doZSPayment(orderId: String) {
        ApiFactory.create(ApiServiceQM::class.java).doZSPayment(UserInfoCache.getStoredSession(), orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<Any>>(BaseViewModel.get(this)) {
                    override fun onFail(throwable: Throwable?) {
                        ToastUtils.showNormal(throwable?.message ?: "")
                    }

                    override fun onAssert(resp: GeneralResponse<Any>): Boolean {
                        // Code 99 means too few diamonds: the recharge dialog opens and the
                        // response is treated as handled. Every other code goes to the default
                        // check.
                        if (resp.code == 99) {
                            showRecharge()
                            ToastUtils.showNormal("钻石不足，请充值")
                            return true
                        }
                        return super.onAssert(resp)
                    }

                    // `isVip` is true when the profile's vip status equals 0; with no profile
                    // loaded the nickname is null and `isVip` is false.
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                        UserInfoCache.refreshUserInfo()
                        val nickName = userInfo?.nickname
                        val isVip = if (userInfo?.vip?.status == 0) true else false
                        ARouter.getInstance()
                                .build("/friend/orderpaysuccess")
                                .withInt("USER_ID", mUserId)
                                .withString("NICK_NAME", nickName)
                                .withBoolean("IS_VIP", isVip)
                                .withInt("TOTAL_ZS", totalPrice)
                                .navigation()
                        finish()
                    }
                })
    }

    /**
     * Creates a top-up order for `totalPrice` with the channel name from `getPaymentType` and
     * starts the payment SDK with the returned credential. It does not use the skill order id; the
     * order is paid later in `onPaySuccess`.
     */
    private fun doAliAndWxPay() {
        ApiFactory.create(ApiServiceSY::class.java)
                .createOrderCustom(totalPrice, getPaymentType(curPayType), 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<SkillPlaceOrderInfo>>(BaseViewModel.get(this)) {
                    override fun onFail(throwable: Throwable?) {
                        ToastUtils.showNormal("支付失败")
                    }

                    override fun onSuccess(resp: GeneralResponse<SkillPlaceOrderInfo>) {
                        doPay(getPaymentType(curPayType), resp.data?.credential, totalPrice)
                    }
                })
    }

    /**
     * Parse errors are swallowed, so a bad `SKILL_INFO` leaves `mSkillInfo` null instead of
     * crashing.
     */
    private fun parseIntent() {
        try {
            mSkillInfo = JsonUtil2.fromJson(mJsonSkillInfo, SkillItemInfo::class.java)
        } catch (e: Exception) {
        }
    }

    /**
     * Injection and parsing run before `super.onCreate`, so `mUserId` and `mSkillInfo` are already
     * filled when the superclass runs. The pay callback is registered last and cleared in
     * `onDestroy`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        parseIntent()
        super.onCreate(savedInstanceState)
        changeStatus()
        PayManager.getInstance().setPayCallback(this)
    }

    override fun getLayoutId() = R.layout.module_friend1v1_activity_place_order

    /**
     * Unregistering from EventBus and clearing the `PayManager` callback stop the singletons from
     * calling into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PayManager.getInstance().setPayCallback(null)
        hideRechargeDialog()
    }

    /**
     * Runs on the main thread and reloads the balance from the user cache; assigning `mBalance`
     * redraws the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScrollEvent) {
        mBalance = UserInfoCache.getDiamond()
    }

    /**
     * While the recharge dialog is open, back asks before leaving. `showComeBackNotice` returns
     * without a dialog when no order exists, and in that case back does nothing.
     */
    override fun onBackPressed() {
        if (rechargeBottomDialog != null
                && rechargeBottomDialog?.isShowing == true) {
            showComeBackNotice(orderId)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Selects diamonds as the default payment, wires every control and starts loading data. The
     * skill-row, time-row and order-button handlers act only while their view is clickable, which
     * `initDatePickerTime` turns off when no service day exists.
     */
    override fun initView() {
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = "确认下单"
        updateChangePayUI(curPayType)

        // Opens the skill picker once `data` has loaded.
        findViewById<RelativeLayout>(R.id.rl_select_skill).setOnClickListener {
            val change = findViewById<RelativeLayout>(R.id.rl_select_skill)
            if (change.isClickable) {
                showSkillPicker()
            }
        }

        findViewById<RelativeLayout>(R.id.rl_change_time).setOnClickListener {
            val change = findViewById<RelativeLayout>(R.id.rl_change_time)
            if (change.isClickable) {
                dataPicker?.show()
            }
        }

        // The order button is clickable only after the service time loads with at least one day.
        findViewById<TextView>(R.id.bt_place_order).setOnClickListener {
            val canClick = findViewById<TextView>(R.id.bt_place_order)
            if (canClick.isClickable) {
                clickPlaceOrder()
            }
        }

        findViewById<TextView>(R.id.tv_reduce).setOnClickListener {
            updateChangeOrderCount(curPlaceOrderCount - 1)
        }

        findViewById<TextView>(R.id.tv_increase).setOnClickListener {
            updateChangeOrderCount(curPlaceOrderCount + 1)
        }

        findViewById<RelativeLayout>(R.id.money_zuanshi_layout).setOnClickListener {
            updateChangePayUI(TYPE_PAY_ZS)
        }

        findViewById<RelativeLayout>(R.id.money_alipay_layout).setOnClickListener {
            updateChangePayUI(TYPE_PAY_ZFB)
        }

        findViewById<RelativeLayout>(R.id.money_wxpay_layout).setOnClickListener {
            updateChangePayUI(TYPE_PAY_WX)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // First load (`false`): fetches the time window, the user profile and the skill list.
        initData(false)
    }

    /**
     * Stores the type and marks exactly one of the three rows as selected with its tick shown.
     * Values other than 1 to 3 change `curPayType` but leave the rows as they are.
     */
    private fun updateChangePayUI(payType: Int) {
        curPayType = payType

        when (payType) {
            1 -> {
                findViewById<RelativeLayout>(R.id.money_zuanshi_layout).isSelected = true
                findViewById<ImageView>(R.id.iv_selected_tag1).visibility = View.VISIBLE

                findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag2).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.money_wxpay_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag3).visibility = View.GONE
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.money_zuanshi_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag1).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected = true
                findViewById<ImageView>(R.id.iv_selected_tag2).visibility = View.VISIBLE

                findViewById<RelativeLayout>(R.id.money_wxpay_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag3).visibility = View.GONE
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.money_zuanshi_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag1).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected = false
                findViewById<ImageView>(R.id.iv_selected_tag2).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.money_wxpay_layout).isSelected = true
                findViewById<ImageView>(R.id.iv_selected_tag3).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clamps the requested quantity to 1..23, for example 0 becomes 1 and 24 becomes 23, then
     * redraws the count, the button states and the totals.
     */
    private fun updateChangeOrderCount(placeOrderCount: Int) {
        if (placeOrderCount < 1) {
            curPlaceOrderCount = 1
        } else if (placeOrderCount > 23) {
            curPlaceOrderCount = 23
        } else {
            curPlaceOrderCount = placeOrderCount
        }

        findViewById<TextView>(R.id.tv_place_order_count).text = curPlaceOrderCount.toString()
        // At 1 only the minus button is greyed and at 23 only the plus button; values in between
        // set both to normal, which undoes an earlier greyed state.
        when {
            curPlaceOrderCount <= 1 -> {
                findViewById<TextView>(R.id.tv_reduce).setBackgroundResource(R.mipmap.module_friend1v1_icon_place_order_reduce_forbid)
            }
            curPlaceOrderCount < 23 -> {
                findViewById<TextView>(R.id.tv_reduce).setBackgroundResource(R.mipmap.module_friend1v1_icon_place_order_reduce_normal)
                findViewById<TextView>(R.id.tv_increase).setBackgroundResource(R.mipmap.module_friend1v1_icon_place_order_add_normal)
            }
            else -> {
                findViewById<TextView>(R.id.tv_increase).setBackgroundResource(R.mipmap.module_friend1v1_icon_place_order_add_forbid)
            }
        }

        // With price 50 and quantity 3, `totalPrice` is 150 and the label reads 150 diamonds. With
        // no skill the total is 0 and the label shows null.
        totalPrice = curPlaceOrderCount * (mSkillInfo?.price ?: 0)
        findViewById<TextView>(R.id.tv_order_total).text = "数量:$curPlaceOrderCount"
        findViewById<TextView>(R.id.tv_total_dimand).text = "${mSkillInfo?.price?.times(curPlaceOrderCount)}钻石"
    }

    /**
     * Wheel contents: `dayDate` holds today and/or tomorrow in that order, the hour lists hold
     * two-digit hours for each day, and `minuteDate` holds quarter hours. `initDatePickerTime`
     * refills them all.
     */
    var dayDate: ArrayList<String> = ArrayList()
    var todayHourDate: ArrayList<String> = ArrayList()
    var tomorrowHourDate: ArrayList<String> = ArrayList()
    var minuteDate: ArrayList<String> = ArrayList()

    /**
     * Rebuilds the wheel lists from the service-time response, then enables or disables the order
     * controls and creates the picker. Any exception, such as a non-numeric hour, is swallowed and
     * leaves the lists as far as they were filled.
     */
    private fun initDatePickerTime(skillServiceTime: SkillServiceTime?) {
        try {
            dayDate.clear()
            todayHourDate.clear()
            tomorrowHourDate.clear()
            minuteDate.clear()

            // A day is offered only if it has a non-empty date and its start hour is below its end
            // hour.
            if (skillServiceTime?.today != null && !StringUtil2.isEmpty(skillServiceTime.today?.date)) {
                // Only the hour part is used and the end hour is exclusive: start 09:30 and end
                // 18:00 give hours 09 to 17, and minutes in the times are ignored.
                val startTime = skillServiceTime.today?.start_time?.split(":")?.get(0)?.toInt()
                val endTime = skillServiceTime.today?.end_time?.split(":")?.get(0)?.toInt()
                if ((startTime ?: 0) < (endTime ?: 0)) {
                    dayDate.add(STRING_TODAY)
                    for (i in (startTime ?: 0) until (endTime ?: 0)) {
                        if (i < 10) {
                            todayHourDate.add("0$i")
                        } else {
                            todayHourDate.add("$i")
                        }
                    }
                }
            }

            if (skillServiceTime?.tomorrow != null && !StringUtil2.isEmpty(skillServiceTime.tomorrow?.date)) {
                val startTime = skillServiceTime.tomorrow?.start_time?.split(":")?.get(0)?.toInt()
                val endTime = skillServiceTime.tomorrow?.end_time?.split(":")?.get(0)?.toInt()
                if ((startTime ?: 0) < (endTime ?: 0)) {
                    dayDate.add(STRING_TOMORROW)
                    for (i in (startTime ?: 0) until (endTime ?: 0)) {
                        if (i < 10) {
                            tomorrowHourDate.add("0$i")
                        } else {
                            tomorrowHourDate.add("$i")
                        }
                    }
                }
            }
            // Yields 00, 15, 30 and 45, so every selectable time falls on a quarter hour.
            for (i in 0 until 60 step 15) {
                if (i < 10) {
                    minuteDate.add("0$i")
                } else {
                    minuteDate.add("$i")
                }
            }
            
            // With no day, the time row shows a resting message in grey and the skill row, time
            // row and order button are disabled.
            if (dayDate.size > 0) {  //天数大于0则是有时间的
                findViewById<TextView>(R.id.tv_place_order_time).setText("")
                findViewById<TextView>(R.id.tv_place_order_time).setTextColor(Color.parseColor("#222222"))
                findViewById<RelativeLayout>(R.id.rl_select_skill).isClickable = true
                findViewById<RelativeLayout>(R.id.rl_change_time).isClickable = true
                findViewById<TextView>(R.id.bt_place_order).isSelected = true
                findViewById<TextView>(R.id.bt_place_order).isClickable = true
                findViewById<TextView>(R.id.tv_notice).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_place_order_time).setText("贝贝正在休息")
                findViewById<TextView>(R.id.tv_place_order_time).setTextColor(Color.parseColor("#999999"))
                findViewById<RelativeLayout>(R.id.rl_select_skill).isClickable = false
                findViewById<RelativeLayout>(R.id.rl_change_time).isClickable = false
                findViewById<TextView>(R.id.bt_place_order).isSelected = false
                findViewById<TextView>(R.id.bt_place_order).isClickable = false
                findViewById<TextView>(R.id.tv_notice).visibility = View.VISIBLE
            }
            // Runs on every reload; it rebuilds the picker only the first time or after a skill
            // change.
            initDatPicker()
        } catch (e: Exception) {
        }
    }

    /**
     * Day/hour/minute picker; it is built once by `initDatPicker` and rebuilt when the skill
     * changes.
     */
    private var dataPicker: DataPicker<String>? = null


    /**
     * Service time sent with the order, as the server date followed by HH:mm:00. It stays null or
     * empty until `processInitializationTime` or the picker's confirm button sets it, and
     * `clickPlaceOrder` refuses to run without it.
     */
    var formatServiceTime: String? = null

    /**
     * The picker's wheels read the shared hour lists, so a plain reload only needs the lists
     * refilled; after a skill change a new picker is built and given defaults by
     * `processInitializationTime`.
     */
    private fun initDatPicker() {
        if (dataPicker == null || changeSkill) {
            changeSkill = false
            dataPicker = DataPicker(this)
            if (dataPicker != null) {
                dataPicker?.apply {
                    setCanceledOnTouchOutside(true)
                    val height = DensityUtils2.dp2px(230f)
                    setHeight(height)
                    val dataPickerHeaderView = LayoutInflater.from(this@SkillPlaceOrderActivity).inflate(R.layout.module_friend1v1_single_skills_picker, null)
                    setBackgroundColor(Color.TRANSPARENT)
                    val headerHeight = DensityUtils2.dp2px(45f)
                    dataPickerHeaderView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight)
                    setHeaderView(dataPickerHeaderView)
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_picker_title).text = "选择服务时间"
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        dismiss()
                    }

                    // On confirm the label always shows the chosen day and time, but
                    // `formatServiceTime` changes only if a date could be found for the chosen
                    // day.
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                        findViewById<TextView>(R.id.tv_place_order_time).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tv_place_order_time).setText(getSelectedItem1() + "  " + getSelectedItem2() + ":" + getSelectedItem3())
                        try {
                            var server_time: String? = null
                            // The chosen day position maps to a date. Position 0 with one day uses
                            // that day's label to choose today or tomorrow, position 0 with two
                            // days means today, and position 1 means tomorrow. For example,
                            // choosing 14 and 30 on today's row gives today's date followed by
                            // 14:30:00.
                            selectedDayItemIndex.let {
                                if (it == 0) {  //选择的是天数中的第一个
                                    if (dayDate.size == 1) { //data中只有一个天数
                                        if (StringUtil2.isEqual(getSelectedItem1(), STRING_TODAY)) { //data中只有一个天数为今天
                                            server_time = skillServiceTime?.today?.date
                                        } else { //data中只有一个天数为明天
                                            server_time = skillServiceTime?.tomorrow?.date
                                        }
                                    } else if (dayDate.size == 2) {  //data中这天中有两天数
                                        server_time = skillServiceTime?.today?.date
                                    }
                                } else if (selectedDayItemIndex == 1) {  //选择的是天数中的第二个
                                    server_time = skillServiceTime?.tomorrow?.date
                                }
                            }
                            if (server_time != null) {
                                formatServiceTime = "$server_time ${getSelectedItem2()}:${getSelectedItem3()}:00"
                            }
                        } catch (e: Exception) {
                        }
                        dismiss()
                    }
                    setTopLineVisible(false)
                    setOffset(2)
                    setTextSizeAutoFit(false)
                    setTextSize(15, 18)
                    setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
                    setTextBold(false, true)
                    setDividerRatio(1f)
                    setDividerColor(Color.parseColor("#E4E4E4"))
                    setCycleDisable(true)
                    // When the first wheel moves, its position is mapped to a day the same way the
                    // confirm button does it, and that day's hour list is swapped in.
                    setOnWheelListener(object : DataPicker.OnWheelListener<String> {
                        override fun onWheeled(index: Int, item: String?) {
                            try {
                                if (index == 0) { //选择的是天数中的第一个
                                    if (dayDate.size == 1) { //data中只有一个天数
                                        if (StringUtil2.isEqual(item, STRING_TODAY)) { //data中只有一个天数为今天
                                            this@apply.setHoursItems(todayHourDate)
                                        } else { //data中只有一个天数为明天
                                            this@apply.setHoursItems(tomorrowHourDate)
                                        }
                                    } else if (dayDate.size == 2) {  //data中这天中有两天数
                                        this@apply.setHoursItems(todayHourDate)
                                    }
                                } else if (index == 1) {  //选择的是天数中的第二个
                                    this@apply.setHoursItems(tomorrowHourDate)
                                }
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    })
                    // Gives the new picker its items and a default time, which also sets
                    // `formatServiceTime` before the user opens the picker.
                    processInitializationTime(this)
                }
            }
        }
    }

    /**
     * Fills the day and minute wheels and chooses a default: the next quarter hour today if it
     * fits inside today's hours, otherwise the first slot. The default is then written to
     * `formatServiceTime` and the time label.
     */
    private fun processInitializationTime(dataPicker: DataPicker<String>) {
        try {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val minute = Calendar.getInstance().get(Calendar.MINUTE)
            dataPicker.setDayItems(dayDate)
            dataPicker.setMinuteItems(minuteDate)
            var server_time = ""
            for (i in dayDate) {
                if (StringUtil2.isEqual(i, STRING_TODAY)) {
                    server_time = skillServiceTime?.today?.date ?: ""
                    dataPicker.setHoursItems(todayHourDate)
                    // Rounds up to the next quarter hour. At minute 37, (37/15+1)*15 = 45, so
                    // `needHour` is 0 and `needMinute` is 45 (wheel index 3). At minute 50 the
                    // result is 60, so `needHour` is 1 and `needMinute` is 0.
                    val needHour = ((minute / 15) + 1) * 15 / 60
                    val needMinute = ((minute / 15) + 1) * 15 % 60

                    // The target hour must lie strictly between the first and last listed hour.
                    // With hours 10 to 19 and a time of 14:50, the target is 15, giving hour index
                    // 5 and minute index 0. A target of 10 or 19 falls back to the first slot.
                    if (todayHourDate[0].toInt() < hour + needHour && hour + needHour < todayHourDate[todayHourDate.lastIndex].toInt()) {
                        dataPicker.setSelectedIndex(0, hour + needHour - todayHourDate[0].toInt(), needMinute / 15)
                    } else {
                        dataPicker.setSelectedIndex(0, 0, 0)
                    }
                    // Today is always first in `dayDate`, so stopping here means the tomorrow
                    // branch runs only when today is not offered.
                    break
                } else if (StringUtil2.isEqual(i, STRING_TOMORROW)) {
                    server_time = skillServiceTime?.tomorrow?.date ?: ""
                    dataPicker.setHoursItems(tomorrowHourDate)
                    dataPicker.setSelectedIndex(1, 0, 0)
                }
            }
            // Built from the wheels' current items, so the default time also passes the empty
            // check in `clickPlaceOrder`. If no day matched, the date part is empty.
            formatServiceTime = "$server_time ${dataPicker.getSelectedItem2()}:${dataPicker.getSelectedItem3()}:00"
            findViewById<TextView>(R.id.tv_place_order_time).setText(dataPicker.getSelectedItem1() + "  " + dataPicker.getSelectedItem2() + ":" + dataPicker.getSelectedItem3())
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Redraws the skill and totals from `mSkillInfo` and reloads the service time. With
     * `changeSkill` true the picker is rebuilt, and the profile and skill list are not fetched
     * again because they belong to the same user.
     */
    fun initData(changeSkill: Boolean) {
        this.changeSkill = changeSkill
        mBalance = UserInfoCache.getDiamond()
        mSkillInfo?.apply {
            findViewById<TextView>(R.id.tv_skill_name).setText(name)
            findViewById<TextView>(R.id.tv_price_unit).setText("${price}钻石/${unit}")
            findViewById<TextView>(R.id.tv_total_dimand).setText("${price}钻石")
            updateChangeOrderCount(curPlaceOrderCount)
        }
        // The response is stored before the lists are built, because the picker's confirm button
        // and the defaults read dates from `skillServiceTime`.
        ApiFactory.create(ApiServiceSY::class.java)
                .getSkillServiceTime(mUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<SkillServiceTime>>(BaseViewModel.get(this)) {
                    override fun onSuccess(resp: GeneralResponse<SkillServiceTime>) {
                        skillServiceTime = resp.data
                        initDatePickerTime(resp.data)
                    }
                })
        if (!changeSkill) {
            ApiFactory.create(ApiServiceSY::class.java)
                    .getUserInfo(mUserId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<GeneralResponse<Users>>(BaseViewModel.get(this)) {
                        override fun onSuccess(resp: GeneralResponse<Users>) {
                            userInfo = UserConversion.getUserConversion(resp.data)
                            userInfo?.apply {
                                ImageLoader3.loadImage(this@SkillPlaceOrderActivity, mediumPortraitUri.toString(), findViewById<ImageView>(R.id.iv_avator))
                                findViewById<TextView>(R.id.tv_nickname).text = nickname
                                findViewById<TextView>(R.id.tv_account).text = "心动号：" + uid
                            }
                        }
                    })
            // Finds the last entry whose `config_id` equals the current skill's, so the skill
            // picker opens on it. With no match the index stays as it was.
            ApiFactory.create(ApiServiceSY::class.java)
                    .getSkillList(mUserId.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<GeneralResponse<MySkillListData>>(BaseViewModel.get(this)) {
                        override fun onSuccess(resp: GeneralResponse<MySkillListData>) {
                            data = resp.data?.list
                            val count: Int = resp.data?.list?.size ?: 0
                            if (count > 0) {
                                for (i in 0 until count) {
                                    val temp = resp.data?.list?.get(i)?.config_id
                                    if (temp == mSkillInfo?.config_id) {
                                        skillSelectedIndex = i
                                    }
                                }
                            }
                        }
                    })
        }

    }

    /**
     * Starts the SDK for "alipay" or "wx" with the server credential. Any other type does nothing,
     * and the `diamond` argument is not used here.
     */
    fun doPay(type: String, credential: String?, diamond: Int) {
        when (type) {
            "alipay" -> {
                PayManager.getInstance().payWithAlipay(credential?.replace('"', '"'), this)
            }
            "wx" -> {
                PayManager.getInstance().payWithWeChat(credential)
            }
        }
    }

    /**
     * Only the Alipay type maps to "alipay"; every other value, diamonds included, maps to "wx".
     */
    fun getPaymentType(type: Int): String {
        return if (type == TYPE_PAY_ZFB) {
            "alipay"
        } else {
            "wx"
        }
    }

    /**
     * Without an order id nothing is shown. Leaving closes the recharge dialog, opens the order
     * payment screen with the id so the order can still be paid, and closes this screen; staying
     * only closes the notice.
     */
    fun showComeBackNotice(orderId: String?) {
        if (orderId == null) {
            return
        }
        AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_noble_link_notice)
                .setGravity(17)
                .setTextStyle(R.id.tv_notice, AwesomeDialog.TextStyle("还差一步完成下单\n确定要离开?", "#333333", 16, 17))
                .setTextStyle(R.id.tv_cancle, AwesomeDialog.TextStyle("去意已决", "#999999", 18, 17))
                .setTextStyle(R.id.tv_sure, AwesomeDialog.TextStyle("再想想", "#FFC600", 18, 17))
                .setClickListener(R.id.tv_cancle, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    hideRechargeDialog()
                    ARouter.getInstance().build("/friend/orderpay").withString("ORDER_ID", orderId).navigation()
                    finish()
                })
                .setClickListener(R.id.tv_sure, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                .create()
                .show(supportFragmentManager, "")
    }

    /**
     * After an Alipay/WeChat top-up succeeds, the cache is refreshed and the stored order is paid
     * with diamonds. An empty id is sent when no order exists.
     */
    override fun onPaySuccess() {
        UserInfoCache.refreshUserInfo()
        doZSPayment(orderId ?: "")
    }

    /**
     * Finish, failure and cancel leave the screen as it is, so the user can tap the order button
     * again, which reuses `orderId`.
     */
    override fun onPayFinished() {
    }

    override fun onPayFail() {
    }

    override fun onPayCancel() {
    }

    /**
     * Built once from the `data` list as it is at that moment and reused after that; later reloads
     * of `data` do not change this picker.
     */
    private fun showSkillPicker() {
        if (data == null) {
            return
        }
        if (skillPicker == null) {
            skillPicker = SinglePicker<SkillItemInfo>(this, data)
            if (skillPicker != null) {
                skillPicker?.apply {
                    setCanceledOnTouchOutside(true)
                    val height = DensityUtils2.dp2px(230f)
                    setHeight(height)
                    val dataPickerHeaderView = LayoutInflater.from(this@SkillPlaceOrderActivity).inflate(R.layout.module_friend1v1_single_skills_picker, null)
                    setBackgroundColor(Color.TRANSPARENT)
                    val headerHeight = DensityUtils2.dp2px(45f)
                    dataPickerHeaderView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight)
                    setHeaderView(dataPickerHeaderView)
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_picker_title).text = "选择购买技能"
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        dismiss()
                    }

                    // An in-range selection replaces `mSkillInfo` and calls `initData(true)`,
                    // which redraws the price and totals at the current quantity and reloads the
                    // service time.
                    dataPickerHeaderView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                        findViewById<TextView>(R.id.tv_skill_name).text = (skillPicker?.getSelectedItem() as SkillItemInfo)?.name
                        val count: Int = data?.size ?: 0
                        if (count > 0) {
                            if (skillPicker?.getSelectedIndex() ?: -1 >= 0
                                    && count > skillPicker?.getSelectedIndex() ?: -1) {
                                mSkillInfo = data?.get(skillPicker?.getSelectedIndex() ?: 0)
                                initData(true)
                            }
                        }
                        dismiss()
                    }
                    // The first selection is whatever `skillSelectedIndex` holds when the picker
                    // is first built, because later opens reuse the same picker.
                    setSelectedIndex(skillSelectedIndex)
                    setTopLineVisible(false)
                    setOffset(2)
                    setTextSizeAutoFit(false)
                    setHasRadian(false)
                    setTextSize(15, 18)
                    setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
                    setTextBold(false, true)
                    setDividerRatio(1f)
                    setDividerColor(Color.parseColor("#E4E4E4"))
                    setCycleDisable(true)
                }
            }
        }
        skillPicker?.show()
    }

}
