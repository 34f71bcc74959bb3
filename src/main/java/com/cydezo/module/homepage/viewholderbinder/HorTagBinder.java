/*
 * Binds a horizontal tag strip by copying the tag list into a new list for a HorTagAdapter on a
 * horizontal RecyclerView. A tap marks only the tapped tag as selected and rebuilds the adapter's
 * list from the source list. It then posts a PageEvent with the tapped tag's tagId on the default
 * EventBus.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.Tag;
import com.cydezo.module.homepage.event.PageEvent;
import com.cydezo.module.homepage.recreation.adapter.HorTagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HorTagBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private RecyclerView recyclerView;
    private HorTagAdapter adapter;
    private Context context;
    private List<Tag> tags;

    public HorTagBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        List<Tag> list = (List<Tag>) data.data;
        // This local list, not the field of the same name, is the one the adapter and the click
        // lambda share.
        List<Tag> tags = new ArrayList<>();
        tags.addAll(list);
        recyclerView = helper.getView(R.id.hor_tag);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, tags);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The list is refilled in place rather than replaced, since the adapter was built with
            // this list object.
            tags.clear();
            Tag tag = list.get(position);
            for (int i = 0; i < list.size(); i++) {
                Tag tempTag = list.get(i);
                // The flags are set on the source list's objects; for example, tapping position 2
                // of 4 leaves only tag 2 with isSelected true.
                tempTag.isSelected = (i == position);
                tags.add(tempTag);
            }
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new PageEvent(tag.tagId));
        });

    }

}
