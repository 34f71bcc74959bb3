/*
 * Shows the friend-filter dialog as a full-size, top-gravity window. Its layout comes from
 * getLayoutId through BaseDialogFragment. Before its view is built, it makes the host activity's
 * status bar translucent with dark text and stops the root view from reserving status bar space.
 * onClick closes the dialog for the cancel button.
 */
package com.sh.sc.friend.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.sh.sc.friend.R
import com.sh.sc.friend.ui.common.BaseDialogFragment
import com.sh.sc.friend.util.StatusBarUtills

/**
 * 交友筛选
 */
class FriendHomeFilterDialogFragment : BaseDialogFragment(), View.OnClickListener{

    private var mContext: Context? = null
    companion object {
        fun newInstance(): FriendHomeFilterDialogFragment {
            val fragment = FriendHomeFilterDialogFragment()
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_dialog_filter //设置对话框布局
    }

    override fun initializeView(view: View?) {
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.txt_cancel -> {
                // Allowing state loss lets cancel close the dialog even after the activity has
                // saved its state.
                this.dismissAllowingStateLoss()
            }
            R.id.txt_confrim -> {
            }
        }
    }

    /**
     * These status bar changes apply to the whole activity, not only the dialog, and are repeated
     * each time the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //根布局不预留状态栏空间
        StatusBarUtills.setRootViewFitsSystemWindows(
            getActivity(),
            false
        )
        //设置状态栏透明
        StatusBarUtills.setTranslucentStatus(getActivity())
        //设置状态栏深色浅色切换
        StatusBarUtills.setStatusBarTextColor(
            getActivity(),
            true
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Window settings go in onStart because the dialog window exists by then.
        dialog?.window?.setGravity(Gravity.TOP)

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

}
