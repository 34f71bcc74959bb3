/*
 * Binds one function-entry icon per HomeEntryConfig, showing its picture and title in
 * module_homepage_item_entry, which AllLiveAdapter uses for its icon header row.
 */
package com.cydezo.module.homepage.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.bean.HomeEntryConfig;

import java.util.List;

public class HomeEntryAdapter extends BaseQuickAdapter<HomeEntryConfig, BaseViewHolder> {

    public HomeEntryAdapter(int layoutResId, @Nullable List<HomeEntryConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntryConfig item) {

        // Any exception while loading the icon is printed, so the title below is still set;
        // home_icon_task is the placeholder while the picture loads.
        try {
            ImageLoader3.loadImageWithContext(mContext, item.pic, R.drawable.home_icon_task, helper.<ImageView>getView(R.id.iv_home_entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.<TextView>getView(R.id.tv_home_entry_name).setText(item.title);
    }

}
