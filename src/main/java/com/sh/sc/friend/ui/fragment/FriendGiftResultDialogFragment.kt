/*
 * Shows a full-screen, dimmed gift-result dialog built from four arguments that the factory packs:
 * a picture URL, a count, a name, and a display time in seconds stored as a string. onViewCreated
 * reads those arguments, fills the image and two labels, then starts a once-per-second timer that
 * calls dismiss when it completes. dismiss is overridden to run an exit animation that fades,
 * shrinks and moves the dialog window toward the activity's skill_msg_iv view. The base dismiss
 * runs when that animation ends.
 */
package com.sh.sc.friend.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.cydezo.lib.image.ImageLoader3
import com.sh.sc.friend.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [FriendGiftResultDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FriendGiftResultDialogFragment : AppCompatDialogFragment() {

    companion object {
        /**
         * Bundle keys for the factory arguments; onViewCreated reads them back with the same keys,
         * so a renamed key must change in both places.
         */
        private const val ARG_PARAM1 = "_picUrl"
        private const val ARG_PARAM2 = "_count"
        private const val ARG_PARAM3 = "_name"
        private const val ARG_PARAM4 = "_time"
        private const val TAG = "FriendGiftResultDialogFragment"

        /**
         * With no arguments, onViewCreated skips filling the views and starting the timer, so the
         * dialog stays open until something else dismisses it.
         */
        @JvmStatic
        fun newInstance(): FriendGiftResultDialogFragment {
            return FriendGiftResultDialogFragment()
        }

        /**
         * showTime must be a decimal integer string because onViewCreated parses it with
         * Integer.parseInt; "3" keeps the dialog up for about two to three seconds.
         */
        @JvmStatic
        fun newInstance(
            picUrl: String?,
            count: Int,
            name: String?,
            showTime: String?
        ): FriendGiftResultDialogFragment {
            val fragment = FriendGiftResultDialogFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, picUrl)
            args.putInt(ARG_PARAM2, count)
            args.putString(ARG_PARAM3, name)
            args.putString(ARG_PARAM4, showTime)
            fragment.arguments = args
            return fragment
        }
    }

    private fun exitAnimation() {

        val msg_view = activity?.findViewById<ImageView>(R.id.skill_msg_iv)
        val top_view = view!!.findViewById<RelativeLayout>(R.id.top_view)
        if (msg_view == null || top_view == null) {
            super.dismiss()
        }

        //起点位置
        val startLocation =
            intArrayOf(0, 0)
        // Start point is top_view's on-screen pixel position, the same coordinate space as the end
        // point below.
        top_view.getLocationOnScreen(startLocation)

        //结束点位
        val endLocation =
            intArrayOf(0, 0)
        msg_view?.getLocationOnScreen(endLocation)

        // 计算出移动的距离
        val mMoveX = endLocation[0] - startLocation[0]
        val mMoveY = endLocation[1] - startLocation[1]

        // The animators target the window's decor view, so the whole dialog content moves, not
        // just top_view.
        var view: View? = null
        val dialog = this.getDialog()
        if (dialog != null) {
            dialog.window?.let {
                view = it.decorView
            }
        }

        val set = AnimatorSet()
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        val translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, mMoveX.toFloat())
        val translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, mMoveY.toFloat())
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f)
        // All five animators run together for 500 ms with acceleration, so the dialog speeds up as
        // it shrinks to zero scale and alpha.
        set.play(alpha).with(scaleX)
            .with(scaleY)
            .with(translationX)
            .with(translationY)
        set.interpolator = AccelerateInterpolator()
        set.duration = 500
        set.start()

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // Calls the base-class dismiss rather than this class's override, so closing does
                // not start exitAnimation again.
                super@FriendGiftResultDialogFragment.dismiss()
            }

            override fun onAnimationRepeat(animation: Animator?) = Unit
            override fun onAnimationCancel(animation: Animator?) {}
        })
    }

    /**
     * Every dismiss call, including the one from the timer, goes through the exit animation.
     */
    override fun dismiss() {
        exitAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.module_friend1v1_fragment_gift_result, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        val window = dialog?.window
        window?.let {
            // Full-size window with a transparent background, so only the layout's own content
            // draws over a half-strength dim.
            val windowParams = it.attributes
            windowParams.dimAmount = 0.5f // x范围为0 -- 1
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.gravity = Gravity.CENTER
            it.attributes = windowParams
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            val picUrl = bundle.getString(ARG_PARAM1)
            val count = bundle.getInt(ARG_PARAM2)
            val name = bundle.getString(ARG_PARAM3)
            val time = bundle.getString(ARG_PARAM4)
            // A missing time leaves showTime at 0.
            var showTime = 0
            if (time != null) {
                showTime = Integer.parseInt(time)
            }

            picUrl.let {
                ImageLoader3.load(it, requireView().findViewById<ImageView>(R.id.gift_img))
            }

            val gift_count: TextView = requireView().findViewById(R.id.gift_count)
            // For example, count 5 shows "x5".
            gift_count.text = "x$count"

            val gift_dec: TextView = requireView().findViewById(R.id.gift_dec)
            // Name and count are joined with no space; name "Cake" and count 2 give "Cakex2".
            gift_dec.text = "$name" + "x" + "$count"

            // intervalRange(1, showTime, 0, 1 s) emits showTime values, the first at once and then
            // one per second, and completes on the last. For 3 it emits at 0, 1 and 2 s and
            // completes at 2 s. For 0 it completes without emitting, so dismiss follows at once.
            // doOnComplete runs on the main thread because of observeOn.
            Flowable.intervalRange(1, showTime.toLong(), 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(object : Action {
                    override fun run() {
                        dismiss()
                    }
                })
                .subscribe()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
