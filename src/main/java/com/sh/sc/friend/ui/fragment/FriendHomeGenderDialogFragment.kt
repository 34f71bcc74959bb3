/*
 * Lists three gender rows and marks the one stored under gender in LocalFilter. Confirming writes
 * the chosen type back, reports it to the listener, and closes the dialog.
 */
package com.sh.sc.friend.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sh.sc.friend.R
import com.sh.sc.friend.model.GenderBean
import com.sh.sc.friend.model.LocalFilter
import com.sh.sc.friend.ui.adapter.FriendHomeGenderAdapter

/**
 * The gender choice of the nearby page: 0 all, 1 men, 2 women. The choice is kept in LocalFilter under "gender".
 */
class FriendHomeGenderDialogFragment : DialogFragment() {
    private var mListener: OnGenderClick? = null

    interface OnGenderClick {
        fun onConfrim(type: Int)
    }

    fun setOnGenderListener(listener: OnGenderClick) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_dialog_gender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FriendHomeGenderAdapter(requireContext())
        // When the stored value is missing or not an Int, the selection falls back to 0, meaning
        // all.
        val selected = LocalFilter.filter["gender"] as? Int ?: 0
        // A row's index is its type: 全部 is 0, 男 is 1, 女 is 2.
        adapter.modifyData(arrayOf("全部", "男", "女").mapIndexed { type, name ->
            GenderBean().also {
                it.name = name
                it.type = type
                it.isSelect = type == selected
            }
        })
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_gender)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.txt_confrim).setOnClickListener {
            // If no row is selected, the type is 0.
            val type = adapter.list.firstOrNull { it.isSelect }?.type ?: 0
            LocalFilter.filter["gender"] = type
            // The listener is optional; without one, the choice is only stored.
            mListener?.onConfrim(type)
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FriendHomeGenderDialogFragment {
            return FriendHomeGenderDialogFragment()
        }
    }
}
