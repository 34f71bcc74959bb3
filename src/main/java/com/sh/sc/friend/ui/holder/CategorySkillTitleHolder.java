/*
 * Shows a category heading in the skill list as a plain TextView, styled in code rather than from
 * a layout.
 */
package com.sh.sc.friend.ui.holder;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.DensityUtils2;
import com.sh.sc.friend.model.SkillItemInfo;

/**
 * The name of a skill category, above its skills.
 */
public class CategorySkillTitleHolder extends BaseSkillHolder<SkillItemInfo> {

    private final TextView titleView;

    public CategorySkillTitleHolder(@NonNull TextView itemView) {
        super(itemView);
        titleView = itemView;
        // Padding is 10dp on the left, top and right and half that below, so the heading sits
        // closer to the skills under it.
        int padding = DensityUtils2.dp2px(10f);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void bindData(SkillItemInfo data, int position) {
        // A null item or a null name shows an empty heading.
        titleView.setText(data == null || data.name == null ? "" : data.name);
    }
}
