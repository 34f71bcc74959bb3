package com.cydezo.module.homepage.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;

import java.util.List;

/**
 * The room grid of a feed card: one live room card per room, bound as the other live lists bind
 * theirs; the item listener hears each card bound.
 */
public class FeedItemAdapter extends BaseQuickAdapter<LiveRoomInfoBean, BaseViewHolder> {
    private LiveInfoListener itemListener;

    public FeedItemAdapter(List<LiveRoomInfoBean> rooms) {
        super(R.layout.module_homepage_item_live_info, rooms);
    }

    public void setItemListener(LiveInfoListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomInfoBean room) {
        ItemRecommend item = new ItemRecommend(ItemRecommend.TYPE_LIVE_ROOM, room);
        LiveInfoBinder binder = new LiveInfoBinder(helper.itemView.getContext());
        binder.setListener(itemListener);
        binder.bindView(helper, item, false);
    }
}
