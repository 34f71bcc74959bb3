/*
 * Draws a row of mSize dot indicators in a RecyclerView. The dot at currentPosition uses the big
 * drawable and every other dot uses the small one. Callers move the highlight with setPosition,
 * which rebinds all rows.
 */
package com.sh.sc.friend.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.sh.sc.friend.R

class IndicatorAdapter(val mSize: Int) : RecyclerView.Adapter<IndicatorAdapter.ImageViewHolder>() {

    /**
     * Zero-based index of the highlighted dot; a value outside 0 until mSize leaves every dot
     * small.
     */
    var currentPosition = 0

    override fun getItemCount(): Int {
        return mSize
    }

    fun setPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.itemView.run {
            if (position == currentPosition) {
                findViewById<ImageView>(R.id.dot_iv).setImageResource(R.drawable.module_friend1v1_shape_dot_big)
            } else {
                findViewById<ImageView>(R.id.dot_iv).setImageResource(R.drawable.module_friend1v1_shape_dot)

            }
        }

    }

    /**
     * Passing the parent with attachToRoot false applies the parent's layout params, while leaving
     * RecyclerView to attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.module_friend1v1_item_pic_dot, parent, false)
        )
    }


    class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
