/*
 * Shows a bottom sheet where the user pays for an order, either from a diamond balance or through
 * Alipay or WeChat, and then reports the outcome. setContext wires the click handlers and
 * registers the dialog with PayManager, and dismiss unregisters it. setOrderAndBalanceInfo and
 * setAnchorInfo supply the order, price, balance and the user data used after success. pay()
 * branches on curTypePay: the balance path calls doZSPayment directly, while an external path
 * creates an order, passes its credential to PayManager, and onPaySuccess then runs doZSPayment
 * with the stored orderId. When the balance is short, the balance option is disabled and a
 * recharge dialog can replace this one.
 */
package com.sh.sc.friend.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.dialog.BottomDialog
import com.cydezo.biz.recharge.pay.PayManager
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.SkillPlaceOrderInfo
import com.sh.sc.friend.ui.activity.PlaceOrderPaymentActivity

import kotlin.properties.Delegates

import app.user.cache.UserInfoCache
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

/**
 * Implements PayManager.PayCallback so external payment results arrive here, but only onPaySuccess
 * acts on them.
 */
class BottomPaymentMethodDialog(var activity: FragmentActivity, resourceId: Int) : BottomDialog(activity, resourceId),
    PayManager.PayCallback {
    /**
     * Values stored in curTypePay. Any other value given to updateCurPayUi falls back to
     * TYPE_ZSPAY.
     */
    companion object {
        const val TYPE_ZSPAY = 1
        const val TYPE_ALIPAY = 2
        const val TYPE_WXPAY = 3
    }

    /**
     * Used by both payment paths. When null, doZSPayment receives an empty string.
     */
    var orderId: String? = null
    // Keeps the pay button label in sync with the price
    var totalPrice: Int by Delegates.observable(0) { _, _, newValue ->
        contentView.findViewById<TextView>(R.id.tv_pay_bt).text = "支付${newValue}钻石"
    }
    /**
     * Compared against totalPrice in setOrderAndBalanceInfo to decide whether the balance option
     * can be chosen.
     */
    var balance = 0L
    /**
     * Zero means no user was set. A successful doZSPayment then only dismisses, without navigating
     * to the success screen.
     */
    var uid = 0
    var nickname: String? = null
    var isVip = false
    /**
     * The selected method. Change it only through updateCurPayUi so the check marks stay
     * consistent with it.
     */
    var curTypePay: Int = TYPE_ZSPAY
    var rechargeBottomDialog: PlaceOrderChargeDialog? = null
    /**
     * Registers this dialog with PayManager. dismiss passes null, so callbacks stop once the sheet
     * closes.
     */
    override fun setContext(`view`: View?, fromTop: Boolean) {
        super.setContext(view, fromTop)
        PayManager.getInstance().setPayCallback(this)
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        contentView.findViewById<RelativeLayout>(R.id.rl_zs_pay).setOnClickListener {
            // setOrderAndBalanceInfo sets this row's isClickable to false when the balance is
            // short, and this check makes the tap do nothing in that case.
            if (contentView.findViewById<RelativeLayout>(R.id.rl_zs_pay).isClickable) {
                updateCurPayUi(TYPE_ZSPAY)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
            showRecharge()
        }
        contentView.findViewById<RelativeLayout>(R.id.rl_ali_pay).setOnClickListener {
            updateCurPayUi(TYPE_ALIPAY)

        }
        contentView.findViewById<RelativeLayout>(R.id.rl_wx_pay).setOnClickListener {
            updateCurPayUi(TYPE_WXPAY)

        }
        // Copies a fixed text to the clipboard and confirms it with a toast.
        contentView.findViewById<TextView>(R.id.tv_custor_service).setOnClickListener {
            try {
                val myClipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip =
                    ClipData.newPlainText(null, StringBuilder("").append("123456789").toString())
                myClipboard.setPrimaryClip(myClip)
                ToastUtils.showNormal(activity, "已复制")
            } catch (e: java.lang.Exception) {
            }
        }
        contentView.findViewById<TextView>(R.id.tv_pay_bt).setOnClickListener {
            pay()
        }
    }

    /**
     * The balance path needs orderId. The external path needs totalPrice and the selected method.
     */
    private fun pay() {
        if (curTypePay == TYPE_ZSPAY) {
            doZSPayment(orderId.orEmpty())
        } else {
            // Only TYPE_ALIPAY or TYPE_WXPAY reach this point, which map to "alipay" and "wx".
            val payType = getPaymentType()
            ApiFactory.create(ApiServiceSY::class.java).createOrderCustom(totalPrice, payType, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<SkillPlaceOrderInfo>>(BaseViewModel.get(activity)) {
                    override fun onSuccess(resp: GeneralResponse<SkillPlaceOrderInfo>) {
                        // The credential may be null here. doPay passes it on to PayManager
                        // unchanged.
                        doPay(payType, resp.data?.credential, totalPrice)
                    }

                    override fun onFail(throwable: Throwable?) {
                    }
                })
        }
    }


    /**
     * Records the choice and shows exactly one of the three check marks.
     */
    private fun updateCurPayUi(curPayType: Int) {
        curTypePay = curPayType
        when (curTypePay) {
            TYPE_ZSPAY -> {
                contentView.findViewById<ImageView>(R.id.iv_zspay_flag).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_alipay_flag).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_wxpay_flag).visibility = View.GONE
            }
            TYPE_ALIPAY -> {
                contentView.findViewById<ImageView>(R.id.iv_zspay_flag).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_alipay_flag).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_wxpay_flag).visibility = View.GONE
            }
            TYPE_WXPAY -> {
                contentView.findViewById<ImageView>(R.id.iv_zspay_flag).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_alipay_flag).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_wxpay_flag).visibility = View.VISIBLE
            }
            else -> {
                // Normalises an unknown type, so curTypePay never holds a value outside the three
                // constants.
                curTypePay = TYPE_ZSPAY
                contentView.findViewById<ImageView>(R.id.iv_zspay_flag).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_alipay_flag).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_wxpay_flag).visibility = View.GONE
            }
        }
    }

    /**
     * Equal amounts count as enough. For example, a balance of 80 with a price of 80 keeps the
     * balance option selected. A balance of 50 with a price of 80 greys out the balance text,
     * shows the recharge link and preselects Alipay.
     */
    fun setOrderAndBalanceInfo(orderId: String?, totalPrice: Int, balance: Long) {
        this.orderId = orderId
        this.totalPrice = totalPrice
        this.balance = balance
        if (balance < totalPrice) {
            contentView.findViewById<RelativeLayout>(R.id.rl_zs_pay).isClickable = false
            contentView.findViewById<TextView>(R.id.tv_dimand).text = "${balance}钻石 (钻石不足)"
            contentView.findViewById<TextView>(R.id.tv_dimand).setTextColor(Color.parseColor("#999999"))
            contentView.findViewById<TextView>(R.id.tv_recharge).visibility = View.VISIBLE
            updateCurPayUi(TYPE_ALIPAY)
        } else {
            contentView.findViewById<RelativeLayout>(R.id.rl_zs_pay).isClickable = true
            contentView.findViewById<TextView>(R.id.tv_dimand).text = "${balance}钻石"
            contentView.findViewById<TextView>(R.id.tv_dimand).setTextColor(Color.parseColor("#222222"))
            contentView.findViewById<TextView>(R.id.tv_recharge).visibility = View.GONE
            updateCurPayUi(TYPE_ZSPAY)
        }
    }

    /**
     * Stores the user shown on the success screen. These values are also passed on to the recharge
     * dialog.
     */
    fun setAnchorInfo(uid: Int, nickname: String?, isVip: Boolean) {
        this.uid = uid
        this.nickname = nickname
        this.isVip = isVip
    }

    /**
     * Builds a new recharge dialog carrying the same order, price, balance and user data. It is
     * shown only while the activity is still alive. This sheet is dismissed either way, which also
     * clears the PayManager callback.
     */
    private fun showRecharge() {
        rechargeBottomDialog = PlaceOrderChargeDialog(activity, R.layout.module_friend1v1_place_order_recharge)
        rechargeBottomDialog?.setOrderAndBalanceInfo(orderId, totalPrice, balance)
        rechargeBottomDialog?.setAnchorInfo(uid, nickname.orEmpty(), isVip)
        if (rechargeBottomDialog?.isShowing == true) {
            return
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            rechargeBottomDialog?.show()
        }
        dismiss()
    }


    /**
     * Unregisters after the base dismiss, so later payment results no longer reach this dialog.
     */
    override fun dismiss() {
        super.dismiss()
        PayManager.getInstance().setPayCallback(null)
    }

    /**
     * After the external payment succeeds, this refreshes the cached user info and then settles
     * the order through the balance-payment call using orderId.
     */
    override fun onPaySuccess() {
        UserInfoCache.refreshUserInfo()
        doZSPayment(orderId.orEmpty())
    }

    private fun doZSPayment(orderId: String) {
        // Sends the stored session and the order id. Callbacks run on the main thread because they
        // touch views and start navigation.
        ApiFactory.create(ApiServiceQM::class.java).doZSPayment(UserInfoCache.getStoredSession(), orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<Any?>>(BaseViewModel.get(activity)) {
                override fun onSuccess(resp: GeneralResponse<Any?>) {
                    UserInfoCache.refreshUserInfo()
                    // Passes the user data and totalPrice to the success route as extras.
                    if (uid != 0) {
                        ARouter.getInstance().build("/friend/orderpaysuccess")
                            .withInt("USER_ID", uid)
                            .withString("NICK_NAME", nickname)
                            .withBoolean("IS_VIP", isVip)
                            .withInt("TOTAL_ZS", totalPrice)
                            .navigation()
                        // The dialog closes after navigation only when hosted by
                        // PlaceOrderPaymentActivity, which also reloads its order detail. With any
                        // other host the sheet stays open.
                        if (activity is PlaceOrderPaymentActivity) {
                            (activity as PlaceOrderPaymentActivity).getPlaceOrderDetail()
                            dismiss()
                        }
                    } else {
                        dismiss()
                    }
                }

                override fun onFail(throwable: Throwable?) {
                    // A failure with no message shows an empty toast.
                    ToastUtils.showNormal(throwable?.message ?: "")
                }

                override fun onAssert(resp: GeneralResponse<Any?>): Boolean {
                    // Response code 99 gets a recharge prompt here. All other codes go to the
                    // default handling in super.onAssert.
                    if (resp.code == 99) {
                        ToastUtils.showNormal("钻石不足，请充值")
                        return true
                    }
                    return super.onAssert(resp)
                }
            })
    }

    override fun onPayFail() {
    }

    override fun onPayCancel() {
    }

    override fun onPayFinished() {
    }


    /**
     * Only "wx" and "alipay" start a payment. Any other type, including null, does nothing.
     */
    fun doPay(type: String?, credential: String?, diamond: Int?) {
        when (type) {
            "wx" -> PayManager.getInstance().payWithWeChat(credential)
            "alipay" -> PayManager.getInstance().payWithAlipay(credential?.replace('"', '"'), activity)
        }
    }

    /**
     * Any selection other than TYPE_ALIPAY yields "wx". pay() calls this only when the balance
     * option is not selected.
     */
    private fun getPaymentType(): String {
        return if (curTypePay == TYPE_ALIPAY) "alipay" else "wx"
    }
}
