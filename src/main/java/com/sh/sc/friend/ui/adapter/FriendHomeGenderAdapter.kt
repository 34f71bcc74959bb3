/*
 * Shows a single-choice list of GenderBean rows. The selected row gets color_fdb800 title text and
 * a visible check image, and every other row gets color_222222 text with the image hidden. Tapping
 * a row clears isSelect on every bean, sets it on the tapped one and redraws the whole list, so
 * exactly one row is selected after any tap.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sh.sc.friend.R
import com.sh.sc.friend.model.GenderBean
import java.util.ArrayList

class FriendHomeGenderAdapter(var mContext:Context) : RecyclerView.Adapter<FriendHomeGenderAdapter.ViewHolder>() {

    var mList: ArrayList<GenderBean> = ArrayList()

    val list : ArrayList<GenderBean>
        get() = mList

    class ViewHolder(var convertView: View) : RecyclerView.ViewHolder(convertView) {
        var mTxtTitle: TextView = convertView.findViewById<View>(R.id.txt_title) as TextView

        var mImg: ImageView = convertView.findViewById<View>(R.id.img_select) as ImageView

        var mLLContent: LinearLayout = convertView.findViewById<View>(R.id.ll_content) as LinearLayout
    }


    fun clear() {
        mList.clear()
    }

    /**
     * Appends to the existing rows. clear only empties the list without notifying, so replacing
     * the rows takes clear followed by this call.
     */
    fun modifyData(list: List<GenderBean>) {
        mList.addAll(list)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.module_friend1v1_item_friend_home_nearby_gender, parent, false)
        return ViewHolder(convertView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.mTxtTitle.text = bean.name
        if (bean.isSelect) {
            holder.mTxtTitle.setTextColor(mContext.resources.getColor(R.color.color_fdb800))
            holder.mImg.visibility = View.VISIBLE
        } else {
            holder.mTxtTitle.setTextColor(mContext.resources.getColor(R.color.color_222222))
            // INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
            // when the selection changes.
            holder.mImg.visibility = View.INVISIBLE
        }


        // The click target is the whole content layout, not just the title.
        holder.mLLContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (genderBean in list) {
                    genderBean.isSelect = false
                }
                bean.isSelect = true
                notifyDataSetChanged()
            }
        })
    }

}
