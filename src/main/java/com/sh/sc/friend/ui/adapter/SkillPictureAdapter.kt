/*
 * Drives a picture grid that shows one cell per URL in pictureList and then one "add" cell, up to
 * MAX_SIZE cells in total. Assigning a new pictureList redraws the whole grid. Each cell's holder
 * forwards add and delete taps to listener.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sh.sc.friend.R
import kotlin.properties.Delegates

class SkillPictureAdapter : RecyclerView.Adapter<SkillPictureHodler>() {
    /**
     * MAX_SIZE starts at 0. At 0, getItemCount returns 0, so the grid stays empty until a size is
     * set.
     */
    var MAX_SIZE: Int = 0
    var listener: OnSkillPicClickListener? = null
    /**
     * Only assigning a new list calls notifyDataSetChanged. Adding to or removing from the current
     * ArrayList in place does not.
     */
    var pictureList: ArrayList<String> by Delegates.observable(arrayListOf()) { prop, old, new ->
        notifyDataSetChanged()
    }

    companion object {
        /**
         * 是"添加"item
         */
        val ITEM_TYPE_ADD = 0

        /**
         * 是图片
         */
        var ITEM_TYPE_PIC = 1
            private set
    }

    override fun getItemCount(): Int {
        // With MAX_SIZE 3, two pictures give 3 cells (two pictures plus add), and three pictures
        // give 3 cells with no add cell.
        return if (pictureList.size >= MAX_SIZE) {
            MAX_SIZE
        }
        else {
            pictureList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the last picture is the add cell.
        return if (position < pictureList.size) {
            ITEM_TYPE_PIC
        }
        else {
            ITEM_TYPE_ADD
        }
    }

    override fun onBindViewHolder(holder: SkillPictureHodler, position: Int) {
        holder.bindData(if (position < pictureList.size) {
            pictureList[position]
        }
        else {
            null
        }, position, getItemViewType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillPictureHodler {
        // A holder reads listener when it is created, so listener must be set before cells are
        // made.
        return SkillPictureHodler(LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_item_skill_pic, null), listener)
    }

    interface OnSkillPicClickListener {
        fun onClickAdd()
        fun onClickDelete(url: String?, position: Int)
    }
}
