/*
 * Shows a skill's pictures as rounded thumbnails with a placeholder while loading. Tapping any
 * thumbnail opens the photo preview route with a copy of the whole URL list and the tapped index,
 * so the preview can open on that picture.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.image.ImageOptions
import com.sh.sc.friend.R

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.module_friend1v1_item_skill_detail_pic.view.*

import org.jetbrains.annotations.Nullable

class SkillDetailPictureAdapter(@Nullable var mUrlList: List<String>?) :
        RecyclerView.Adapter<SkillDetailPictureAdapter.SkillDetailPictureHolder>() {

    /**
     * A null list shows zero items.
     */
    override fun getItemCount(): Int = mUrlList?.size ?: 0

    override fun onBindViewHolder(holder: SkillDetailPictureHolder, position: Int) {
        val itemView = holder.itemView

        val urlStr = mUrlList?.get(position)

        ImageLoader3.load(itemView.context, urlStr, itemView.skill_pic, ImageOptions().apply { setRadius(16); setPlaceholder(R.drawable.live_img_default) })
        itemView.setOnClickListener {
            // 打开图片预览
            ARouter.getInstance()
                    .build("/friend/photoPreview")
                    .withStringArrayList("_urlList", ArrayList<String>(mUrlList))
                    .withInt("_position", position)
                    .navigation()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillDetailPictureHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_friend1v1_item_skill_detail_pic, parent, false)
        return SkillDetailPictureHolder(view)
    }


    class SkillDetailPictureHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
