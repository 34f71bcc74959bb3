/*
 * Shows a fixed list of skills, one row per skill, with its icon, its name and a price label.
 * Tapping a row sends a click event to analytics and then opens a skill detail dialog for that
 * skill and user. The list, the user id and the fragment manager are all given once in the
 * constructor, and the adapter never changes them.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.lib.image.ImageLoader3
import com.sh.sc.friend.R
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.ui.fragment.SkillDetailDialogFragment
import com.sh.sc.friend.util.ViewClickDelay
import kotlinx.android.synthetic.main.module_friend1v1_item_skill_more.view.*
import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel

/**
 * The adapter reads skillList directly, so the item count and each bound position come from it.
 * mUserId goes into the event's extra field and into the dialog.
 */
class SkillMoreAdapter(private val mUserId: Int, private val skillList: List<SkillItemInfo>, private val childFragmentManager: FragmentManager) : RecyclerView.Adapter<SkillMoreAdapter.SkillMoreHolder>(),ViewClickDelay {

    override fun getItemCount(): Int {
        return skillList.size
    }

    override fun onBindViewHolder(holder: SkillMoreAdapter.SkillMoreHolder, position: Int) {
        val skillData = skillList[position]
        ImageLoader3.loadImage(skillData.icon, holder.view.skill_iv)
        holder.view.skill_tv.text = skillData.name
        // The label joins price and unit around the fixed diamond word. For example, price 10 and
        // unit "h" show "10钻石/h".
        holder.view.skill_price.text = "${skillData.price}钻石/${skillData.unit}"

        // clickDelay comes from ViewClickDelay. Each bind sets the handler again, so a recycled
        // view captures the skillData of its current position.
        holder.view.clickDelay {
            //日志
            val logEvent = LogEventModel()
            logEvent.type = "s"
            logEvent.evid = 14000
            logEvent.evname = "yue_bei"
            logEvent.new_flag = 1
            logEvent.action = "click"
            logEvent.verify = "14000_011"
            //板块
            logEvent.block = "yuebei_page"
            //分区
            logEvent.zone = "more_skill"
            logEvent.uuid = ""
            //技能id
            logEvent.carrier = skillData.skill_id.toString()
            //用户id
            logEvent.extra = mUserId.toString()
            DogCat.getInstance().trackByEvent(logEvent)

            //点击技能弹框
            val skillDetailDialog = SkillDetailDialogFragment.newInstance(skillData, mUserId)
            // The dialog is shown through the fragment manager passed to the constructor, under
            // the tag "skillDetail".
            skillDetailDialog.show(childFragmentManager, "skillDetail")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillMoreAdapter.SkillMoreHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val viewHolder = SkillMoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_item_skill_more, parent, false))
        return viewHolder
    }


    class SkillMoreHolder(val view: View) : RecyclerView.ViewHolder(view) {
    }

}
