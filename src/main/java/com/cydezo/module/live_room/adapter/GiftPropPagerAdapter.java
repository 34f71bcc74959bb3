/*
 * Builds the cells of a gift-bag prop page for a PickerPagerView, four per row. Each cell shows
 * the prop's icon, corner tag, name, formatted count and an unavailable marker. Selection and
 * touch handling come from an injected GiftActionListener. getView asks the listener for a pop
 * model and highlights the cell whose position matches and whose prop is open. It then lets the
 * listener set the item state and forwards every touch to it, together with the giftBagType this
 * adapter was built with. These later steps run only when GiftBagViewRegistry holds an entry for
 * the hosting Activity.
 */
package com.cydezo.module.live_room.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.PropBean;
import la.shanggou.live.widget.PickerPagerView;

public class GiftPropPagerAdapter implements PickerPagerView.ItemProvider {
    private List<PropBean> props;
    private int layoutResId;
    private GiftActionListener giftPanelHelper;
    //礼包id
    private int giftBagType;

    public GiftPropPagerAdapter(List<PropBean> props, int layoutResId, int giftBagType) {
        this.props = props == null ? new ArrayList<>() : props;
        this.layoutResId = layoutResId;
        this.giftBagType = giftBagType;
    }

    @Override
    public int getItemCount() {
        return props.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        final PropBean propBean = props.get(position);
        final PropBean.AttrBean attrBean = propBean.getAttr();
        View itemView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        View itemLayout = itemView.findViewById(R.id.layout_prop_);
        // Reset width
        ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
        // Four cells per row, so a 1080 px container gives 270 px. The width is applied to the
        // inner prop layout, not to the root view.
        lp.width = container.getMeasuredWidth() / 4;
        itemLayout.setLayoutParams(lp);

        ImageView iconImg = itemView.findViewById(R.id.img_gift_icon);
        TextView propText = itemView.findViewById(R.id.item_prop_tv);
        ImageView propMarker = itemView.findViewById(R.id.iv_prop_tag);
        TextView propNumber = itemView.findViewById(R.id.item_prop_number);
        ImageView specialIcon = itemView.findViewById(R.id.iv_special);
        // The PropBean is attached to the inner layout, so code holding that view can read back
        // which prop it shows.
        itemLayout.setTag(propBean);
        if (attrBean != null) {
            ImageLoader3.loadImage(attrBean.getAppIconCorner(), propMarker);
            ImageLoader3.loadImage(Uri.parse(UrlUtils.toImageUrl(attrBean.getAppIconSmall())), iconImg);
            propText.setText(attrBean.getName());
        }
        propNumber.setText(NumberUtils.formatThousand(propBean.getNum()));
        // An isAvailable value of 0 shows the special icon; any other value hides it.
        if (propBean.getIsAvailable() == 0) {
            specialIcon.setVisibility(View.VISIBLE);
        } else {
            specialIcon.setVisibility(View.GONE);
        }
        // The cast requires the container to live in an Activity context; any other context throws
        // ClassCastException.
        Activity activity = (Activity) container.getContext();
        // Without a gift bag helper for this activity the item is not highlighted and gets no touch handling
        if (GiftBagViewRegistry.get(activity) == null) {
            return itemView;
        }

        final GiftPopCurrentModel popModel = giftPanelHelper != null ? giftPanelHelper.getPopModel(3) : null;
        // A cell matches when the listener's pop model points at this position; isCurrent also
        // needs the prop's isOpen flag to equal 1.
        final boolean equals =
            giftPanelHelper != null &&
                popModel != null &&
                popModel.mPosition == position;
        final boolean isCurrent = equals && 1 == propBean.getIsOpen();
        if (isCurrent) {
            // Stores the live cell in the shared pop model, where other holders of that model can
            // reach it.
            popModel.mView = itemView;
            itemView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            // Resource 0 removes any background, so non-current cells show no stroke.
            itemView.setBackgroundResource(0);
        }

        final ImageView gifItem = itemView.findViewById(R.id.iv_gif_gift_item);
        final boolean gif =
            propBean.getAttr() != null
                && !TextUtils.isEmpty(propBean.getAttr().getAppIconVerGif());
        if (gif) {
            final String appIconVerGif = propBean.getAttr().getAppIconVerGif();
            ImageLoader3.loadImage(appIconVerGif, gifItem);
        }
        // A matching cell gets the (true, false) state only if it also has a GIF icon; every other
        // cell gets (false, true).
        if (equals && gif) {
            giftPanelHelper.updateItemState(itemView, true, false);
        } else {
            giftPanelHelper.updateItemState(itemView, false, true);
        }
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                giftPanelHelper.onPropTouch(position, itemView, propBean, event, giftBagType);
                // Returning true consumes every touch event. The view's own click handling then
                // never runs, and the listener sees the whole gesture.
                return true;
            }
        });
        return itemView;
    }

    public void setGiftPanelHelper(GiftActionListener giftPanelHelper) {
        this.giftPanelHelper = giftPanelHelper;
    }

    public void setProps(List<PropBean> props) {
        if (props.equals(this.props)) {
            return;
        }
        this.props = props;
    }
}
