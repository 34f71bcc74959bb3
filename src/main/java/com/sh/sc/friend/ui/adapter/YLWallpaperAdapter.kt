/*
 * Adapter that shows RecommendContentBean items, each with a cover image sized from its aspect
 * ratio, a title, and a click on the image that is forwarded to an optional listener. New items
 * are appended with addNewData, which sends a range-insert notification, and a full refresh as
 * well when the list was empty before. clear empties the backing list without notifying the
 * RecyclerView.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.ScreenUtils
import com.sh.sc.friend.R
import com.sh.sc.session.model.RecommendContentBean

import kotlinx.android.synthetic.main.module_yule_wallpaper_item.view.*

class YLWallpaperAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mList = ArrayList<RecommendContentBean>()

    // Stays null until setOnItemClickListener is called; until then image clicks do nothing.
    private var mOnItemClick: OnItemClickListener? = null

    class ItemType {
        companion object {
            val CONTENT = 1
            val FOOTER = 2
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: RecommendContentBean, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClick = onItemClickListener
    }

    class ViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView)
    class ViewHolderFooter(convertview: View) : RecyclerView.ViewHolder(convertview)

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val view = holder.itemView
        val item = mList[position]
        if (holder is ViewHolderFooter) {
            return
        }

        view?.let {
            item.property?.let {
                it.size?.let {
                    // Scale the cover height to half the screen width, keeping the image's aspect ratio
                    val params = view.iv_live?.layoutParams as ViewGroup.LayoutParams
                    // Width over height, e.g. 600x900 gives about 0.667; with a 1080 screen width,
                    // 540 / 0.667 gives a height of 810.
                    val s = item.property.size.width / it.height.toFloat()
                    params.height = (ScreenUtils.getScreenWidth() / 2 / s).toInt()
                    view.iv_live.layoutParams = params
                }
            }

            item.property?.let { p ->
                p.coverImages?.let {
                    // Only the first cover image is loaded; with an empty list no load call is
                    // made.
                    if (it.size > 0) {
                        ImageLoader3.loadImage(mContext, it[0].url, R.drawable.live_img_default_yule, view.iv_live)
                    }
                }
            }

            view.tv_title.text = item.title

            view.iv_live.setOnClickListener {
                // Passes the position captured when this view was bound.
                mOnItemClick?.onItemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.module_yule_wallpaper_item, parent, false)

        return ViewHolder(view)
    }

    fun addNewData(newData: List<RecommendContentBean>) {
        mList.addAll(newData)
        // Inserts start at the old size, e.g. 10 existing plus 5 new gives a range starting at 10
        // with count 5.
        notifyItemRangeInserted(mList.size - newData.size, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    // Full refresh when the list held nothing before this insert
    private fun compatibilityDataSizeChanged(size: Int) {
        if (mList.size == size) {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        // Sends no notification, so the caller must refresh the view itself.
        mList.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is never reused for a different
        // position.
        return position
    }
}
