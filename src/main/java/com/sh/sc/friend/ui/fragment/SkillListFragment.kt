/*
 * Lists one user's skills in a vertical RecyclerView, with the user id passed as a string
 * argument. The adapter holds the same mList instance that initData refills in place after
 * getSkillList succeeds, so a notify is enough to refresh it. Tapping an item opens
 * SkillDetailDialogFragment under the tag "skillDetail", and the audio action starts a call at the
 * skill's price. isDetailShow lets a host check whether that dialog is currently present.
 */
package com.sh.sc.friend.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydezo.biz.core.base.fragment.BaseFragment
import com.cydezo.biz.strategy.nim.AvChatManager
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.MySkillListData
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.ui.adapter.SkillListAdapter
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.arch.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/friend/skillListFragment")
class SkillListFragment : BaseFragment() {
    private var mUid: String? = null
    /**
     * This list instance is shared with SkillListAdapter, so it is cleared and refilled rather
     * than replaced.
     */
    private var mList = mutableListOf<SkillItemInfo>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_skill_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mUid = it.getString(ARG_PARAM1)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_skill).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter and item callbacks are attached only while the fragment has an activity.
        if (activity != null) {
            requireView().findViewById<RecyclerView>(R.id.rv_skill).adapter = SkillListAdapter(mList, mUid)
            (requireView().findViewById<RecyclerView>(R.id.rv_skill).adapter as SkillListAdapter).setOnItemListener(object : SkillListAdapter.OnItemListener {
                override fun onAudioCallListener(position: Int, skill: SkillItemInfo) {
                    // A null uid becomes -1, and no call is placed in that case.
                    val userId = mUid?.toInt() ?: -1
                    if (userId != -1) AvChatManager.getInstance().startAudioCall(context, userId, skill.price)
                }

                override fun onItemListener(position: Int, skill: SkillItemInfo) {
                    val userId = mUid?.toInt() ?: -1
                    if (userId != -1) {
                        // The "skillDetail" tag is the one isDetailShow looks up.
                        SkillDetailDialogFragment.newInstance(skill, userId).show(childFragmentManager, "skillDetail")
                    }

                }
            })
        }
        // Without a uid, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(mUid)) initData()
    }

    fun initData() {
        // Requests the skill list for mUid and delivers the result on the main thread so the
        // adapter can be notified; failures show the default error.
        ApiFactory.create(ApiServiceSY::class.java)
                .getSkillList(mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<MySkillListData>>(BaseViewModel.get(this)) {
                    override fun onFail(throwable: Throwable) {
                        ErrorHandler.showDefaultError(throwable)
                    }

                    override fun onSuccess(resp: GeneralResponse<MySkillListData>) {
                        // A null data or list leaves the current items untouched; otherwise the
                        // items are replaced as a whole.
                        val data = resp.data?.list
                        data?.let {
                            it.let {
                                mList.clear()
                                mList.addAll(it)
                                requireView().findViewById<RecyclerView>(R.id.rv_skill).adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                })
    }


    fun isDetailShow(): Boolean {
        // Returns true only while the fragment is attached and the detail dialog is in its child
        // fragment manager.
        return isAdded && childFragmentManager.findFragmentByTag("skillDetail") != null
    }

    companion object {
        const val ARG_PARAM1 = "_uid"

        @JvmStatic
        fun newInstance(): SkillListFragment {
            // This variant carries no uid, so initData never runs and the list stays empty.
            return SkillListFragment()
        }

        @JvmStatic
        fun newInstance(param1: String?): SkillListFragment {
            val fragment = SkillListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
