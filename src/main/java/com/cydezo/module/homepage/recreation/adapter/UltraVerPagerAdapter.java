/*
 * A ViewPager adapter that builds one banner page for each recommended anchor, showing the image,
 * title, nick and planned start. Taps are forwarded to an ItemClickListener: a tap on the page
 * calls onItemClick2, and a tap on its button calls onButtonClick, both with that page's bean. As
 * with other pager adapters keyed by view, instantiateItem returns the added view itself, so
 * isViewFromObject compares by identity.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import java.util.List;

public class UltraVerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<RecommendAnchorBean> anchors;
    /**
     * These fields are reassigned for each new page and used only within that instantiateItem
     * call.
     */
    private ImageView anchorIcon;
    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private Button viewButton;

    private boolean isVertical;
    private ItemClickListener listener;

    /**
     * The listener can be replaced later through setListener. Click lambdas read the field when
     * the tap happens, so the current listener receives it. A null listener makes taps throw.
     */
    public UltraVerPagerAdapter(Context context, boolean isVertical, List<RecommendAnchorBean> anchors, ItemClickListener listener) {
        this.context = context;
        this.isVertical = isVertical;
        this.anchors = anchors;
        this.listener = listener;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RelativeLayout that instantiateItem returned.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // An empty anchor list yields no pages, and a null list throws here.
        if (anchors.size() > 0) {
            return anchors.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // The layout is inflated without a parent and attached to the container later by addView.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.module_homepage_item_ver_banner, null);

        anchorIcon = relativeLayout.findViewById(R.id.icon_anchor);
        titleView = relativeLayout.findViewById(R.id.info_title);
        nameView = relativeLayout.findViewById(R.id.name_anchor);
        timeView = relativeLayout.findViewById(R.id.time_anchor);
        viewButton = relativeLayout.findViewById(R.id.btn_view);

        relativeLayout.setId(R.id.module_homepage_item_id);
        view = relativeLayout;

            // A null bean leaves the page unfilled and without click handlers.
            RecommendAnchorBean bean = anchors.get(position);
            if (bean != null) {
                ImageLoader3.loadImage(context, bean.recImg, R.drawable.img_default_avatar, anchorIcon);
                // Prefixing with an empty string shows a null title as "null" rather than
                // throwing.
                titleView.setText("" + bean.title);
                // The separator follows the nick so that the time text reads after it; for
                // example, nick "A" followed by planStart 20 reads "A / 20".
                nameView.setText(bean.nick + " / ");
                timeView.setText(bean.planStart + "");
                // The handler is set on the whole page view, so taps anywhere outside the button
                // reach onItemClick2.
                view.setOnClickListener((view1) -> listener.onItemClick2(bean));
                // The button has its own listener, so its taps go to onButtonClick rather than
                // onItemClick2.
                viewButton.setOnClickListener((view1) -> {
                    listener.onButtonClick(bean);

                });

            }
        container.addView(relativeLayout);
        return view;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callers implement both methods, since each page wires both.
     */
    public interface ItemClickListener {
        void onItemClick2(RecommendAnchorBean bean);

        void onButtonClick(RecommendAnchorBean bean);
    }
}
