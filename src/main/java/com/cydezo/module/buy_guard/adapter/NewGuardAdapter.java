/*
 * Pager adapter with exactly two pages: page 0 is the gold guard and page 1 is the silver guard.
 * Each page is a new GuardView that is told which kind it is. Each title is a 30 dp icon of that
 * kind followed by a space, and the tab strip shows it.
 */
package com.cydezo.module.buy_guard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.widget.GuardView;

public class NewGuardAdapter extends PagerAdapter {

    Context context;
    private final static int goldGuardIcon = R.drawable.module_live_room_ic_buy_gold_guard;
    private final static int silverGuardIcon = R.drawable.module_live_room_ic_buy_silver_guard;

    public NewGuardAdapter(Context context) {
        this.context = context;
    }


    /**
     * The count is fixed, and buildTitle and instantiateItem treat position 0 as gold and every
     * other position as silver.
     */
    @Override public int getCount() {
        return 2;
    }

    public CharSequence buildTitle(int position) {
        return new Spannable.Builder(context)
                .drawableSize(DensityUtil.dp2px(30.0F))
                .drawable(position == 0 ? ContextCompat.getDrawable(context, goldGuardIcon) :
                        ContextCompat.getDrawable(context, silverGuardIcon)).text(" ")
                .text(position == 0 ? "" : "").build();
    }

    /**
     * Pages are identified by the view itself, because instantiateItem returns the GuardView it
     * added.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public View instantiateItem(ViewGroup container, int position) {
        Context cont = container.getContext();
        GuardView view = new GuardView(cont);
        view.init(position == 0, cont);

        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return buildTitle(position);
    }

    /**
     * The superclass version forwards to the View overload below, so removal is handled there.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) container);
    }
}
