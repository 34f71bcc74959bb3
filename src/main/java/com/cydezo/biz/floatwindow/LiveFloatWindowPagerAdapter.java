/*
 * Feeds a fixed list of LiveView pages to a ViewPager, using each view itself as the page key.
 */
package com.cydezo.biz.floatwindow;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LiveFloatWindowPagerAdapter extends PagerAdapter {
    private List<LiveView> views;

    LiveFloatWindowPagerAdapter(List<LiveView> list) {
        this.views = list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        List<LiveView> list = this.views;
        // Skips positions beyond the current list size.
        if (list != null && list.size() > i) {
            viewGroup.removeView(this.views.get(i));
        }
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        LiveView liveView = this.views.get(i);
        // A view can have only one parent, so it is detached from any earlier container before
        // being added.
        if (liveView.getParent() != null) {
            ((ViewGroup) liveView.getParent()).removeView(liveView);
        }
        viewGroup.addView(this.views.get(i));
        return this.views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
