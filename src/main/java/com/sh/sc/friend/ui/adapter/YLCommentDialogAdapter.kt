/*
 * Binds a comment list, plus an optional footer row, into a RecyclerView for a comment dialog.
 * Rows live in mList; modifyData appends pages and first drops any trailing footer (itemType 2),
 * while refreshItem and removeItem handle deletions. onBindViewHolder fills content rows and sends
 * taps to the OnItemClickListener set through setOnItemClickListener; until one is set, those taps
 * do nothing. The like button updates the row's bean and views right away, then goZan calls the
 * server, and on success shows a toast and, for likes, logs an analytics event through reportData.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.user.cache.UserInfoCache
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.DateUtils
import com.cydezo.lib.util.NumberUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.model.YLCommentDetailBean

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.LinkedList

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.api.impl.model.GeneralResponse

class YLCommentDialogAdapter constructor(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    private val TAG: String = "YLCommentAdapter"
    private var mOnItemClick: OnItemClickListener? = null;
    var mContext: Context = mContext
    private var mList: MutableList<YLCommentDetailBean>
    /**
     * Once addEmptyView sets this, row 0 shows its empty_view and ignores onRemove taps; nothing
     * shown here sets it back to false.
     */
    private var hasEmptyView = false

    init {
        mList = LinkedList()

    }
    /**
     * Kept as a field, so getCount returns the last computed value when no content rows are
     * present; it starts at 0.
     */
    private var mCount = 0;
    /**
     * Scans every row, and the last itemType 1 row wins: num if its status is 1, otherwise num +
     * 1. For example, a last content row with status 0 and num 3 gives 4.
     */
    fun getCount(): Int {
        for (data in mList) {
            if (data.itemType == 1) {
                if (data.status == 1) {
                    mCount = data.num;
                } else {
                    mCount = data.num + 1;
                }
            }
        }
        return mCount;
    }

    /**
     * onCreateViewHolder compares this value with YLCommentAdapter.ItemType.FOOTER to pick the
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }

    /**
     * Parses the server time string with DateUtils.parseTime, then formats it for display.
     */
    fun formatDaSte(date: String): String? {
        return DateUtils.formatDate(DateUtils.parseTime(date))
    }

    fun addEmptyView() {
        hasEmptyView = true
    }

    /**
     * The trailing footer is dropped first so it can't end up mid-list; if lists ends with its own
     * footer, that becomes the new tail. The whole list is then rebound.
     */
    fun modifyData(lists: List<YLCommentDetailBean>) {
        // 末尾是底部栏时先移除
        if (mList.size > 0 && mList[mList.size - 1].itemType == 2) {
            mList.removeLast()
        }
        mList.addAll(lists)
        notifyDataSetChanged()
    }

    /**
     * 刷新已删除的item
     */
    fun refreshItem(mPosition: Int) {
        if (mList.size > mPosition) { // 有回复的只标记为已删除，否则直接移除
            if (list.get(mPosition).num > 0) {
                list.get(mPosition).status = 1;
            } else {
                mList.remove(list.get(mPosition));
                notifyItemRemoved(mPosition)
            }
            // Rebinds from mPosition onward so the click lambdas, which capture position at bind
            // time, see the shifted positions.
            notifyItemRangeChanged(mPosition, list.size)
        }
    }

    /**
     * Row count without the trailing footer. For example, 5 rows ending in a footer gives 4.
     */
    val listCount: Int
        get() = if (mList.size > 0 && mList[mList.size - 1].itemType == 2) {
            mList.size - 1
        } else {
            mList.size
        }


    /**
     * Sends no notify call, so the caller must refresh the view, for example with modifyData.
     */
    fun clear() {
        mList.clear()
    }

    /**
     * Returns the live backing list itself, so changes made through it skip the adapter's notify
     * calls.
     */
    val list: MutableList<YLCommentDetailBean>
        get() = mList




    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val mdata = list[position]

        var myHolder: ViewHolder? = null
        // Only content holders are bound; the footer layout is shown as inflated.
        if (holder !is ViewHolderFooter && holder is ViewHolder) {
            myHolder = holder
            var itemView: View = myHolder.itemView
            // Sets the placeholder both ways, because recycled views may still show it from an
            // earlier bind.
            if (position == 0 && hasEmptyView) {
                itemView.findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.empty_view).visibility = View.GONE
            }
            ImageLoader3.loadRoundedImage(mdata.portrait, itemView.findViewById<CircleImageView>(R.id.img_avatar),R.drawable.img_default_avatar,10);
            itemView.findViewById<CircleImageView>(R.id.img_avatar).setOnClickListener{
                // Row 0 is not forwarded while the empty view is on; any other row, or any row
                // when it is off, goes to onRemove.
                if (!hasEmptyView || position != 0) {
                    mOnItemClick?.onRemove(mdata)
                }
            }

            itemView.findViewById<TextView>(R.id.txt_nicke_name_tt).text = mdata.nickname
            itemView.findViewById<TextView>(R.id.txt_nicke_name_tt).setOnClickListener{
                if (!hasEmptyView || position != 0) {
                    mOnItemClick?.onRemove(mdata)
                }
            }

            if (mdata.is_author == 1) {
                itemView.findViewById<TextView>(R.id.txt_user_info_tag).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.txt_user_info_tag).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.txt_user_info_tag).setOnClickListener{
                if (!hasEmptyView || position != 0) {
                    mOnItemClick?.onRemove(mdata)
                }
            }

            // Any non-zero status, such as the 1 set by refreshItem, shows the deleted-comment
            // text in place of the content.
            if (mdata.status == 0) {
                itemView.findViewById<TextView>(R.id.tv_des_or_dyn).text = mdata.content
            } else {
                itemView.findViewById<TextView>(R.id.tv_des_or_dyn).text = "此评论已被删除"
            }
            itemView.findViewById<TextView>(R.id.tv_des_or_dyn).setOnClickListener{
                if (!hasEmptyView || position != 0) {
                    mOnItemClick?.onRemove(mdata)
                }
            }


            itemView.findViewById<TextView>(R.id.txt_zan_count).text = NumberUtils.formatTenThousand(mdata.like)
            if (mdata.is_like == 0) {
                itemView.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.unselect_zan);
            } else {
                itemView.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.select_zan);
            }
            itemView.findViewById<ImageView>(R.id.img_zan).setOnClickListener {
                // A logged-out user is sent to the login route, and the like state is left
                // unchanged.
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation()
                } else {

                    // Toggles optimistically: the bean and views change before goZan is called,
                    // and goZan receives the new state.
                    if (mdata.is_like == 0) {//未点赞
                        itemView.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.select_zan)
                        mdata.is_like = 1
                        mdata.like += 1
                        itemView.findViewById<TextView>(R.id.txt_zan_count).text = NumberUtils.formatTenThousand(mdata.like)
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.unselect_zan)
                        mdata.is_like = 0
                        // Keeps the count from going below zero; with like already 0 the label
                        // just reads 0.
                        if (mdata.like > 0) {
                            mdata.like -= 1
                            itemView.findViewById<TextView>(R.id.txt_zan_count).text = NumberUtils.formatTenThousand(mdata.like)
                        } else {
                            itemView.findViewById<TextView>(R.id.txt_zan_count).text = "0"
                        }
                    }
                    goZan(if (mdata.is_like == 0) false else true, mdata.id)
                }
            }
            itemView.findViewById<TextView>(R.id.txt_time).text = formatDaSte(mdata.dateline)
            itemView.findViewById<TextView>(R.id.txt_time).setOnClickListener{
                if (!hasEmptyView || position != 0) {
                    mOnItemClick?.onRemove(mdata)
                }
            }

            // Unlike the other taps, reply is not suppressed on the empty-view row.
            itemView.findViewById<TextView>(R.id.txt_reply).setOnClickListener{
                mOnItemClick?.onReply(mdata.pastime_id, mdata.id)
            }

            // The more-replies link appears only when num is positive, and the link's label
            // includes that number.
            if (mdata.num > 0) {
                itemView.findViewById<TextView>(R.id.txt_more_reply).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txt_more_reply).text = "查看全部" + mdata.num + "条评论"
            } else {
                itemView.findViewById<TextView>(R.id.txt_more_reply).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.txt_more_reply).setOnClickListener {
                mOnItemClick?.onMoreComments(mdata)
            }
        }

    }

    /**
     * Calls the same endpoint for liking and unliking; isLike only chooses the toast and whether
     * an event is logged. Failures show the default error toast.
     */
    fun goZan(isLike: Boolean, id: Int) {
        ApiFactory.create(ApiServiceQM::class.java).getYuleCommentZan(id).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiCallback<GeneralResponse<Any?>>() {
            override fun onFail(throwable: Throwable) {
                super.onFail(throwable)
                ErrorHandler.showDefaultError(throwable)
            }

            override fun onSuccess(resp: GeneralResponse<Any?>) {
                if (isLike) {
                    reportData("details_page", "details_page", "like_comment", "click", "pastime_008", id.toString())
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * The content layout is inflated on every call, while the footer layout is inflated only for
     * the footer type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val inf2: View
        val inf1 = LayoutInflater.from(mContext).inflate(R.layout.module_yule_item_comment_dialog, parent, false)
        if (viewType == YLCommentAdapter.ItemType.FOOTER) {
            inf2 = LayoutInflater.from(mContext).inflate(R.layout.item_yule_comment_footer_no_more, parent, false)
            return ViewHolderFooter(inf2)
        }
        return ViewHolder(inf1);

    }


    /**
     * Unlike refreshItem, this removes the row even when it has replies.
     */
    fun removeItem(mPosition: Int) {
        if (mList.size > mPosition) {
            mList.remove(list.get(mPosition));
            notifyItemRemoved(mPosition)
            notifyItemRangeChanged(mPosition, list.size)
        }
    }

    class ViewHolder constructor(convertview: View) : RecyclerView.ViewHolder(convertview) {

    }


    class ViewHolderFooter constructor(convertview: View) : RecyclerView.ViewHolder(convertview) {

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClick = onItemClickListener
    }

    /**
     * In onReply, onBindViewHolder passes the comment's own id as the second argument.
     */
    interface OnItemClickListener {
        fun onMoreComments(ylCommentDetailBean: YLCommentDetailBean)

        fun onRemove(ylCommentDetailBean: YLCommentDetailBean)

        fun onReply(pastime_id: Int, uid: Int)

    }


    /**
     * These match the itemType values checked elsewhere: content rows are 1 and the footer is 2,
     * as in modifyData and listCount.
     */
    class ItemType {
        companion object {
            val CONTENT = 1
            val FOOTER = 2

        }
    }

    /**
     * Fills a LogEventModel with fixed type, evid, evname and new_flag values plus the six caller
     * values, then hands it to DogCat's trackByEvent.
     */
    fun reportData(block: String?, zone: String?, carrier: String?, action: String?, verify: String?, extra: String?) {
        val eventModel = LogEventModel()
        eventModel.type = "s"
        eventModel.evid = 33000
        eventModel.evname = "pastime"
        eventModel.new_flag = 1
        eventModel.block = block
        eventModel.zone = zone
        eventModel.carrier = carrier
        eventModel.action = action
        eventModel.extra = extra
        eventModel.verify = verify
        DogCat.getInstance().trackByEvent(eventModel);
    }
    /**
     * Builds a small centered tag label with an 11sp font, a tag background and an accent text
     * color.
     */
    private fun getTextView(): TextView {
        val textview = TextView(mContext)
        textview.setBackgroundResource(R.drawable.bg_friend_home_nearby_txt_tag)
        textview.gravity = Gravity.CENTER
        textview.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
        textview.textSize = 11f
        return textview
    }

}
