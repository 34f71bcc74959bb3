/*
 * Holds one cell of the skill picture grid. On creation it sizes the cell as a square, finds the
 * picture block and the add block, and wires the delete icon and the add block to the listener.
 * Each bindData call shows one block and hides the other, and stores the URL and position that a
 * later delete tap reports.
 */
package com.sh.sc.friend.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.image.ImageOptions
import com.cydezo.lib.util.DensityUtils2
import com.cydezo.lib.util.ScreenUtils
import com.sh.sc.friend.R

class SkillPictureHodler(itemView: View, listener: SkillPictureAdapter.OnSkillPicClickListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * These are updated on every bind, so a recycled holder reports the cell it currently shows.
     */
    var mUrl: String? = null
    var mPosition: Int = -1
    init {
        val screenWidth = ScreenUtils.getScreenWidth()
        // For example, a 1080px screen where dp2px(20) is 60 gives (1080 - 60) / 3 = 340px per
        // side.
        val itemWidth = (screenWidth - DensityUtils2.dp2px(20f)) / 3
        itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, itemWidth)
    }

    var rlPicBlockView: RelativeLayout? = null
    var picView: ImageView? = null
    var deleteView: ImageView? = null
    var addBlockView: LinearLayout? = null

    init {
        rlPicBlockView = itemView.findViewById(R.id.rl_pic_block)
        picView = itemView.findViewById(R.id.iv_picture)
        deleteView = itemView.findViewById(R.id.iv_delete)
        addBlockView = itemView.findViewById(R.id.ll_add_pic_block)
        // The listeners are set once here and read mUrl and mPosition only when tapped.
        deleteView?.setOnClickListener {
            listener?.onClickDelete(mUrl, mPosition)
        }
        addBlockView?.setOnClickListener {
            listener?.onClickAdd()
        }
    }

    fun bindData(url: String?, position: Int, type: Int) {
        mUrl = url
        mPosition = position

        // Add cells are bound with a null URL, so no image is loaded for them.
        if (type == SkillPictureAdapter.ITEM_TYPE_ADD) {
            rlPicBlockView?.visibility = View.GONE
            addBlockView?.visibility = View.VISIBLE
        }
        else {
            rlPicBlockView?.visibility = View.VISIBLE
            addBlockView?.visibility = View.GONE
            val option = ImageOptions()
            // Picture corners are rounded with a 5dp radius.
            option.setRadius(DensityUtils2.dp2px(5f))
            ImageLoader3.load(url, picView, option)
        }
    }
}
