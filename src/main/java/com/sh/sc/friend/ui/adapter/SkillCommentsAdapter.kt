/*
 * Shows the comments on a dynamic post, each row with avatar, nickname, an owner badge, the text
 * and a date, and lets the logged-in author delete their own comment. A long press on a row calls
 * showMoreEdit, which stores that row's bean and position in the adapter's fields and, for the
 * author only, opens an action dialog. Picking its first action calls delete, which reads the
 * stored bean, sends the delete request and, on success, posts an IntTriple on the default
 * EventBus. commentsList is not changed here, so the event carries the dynamic id, row position
 * and comment id a receiver needs to drop the row.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydezo.biz.strategy.model.IntTriple
import com.cydezo.biz.strategy.navigation.RoutePaths
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.model.DynamicCommentsBean
import com.skyline.widget.dialog.ActionDialog

import app.user.cache.UserInfoCache

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.module_friend1v1_item_coments.view.*

import org.greenrobot.eventbus.EventBus

import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

class SkillCommentsAdapter(var commentsList: List<DynamicCommentsBean.CommentsBean>?) : RecyclerView.Adapter<SkillCommentsAdapter.SkillCommentsHolder>() {

    /**
     * The comment picked by the latest long press; delete acts on whatever this holds when the
     * dialog action fires.
     */
    private var mItemCommentsInfo: DynamicCommentsBean.CommentsBean? = null
    /**
     * Adapter position captured at bind time for the picked comment, sent out in the success
     * event.
     */
    private var mPosition = 0

    /**
     * Does nothing until a long press has stored a comment. The bean is copied to a local so the
     * request and the event use the same one, while mPosition is read from the field only when the
     * response arrives.
     */
    private fun delete() {
        val dynamicBean = mItemCommentsInfo

        if (dynamicBean != null) {
            ApiFactory.create<ApiServiceQM>(ApiServiceQM::class.java)
                    .delComments(dynamicBean.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                        override fun onFail(throwable: Throwable) {
                            super.onFail(throwable)
                            ErrorHandler.showError(throwable)
                        }

                        override fun onSuccess(resp: GeneralResponse<Any>) {
                            ToastUtils.showNormal("删除成功！")

                            // Order is dynamic id, row position, comment id; receivers must read
                            // them in that order.
                            EventBus.getDefault().post(IntTriple(dynamicBean.dynamicId, mPosition, dynamicBean.id))
                        }
                    })
        }
    }

    /**
     * Logged-out users are sent to the login route and no state is stored.
     */
    private fun showMoreEdit(dynamicBean: DynamicCommentsBean.CommentsBean, context: Context, position: Int) {

        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on")
            return
        }

        // The target is stored before the ownership check, so a long press on someone else's
        // comment also replaces it, even though no dialog opens.
        mItemCommentsInfo = dynamicBean

        mPosition = position

        // Only the comment's author gets the delete action.
        if (UserInfoCache.getUid() == dynamicBean.uid) {
            val dialog = ActionDialog(context)
            dialog.addAction("删除评论")
            dialog.setEventListener(MeActionListener())
            dialog.show()
        }
    }

    /**
     * A null list shows zero rows.
     */
    override fun getItemCount() = commentsList?.size ?: 0

    override fun onBindViewHolder(holder: SkillCommentsHolder, position: Int) {
        // A null entry binds nothing, so the recycled view keeps its earlier content and
        // listeners.
        val bean = commentsList?.get(position)
        val itemView = holder.itemView
        bean?.let {
            ImageLoader3.load(bean.portrait, R.drawable.img_default_avatar, itemView.avatar)

            itemView.avatar.setOnClickListener {
                if (ClickUtil2.isFastClick(1000)) {
                    return@setOnClickListener
                }
                // Tapping your own avatar does nothing; any other opens that user's page by uid.
                if (bean.uid != UserInfoCache.getUid()) {// 判断是否是自己
                    // 打开用户主页
                    ARouter.getInstance().build("/userpage/user/page")
                            .withInt("UserPageActivity:uid", bean.uid)
                            .navigation()
                }
            }
            itemView.name.text = bean.nickname
            if (bean.isOwner) itemView.live_status.visibility = View.VISIBLE
            else itemView.live_status.visibility = View.GONE

            // Text shorter than 15 characters puts the date in the single-line slot, e.g. a
            // 6-character comment, while a 20-character or null text uses like_datetext. Both
            // branches set both views' visibility, so a recycled row never shows two dates.
            if (bean.content != null && bean.content!!.length < 15) {
                itemView.like_single_datetext.visibility = View.VISIBLE
                itemView.like_single_datetext.text = bean.dateText
                itemView.like_datetext.visibility = View.GONE
            } else {
                itemView.like_datetext.visibility = View.VISIBLE
                itemView.like_datetext.text = bean.dateText
                itemView.like_single_datetext.visibility = View.GONE
            }
            itemView.content.text = bean.content
            // The bind-time position is passed through to showMoreEdit; returning true consumes
            // the long press.
            itemView.rl_like_mid.setOnLongClickListener {
                showMoreEdit(bean, itemView.context, position)
                return@setOnLongClickListener true
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillCommentsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_item_coments, parent, false)
        return SkillCommentsHolder(view)
    }

    class SkillCommentsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class MeActionListener : ActionDialog.OnEventListener {
        override fun onActionItemClick(dialog: ActionDialog, item: ActionDialog.ActionItem, position: Int) {
            // The dialog has a single action, so index 0 is delete.
            if (position == 0) {
                delete()
            }
        }

        /**
         * Cancelling leaves the stored target in place; the next long press overwrites it.
         */
        override fun onCancelItemClick(dialog: ActionDialog) {

        }

    }
}
