/*
 * Binds one skill row in a category list. It shows the skill icon, falling back to a placeholder
 * image, and the skill name. A tap passes the bound skill and its position to the listener given
 * at construction.
 */
package com.sh.sc.friend.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.adapter.OnSkillItemClickListener;

/**
 * One skill a user can apply for: its icon and name; a tap hands the skill to the listener.
 */
public class CategorySkillItemHolder extends BaseSkillHolder<SkillItemInfo> {

    private final ImageView skillIconView;

    private final TextView skillNameView;

    private SkillItemInfo mSkillInfo;

    /**
     * Stays -1 until the first bindData, so a tap before that reports -1 with a null skill.
     */
    private int mPosition = -1;

    public CategorySkillItemHolder(@NonNull View itemView, OnSkillItemClickListener listener) {
        super(itemView);
        skillIconView = itemView.findViewById(R.id.iv_skill_icon);
        skillNameView = itemView.findViewById(R.id.tv_skill_name);
        // Set once here, but the click reads the fields bindData stored last. A recycled holder
        // therefore reports the skill it currently shows.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(mSkillInfo, mPosition);
            }
        });
    }

    @Override
    public void bindData(SkillItemInfo skillInfo, int position) {
        mSkillInfo = skillInfo;
        mPosition = position;
        // A null skill is still stored, so a later tap reports null. The icon and name keep
        // whatever the previous binding showed.
        if (skillInfo == null) {
            return;
        }
        ImageLoader3.loadImage(skillInfo.icon, R.mipmap.module_friend_icon_skill_placeholder, skillIconView);
        skillNameView.setText(skillInfo.name == null ? "" : skillInfo.name);
    }
}
