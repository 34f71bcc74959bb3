/*
 * Shows one tab per second-level category. newInstance puts the title and the category list into
 * the arguments bundle. onViewCreated reads the list back, builds one YLWallpaperFragment per
 * category, and hands those pages and the category names to a SlidingTabLayout bound to the
 * ViewPager. Tabs keep the order of the list.
 */
package com.sh.sc.friend.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.sh.sc.friend.R
import com.sh.sc.session.model.bean.HomeClassifyBean

/**
 * 娱乐二级分类页: 每个二级分类一个标签, 标签下是该分类的内容列表.
 */
class YLSecondClassifyFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "_title"
        private const val ARG_TABS = "_tabs"

        fun newInstance(title: String, tabs: ArrayList<HomeClassifyBean.ListBean>): YLSecondClassifyFragment {
            val fragment = YLSecondClassifyFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putSerializable(ARG_TABS, tabs)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_yule_fragment_second_classify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val tabs = arguments?.getSerializable(ARG_TABS) as? ArrayList<HomeClassifyBean.ListBean> ?: return
        // Each child category lists its items by its id.
        val fragments = ArrayList<Fragment>(tabs.map { YLWallpaperFragment.newInstance(it.classify_id ?: "") })
        // A null name becomes an empty tab title, so titles and pages keep the same count and
        // order.
        val titles = tabs.map { it.classify_name ?: "" }.toTypedArray()
        view.findViewById<SlidingTabLayout>(R.id.tab_classify)
            .setViewPager(view.findViewById<ViewPager>(R.id.vp_classify), titles, requireActivity(), fragments)
    }
}
