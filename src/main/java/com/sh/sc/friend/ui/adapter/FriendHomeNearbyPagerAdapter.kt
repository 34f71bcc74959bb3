/*
 * Supplies a ViewPager with a fixed list of fragments through FragmentPagerAdapter, and takes each
 * page's title from a parallel list at the same index.
 */
package com.sh.sc.friend.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FriendHomeNearbyPagerAdapter(var fm: FragmentManager, var mFragments: ArrayList<Fragment>, var mTitles: ArrayList<CharSequence>) : FragmentPagerAdapter(fm) {

    /**
     * mTitles needs at least as many entries as mFragments, because getCount reads only the
     * fragment list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * Empties the shared fragment list in place, and refreshes the pager only when something was
     * removed.
     */
    fun clear() {
        mFragments.run {
            if (size > 0) {
                clear()
                notifyDataSetChanged()
            }
        }
    }

}
