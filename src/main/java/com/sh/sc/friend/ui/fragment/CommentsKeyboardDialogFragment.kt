/*
 * A bottom-docked comment input dialog. newInstance packs a dynamic id, a user id, a source tag
 * and an emoji flag into arguments, and initViews reads them back. initViews then wraps the
 * inflated view in a HorHalfSendDanmuController registered with this fragment as its listener, and
 * opens either the emoji panel or the soft keyboard. The controller calls back into the interface
 * methods. These log analytics events unless the source contains "yule". sendDanmu also posts the
 * comment through ApiServiceQM, picking the endpoint from the source and user id. A successful
 * post clears the input, hides the keyboard, dismisses the dialog and announces the change on
 * EventBus with a StringHolder.
 */
package com.sh.sc.friend.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.cydezo.biz.strategy.model.StringHolder
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.KeyboardUtil
import com.cydezo.lib.util.NetworkUtils
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.controller.HorHalfSendDanmuController
import com.sh.sc.friend.controller.iview.IHorVodControllerInterface

import io.github.rockerhieu.emojicon.EmojiconEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

/**
 * Lets the router create this fragment by path. When it is created without arguments, initViews
 * skips the argument block and every field keeps its declared default.
 */
@Route(path = "/friend/commentskeyboard")
class CommentsKeyboardDialogFragment : DialogFragment(), IHorVodControllerInterface {

    private var mHorHalfSendDanmuController: HorHalfSendDanmuController? = null
    private var mPlayDispose: Disposable? = null
    /**
     * When true, initViews opens the emoji panel instead of focusing the text field and raising
     * the keyboard.
     */
    internal var isEmoji: Boolean = false
    /**
     * Sent as the first argument of every comment request. It keeps -1 only when no arguments are
     * supplied.
     */
    private var dynamicId: Int = -1
    internal var isLoaded: Boolean = false
    private var pageNow: Int = 1
    private var countTotal: Int = 0
    /**
     * In the "yule" path, -1 selects the request without a user id. The non-"yule" request passes
     * this value as it is, including -1.
     */
    private var mUserId: Int = -1
    /**
     * Any value containing "yule" turns off all three analytics events and sends comments to
     * reportYuLeComments. Only the exact default value selects the "18000_080" verify code on
     * send.
     */
    private var mFromSource : String = "personal_comment_page"//谁跳转过来的
    /**
     * Required by the interface. It has no effect here.
     */
    override fun danmuSwitch(selected: Boolean) {}

    /**
     * Logs an emoticon click in the bottom zone. isShow is never read, so the same event is logged
     * for show and hide callbacks alike.
     */
    override fun keyBoardOrEmojiViewShow(isShow: Boolean) {
        if (mFromSource.contains("yule")) return
        val eventModel = LogEventModel()
        eventModel.type = "s"
        eventModel.evid = 18000
        eventModel.evname = "user_analysis"
        eventModel.new_flag = 1
        eventModel.extra = null
        eventModel.block = mFromSource
        eventModel.zone = "bottom"
        eventModel.carrier = "emoticon"
        eventModel.action = "click"
        eventModel.verify = "18000_187"

        DogCat.getInstance().trackByEvent(eventModel)
    }

    /**
     * Same event shape as the emoticon one, but with the comment_input carrier and its own verify
     * code.
     */
    override fun onClickComment() {
        if (mFromSource.contains("yule")) return
        val eventModel = LogEventModel()
        eventModel.type = "s"
        eventModel.evid = 18000
        eventModel.evname = "user_analysis"
        eventModel.new_flag = 1
        eventModel.extra = null
        eventModel.block = mFromSource
        eventModel.zone = "bottom"
        eventModel.carrier = "comment_input"
        eventModel.action = "click"
        eventModel.verify = "18000_186"
        DogCat.getInstance().trackByEvent(eventModel)
    }
    override fun sendDanmu(trim: String?, etEmoji: EmojiconEditText?) {
        // Returns early without any toast when ClickUtil2 reports a repeat within the 1000 ms
        // window.
        if (ClickUtil2.isFastClick(1000)) return
        // TextUtils.isEmpty is true for both null and "", so either one shows the empty-comment
        // toast and sends nothing.
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showNormal("评论内容不能为空哦~");
            return
        }
        if (!mFromSource.contains("yule")) {
            val eventModel = LogEventModel()
            eventModel.type = "s"
            eventModel.evid = 18000
            eventModel.evname = "user_analysis"
            eventModel.new_flag = 1
            eventModel.extra = null
            eventModel.block = mFromSource
            eventModel.zone = "popup"
            eventModel.carrier = "send"
            eventModel.action = "click"
            // Picks the verify code for the send event: the exact source "personal_comment_page"
            // gives "18000_080", and any other source without "yule" gives "18000_075".
            if (mFromSource == "personal_comment_page")
                eventModel.verify = "18000_080"
            else
                eventModel.verify = "18000_075"
            DogCat.getInstance().trackByEvent(eventModel)
        }
        // The connectivity check runs after the send event is logged, so the click is tracked even
        // when offline.
        if (NetworkUtils.isConnected()){
            if (mFromSource.contains("yule")) {
                // Routing: a "yule" source with user id -1 calls the two-argument
                // reportYuLeComments. A "yule" source with any other user id calls the
                // three-argument overload. Every other source calls reportComments.
                if (mUserId == -1) {
                    ApiFactory.create(ApiServiceQM::class.java)
                        .reportYuLeComments(dynamicId, trim)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                            override fun onFail(throwable: Throwable) {
                                super.onFail(throwable)
                                // Only a non-null message is shown, so a failure without a message
                                // gets no toast beyond what super.onFail does.
                                val message = throwable.message
                                if (message != null){
                                    ToastUtils.showNormal(message)
                                }
                            }

                            override fun onAssert(resp: GeneralResponse<Any>): Boolean {
                                // The bounds are exclusive. Codes 201 through 3999, such as 201 or
                                // 3999, show the retry toast and return true. Codes 200 and 4000
                                // fall through to the base check.
                                if (200<resp.code && resp.code<4000){
                                    ToastUtils.showNormal("评论失败，请重新发送");
                                    return true
                                }
                                return super.onAssert(resp)
                            }
                            // dismissAllowingStateLoss still closes the dialog if the response
                            // arrives after the host has saved its state. The StringHolder carries
                            // the source, so EventBus subscribers can tell which screen posted the
                            // comment.
                            override fun onSuccess(result: GeneralResponse<Any>) {
                                ToastUtils.showNormal("评论成功！")
                                etEmoji?.setText("")
                                mHorHalfSendDanmuController?.hideKeyboard()
                                isLoaded = false
                                dismissAllowingStateLoss()
                                EventBus.getDefault().post(StringHolder(mFromSource))

                            }

                        })
                }else{
                    // Same callbacks as the branch above, but the request also carries the target
                    // user id.
                    ApiFactory.create(ApiServiceQM::class.java)
                        .reportYuLeComments(dynamicId,mUserId, trim)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                            override fun onFail(throwable: Throwable) {
                                super.onFail(throwable)
                                val message = throwable.message
                                if (message != null){
                                    ToastUtils.showNormal(message)
                                }
                            }

                            override fun onAssert(resp: GeneralResponse<Any>): Boolean {
                                if (200<resp.code && resp.code<4000){
                                    ToastUtils.showNormal("评论失败，请重新发送");
                                    return true
                                }
                                return super.onAssert(resp)
                            }
                            override fun onSuccess(result: GeneralResponse<Any>) {
                                ToastUtils.showNormal("评论成功！")
                                etEmoji?.setText("")
                                mHorHalfSendDanmuController?.hideKeyboard()
                                isLoaded = false
                                dismissAllowingStateLoss()
                                EventBus.getDefault().post(StringHolder(mFromSource))

                            }

                        })
                }
            }else{
                // The non-"yule" path. Its success handler posts an empty StringHolder, without
                // the source.
                ApiFactory.create(ApiServiceQM::class.java)
                    .reportComments(dynamicId,mUserId, trim)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                        override fun onFail(throwable: Throwable) {
                            super.onFail(throwable)
                            val message = throwable.message
                            if (message != null){
                                ToastUtils.showNormal(message)
                            }
                        }

                        override fun onAssert(resp: GeneralResponse<Any>): Boolean {
                            if (200<resp.code && resp.code<4000){
                                ToastUtils.showNormal("评论失败，请重新发送");
                                return true
                            }
                            return super.onAssert(resp)
                        }
                        override fun onSuccess(result: GeneralResponse<Any>) {
                            ToastUtils.showNormal("评论成功！")
                            etEmoji?.setText("")
                            mHorHalfSendDanmuController?.hideKeyboard()
                            isLoaded = false
                            dismissAllowingStateLoss()
                            EventBus.getDefault().post(StringHolder())

                        }

                    })
            }
        }else{
            // Shown instead of any request when NetworkUtils reports no connection.
            ToastUtils.showNormal("您的网络不稳定");
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.module_friend1v1_comments_send_view, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The dialog and its window can be null, so each step is guarded. The window is set to
        // full width at the bottom with a transparent background, and it asks for the soft input
        // to be visible.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = params
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // A touch outside the content cancels the dialog.
            dialog.setCanceledOnTouchOutside(true)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        arguments?.let {
            isEmoji = it.getBoolean(ARG_PARAM1)
            // Bundle.getInt returns 0 for a missing key, not -1. Arguments built outside
            // newInstance can therefore turn the -1 defaults into 0.
            dynamicId = it.getInt(ARG_PARAM2)
            mUserId = it.getInt(ARG_PARAM3)
            // Falls back to "personal_comment_page" when the key is missing or maps to a
            // non-string value.
            mFromSource = it.getString(PARAMS_SOUCE,"personal_comment_page")
            // Resetting paging and load state here only happens for a real dynamic id. With the
            // default -1 the previous values are kept.
            if (dynamicId!=-1){
                pageNow = 1
                isLoaded = false
            }
        }
        // The controller owns the input and emoji views inside hor_half_send_danmu_view. The cast
        // fails if that view is not a RelativeLayout.
        mHorHalfSendDanmuController = HorHalfSendDanmuController(requireView()
                .findViewById<View>(R.id.hor_half_send_danmu_view) as RelativeLayout, activity, childFragmentManager)

        // Registering this fragment is what routes the controller's send and click callbacks into
        // sendDanmu and the two logging methods.
        mHorHalfSendDanmuController?.setOnEventListener(this)
        // Tapping the area above the input hides the keyboard before closing the dialog.
        requireView().findViewById<View>(R.id.top_view)?.setOnClickListener {
            mHorHalfSendDanmuController?.hideKeyboard()
            dismissAllowingStateLoss()
        }
        if (isEmoji) {
            mHorHalfSendDanmuController?.showEmojiLayout()
        } else {
            // The keyboard request is posted 200 ms later instead of being made now, so it runs
            // after initViews returns and the dialog window has had time to appear.
            requireView().findViewById<EmojiconEditText>(R.id.et_content).postDelayed(
                    { KeyboardUtil.showKeyboard(requireView().findViewById<EmojiconEditText>(R.id.et_content)) }, 200)

        }
    }


    companion object {


        /**
         * These keys are shared by newInstance and initViews. Both sides must use the same names,
         * or initViews will fall back to defaults.
         */
        private val ARG_PARAM1 = "_isEmoji"
        private val ARG_PARAM2 = "_dynamicId"
        private val ARG_PARAM3 = "_userId"
        private val PARAMS_SOUCE = "params_souce"


        @JvmStatic
        fun newInstance(dynamicId: Int, userId: Int,fromSource:String, isEmoji: Boolean): CommentsKeyboardDialogFragment {
            val fragment = CommentsKeyboardDialogFragment()
            val args = Bundle()
            args.putBoolean(ARG_PARAM1, isEmoji)

            args.putInt(ARG_PARAM2, dynamicId)

            args.putInt(ARG_PARAM3, userId)
            args.putString(PARAMS_SOUCE, fromSource)

            fragment.arguments = args
            return fragment
        }
    }


}
