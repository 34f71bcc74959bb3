/*
 * Shows one skill in a full-width dialog pinned to the bottom of the screen: name, trait, detail,
 * an optional voice clip, an optional horizontal picture strip and an action button. newInstance
 * stores the skill and the owner's user id in the arguments, and onViewCreated passes them through
 * initViews into showData, which binds every view. The action button depends on whether the owner
 * is the cached current user and on skill_type: type 2 starts an audio call and type 1 opens the
 * order screen. VoiceClickListener drives playback through MediaHelper and a one-second Rx ticker,
 * sharing mPlayDispose and mVoiceTimeSecond with the fragment; onCancel releases both the player
 * and the ticker.
 */
package com.sh.sc.friend.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cydezo.biz.strategy.nim.AvChatManager
import com.cydezo.lib.util.JsonUtil2
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.ui.adapter.SkillDetailPictureAdapter
import com.sh.sc.friend.util.MediaHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.user.cache.UserInfoCache
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SkillDetailDialogFragment : AppCompatDialogFragment() {
    /**
     * Set from the arguments in initViews and read again by the button handlers startAvCall and
     * startPlaceOrder.
     */
    private var mSkillInfo: SkillItemInfo? = null
    /**
     * Clip length reported by MediaHelper.getVoiceTime; stopCount puts the label back to this
     * value, so it reads 0 until that callback fires.
     */
    private var mVoiceTimeSecond = 0
    /**
     * Ticker subscription from the latest play; both stopCount and onCancel dispose it.
     */
    private var mPlayDispose: Disposable? = null

    private var mSkillId = -1
    /**
     * Owner of the displayed skill. It is compared with the logged-in uid and used as the target
     * of calls and orders.
     */
    private var mUserId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_skill_detail, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window attributes are set here because the dialog's window exists by onStart. Bottom
        // gravity with MATCH_PARENT width gives a full-width panel, and a white drawable replaces
        // the window background.
        val window = dialog?.window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding needs the inflated view, because showData calls requireView(), so it cannot run
        // in onCreateView.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onCancel(dialog: DialogInterface) {
        // Back press or an outside tap stops any playing clip and the ticker so neither keeps
        // running after the dialog is gone.
        MediaHelper.release()
        mPlayDispose?.dispose()
        super.onCancel(dialog)
    }

    private fun initViews() {
        arguments?.let {
            // If no skill was passed, showData is skipped and the layout keeps its default
            // content.
            mSkillInfo = it.getParcelable(ARG_PARAM2) as SkillItemInfo?
            mUserId = it.getInt(ARG_PARAM3)
            mSkillInfo?.let { itData ->

                showData(itData)
            }
        }
    }

    private fun showData(itData: SkillItemInfo?) {
        requireView().findViewById<TextView>(R.id.skill_name).text = itData?.name
        requireView().findViewById<TextView>(R.id.skill_special).text = itData?.trait
        requireView().findViewById<TextView>(R.id.skill_detail).text = itData?.detail
        // A null or empty voice URL hides both the voice row and its title.
        if (TextUtils.isEmpty(itData?.voice)) {
            requireView().findViewById<RelativeLayout>(R.id.voice_rl).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.skill_voice_title).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.voice_rl).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.skill_voice_title).visibility = View.VISIBLE
            // The duration arrives through a callback, and a null time is shown as "0s".
            MediaHelper.getVoiceTime(itData?.voice, object : MediaHelper.OnGetDurationListener {
                override fun onGetDuration(time: Int?) {
                    mVoiceTimeSecond = time ?: 0
                    requireView().findViewById<TextView>(R.id.voice_text).text = "${mVoiceTimeSecond}s"
                }
            })
            // Each bind installs a fresh listener, so the play/stop toggle state starts over.
            requireView().findViewById<RelativeLayout>(R.id.voice_rl).setOnClickListener(VoiceClickListener(itData?.voice))
        }
        // A null or empty pic_data hides the strip and its title.
        if (itData?.pic_data?.isNotEmpty() == true) {
            requireView().findViewById<RecyclerView>(R.id.skill_pic_rv).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.skill_pic_rv).adapter = SkillDetailPictureAdapter(itData.pic_data!!)
            requireView().findViewById<RecyclerView>(R.id.skill_pic_rv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.skill_pic_title).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.skill_pic_rv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.skill_pic_title).visibility = View.GONE
        }
        // When the viewer owns this skill, no action button is offered.
        if (mUserId == UserInfoCache.getUid()) {
            requireView().findViewById<TextView>(R.id.btn_place_order).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.btn_place_order).visibility = View.VISIBLE

            // skill_type picks the button: 2 shows the skill name and starts an audio call, 1
            // shows a booking label and opens the order screen, and 3 shows a fixed label. Any
            // other value leaves the button with its layout defaults.
            if (mSkillInfo != null && mSkillInfo!!.skill_type == 2) {
                requireView().findViewById<TextView>(R.id.btn_place_order).text = mSkillInfo?.name
                requireView().findViewById<TextView>(R.id.btn_place_order).setBackgroundResource(R.drawable.module_friend1v1_background_msg)
                requireView().findViewById<TextView>(R.id.btn_place_order).setTextColor(Color.parseColor("#ff222222"))
                requireView().findViewById<TextView>(R.id.btn_place_order).setOnClickListener { startAvCall() }
            } else if (mSkillInfo != null && mSkillInfo!!.skill_type == 1) {
                // The label embeds the price and unit; for example, price 10 gives "(10钻石/"
                // followed by the unit and ")".
                requireView().findViewById<TextView>(R.id.btn_place_order).text = itData?.let {"预约时间(${itData.price}钻石/${itData.unit})" }
                requireView().findViewById<TextView>(R.id.btn_place_order).setBackgroundResource(R.drawable.module_friend1v1_background_msg)
                requireView().findViewById<TextView>(R.id.btn_place_order).setTextColor(Color.parseColor("#ff222222"))
                requireView().findViewById<TextView>(R.id.btn_place_order).setOnClickListener { startPlaceOrder() }
            } else if (mSkillInfo != null && mSkillInfo!!.skill_type == 3) {
                // No click listener is attached for this type.
                requireView().findViewById<TextView>(R.id.btn_place_order).text = itData?.let {"暂未开放" }
                requireView().findViewById<TextView>(R.id.btn_place_order).setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btn_place_order).setBackgroundResource(R.drawable.module_friend1v1_background_msg_none)
            }
        }
    }
    private fun startAvCall() {
        // A guest is routed to the phone-login screen and no call is started.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation()
            return
        }
        // The call is charged at the skill price, or 0 when there is no skill info.
        AvChatManager.getInstance().startAudioCall(context, mUserId, mSkillInfo?.price ?: 0)
    }

    private fun startPlaceOrder() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation()
            return
        }

        // The order screen receives the user id under USER_ID and the skill serialized to JSON
        // under SKILL_INFO. The dialog then closes with dismissAllowingStateLoss, which does not
        // throw if the state has already been saved.
        ARouter.getInstance().build("/friend/placeorder")
            .withInt("USER_ID", mUserId)
            .withString("SKILL_INFO", JsonUtil2.toJson(mSkillInfo))
            .navigation()
        dismissAllowingStateLoss()
    }
    /**
     * Works as a toggle: a tap while idle starts playback and the ticker, and a tap while playing
     * calls stopCount.
     */
    inner class VoiceClickListener(private val voiceUrl: String?) : View.OnClickListener {
        private var mIsPlay = false
        override fun onClick(v: View) {
            if (mIsPlay) {
                stopCount()
            } else {
                mIsPlay = true
                // An animated icon loaded through Glide marks playback.
                Glide.with(this@SkillDetailDialogFragment).load(R.mipmap.module_friend1v1_icon_voice_gif)
                        .into(requireView().findViewById<View>(R.id.voice_img) as ImageView)
                requireView().findViewById<TextView>(R.id.voice_text).text = "0s"
                MediaHelper.playSound(voiceUrl, object : MediaHelper.OnPlayListener {
                    override fun onPlayCompletion() {
                        MediaHelper.release()
                        stopCount()
                    }

                    // A playback error shows the message as a toast and resets the row.
                    override fun onPlayError(msg: String?) {
                        ToastUtils.showNormal(msg!!)
                        stopCount()
                    }
                })
                // intervalRange(0, 70, 0, 1, SECONDS) emits 0 to 69 once per second, starting
                // immediately. The label therefore counts 0s, 1s … 69s, and completion then calls
                // stopCount, which ends even a longer clip. Ticks are made on the io scheduler and
                // observed on the main thread so the TextView can be updated.
                mPlayDispose = Flowable.intervalRange(0, 70, 0, 1, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext { l -> requireView().findViewById<TextView>(R.id.voice_text).text = "${l}s" }
                        .doOnComplete { stopCount() }.subscribe()
            }
        }

        /**
         * One shared reset used for a user stop, playback completion, a playback error and the end
         * of the ticker. The static icon is restored only while the fragment still has a context.
         */
        fun stopCount() {
            MediaHelper.release()
            mPlayDispose?.dispose()
            context?.let {
                Glide.with(it).load(R.mipmap.module_friend1v1_icon_voice)
                        .into(requireView().findViewById<View>(R.id.voice_img) as ImageView)
            }
            requireView().findViewById<TextView>(R.id.voice_text)?.text = "${mVoiceTimeSecond}s"
            mIsPlay = false
        }


    }
    companion object {
        /**
         * Keys written by newInstance and read by initViews.
         */
        private const val ARG_PARAM2 = "_skillInfo"
        private const val ARG_PARAM3 = "_userId"
        @JvmStatic
        fun newInstance(skillInfo: SkillItemInfo, userId: Int): SkillDetailDialogFragment {
            val fragment = SkillDetailDialogFragment()
            val args = Bundle().apply {
                putParcelable(ARG_PARAM2, skillInfo)
                putInt(ARG_PARAM3, userId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
