/*
 * Lists a user's skills with icon, name, trait, description, price per unit and order count, plus
 * an action button whose label, colors and action depend on skill_type. Voice calls and whole-row
 * taps go to the OnItemListener given through setOnItemListener; with none set, those taps do
 * nothing. Booking is handled here, opening the login page or the place-order route. When uid
 * matches the logged-in user, the button is hidden, so owners never see it on their own skills.
 */
package com.sh.sc.friend.ui.adapter

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.image.ImageOptions
import com.cydezo.lib.util.DensityUtil
import com.cydezo.lib.util.JsonUtil2
import com.cydezo.lib.util.StringUtil2
import com.sh.sc.friend.R
import com.sh.sc.friend.model.SkillItemInfo

import com.alibaba.android.arouter.launcher.ARouter

import app.user.cache.UserInfoCache

import kotlinx.android.synthetic.main.module_friend1v1_item_skill_list.view.*

import org.jetbrains.annotations.NotNull

/**
 * uid is the profile owner's id as text; it is compared with the logged-in uid and, for bookings,
 * parsed to an Int.
 */
class SkillListAdapter(@NotNull private val skillList: List<SkillItemInfo>, private val uid: String?) :
        RecyclerView.Adapter<SkillListAdapter.SkillViewHolder>() {

    private var mListener: OnItemListener? = null


    fun setOnItemListener(@NotNull listener: OnItemListener) {
        this.mListener = listener
    }

    override fun getItemCount() = skillList.size

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        val skill = skillList[position]
        val view = holder.view
        val options = ImageOptions()
        options.setRadius(DensityUtil.dp(5f))
        ImageLoader3.load(view.context, Uri.parse(skill.icon), view.skill_img, options)
        view.skill_name_tv.text = skill.name
        view.skill_trait_tv.text = skill.trait
        view.skill_dec_tv.text = skill.detail
        // For example, price 30 and unit h show "30钻石/h".
        view.tv_skill_price.text = "${skill.price}钻石/${skill.unit}"
        view.tv_place_order_count.text = "接单${skill.order_total}次"



        // Types other than 1, 2 and 3 leave the button's label, colors and click action from the
        // row's previous binding.
        when (skill.skill_type) {
            2 -> {
                view.bt_place_order.text = "语音通话"
                view.bt_place_order.setTextColor(Color.parseColor("#222222"))
                view.bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_place_order_normal_bg)
                // Type 2 hands the call to the host through the listener.
                view.bt_place_order.setOnClickListener {
                    mListener?.onAudioCallListener(position, skill)
                }
            }
            1 -> {
                view.bt_place_order.text = "预约时间"
                view.bt_place_order.setTextColor(Color.parseColor("#222222"))
                view.bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_place_order_normal_bg)
                view.bt_place_order.setOnClickListener {
                    ARouter.getInstance().build("/friend/placeorder")
                    if (!UserInfoCache.isLoggedIn()) {
                        // 未登录时跳转登录页
                        ARouter.getInstance().build("/login/phone/on").navigation()
                    } else {
                        // A null or non-numeric uid falls back to 0, which is then sent as
                        // USER_ID.
                        var uid = 0
                        try {
                            uid = this.uid?.toInt() ?: 0
                        } catch (e: Exception) {

                        }

                        // The whole skill goes to the booking screen as a JSON string under
                        // SKILL_INFO.
                        ARouter.getInstance().build("/friend/placeorder")
                                .withInt("USER_ID", uid)
                                .withString("SKILL_INFO", JsonUtil2.toJson(skill))
                                .navigation()
                    }

                }
            }
            3 -> {
                view.bt_place_order.text = "暂未开放"
                view.bt_place_order.setTextColor(Color.WHITE)
                view.bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_place_order_none)
            }
        }




        // Compared as strings, so the ids must match text for text. Both branches set visibility
        // so recycled rows stay correct.
        if (StringUtil2.isEqual(UserInfoCache.getUid().toString(), uid)) {
            view.bt_place_order.visibility = View.GONE
        } else {
            view.bt_place_order.visibility = View.VISIBLE
        }

        // Row taps pass the bind-time position and skill to the host.
        view.setOnClickListener {
            mListener?.onItemListener(position, skill)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_item_skill_list, parent, false)
        return SkillViewHolder(view)
    }

    /**
     * Implemented by the host screen to handle voice calls and row taps.
     */
    interface OnItemListener {
        fun onAudioCallListener(position: Int, @NotNull skill: SkillItemInfo)
        fun onItemListener(position: Int, @NotNull skill: SkillItemInfo)
    }

    class SkillViewHolder(val view: View) : RecyclerView.ViewHolder(view)


}
