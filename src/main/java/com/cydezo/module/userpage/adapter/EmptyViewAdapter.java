/*
 * BaseQuickAdapter for UserStatus rows using the search_item_video_adapter layout and starting
 * with no data; convert fills each row's image and text views from fixed resources and strings
 * rather than from the item.
 */
package com.cydezo.module.userpage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.holder.UserStatus;

import org.jetbrains.annotations.NotNull;

public class EmptyViewAdapter extends BaseQuickAdapter<UserStatus, BaseViewHolder> {
    public EmptyViewAdapter() {
        super(R.layout.search_item_video_adapter);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull UserStatus item) {
        // Layout position modulo 3 cycles rows through the three cases, e.g. positions 0, 3 and 6
        // take case 0 and position 4 takes case 1.
        int postion = baseViewHolder.getLayoutPosition() % 3;
        switch (postion) {
            case 0:
                baseViewHolder.setImageResource(R.id.watch_image_view, R.mipmap.module_friend1v1_icon_place_order_add_forbid);//图片
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.watch_image_view, R.mipmap.module_friend1v1_icon_place_order_add_forbid);//图片
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.watch_image_view, R.mipmap.module_friend1v1_icon_place_order_add_forbid);//图片
                break;
            default:
        }

        baseViewHolder.setText(R.id.textView, "Hoteis in Rio de Janeiro");
        baseViewHolder.setText(R.id.textView, "O ever youthful,O ever weeping");
    }
}
