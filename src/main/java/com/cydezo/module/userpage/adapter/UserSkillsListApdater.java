/*
 * Shows FilterBean skills as text chips, each styled by its isSelect flag, where a tap leaves only
 * the tapped skill selected. modifyData appends to the held list, and taps write their flags onto
 * the same beans that getLists returns, so callers read the selection from there.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.userpage.R;
import com.sh.sc.friend.model.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class UserSkillsListApdater extends RecyclerView.Adapter {
    private List<FilterBean> skills;
    private Context context;

    public UserSkillsListApdater(Context context) {
        this.context = context;
        skills = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so clear must come first to swap the data; a null list only
     * triggers a refresh.
     */
    public void modifyData(List<FilterBean> moneys) {
        if (moneys != null) {
            skills.addAll(moneys);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends no change notice; a later modifyData call refreshes the list.
     */
    public void clear() {
        skills.clear();
    }

    public List<FilterBean> getLists() {
        return skills;
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the layout_width and layout_height of the item's root are ignored,
        // and the RecyclerView gives the item default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.module_userpage_item_skills_list, null);
        return new SkillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SkillViewHolder) {
            SkillViewHolder skillViewHolder = ((SkillViewHolder) viewHolder);
            final FilterBean bean = getLists().get(i);
            if (bean.isSelect) {
                skillViewHolder.titleView.setBackgroundResource(R.drawable.bg_txt_filter_skill_select);
                skillViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_ffab0c));
            } else {
                skillViewHolder.titleView.setBackgroundResource(R.drawable.bg_txt_filter_skill);
                skillViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            skillViewHolder.titleView.setText(bean.name);
            skillViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every flag is cleared first, so the check below always sees false and the
                    // tapped skill ends up selected; tapping a skill that is already selected
                    // keeps it selected.
                    for (FilterBean filterBean : skills) {
                        filterBean.isSelect = false;
                    }
                    if (bean.isSelect) {
                        bean.isSelect = false;
                    } else {
                        bean.isSelect = true;
                    }
                    // A full refresh is used because any other row may have lost its selection.
                    notifyDataSetChanged();

                }
            });
        }
    }


    private class SkillViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }
}
