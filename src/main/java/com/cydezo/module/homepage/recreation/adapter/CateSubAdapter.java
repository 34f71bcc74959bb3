/*
 * Binds category rows of live rooms and videos in a RecyclerView, choosing a layout and a binder
 * from each item's view type. Live-room types also report their bound room to an optional
 * LiveRoomBindListener. The key given at construction is passed to the showing-style binder.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomBindListener;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;
import com.cydezo.module.homepage.viewholderbinder.SecondLevelLiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.SecondLevelLiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.VideoInfoBinder;

import java.util.List;

public class CateSubAdapter extends MyBaseMultiItemAdapter<CateSubMultipleItem, BaseViewHolder> {

    private Context context;
    private LiveRoomBindListener itemListener;
    private String key;

    public CateSubAdapter(Context context, @Nullable List<CateSubMultipleItem> data, String key) {
        super(data);
        this.context = context;
        this.key = key;
        // View types 2 and 6 share one layout and one binding path. Types 4 and 5 differ only in
        // layout and are both bound by VideoInfoBinder. Type 3 has a layout but no case in
        // convert, so only its inflated layout shows.
        addItemType(1, R.layout.module_homepage_item_live_info);
        addItemType(4, R.layout.module_homepage_item_video_info);
        addItemType(5, R.layout.module_homepage_item_video_showing_info);
        addItemType(2, R.layout.module_homepage_item_live_info_showing);
        addItemType(3, R.layout.module_homepage_item_live_card_header);
        addItemType(6, R.layout.module_homepage_item_live_info_showing);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateSubMultipleItem item) {
        // Each bind call creates a fresh binder, so no binder state carries over between rows.
        switch (holder.getItemViewType()) {
            case 2:
                new SecondLevelLiveInfoShowingBinder(context).bindView(holder, item, key, true);
                if (itemListener != null) {
                    // For live types the item's data must be a LiveRoomInfoBean, because it is
                    // cast for the listener.
                    itemListener.onBind((LiveRoomInfoBean) item.data);
                }
                break;
            case 1:
                new SecondLevelLiveInfoBinder(context).bindView(holder, item, true);
                if (itemListener != null) {
                    itemListener.onBind((LiveRoomInfoBean) item.data);
                }
                break;
            case 5:
                // Video types use the base adapter's mContext rather than the context passed in.
                new VideoInfoBinder(mContext).bindView(holder, item, true, false);
                break;
            case 4:
                new VideoInfoBinder(mContext).bindView(holder, item, true, false);
                break;
            case 6:
                new SecondLevelLiveInfoShowingBinder(context).bindView(holder, item, key, true);
                if (itemListener != null) {
                    itemListener.onBind((LiveRoomInfoBean) item.data);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Null turns the per-bind callback off. A listener set at any time applies to rows bound
     * afterwards.
     */
    public void setItemListener(LiveRoomBindListener itemListener) {
        this.itemListener = itemListener;
    }
}
