/*
 * Drives a filter list with two row kinds chosen by each FilterBean's itemType: type 0 becomes a
 * gender header with three mutually exclusive choices, and every other type becomes a tappable
 * skill chip. Both row kinds read and write the same beans in mList, so a tap changes the model
 * directly and the views are redrawn from it through notifyDataSetChanged. Callers fill the list
 * through modifyData and read the edited beans back through list, which returns the same mutable
 * list rather than a copy.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.biz.strategy.config.StrategyConfig
import com.sh.sc.friend.R
import com.sh.sc.friend.model.FilterBean
import java.util.LinkedList

class FilterDialogAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mViewHolder: ViewHolder? = null
    /**
     * Backing store for all rows; list, clear and modifyData all act on this same instance.
     */
    var mList: MutableList<FilterBean> = LinkedList()

    val list: MutableList<FilterBean>
        get() = mList

    class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var mTxtTitle: TextView = convertView.findViewById(R.id.txt_title)
    }

    /**
     * Empties the data without notifying RecyclerView, so the rows on screen change only at the
     * next notify, such as the one modifyData makes.
     */
    fun clear() {
        mList.clear()
    }

    /**
     * Appends rather than replaces: calling it twice without clear in between doubles the rows.
     */
    fun modifyData(lists: List<FilterBean>) {
        mList.addAll(lists)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * The bean's itemType serves as the view type. onCreateViewHolder treats only 0 as the header
     * and any other value as a chip.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].itemType
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.module_friend1v1_item_filter, parent, false)
        if (viewType == 0) {
            val convert = LayoutInflater.from(mContext).inflate(R.layout.module_friend1v1_item_filter_head, parent, false)
            return ViewHolderHead(convert)
        } else {
            return ViewHolder(convertView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderHead) {
            val filterBean = list[position]
            val gender = filterBean.gender
            // The header's highlight is restored from the bean's stored gender on every bind, so
            // the choice survives view recycling.
            setHeadSelect(gender, holder)

            // Gender codes follow the header labels: -1 for all, 1 for the male option and 0 for
            // the female option. Each tap stores the code in the bean and restyles all three
            // buttons.
            holder.mTxtGenderAll.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    filterBean.gender = -1
                    setHeadSelect(filterBean.gender, holder)
                }
            })

            holder.mTxtGenderMan.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    filterBean.gender = 1
                    setHeadSelect(filterBean.gender, holder)
                }
            })

            holder.mTxtGenderWoman.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    filterBean.gender = 0
                    setHeadSelect(filterBean.gender, holder)
                }
            })
            // The head-skill label's visibility comes from a global config flag that is checked on
            // every bind.
            if (StrategyConfig.getInstance().showHeadSkill) {
                holder.mTxtHeadSkill.visibility = View.VISIBLE
            } else {
                holder.mTxtHeadSkill.visibility = View.GONE
            }

        } else if (holder is ViewHolder) {
            val filterBean = list[position]
            if (filterBean.isSelect) {
                holder.mTxtTitle.setBackgroundResource(R.drawable.bg_txt_filter_skill_select)
                holder.mTxtTitle.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
            } else {
                holder.mTxtTitle.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtTitle.setTextColor(mContext.resources.getColor(R.color.color_333333))
            }

            holder.mTxtTitle.text = filterBean.name

            holder.mTxtTitle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The row at position 1 is treated as the all chip, by position rather than by
                    // its isAll flag. Tapping it clears every type-1 chip whose isAll is false,
                    // and tapping any other chip clears the first isAll chip. Example with rows
                    // [header, All, A, B] and A selected: tapping All clears A and turns All on;
                    // tapping B then clears All and turns B on.
                    if (position == 1) {
                        for (bean in mList) {
                            if (!bean.isAll && bean.itemType == 1) {
                                bean.isSelect = false
                            }
                        }
                    } else {
                        // only the first "all" item is cleared
                        for (bean in mList) {
                            if (bean.isAll && bean.itemType == 1) {
                                bean.isSelect = false
                                break
                            }
                        }
                    }
                    // The toggle comes after the clearing, so tapping a selected chip turns it
                    // off, and tapping All while it is on leaves every chip off.
                    filterBean.isSelect = !filterBean.isSelect
                    // A full refresh is used because the clearing can change rows other than the
                    // tapped one.
                    notifyDataSetChanged()
                }
            })
        }

    }

    /**
     * Styles exactly one of the three gender buttons as selected. A gender value other than -1, 1
     * or 0 matches no branch and leaves the current styles as they are.
     */
    private fun setHeadSelect(gender: Int, holder: ViewHolderHead) {
        when (gender) {
            -1 -> {
                holder.mTxtGenderAll.setBackgroundResource(R.drawable.bg_txt_filter_skill_select)
                holder.mTxtGenderAll.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
                holder.mTxtGenderMan.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderMan.setTextColor(mContext.resources.getColor(R.color.color_333333))
                holder.mTxtGenderWoman.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderWoman.setTextColor(mContext.resources.getColor(R.color.color_333333))
            }
            1 -> {
                holder.mTxtGenderAll.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderAll.setTextColor(mContext.resources.getColor(R.color.color_333333))
                holder.mTxtGenderMan.setBackgroundResource(R.drawable.bg_txt_filter_skill_select)
                holder.mTxtGenderMan.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
                holder.mTxtGenderWoman.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderWoman.setTextColor(mContext.resources.getColor(R.color.color_333333))
            }
            0 -> {
                holder.mTxtGenderAll.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderAll.setTextColor(mContext.resources.getColor(R.color.color_333333))
                holder.mTxtGenderMan.setBackgroundResource(R.drawable.bg_txt_filter_skill)
                holder.mTxtGenderMan.setTextColor(mContext.resources.getColor(R.color.color_333333))
                holder.mTxtGenderWoman.setBackgroundResource(R.drawable.bg_txt_filter_skill_select)
                holder.mTxtGenderWoman.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
            }
        }
    }

    /**
     * Holds the header's three gender buttons and the head-skill label; it is built from the head
     * layout only for view type 0.
     */
    class ViewHolderHead(convertView: View) : RecyclerView.ViewHolder(convertView) {
        //全部
        var mTxtGenderAll: TextView = convertView.findViewById<View>(R.id.txt_gender_all) as TextView
        //男神
        var mTxtGenderMan:TextView = convertView.findViewById<View>(R.id.txt_gender_man) as TextView
        //女神
        var mTxtGenderWoman:TextView = convertView.findViewById<View>(R.id.txt_gender_woman) as TextView

        var mTxtHeadSkill: TextView = convertView.findViewById<View>(R.id.txt_head_skill) as TextView

    }

}
