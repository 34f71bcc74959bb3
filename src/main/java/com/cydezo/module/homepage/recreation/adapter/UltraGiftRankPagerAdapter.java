/*
 * A ViewPager adapter that builds one banner page for each gift-rank entry. Each page is freshly
 * inflated, filled from its entry, and given a button that sends a tracking event and opens the
 * receiver's room. instantiateItem adds the page to the container and returns that same view as
 * the page key. This is why isViewFromObject can compare by identity and destroyItem can remove
 * the object it is handed. The page count is the list size.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.GiftRankBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import tv.fennevel.analytics.DogCat;

public class UltraGiftRankPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GiftRankBean> gifts;
    /**
     * These view fields are reassigned on every instantiateItem call, so they only ever point at
     * the most recently built page. They are used only inside that call.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView numView;
    private TextView nameView;
    private Button viewButton;
    private boolean isCompact;

    /**
     * The list is kept as given, so the pager only sees later changes to it after
     * notifyDataSetChanged. A null list makes getCount throw.
     */
    public UltraGiftRankPagerAdapter(Context context, boolean isCompact, List<GiftRankBean> gifts) {
        this.context = context;
        this.isCompact = isCompact;
        this.gifts = gifts;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RelativeLayout returned by instantiateItem, so this cast holds.
        container.removeView((RelativeLayout)object);
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so the pager shows no pages.
        if(gifts.size() > 0) {
            return  gifts.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // The layout is inflated with a null parent and is attached to the container later by
        // addView.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.module_homepage_item_gift_rank_banner, null);

        iconView = relativeLayout.findViewById(R.id.icon_gift);
        titleView = relativeLayout.findViewById(R.id.info_title);
        numView = relativeLayout.findViewById(R.id.gift_num);
        nameView = relativeLayout.findViewById(R.id.gift_name);
        viewButton = relativeLayout.findViewById(R.id.btn_view);

        relativeLayout.setId(R.id.module_homepage_item_id);
        view = relativeLayout;

            // The pager asks only for positions below getCount, so get stays in range while the
            // list is unchanged. A null entry leaves the page with its layout defaults and no
            // click handler.
            GiftRankBean bean = gifts.get(position);
            if (bean != null) {
                ((RequestBuilder) Glide.with(context).load(bean.icon).placeholder(R.drawable.img_default_avatar)).into(iconView);

                ImageLoader3.loadImage(context, bean.icon, R.drawable.img_default_avatar, iconView);
                // Html.fromHtml turns the font tags into three coloured spans: the sender, a fixed
                // phrase, then the receiver.
                titleView.setText(Html.fromHtml("<font color='#F5404F'>" + bean.sender + "</font>" + "<font color='#333'> 送给主播 </font>" + "<font color='#F5404F'>" + bean.receiver + "</font>"));
                // Appending an empty string turns a null prop into the text "null" instead of
                // throwing.
                nameView.setText(bean.prop + "");
                numView.setText(" x" + bean.num);
                // The lambda captures this page's bean, so each button opens its own entry even
                // though the view fields are shared across pages.
                viewButton.setOnClickListener((view1) -> {
                    DogCat.getInstance().trackById(2531);
                    // playerType 为 2、4 时走 /awesome/transit 路由
                    if (bean.playerType == 2 || bean.playerType == 4) {
                        // roomId is the uid as text; for example, uid 1234 is passed as "1234".
                        ARouter.getInstance().build("/awesome/transit").withString("roomId", bean.uid + "").navigation();
                    } else {
                        // Any other playerType goes through LiveRoomJump, with uid as the anchor
                        // and no, converted to text, as the room number.
                        new DiamondShortageDialog.LiveRoomJump()
                                .setAnchorUid(bean.uid)
                                .setRoomNo(bean.no + "")
                                .openGameLive();
                    }

                });

            }
        // The page must be in the container before it is returned as the key, or the pager would
        // hold a key with no visible view.
        container.addView(relativeLayout);
        return view;
    }
}
