/*
 * Renders a horizontal row of tag labels, showing each tag's name and marking the selected one.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.Tag;

import java.util.List;

public class HorTagAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {
    public HorTagAdapter(int layoutResId, @Nullable List<Tag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        TextView tv = helper.getView(R.id.tv_tag);
        tv.setText(item.name);
        // Both branches set colour and weight because recycled views keep the previous tag's
        // styling. The selected tag is highlighted and fake-bold; the others are dark grey and
        // regular.
        if (item.isSelected) {
            tv.setTextColor(Color.parseColor("#ed1c56"));
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.getPaint().setFakeBoldText(false);
        }
    }
}
