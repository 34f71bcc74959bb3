/*
 * A bottom dialog that lets the user buy diamonds before paying for an order, then hands the
 * payment to PayManager. setContext wires the views, registers the dialog on EventBus and as the
 * PayManager callback, and dismiss undoes both registrations. setOrderAndBalanceInfo stores the
 * order and price, shows the balance and fetches the recharge options; selection events then
 * update curPaySelectedPosition and mCustomeMoney. pay() reads that state to create an order on
 * the server, and doPay passes the returned credential to the chosen channel. onPaySuccess then
 * refreshes the user and either moves on to the order or dismisses. The last adapter entry always
 * stands for a custom amount, and pay() tells the two paths apart by index.
 */
package com.sh.sc.friend.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.dialog.BottomDialog
import com.cydezo.biz.recharge.pay.PayManager
import com.cydezo.biz.strategy.chat2.ChatInitializer
import com.cydezo.lib.util.NumberFormatUtils
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.ChangeCustomeRechargeEvent
import com.sh.sc.friend.model.Payment
import com.sh.sc.friend.model.RichPaymentData
import com.sh.sc.friend.model.SkillPlaceOrderInfo
import com.sh.sc.friend.model.event.ChangeRechargeSelectEvent
import com.sh.sc.friend.ui.activity.PlaceOrderPaymentActivity
import com.sh.sc.friend.ui.activity.SkillPlaceOrderActivity
import com.sh.sc.friend.ui.adapter.PlaceOrderRechargeAdapter
import app.user.cache.UserInfoCache
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

class PlaceOrderChargeDialog(var activity: FragmentActivity, resourceId: Int) : BottomDialog(activity, resourceId), PayManager.PayCallback {
    var placeOrderRechargeAdapter: PlaceOrderRechargeAdapter? = null
    /**
     * Starts on the ZFB constant and is changed by updateChangePayUI, but pay() takes its channel
     * from getPaymentType, which reads the Alipay layout's selection instead of this field.
     */
    var curPaymentType: Int = TYPE_PAY_ZFB
    /**
     * Index into the adapter list; -1 means nothing is selected, and pay() also treats null as -1.
     */
    var curPaySelectedPosition: Int? = -1
    /**
     * Custom diamond amount from ChangeCustomeRechargeEvent; it is set to 0 whenever a preset is
     * picked, and pay() rejects values of 0 or less on the custom path.
     */
    var mCustomeMoney: Int? = null
    /**
     * Each assignment rewrites the balance label, so contentView must already exist when balance
     * is set.
     */
    var balance by Delegates.observable(0L) { prop, oldValue, newValue ->
        val tvBalance = contentView.findViewById(R.id.tv_balance) as TextView
        tvBalance.text = "${newValue}钻石"
    }
    var orderId: String? = null
    /**
     * Order cost in diamonds, used to preselect an option that covers it and to warn about options
     * that fall short.
     */
    var totalPrice: Int = 0
    /**
     * 0 means no anchor is attached; onPaySuccess then only dismisses.
     */
    var mAnchorId = 0
    var mAnchorName = ""
    var isVip = false

    /**
     * Loads the recharge options, appends a type-1 entry for the custom amount and preselects the
     * first entry whose diamond count covers totalPrice. Example: with totalPrice 60 and diamonds
     * 30, 60, 100, index 1 is selected because 60 <= 60. If no entry covers the price, nothing is
     * preselected.
     */
    private fun getPayInfoList() {
        ApiFactory.create(ApiServiceSY::class.java)
                .payment
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<RichPaymentData>>(BaseViewModel.get(activity)) {
                    override fun onSuccess(resp: GeneralResponse<RichPaymentData>) {
                        try {
                            val listSize = resp.data?.payment?.size ?: 0
                            if (listSize > 0) {
                                placeOrderRechargeAdapter?.list = resp.data?.payment as ArrayList<Payment>
                                //add type is custome_money data
                                placeOrderRechargeAdapter?.list?.add(Payment().apply { type = 1 })
                                for (i in 0 until (resp.data?.payment?.size ?: 0)) {
                                    val dataPayment = resp.data?.payment?.get(i)
                                    if (dataPayment != null && totalPrice <= dataPayment.diamond) {
                                        curPaySelectedPosition = i
                                        updateChargeSelect(curPaySelectedPosition)
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
    }


    /**
     * The protocol checkbox must be ticked, and the index must point inside the list. The last
     * index goes through createOrderCustom with mCustomeMoney; any other index goes through
     * createOrder with that item's id, or -1 if the item is missing.
     */
    private fun pay() {
        val protocolTag = contentView.findViewById(R.id.money_check_protocol) as ImageView
        if (!protocolTag.isSelected) {
            ToastUtils.showNormal("请同意充值协议")
            return
        }
        val payType = getPaymentType()
        val listSize = placeOrderRechargeAdapter?.list?.size ?: 0
        val selectIndex = curPaySelectedPosition ?: -1
        if (listSize > 0 && selectIndex >= 0 && listSize > selectIndex) {
            // Example: six presets plus the custom entry give a size of 7, so index 6 takes the
            // custom branch.
            if (selectIndex == listSize - 1) {
                val customeMoney = mCustomeMoney ?: 0
                if (customeMoney <= 0) {
                    ToastUtils.showNormal("请填写充值钻石数")
                    return
                }
                ApiFactory.create(ApiServiceSY::class.java)
                        .createOrderCustom(customeMoney, payType, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<GeneralResponse<SkillPlaceOrderInfo>>(BaseViewModel.get(activity)) {
                            override fun onSuccess(resp: GeneralResponse<SkillPlaceOrderInfo>) {
                                doPay(payType, resp.data?.credential, mCustomeMoney)
                            }

                            override fun onFail(e: Throwable?) {

                            }
                        })
            } else {
                ApiFactory.create(ApiServiceSY::class.java)
                        .createOrder(placeOrderRechargeAdapter?.list?.get(selectIndex)?.id
                                ?: -1, payType, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<GeneralResponse<SkillPlaceOrderInfo>>(BaseViewModel.get(activity)) {
                            override fun onFail(e: Throwable?) {
                                ToastUtils.showNormal(e?.message ?: "")
                            }

                            override fun onSuccess(resp: GeneralResponse<SkillPlaceOrderInfo>) {
                                val credential = resp.data?.credential
                                val diamond =
                                        placeOrderRechargeAdapter?.list?.get(selectIndex)?.diamond
                                doPay(payType, credential, diamond)
                            }

                        })
            }
        } else {
            ToastUtils.showNormal("请选择充值钻石数")
        }
    }

    /**
     * Keeps the two channel rows mutually exclusive, both their selected state and their check
     * icons. The Alipay row's selected flag is what getPaymentType reads later. A value other than
     * the two constants only updates curPaymentType.
     */
    private fun updateChangePayUI(paymentType: Int) {
        curPaymentType = paymentType
        when (paymentType) {
            TYPE_PAY_ZFB -> {
                contentView.findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected = true
                contentView.findViewById<ImageView>(R.id.iv_selected_tag2).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.money_wxpay_layout).isSelected = false
                contentView.findViewById<ImageView>(R.id.iv_selected_tag3).visibility = View.GONE
            }
            TYPE_PAY_WX -> {
                contentView.findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected = false
                contentView.findViewById<ImageView>(R.id.iv_selected_tag2).visibility = View.GONE
                contentView.findViewById<RelativeLayout>(R.id.money_wxpay_layout).isSelected = true
                contentView.findViewById<ImageView>(R.id.iv_selected_tag3).visibility = View.VISIBLE
            }
        }
    }

    /**
     * For a preset entry (type 0), it clears mCustomeMoney, zeroes the diamond count on the custom
     * entry and warns when the preset is below totalPrice. For example, a 60-diamond pick on a 100
     * order shows the toast. The confirm label shows the entry's diamond count with one decimal,
     * and the adapter highlights the position.
     */
    private fun updateChargeSelect(position: Int?) {
        curPaySelectedPosition = position
        val payment = placeOrderRechargeAdapter?.getSelectPayment(position)
        if (payment != null && payment.type == 0) {
            mCustomeMoney = 0
            // a preset amount was chosen: clear the custom amount item at the end of the list
            val listSize = placeOrderRechargeAdapter?.list?.size ?: 0
            if (listSize > 0) {
                placeOrderRechargeAdapter?.list?.get(listSize - 1)?.apply {
                    diamond = 0
                }
            }
            // Only warns; pay() still allows recharging an amount below the order price.
            if (payment.diamond < totalPrice) {
                ToastUtils.showNormal("当前选择的充值金额不足以支付下单哦~")
            }
        }
        payment?.let {
            val tvConfirmPay = contentView.findViewById<TextView>(R.id.tv_money_pay)
            tvConfirmPay.text = "确认充值￥${NumberFormatUtils.formatOneDecimal((it.diamond ?: 0).toLong())}"
        }
        placeOrderRechargeAdapter?.updateRechargeSelect(position)
    }

    /**
     * Stores the custom amount and updates the confirm label only. curPaySelectedPosition is left
     * unchanged, so pay() uses this amount only while the selection already points at the last
     * entry.
     */
    private fun updateCustomCharge(customeMoney: Int?, position: Int?) {
        mCustomeMoney = customeMoney
        val tvConfirmPay = contentView.findViewById<TextView>(R.id.tv_money_pay)
        tvConfirmPay.text = "确认充值￥${NumberFormatUtils.formatOneDecimal((customeMoney
                ?: 0).toLong())}"
    }

    /**
     * Clears the PayManager callback and EventBus registration made in setContext, so a dismissed
     * dialog gets no more pay results or selection events.
     */
    override fun dismiss() {
        super.dismiss()
        PayManager.getInstance().setPayCallback(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Dispatches on the string from getPaymentType: "alipay" and "wx" go to their PayManager
     * methods, and any other string does nothing.
     */
    fun doPay(type: String?, credential: String?, diamond: Int?) {
        when (type) {
            "alipay" -> PayManager.getInstance()
                    .payWithAlipay(credential?.replace('"', '"'), activity)
            "wx" -> PayManager.getInstance().payWithWeChat(credential)
        }
    }


    /**
     * Any state other than the Alipay row being selected counts as WeChat.
     */
    fun getPaymentType(): String {
        return if (contentView.findViewById<RelativeLayout>(R.id.money_alipay_layout).isSelected) "alipay" else "wx"
    }

    /**
     * With an anchor set, a SkillPlaceOrderActivity routes to the order-pay page with orderId and
     * finishes itself, while a PlaceOrderPaymentActivity reloads its order info and closes the
     * dialog. Without an anchor, the dialog just closes.
     */
    override fun onPaySuccess() {
        UserInfoCache.refreshUserInfo()
        ToastUtils.showNormal("充值成功")
        if (mAnchorId != 0) {
            if (activity is SkillPlaceOrderActivity) {
                ARouter.getInstance().build("/friend/orderpay")
                        .withString("ORDER_ID", orderId)
                        .navigation()
                activity.finish()
            } else if (activity is PlaceOrderPaymentActivity) {
                (activity as PlaceOrderPaymentActivity).getPlaceOrderUserInfo()
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun onPayFinished() {

    }

    override fun onPayCancel() {

    }

    override fun onPayFail() {

    }


    fun setAnchorInfo(userId: Int, nickname: String, vip: Boolean) {
        mAnchorId = userId
        mAnchorName = nickname
        isVip = vip
    }

    /**
     * Registration happens before super.setContext, and the rest of the setup uses contentView and
     * dialog after it. The options grid has three columns, Alipay is selected by default and the
     * protocol box starts ticked.
     */
    override fun setContext(view: View?, fromTop: Boolean) {
        EventBus.getDefault().register(this)
        PayManager.getInstance().setPayCallback(this)
        super.setContext(view, fromTop)
        contentView.findViewById<RecyclerView>(R.id.rc_recharge_list).layoutManager = GridLayoutManager(dialog.context, 3)
        placeOrderRechargeAdapter = PlaceOrderRechargeAdapter()
        contentView.findViewById<RecyclerView>(R.id.rc_recharge_list).adapter = placeOrderRechargeAdapter
        updateChangePayUI(TYPE_PAY_ZFB)
        contentView.findViewById<RelativeLayout>(R.id.money_alipay_layout).setOnClickListener { updateChangePayUI(TYPE_PAY_ZFB) }
        contentView.findViewById<RelativeLayout>(R.id.money_wxpay_layout).setOnClickListener { updateChangePayUI(TYPE_PAY_WX) }
        contentView.findViewById<LinearLayout>(R.id.ll_kf).setOnClickListener {
            ChatInitializer.init(dialog.context)
        }
        contentView.findViewById<ImageView>(R.id.money_check_protocol).isSelected = true
        contentView.findViewById<ImageView>(R.id.money_check_protocol).setOnClickListener {
            contentView.findViewById<ImageView>(R.id.money_check_protocol).isSelected =
                    !contentView.findViewById<ImageView>(R.id.money_check_protocol).isSelected
        }
        contentView.findViewById<TextView>(R.id.money_protocol).setOnClickListener {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "充值协议")
                    .withString("web", "https://www.streaming.example/articles/059be1e0-85a9-11e9-b438-ebe0e6a4131f")
                    .withBoolean("shareable", false)
                    .navigation()
        }
        contentView.findViewById<TextView>(R.id.tv_money_pay).setOnClickListener {
            pay()
        }
        // Tapping outside a SkillPlaceOrderActivity shows its come-back notice for the order
        // instead of closing.
        contentView.findViewById<RelativeLayout>(R.id.rl_outside).setOnClickListener {
            if (activity is SkillPlaceOrderActivity) {
                (activity as SkillPlaceOrderActivity).showComeBackNotice(orderId)
            } else {
                dismiss()
            }
        }

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            // Counts every key event the dialog receives, of any key. A back press normally
            // delivers a down event and then an up event, so back down at count 1 is consumed and
            // back up at count 2 passes through.
            var count = 0
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                count++
                return if (keyCode == KeyEvent.KEYCODE_BACK && count % 2 == 1) {
                    if (activity is SkillPlaceOrderActivity) {
                        (activity as SkillPlaceOrderActivity).showComeBackNotice(orderId)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

        })
    }

    /**
     * Runs on the main thread because it updates views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeRechargeSelectEvent) {
        updateChargeSelect(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeCustomeRechargeEvent) {
        updateCustomCharge(event.customMoney, event.position)
    }

    companion object {
        const val TYPE_PAY_ZFB = 2
        const val TYPE_PAY_WX = 3
    }

    /**
     * Call after setContext: the balance setter needs contentView, and the fetch fills the adapter
     * created there. Each call triggers a new fetch of the options.
     */
    fun setOrderAndBalanceInfo(orderId: String?, totalPrice: Int, balance: Long) {
        this.orderId = orderId
        this.totalPrice = totalPrice
        this.balance = balance
        getPayInfoList()
    }
}
