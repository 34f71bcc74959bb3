/*
 * Shows each URL in mUrlList as a full-size, zoomable PhotoView page in a ViewPager, and loads the
 * image through ImageLoader3. instantiateItem creates a page and destroyItem removes it. The view
 * itself serves as the page key that isViewFromObject checks. A single listener set through
 * setOnClickListener receives photo taps from every page.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.cydezo.lib.image.ImageLoader3
import com.github.chrisbanes.photoview.PhotoView

class PicturePreviewAdapter(var mUrlList: List<String>, var mContext: Context) : PagerAdapter() {

    private var mOnClickListener: View.OnClickListener? = null

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        mOnClickListener = onClickListener
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    override fun getCount(): Int {
        return mUrlList.size
    }

    /**
     * instantiateItem returns the view itself, so the key and the page are the same object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pinchImageView = PhotoView(mContext)
        // The view is added before its layout params are read, because addView gives it params
        // from the container; before that, getLayoutParams returns null.
        container.addView(pinchImageView)
        val layoutParams = pinchImageView.layoutParams
        // -1 is MATCH_PARENT, so the page fills the pager in both dimensions.
        layoutParams.height = -1
        layoutParams.width = -1
        pinchImageView.layoutParams = layoutParams
        pinchImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader3.load(mContext, mUrlList[position], pinchImageView)
        // The listener is read at tap time, so calling setOnClickListener later also affects
        // pages that already exist.
        pinchImageView.setOnPhotoTapListener { view, _, _ ->
            mOnClickListener?.onClick(view)
        }
        return pinchImageView
    }
}
