/*
 * Lists Payment entries in a RecyclerView and picks a standard or custom holder layout from each
 * payment's type. Assigning a new list refreshes the view through the observable delegate. The
 * selection lives in each Payment's selected flag, which updateRechargeSelect rewrites so that
 * exactly one entry is marked. getSelectPayment reads an entry back from a nullable index.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sh.sc.friend.R
import com.sh.sc.friend.model.Payment
import com.sh.sc.friend.ui.holder.BaseSkillHolder
import com.sh.sc.friend.ui.holder.PlaceOrderCustomeRechargeHolder
import com.sh.sc.friend.ui.holder.PlaceOrderRechargeHolder

import kotlin.properties.Delegates

class PlaceOrderRechargeAdapter : RecyclerView.Adapter<BaseSkillHolder<Payment>>() {

    companion object {
        const val TYPE_ZS = 0
        const val TYPE_CST = 1
    }

    /**
     * Only assigning a new list notifies the view; changing the current list in place does not
     * refresh it.
     */
    var list: ArrayList<Payment> by Delegates.observable(arrayListOf()){property, oldValue, newValue ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Payments with type 1 get TYPE_CST; any other type, or an out-of-range position, falls back
     * to TYPE_ZS.
     */
    override fun getItemViewType(position: Int): Int {
        var type = TYPE_ZS
        if (position in 0 until list.size) {
            val thisPayment = list[position]
            if (thisPayment.type == 1) {
                type = TYPE_CST
            }
        }
        return type
    }

    fun getSelectPayment(position: Int?): Payment? {
        return if (position != null && position in 0 until list.size) {
            list[position]
        } else {
            null
        }
    }

    /**
     * Null or out-of-range positions are ignored, and existing flags stay as they are. With three
     * payments and position 1, the flags become false, true, false.
     */
    fun updateRechargeSelect(position: Int?) {
        if (position != null && list.size > position && position >= 0) {
            list.forEachIndexed { index, payment ->
                if (list[index] != null) {
                    list[index].selected = index == position
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BaseSkillHolder<Payment>, position: Int) {
        holder.bindData(list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSkillHolder<Payment> {
        // Inflating with a null parent means the root view's layout_ attributes from the XML are
        // not applied.
        return if (viewType == TYPE_ZS) {
            PlaceOrderRechargeHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.module_friend1v1_item_pay_info,
                    null
                )
            )
        } else {
            PlaceOrderCustomeRechargeHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.module_friend1v1_item_pay_info_custom,
                    null
                )
            )
        }
    }
}
