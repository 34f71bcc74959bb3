/*
 * Reads ORDER_ID, fetches the order with getPlaceOrderDetail, and shows the nickname, the total
 * price and a status label. The pay button appears only when the order waits for payment and the
 * viewer is not the seller. The button opens BottomPaymentMethodDialog with the order id, the
 * total and the cached diamond balance.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.model.PlaceOrderDetail
import com.sh.sc.friend.ui.dialog.BottomPaymentMethodDialog

import app.user.cache.UserInfoCache
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

/**
 * The order page behind "/friend/orderpay": shows the order of ORDER_ID and, while it waits for
 * the buyer's payment, opens the payment sheet for count times unit price.
 */
@Route(path = "/friend/orderpay")
class PlaceOrderPaymentActivity : BaseSkillActivity() {
    /**
     * Comes from the ORDER_ID extra. When the extra is missing it is sent as an empty string.
     */
    var orderId: String? = null

    /**
     * The last order fetched. It is null until the first answer arrives, and showDetail and
     * showPayment both return early while it is null.
     */
    var detail: PlaceOrderDetail? = null
    var paymentDialog: BottomPaymentMethodDialog? = null

    protected override fun getLayoutId(): Int = R.layout.module_friend1v1_activity_order_payment

    protected override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "订单详情"
        findViewById<TextView>(R.id.tv_pay_bt).setOnClickListener { showPayment() }
        getPlaceOrderDetail()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the id is set before the base setup runs.
        orderId = intent.getStringExtra("ORDER_ID")
        super.onCreate(savedInstanceState)
        changeStatus()
    }

    fun getPlaceOrderDetail() {
        ApiFactory.create(ApiServiceQM::class.java).getPlaceOrderDetail(orderId.orEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<PlaceOrderDetail>>(BaseViewModel.get(this)) {
                override fun onSuccess(resp: GeneralResponse<PlaceOrderDetail>) {
                    // Null data clears detail, and showDetail then leaves the views unchanged.
                    detail = resp.data
                    showDetail()
                }
            })
    }

    /** After a top-up: the balance is fetched again, then the order. */
    fun getPlaceOrderUserInfo() {
        UserInfoCache.refreshUserInfo()
        getPlaceOrderDetail()
    }

    private fun showDetail() {
        val order = detail ?: return
        // Uses the anchor's nickname when there is an anchor, and otherwise the user's.
        findViewById<TextView>(R.id.tv_nickname).text = order.anchor?.nickname ?: order.user.nickname
        // For example, num 2 at price 30 shows 60钻石.
        findViewById<TextView>(R.id.tv_price).text = "${order.num * order.price}钻石"
        // Any status outside the five listed shows as cancelled.
        findViewById<TextView>(R.id.tv_order_status).text = when (order.status) {
            PlaceOrderDetail.ORDER_STATUS_PENDING_PAYMENT -> "待付款"
            PlaceOrderDetail.ORDER_STATUS_PENDING_RECEIPT -> "待接单"
            PlaceOrderDetail.ORDER_STATUS_PENDING_SERVICE -> "待服务"
            PlaceOrderDetail.ORDER_STATUS_PENDING_HANDING -> "待完成"
            PlaceOrderDetail.ORDER_STATUS_PENDING_FINISHED -> "待结算"
            else -> "已取消"
        }
        // is_seller equal to 1 hides the button; any other value leaves it visible while the order
        // waits for payment.
        val waitsForPayment = order.status == PlaceOrderDetail.ORDER_STATUS_PENDING_PAYMENT && order.is_seller != 1
        findViewById<TextView>(R.id.tv_pay_bt).visibility = if (waitsForPayment) View.VISIBLE else View.GONE
    }

    private fun showPayment() {
        val order = detail ?: return
        // A sheet that is still open is dismissed before the new one is built, so only one shows
        // at a time.
        paymentDialog?.dismiss()
        paymentDialog = BottomPaymentMethodDialog(this, R.layout.module_friend1v1_order_payment_method_layout)
        // The total passed here is the same num times price shown on the page, and the balance
        // comes from the cached user info.
        paymentDialog?.setOrderAndBalanceInfo(order.order_id, order.num * order.price, UserInfoCache.getDiamond())
        // Anchor details are passed only when the order has an anchor; a vip value above 0 counts
        // as vip.
        order.anchor?.let { paymentDialog?.setAnchorInfo(it.uid, it.nickname, it.vip > 0) }
        paymentDialog?.show()
    }
}
