/*
 * Renders the second-level category tabs, one TextView per CateListBean. Long names are shortened
 * using UnicodeText's length measure, and null names hide the tab text.
 */
package com.cydezo.module.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.util.UnicodeText;

import java.util.List;

public class SecondLevelTabAdapter extends BaseQuickAdapter<TabBean.CateListBean, BaseViewHolder> {

    public SecondLevelTabAdapter(@Nullable List<TabBean.CateListBean> data) {
        super(R.layout.module_homepage_item_second_level_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean.CateListBean item) {
        TextView tvName = helper.getView(R.id.tv_tab);
        if (item.name != null) {
            UnicodeText unicodeText = new UnicodeText(item.name);
            // Names longer than 10 by UnicodeText's byteLength are cut to truncate(8) plus "..": a
            // name with byteLength 12 shows its first 8 units followed by two dots.
            if (unicodeText.byteLength() > 10) {
                tvName.setText(String.format("%s..", unicodeText.truncate(8)));
            } else {
                tvName.setText(item.name);
            }
            tvName.setVisibility(View.VISIBLE);
        } else {
            // A null name hides the text rather than showing an empty label.
            tvName.setVisibility(View.GONE);
        }
    }
}
