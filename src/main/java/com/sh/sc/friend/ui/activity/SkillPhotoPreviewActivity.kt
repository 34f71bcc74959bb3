/*
 * Shows a full-screen image gallery. It reads a list of URLs and a start index from the intent,
 * pages through them with PicturePreviewAdapter in a ViewPager, and keeps an "index/total" label
 * in sync. A tap on an image closes the screen, and with no URL list the pager is left empty.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.lib.util.StatusBarUtil
import com.sh.sc.friend.R
import com.sh.sc.friend.ui.adapter.PicturePreviewAdapter

import tv.fennevel.arch.BaseCleanActivity

@Route(path = "/friend/photoPreview")
class SkillPhotoPreviewActivity : BaseCleanActivity() {

    private val mUrlList : ArrayList<String>? by lazy {
        intent?.getStringArrayListExtra("_urlList")
    }

    /**
     * A missing intent or extra falls back to the first image.
     */
    private val mCurPosition : Int by lazy {
        intent?.getIntExtra("_position",0) ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_skill_photo_preview
    }

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(window, true)
        mUrlList?.let {
            // The label starts at the first page; jumping to another start page below fires
            // onPageSelected, which rewrites it.
            findViewById<TextView>(R.id.cur_page_index).text = String.format("%d/%d",1,it.size)
            val adapter = PicturePreviewAdapter(it,this)
            adapter.setOnClickListener {
                finish()
            }
            findViewById<ViewPager>(R.id.img_viewpager).adapter = adapter
            findViewById<ViewPager>(R.id.img_viewpager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(position: Int) {
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
                override fun onPageSelected(position: Int) {
                    // Pager positions are zero-based, so position 2 of 3 images shows "3/3".
                    findViewById<TextView>(R.id.cur_page_index).text = String.format("%d/%d",position + 1,it.size)
                }
            })
            // An out-of-range index, such as 5 with three images, leaves the pager on the first
            // image.
            if (mCurPosition >= 0 && mCurPosition < it.size) {
                findViewById<ViewPager>(R.id.img_viewpager).currentItem = mCurPosition
            }
        }
    }
}
