/*
 * Wires the "change batch" text and the "all live" layout to the shared ItemClickListener. Each
 * click passes the clicked view and the holder's layout position, read at click time, so the
 * listener tells the two actions apart by view. Clicks are ignored while no listener is set.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * 换一批和全部直播
 */
public class ChangeAndLiveBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        TextView changeBtn = holder.getView(R.id.tv_change);
        LinearLayout liveBtn = holder.getView(R.id.ll_all_live);
        changeBtn.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick3(changeBtn, holder.getLayoutPosition());
            }
        });
        liveBtn.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick3(liveBtn, holder.getLayoutPosition());
            }
        });
    }

}
