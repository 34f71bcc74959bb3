/*
 * Reports clicks on the item's single text button to the ItemClickListener, passing the button
 * view and the holder's layout position read at click time; clicks are ignored without a listener.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

public class ChangeButtonBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        TextView textView = holder.getView(R.id.tv_change);
        textView.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick3(textView, holder.getLayoutPosition());
            }
        });
    }

}
