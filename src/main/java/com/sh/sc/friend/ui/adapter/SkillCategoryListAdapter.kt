/*
 * Flattens a list of skill categories into one RecyclerView. Each category with skills adds a
 * title row followed by one row per skill, and empty categories add nothing. getItemCount,
 * getItemViewType and getItemInfo each walk dataList to map a flat position to a category and an
 * offset, so all three must skip empty lists the same way. Title rows bind a SkillItemInfo that
 * holds only the category name, and skill rows share mListener for clicks.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sh.sc.friend.R
import com.sh.sc.friend.model.SkillCategoryInfo
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.ui.holder.BaseSkillHolder
import com.sh.sc.friend.ui.holder.CategorySkillItemHolder
import com.sh.sc.friend.ui.holder.CategorySkillTitleHolder

import kotlin.properties.Delegates

class SkillCategoryListAdapter : RecyclerView.Adapter<BaseSkillHolder<SkillItemInfo>>() {

    companion object {
        val CATEGORY_TYPE_TITLE = 0
        var CATEGORY_TYPE_ITEM = 1
            private set
    }

    /**
     * Reassigning dataList refreshes everything; changes made in place need a manual notify.
     */
    var dataList: ArrayList<SkillCategoryInfo> by Delegates.observable(arrayListOf()) { property, oldValue, newValue ->
        notifyDataSetChanged()
    }

    var mListener: OnSkillItemClickListener? = null

    override fun getItemCount(): Int {
        // Categories with 2, 0 and 3 skills give 3 + 0 + 4 = 7 rows.
        return dataList.sumBy {
            if (null == it || it.list.isNullOrEmpty()) {
                return@sumBy 0
            } else {
                return@sumBy it.list!!.size + 1
            }
        }
    }

    // Each non-empty category takes one title row followed by its skill rows.
    fun getItemInfo(position: Int): SkillItemInfo? {
        // startPos holds the last flat position consumed; it starts at -1 so that the first title
        // lands on 0.
        var startPos = -1
        var skillItemInfo: SkillItemInfo? = null
        dataList.forEachIndexed { index, skillItemTitleInfo ->
            var currentListSize: Int = skillItemTitleInfo.list?.size ?: 0
            if (0 == currentListSize) {
                return@forEachIndexed
            }
            startPos++
            if (startPos == position) {
                // A title row gets a fresh SkillItemInfo carrying only the category name; a null
                // name becomes empty.
                skillItemInfo = SkillItemInfo()
                skillItemInfo?.name = skillItemTitleInfo.name ?: ""
                return skillItemInfo
            } else {
                startPos += currentListSize
                if (position <= startPos) {
                    // With sizes 2 and then 3, the second title sits at 3 and startPos becomes 6.
                    // Position 5 then gives 3 - (6 - 5) - 1 = 1, the second skill.
                    val skillItemPos = currentListSize - (startPos - position) - 1
                    if (skillItemPos in 0 until currentListSize) {
                        skillItemInfo = skillItemTitleInfo.list?.get(skillItemPos)
                        return skillItemInfo
                    }
                    return null
                }
                return@forEachIndexed
            }
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // Here startPos starts at 0 and jumps by size + 1, landing on each title position; any
        // position that is not a title counts as an item.
        var startPos = 0
        dataList.forEach {
            if (it.list.isNullOrEmpty()) {
                return@forEach
            }
            if (position == startPos) {
                return CATEGORY_TYPE_TITLE
            } else startPos += (it.list?.size ?: 0) + 1
        }
        return CATEGORY_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: BaseSkillHolder<SkillItemInfo>, position: Int) {
        // Past the last row getItemInfo yields null, which is passed to the holder as is.
        holder.bindData(getItemInfo(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSkillHolder<SkillItemInfo> {
        // Item rows inflate the layout and receive mListener; title rows are a bare TextView built
        // in code.
        return if (viewType == CATEGORY_TYPE_ITEM) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_category_skill_title, null)
            CategorySkillItemHolder(itemView, mListener)
        } else {
            CategorySkillTitleHolder(TextView(parent.context, null))
        }
    }
}
