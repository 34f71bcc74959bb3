/*
 * Binds comment beans into RecyclerView rows, where each bean's itemType picks either a comment
 * row or a "no more" footer row. New pages come in through modifyData, which drops a trailing
 * footer before appending the new beans. refreshItem either marks a deleted comment or removes it.
 * The hasEmptyView flag, set by addEmptyView, makes position 0 a header-like row: it shows the
 * empty_view area, ignores taps that would call onRemove, and changes which analytics event a like
 * reports. Like taps update the bean and its views at once, and then goZan calls the server and
 * shows a toast.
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

/**
 * mContext is used for inflating rows, reading resources and showing toasts.
 */
class YLCommentAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Only addEmptyView changes this flag, and it only sets it to true; nothing in this adapter
     * sets it back to false.
     */
    private var hasEmptyView = false
    private var mOnItemClick: OnItemClickListener? = null
    private val TAG = "YLCommentAdapter"
    /**
     * Backing store for every row. The footer, when present, is expected to be the last element.
     */
    private val mList: MutableList<YLCommentDetailBean> = LinkedList()

    /**
     * Values compared against each bean's itemType to choose the row layout.
     */
    class ItemType {
        companion object {
            //item内容
            val  CONTENT:Int = 1
            //底部
            val FOOTER: Int = 2
        }
    }

    /**
     * Builds a centered 11sp label with the tag background and the color_ffab0c text color.
     */
    private fun getTextView(): TextView {
        val view = TextView(mContext)
        view.setBackgroundResource(R.drawable.bg_friend_home_nearby_txt_tag)
        view.gravity = Gravity.CENTER
        view.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
        view.textSize = 11f
        return view
    }

    /**
     * Does not notify the adapter, so the flag only shows up on rows bound after this call.
     */
    fun addEmptyView() {
        hasEmptyView = true
    }

    /**
     * Does not notify the adapter; the caller must refresh it, for example through modifyData,
     * which calls notifyDataSetChanged.
     */
    fun clear() {
        mList.clear()
    }


     /**
      * Parses the raw dateline string with DateUtils and formats it again; the declared return
      * type allows null.
      */
     fun formatDaSte(date: String):String? {
        return DateUtils.format(DateUtils.parse(date))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.module_yule_item_comment, parent, false)
        // Only the FOOTER type gets the no-more layout; any other itemType gets the comment
        // layout.
        if (viewType == ItemType.FOOTER) {
            val footerView = LayoutInflater.from(mContext).inflate(R.layout.item_yule_comment_footer_no_more, parent, false)
            return ViewHolderFooter(footerView)
        }
        return  ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return  mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes straight from the bean, so beans must already carry CONTENT or
        // FOOTER.
        return list[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        var bean = list[position]

        // Footer rows have nothing to bind.
        if (holder is ViewHolderFooter) {
            return

        } else if (holder is ViewHolder) {
            var viewList = holder.itemView

            var title_bar = viewList.findViewById<View>(R.id.empty_view)

            // Only row 0 shows the empty_view block, and only when the flag is set.
            if (position == 0 && hasEmptyView){
                title_bar.visibility = View.VISIBLE
            }else{
                title_bar.visibility = View.GONE
            }

            ImageLoader3.loadRoundedImage(bean.portrait, viewList.findViewById<CircleImageView>(R.id.img_avatar), R.drawable.live_img_default_round, 10)
            // Click handlers capture the bean and the position from bind time; they see a new
            // position only after the row is bound again.
            viewList.findViewById<CircleImageView>(R.id.img_avatar).setOnClickListener({
                if (hasEmptyView && position == 0){

                }else{
                    mOnItemClick?.onRemove(bean)
                }
            })
            viewList.findViewById<TextView>(R.id.txt_nicke_name_tt).text = bean.nickname
            viewList.findViewById<TextView>(R.id.txt_nicke_name_tt).setOnClickListener({
                if (hasEmptyView && position == 0){
                }else{
                    mOnItemClick?.onRemove(bean)
                }

            })
            if (bean.is_author == 1){
                viewList.findViewById<TextView>(R.id.txt_user_info_tag).visibility =View.VISIBLE
            }else{
                viewList.findViewById<TextView>(R.id.txt_user_info_tag).visibility =View.GONE
            }
            viewList.findViewById<TextView>(R.id.txt_user_info_tag).setOnClickListener({
                if (hasEmptyView && position == 0){
                }else{
                    mOnItemClick?.onRemove(bean)
                }

            })
            // Status 0 shows the text; any other status shows the deleted placeholder. refreshItem
            // sets status 1 to get that placeholder.
            if (bean.status == 0) {
                viewList.findViewById<TextView>(R.id.tv_des_or_dyn).text = bean.content
            } else {
                viewList.findViewById<TextView>(R.id.tv_des_or_dyn).text = "此评论已被删除"
            }
            viewList.findViewById<TextView>(R.id.tv_des_or_dyn).setOnClickListener({
                if (hasEmptyView && position == 0){
                }else{
                    mOnItemClick?.onRemove(bean)
                }

            })
            viewList.findViewById<TextView>(R.id.txt_zan_count).text =bean.like.let { NumberUtils.formatTenThousand(it) }
            if (bean.is_like == 0){
                viewList.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.unselect_zan)
            }else{
                viewList.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.select_zan)
            }
            viewList.findViewById<ImageView>(R.id.img_zan).setOnClickListener({

                // A logged-out user is sent to the login route, and the like state is left
                // unchanged.
                if (!UserInfoCache.isLoggedIn()){
                    ARouter.getInstance().build("/login/phone/on").navigation()
                    return@setOnClickListener
                }
                // The bean and views change before the server call. For example, with like 5 and
                // is_like 0, a tap gives is_like 1 and shows 6; a second tap gives 5 again. An
                // unlike at a count of 0 leaves the count at 0 and shows "0".
                if (bean.is_like == 0){
                    viewList.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.select_zan)
                    bean.is_like = 1
                    bean.like +=1
                    viewList.findViewById<TextView>(R.id.txt_zan_count).text = bean.like.let { NumberUtils.formatTenThousand(it) }
                }else{
                    viewList.findViewById<ImageView>(R.id.img_zan).setBackgroundResource(R.mipmap.unselect_zan)
                    bean.is_like = 0
                    if (bean.like >0){
                        bean.like -=1
                        viewList.findViewById<TextView>(R.id.txt_zan_count).text = bean.like.let { NumberUtils.formatTenThousand(it) }
                    }else{
                        viewList.findViewById<TextView>(R.id.txt_zan_count).text = "0"
                    }

                }
                // isLike is the state after the toggle. goZan does not revert the bean, so a
                // failed request leaves the toggled state on screen.
                val isLike = bean.is_like != 0
                bean.let { goZan(isLike, it.id,position) }

            })
            viewList.findViewById<TextView>(R.id.txt_time).text =formatDaSte(bean.dateline)
            viewList.findViewById<TextView>(R.id.txt_time).setOnClickListener({

                if (hasEmptyView && position == 0){
                }else{
                    mOnItemClick?.onRemove(bean)
                }

            })



            // The second argument is the comment's own id, passed to the parameter named uid.
            viewList.findViewById<TextView>(R.id.txt_reply).setOnClickListener({
                if (mOnItemClick != null) mOnItemClick?.onReply(bean.pastime_id, bean.id)

            })

            // When the flag is set, the reply button is hidden on every comment row, not only on
            // row 0.
            if (hasEmptyView){
                viewList.findViewById<TextView>(R.id.txt_reply).visibility =View.GONE
            }

            // For example, num 3 with no flag shows "查看全部3条评论"; a num of zero or less, or a set
            // flag, hides the link.
            if (bean.num > 0 && !hasEmptyView) {
                viewList.findViewById<TextView>(R.id.txt_more_reply).visibility =View.VISIBLE
                viewList.findViewById<TextView>(R.id.txt_more_reply).text = "查看全部" + bean.num + "条评论"
            }else{
                viewList.findViewById<TextView>(R.id.txt_more_reply).visibility =View.GONE
            }
            viewList.findViewById<TextView>(R.id.txt_more_reply).setOnClickListener({



                mOnItemClick?.onMoreComments(bean)

            })

        }
    }

    /**
     * Counts only real comments: 10 beans plus a trailing footer gives 10.
     */
    fun getListCount(): Int {
        return if (mList.size > 0 && mList.last().itemType == ItemType.FOOTER) mList.size - 1 else mList.size
    }

    fun modifyData(lists: List<YLCommentDetailBean>) {

        // Removes the old footer so the new page follows the last real comment; if the new list
        // ends with a footer, that footer becomes the trailing one.
        if (mList.size > 0 && mList.last().itemType == ItemType.FOOTER) mList.removeLast()
        mList.addAll(lists)
        notifyDataSetChanged()


    }

    /**
     * Likes and unlikes use the same endpoint, and the response is handled on the main thread.
     * Only a successful like is reported: like_comment for row 0 when the flag is set, like_reply
     * for any other row. An unlike only shows a toast.
     */
    fun goZan(isLike:Boolean,id: Int,position:Int) {
        ApiFactory.create(ApiServiceQM::class.java).getYuleCommentZan(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                    override fun onFail(t: Throwable) {
                        super.onFail(t)
                        ErrorHandler.showError(t)
                    }
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                        if (isLike){
                            if (hasEmptyView && position == 0){
                                reportData("details_page",
                                        "details_page",
                                        "like_comment",
                                        "click",
                                        "pastime_008",
                                        id.toString())
                            }else{
                                reportData("details_page",
                                        "details_page",
                                        "like_reply",
                                        "click",
                                        "pastime_010",
                                        id.toString())
                            }
                            Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(mContext,"取消点赞",Toast.LENGTH_SHORT).show()
                        }

                    }
                })


    }
    /**
     * Exposes the same mList instance through a read-only type; no copy is made.
     */
    val list: List<YLCommentDetailBean>
        get() {
            return mList

        }
    /**
     * Positions at or beyond the list size are ignored. A comment that has replies stays in the
     * list with status 1 so it shows the placeholder; one without replies is removed. The range
     * update then rebinds the rows from mPosition onward so their captured positions shift.
     */
    fun refreshItem(mPosition: Int) {

        if (mList.size> mPosition) {
            if (list[mPosition].num > 0) {
                list[mPosition].status = 1
            } else {
                mList.remove(list[mPosition])
                notifyItemRemoved(mPosition)
            }
            notifyItemRangeChanged(mPosition, list.size)
        }


    }
    class ViewHolder(convertview: View) : RecyclerView.ViewHolder(convertview)

    class ViewHolderFooter(convertview: View) : RecyclerView.ViewHolder(convertview)


    /**
     * onRemove is fired by taps on the avatar, name, tag, content and time, except on row 0 when
     * the flag is set.
     */
    interface OnItemClickListener {
        fun onRemove(ylCommentDetailBean: YLCommentDetailBean)
        fun onMoreComments(ylCommentDetailBean: YLCommentDetailBean)
        fun onReply(pastime_id: Int, uid: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClick = onItemClickListener



    }

    /**
     * Fills a LogEventModel with fixed type, evid, evname and new_flag plus the given fields, and
     * hands it to the DogCat tracker.
     */
    public fun reportData(block :String?,zone:String?,carrier:String?,action:String?,verify:String?,extra:String?){
        val model = LogEventModel()
        model.type =  "s"
        model.evid = 33000
        model.evname = "pastime"
        model.new_flag = 1
        model.block = block
        model.zone = zone
        model.carrier = carrier
        model.action = action
        model.extra = extra
        model.verify = verify
        DogCat.getInstance().trackByEvent(model)
    }
}
