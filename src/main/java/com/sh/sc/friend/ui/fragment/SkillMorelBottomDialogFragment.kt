/*
 * Shows a list of skills in a full-width dialog pinned to the bottom of the screen. newInstance
 * stores the skill list and user id in fields. onCreateView builds a white RecyclerView whose
 * SkillMoreAdapter gets those values along with the child fragment manager. onStart then docks the
 * dialog window to the bottom edge.
 */
package com.sh.sc.friend.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.ui.adapter.SkillMoreAdapter

/**
 * The bottom sheet of a companion's other skills; a tap on one opens its detail sheet (SkillMoreAdapter).
 */
class SkillMorelBottomDialogFragment : DialogFragment() {
    /**
     * Set only by newInstance before the dialog is shown. onCreateView passes it to the adapter
     * once, so assigning a new list afterwards does not reach the adapter.
     */
    private var mSkillList: List<SkillItemInfo> = emptyList()
    private var mUserId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.setBackgroundColor(0xFFFFFFFF.toInt())
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = SkillMoreAdapter(mUserId, mSkillList, childFragmentManager)
        return recyclerView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Runs in onStart because the window exists by then. It gives full width and a height that
        // wraps the list.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        @JvmStatic
        fun newInstance(skillList: List<SkillItemInfo>, userId: Int): SkillMorelBottomDialogFragment {
            val fragment = SkillMorelBottomDialogFragment()
            fragment.mSkillList = skillList
            fragment.mUserId = userId
            return fragment
        }
    }
}
