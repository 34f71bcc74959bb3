/*
 * Lists followed live rooms: every item binds with the live-room layout and LiveInfoBinder,
 * whatever its type, and each row gets the listener stored through setListener.
 */
package com.cydezo.module.homepage.index.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;

import java.util.List;

public class FollowAdapter extends MyBaseMultiItemAdapter<BaseTypeItem, BaseViewHolder> {

    private LiveInfoListener liveInfoListener;
    private Context context;

    public FollowAdapter(Context context, List<BaseTypeItem> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.module_homepage_item_live_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseTypeItem item) {
        // A new binder per row, so the listener set most recently before a row binds is the one it
        // gets.
        LiveInfoBinder viewHolder = new LiveInfoBinder(context);
        viewHolder.setListener(liveInfoListener);
        viewHolder.bindView(helper, item, true);
    }

    /**
     * Only affects rows bound after this call; visible rows keep the listener they were bound
     * with.
     */
    public void setListener(LiveInfoListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }
}
