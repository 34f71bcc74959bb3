/*
 * Confirms a paid order: ARouter fills in the diamond total and the chat partner's details, which
 * the screen shows, then either a four-second countdown or a tap opens a P2P chat with that
 * partner. gotoP2pMessage is the only route to the chat; it skips navigation when
 * StrategyConfig.p2pMessageDisabled is set but closes the screen either way. The countdown
 * subscription is kept in disposable so onDestroy can stop it.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.legacy.widget.Space

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.strategy.config.StrategyConfig
import com.sh.sc.friend.R

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

@Route(path = "/friend/orderpaysuccess")
class PlaceOrderSuccessActivity : BaseSkillActivity() {
    @JvmField
    @Autowired(name = "TOTAL_ZS")
    var totalPrice = 0 //下单总金额
    @JvmField
    @Autowired(name = "USER_ID")
    var userId = 0 //聊天对象的ID
    @JvmField
    @Autowired(name = "NICK_NAME")
    var nickName //聊天对象的nikcname
            : String? = null
    @JvmField
    @Autowired(name = "IS_VIP")
    var isVip = false //聊天对象是否是vip

    /**
     * Time of the last accepted tap on the chat button, used to drop taps within 200 ms.
     */
    var clickTime = 0L

    var disposable: Disposable? = null

    protected override fun getLayoutId(): Int = R.layout.module_friend1v1_place_order_success_layout

    protected override fun initView() {
        val spHolder: Space = findViewById(R.id.sp_holder)
        spHolder.setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                finish()
            }
        })
        val title: TextView = findViewById(R.id.tv_title)
        title.setText("支付成功")
        val pay: TextView = findViewById(R.id.tv_pay_total_dimand)
        pay.setText("支付" + totalPrice + "钻石")
        findViewById<TextView>(R.id.tv_goto_p2p).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // For example, a second tap 150 ms after the first is ignored.
                if (200 < System.currentTimeMillis() - clickTime) {
                    gotoP2pMessage()
                    clickTime = System.currentTimeMillis()
                }
            }
        })

        /**
         * 4s倒计时然后跳转
         */
        disposable = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> {
                    val tv: TextView = findViewById(R.id.tv_countdown_time)
                    // intervalRange emits 0 to 3, one per second starting at once, so the label
                    // shows 3s, 2s, 1s and 0s. Completion follows the last value, about three
                    // seconds in, and opens the chat.
                    tv.setText((3 - it).toString() + "s")
                })
                .doOnComplete(Action { gotoP2pMessage() })
                .subscribe()
    }

    private fun gotoP2pMessage() {
        if (!StrategyConfig.p2pMessageDisabled) {
            // The chat screen receives the numeric user id as a string account.
            ARouter.getInstance().build("/nim/p2pMessageActivity").withString("account", userId.toString())
                    .withString("nickname", nickName)
                    .withBoolean("isvip", isVip)
                    .navigation()
        }
        finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate, so the autowired fields already hold the route's
        // extras when the base class setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        changeStatus()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the countdown so its completion cannot open the chat after the screen is
        // gone.
        if (!disposable?.isDisposed()!!) disposable?.dispose();
    }
}
