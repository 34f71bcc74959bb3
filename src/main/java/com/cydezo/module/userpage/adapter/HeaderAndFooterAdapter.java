/*
 * BaseQuickAdapter over UserStatus rows using the chat_ban_tips layout, with initial data from
 * ItemListFactory.createItems for the constructor's int argument; convert sets the R.id.iv image
 * on each row.
 */
package com.cydezo.module.userpage.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.holder.ItemListFactory;
import com.cydezo.module.userpage.holder.UserStatus;

public class HeaderAndFooterAdapter extends BaseQuickAdapter<UserStatus, BaseViewHolder> {
    public HeaderAndFooterAdapter(int i) {
        super(R.layout.chat_ban_tips, ItemListFactory.createItems(i));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, UserStatus item) {
        // Layout position modulo 3 chooses the case, so positions 0, 1 and 2 take cases 0, 1 and
        // 2, and position 5 takes case 2.
        int postion = baseViewHolder.getLayoutPosition() % 3;
        switch (postion) {
            case 0:
                baseViewHolder.setImageResource(R.id.iv, R.mipmap.module_friend1v1_close);//图片
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.iv, R.mipmap.module_friend1v1_close);//图片
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.iv, R.mipmap.module_friend1v1_close);//图片
                break;
            default:
        }
    }
}
