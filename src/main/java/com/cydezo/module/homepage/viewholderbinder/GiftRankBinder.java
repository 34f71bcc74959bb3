/*
 * Binds a gift-rank row. It takes data.data as the list of ranks and hands it to a new
 * UltraGiftRankPagerAdapter on a vertical UltraViewPager, which loops and scrolls on its own every
 * 5000 ms. A new adapter is created on every bind.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.recreation.adapter.UltraGiftRankPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class GiftRankBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private UltraViewPager pager;
    private Context context;

    public GiftRankBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        List giftRanks = (List) data.data;

        pager = helper.getView(R.id.ultra_viewpager_gift_rank);

        pager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);

        UltraGiftRankPagerAdapter adapter = new UltraGiftRankPagerAdapter(context, false,giftRanks);
        pager.setAdapter(adapter);
        // Looping lets auto-scroll wrap from the last rank back to the first.
        pager.setInfiniteLoop(true);
        pager.setAutoScroll(5000);
    }

}
