/*
 * A small choice dialog anchored to the bottom-right corner with album, photograph and cancel
 * entries, shown over a transparent background with a light dim. After the layout is inflated,
 * onViewCreated looks up the three entries and routes all their clicks to the single onClick
 * handler. Album and photograph taps notify the optional OnMenuClickListener and then close the
 * dialog, and cancel only closes it. The listener has to be set before a tap for the caller to
 * hear about the choice.
 */
package com.sh.sc.friend.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.cydezo.biz.core.base.dialog.BaseDialogFragment
import com.sh.sc.friend.R

class PictureChoeseDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var tvChoiceAlbum: TextView
    private lateinit var tvChoicePhotograph: TextView
    private lateinit var tvChoiceCancel: TextView
    private lateinit var layoutRoot: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_dialog_picture_choese, container, false)
    }

    override fun getLayoutGravity(): Int {
        return Gravity.RIGHT or Gravity.BOTTOM
    }

    override fun getBackgroundDrawable(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEvent()
    }

    /**
     * Sets the window dim to 0.3, then assigns the attributes back so the window applies the
     * changed value.
     */
    override fun onStart() {
        super.onStart()
        val layoutParams = getWindow().attributes
        layoutParams.dimAmount = 0.3f
        getWindow().attributes = layoutParams
    }

    private fun initView(rootView: View) {
        tvChoiceAlbum = rootView.findViewById(R.id.tvChoiceAlbum)
        tvChoicePhotograph = rootView.findViewById(R.id.tvChoicePhotograph)
        tvChoiceCancel = rootView.findViewById(R.id.tvChoiceCancel)
        layoutRoot = rootView.findViewById(R.id.layout_root)
    }

    private fun initEvent() {
        tvChoiceAlbum.setOnClickListener(this)
        tvChoicePhotograph.setOnClickListener(this)
        tvChoiceCancel.setOnClickListener(this)
    }

    /**
     * One handler serves all three entries, told apart by view id. A click on any other id does
     * nothing and leaves the dialog open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvChoiceAlbum -> {
                onMenuClickListener?.onAlbumClick()
                dismiss()
            }
            R.id.tvChoicePhotograph -> {
                onMenuClickListener?.onPhotographClick()
                dismiss()
            }
            R.id.tvChoiceCancel -> {
                dismiss()
            }
        }
    }

    /**
     * Stays null until setOnMenuClickListener is called. The null-checked calls in onClick then
     * skip the callback, so a tap only dismisses.
     */
    private var onMenuClickListener: OnMenuClickListener? = null
    fun setOnMenuClickListener(onMenuClickListener: OnMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener
    }
    /**事件接口*/
    interface OnMenuClickListener {
        fun onAlbumClick()
        fun onPhotographClick()
    }

    companion object {
        /**
         * Builds a fresh dialog on every call rather than reusing an instance.
         */
        fun getInstance(): PictureChoeseDialog {
            return PictureChoeseDialog()
        }

    }

}
