/*
 * Shows the user's skills in a two-column grid loaded with getMySkillList, plus a notice with how
 * many of them are switched on. Tapping the add tile opens the skill list, and tapping any other
 * tile opens the editor with that skill's config_id. The open and close switches call
 * switchOpenSkill and update the adapter from the answer. The page is registered on EventBus from
 * onCreate to onDestroy, so a SkillAddSuccessEvent that the editor posts while this page is alive
 * reloads the list.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.MySkillListData
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.model.event.SkillAddSuccessEvent
import com.sh.sc.friend.ui.adapter.MySkillAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

/**
 * 我的技能: the user's skills (SY user/my_skill/list), each switched on or off for orders (user/skill/switch), edited
 * or sent for review again; the last tile applies for a new skill.
 */
@Route(path = "/friend/myskill")
class MySkillActivity : BaseSkillActivity(), MySkillAdapter.OnSkillItemClickListener {

    /**
     * A single adapter lasts for the page's whole life: loadSkills replaces its rows, and
     * showOpenCount reads openSkillCount from it.
     */
    private val skillAdapter = MySkillAdapter()

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_my_skill
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatus()
        // The registration keeps onEvent receiving SkillAddSuccessEvent until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = "我的技能"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        skillAdapter.setOnSkillItemClickListener(this)
        val list = findViewById<RecyclerView>(R.id.rc_skill_list)
        // Two tiles per row.
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = skillAdapter
        // The first load runs once the views exist, because onSuccess writes into the adapter and
        // into tv_notice.
        loadSkills()
    }

    private fun loadSkills() {
        ApiFactory.create(ApiServiceSY::class.java).getMySkillList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<MySkillListData>>(BaseViewModel.get(this@MySkillActivity)) {
                    override fun onSuccess(resp: GeneralResponse<MySkillListData>) {
                        // A null data or null list is passed on as null. showOpenCount runs after
                        // setData so that the count matches the new rows.
                        skillAdapter.setData(resp.data?.list)
                        showOpenCount()
                    }

                    override fun onFail(throwable: Throwable) {
                        ErrorHandler.showDefaultError(throwable)
                    }
                })
    }

    private fun showOpenCount() {
        // For example, with three skills switched on the notice reads 已开启3个技能.
        findViewById<TextView>(R.id.tv_notice).text = "已开启${skillAdapter.openSkillCount}个技能"
    }

    private fun editSkill(info: SkillItemInfo?) {
        // A null row does nothing.
        info ?: return
        // The editor receives config_id under CONFIG_ID and uses it to load the skill's detail.
        ARouter.getInstance().build("/friend/skilledit").withInt("CONFIG_ID", info.config_id).navigation(this)
    }

    override fun onItemClick(info: SkillItemInfo?, position: Int, type: Int) {
        // Only the add tile opens the skill list; a tile of any other type opens the editor.
        if (type == MySkillAdapter.SKILL_TYPE_ADD) {
            ARouter.getInstance().build("/friend/skilllist").navigation(this)
        } else {
            editSkill(info)
        }
    }

    override fun onSkillOpen(info: SkillItemInfo?, position: Int, type: Int) {
        // open is the state the user asked for. The request itself sends only skill_id.
        switchSkill(info, true)
    }

    override fun onSkillClose(info: SkillItemInfo?, position: Int, type: Int) {
        switchSkill(info, false)
    }

    /**
     * Sending a skill for review again goes through the editor, just like a tap on the tile.
     */
    override fun onVefiyAgain(info: SkillItemInfo?, position: Int, type: Int) {
        editSkill(info)
    }

    /** The server toggles the skill; the switch follows once it has answered, and goes back when it fails. */
    private fun switchSkill(info: SkillItemInfo?, open: Boolean) {
        info ?: return
        ApiFactory.create(ApiServiceSY::class.java).switchOpenSkill(info.skill_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<*>>(BaseViewModel.get(this@MySkillActivity)) {
                    override fun onSuccess(resp: GeneralResponse<*>) {
                        // The adapter takes the asked state, and the notice is then recounted from
                        // the adapter.
                        skillAdapter.updateSwitchOpen(info, open)
                        showOpenCount()
                    }

                    override fun onFail(throwable: Throwable) {
                        ErrorHandler.showDefaultError(throwable)
                        // On failure the adapter is set to the opposite of the asked state, which
                        // puts the switch back where it was before the tap.
                        skillAdapter.updateSwitchOpen(info, !open)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SkillAddSuccessEvent) {
        // The whole list is reloaded after the editor submits, so added or changed skills appear.
        loadSkills()
    }
}
