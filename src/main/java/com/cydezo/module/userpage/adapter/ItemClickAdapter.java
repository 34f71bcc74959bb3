/*
 * Binds UserPageItem rows in a multi-type list, where view types 1 through 5 all map to the same
 * layout and only type 5 does any binding work.
 */
package com.cydezo.module.userpage.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.holder.UserPageItem;

import java.util.List;

public class ItemClickAdapter  extends BaseMultiItemQuickAdapter<UserPageItem, BaseViewHolder> {

    public ItemClickAdapter(List<UserPageItem> data) {
        super(data);
        addItemType(1, R.layout.activity_oauth);
        addItemType(2, R.layout.activity_oauth);
        addItemType(3, R.layout.activity_oauth);
        addItemType(4, R.layout.activity_oauth);
        addItemType(5, R.layout.activity_oauth);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserPageItem item) {
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            // The type 5 row needs the inflated layout to hold R.id.v5_dialog_view, a nested
            // RecyclerView that is marked fixed-size so changes to its items do not re-measure it.
            case 5:
                RecyclerView view = helper.getView(R.id.v5_dialog_view);
                view.setHasFixedSize(true);
                view.getAdapter();
                break;
            default: break;
        }
    }

}
