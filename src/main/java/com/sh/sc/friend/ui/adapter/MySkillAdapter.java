/*
 * Lists skill rows followed by one fixed trailing row for adding a skill, so the count is always
 * the data size plus one, or 1 when no data is set. Each holder is created with the listener that
 * is current at that moment and fills itself in bindData; the add row receives null. The counting
 * helpers read status and is_online from the held items. updateSwitchOpen edits is_online in place
 * and refreshes only the matching row.
 */
package com.sh.sc.friend.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.sc.friend.R;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.holder.BaseSkillHolder;
import com.sh.sc.friend.ui.holder.MySkillAddViewHolder;
import com.sh.sc.friend.ui.holder.MySkillViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能列表Adapter, 目前有两种类型条目，1.技能条目 2.添加技能条目
 */
public class MySkillAdapter extends RecyclerView.Adapter<BaseSkillHolder> {

    public static final int SKILL_TYPE_NOMAL = 1;

    public static final int SKILL_TYPE_ADD = 2;

    private List<SkillItemInfo> mData;

    /**
     * Passed into holders when they are created, so it must be set before holders are made for
     * them to receive it; holders made earlier keep the old value.
     */
    private OnSkillItemClickListener mListener;


    @NonNull
    @Override
    public BaseSkillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SKILL_TYPE_NOMAL) {
            return new MySkillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_friend1v1_item_skill, null), viewType, mListener);
        } else {
            return new MySkillAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_friend1v1_item_skill_add, null), viewType, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSkillHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The trailing add row has no item and is bound with null.
        SkillItemInfo itemInfo = mData != null && position < mData.size() ? mData.get(position) : null;
        holder.bindData(itemInfo, position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() + 1 : 1;
    }

    /**
     * 判断item的类型（目前只有1和2）
     */
    @Override
    public int getItemViewType(int position) {
        // The literals 2 and 1 match SKILL_TYPE_ADD and SKILL_TYPE_NOMAL; the last position, or
        // position 0 when there is no data, is the add row.
        return mData == null || position >= mData.size() ? 2 : 1;
    }


    public int getOpenSkillCount() {
        int count = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                SkillItemInfo info = mData.get(i);
                // Counts items with status 1 and is_online 1: for items (1,1), (1,0) and (0,1) the
                // result is 1.
                if (info != null && info.status == 1) {
                    if (info.is_online == 1) count++;
                }
            }
        }
        return count;
    }

    public boolean hasNormalCloseSkill() {
        boolean usable = false;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                SkillItemInfo info = mData.get(i);
                // Returns true as soon as any item has status 1, whatever its is_online value;
                // otherwise usable is returned unchanged as false.
                if (info != null && info.status == 1) {
                    return true;
                }
            }
        }
        return usable;
    }

    /**
     * 清除缓存数据
     */
    public void removeAllSkillData(){
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * 设置数据信息，填充列表
     */
    public void setData(List<SkillItemInfo> data) {
        // A null or empty list is ignored and the previous items stay; removeAllSkillData is the
        // way to empty the list.
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateSwitchOpen(SkillItemInfo skillItemInfo, boolean isOpen) {
        if (skillItemInfo == null || mData == null || mData.size() <= 0) {
            return;
        }
        SkillItemInfo easyInfo = null;
        for (int i = 0; i < mData.size(); i++) {
            easyInfo = mData.get(i);
            // Items are matched by config_id, and only the first match is changed and refreshed.
            if (easyInfo != null && skillItemInfo.config_id == easyInfo.config_id) {
                if (isOpen) {
                    easyInfo.is_online = 1;
                } else {
                    easyInfo.is_online = 0;
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface OnSkillItemClickListener {
        void onItemClick(SkillItemInfo info, int position, int type);

        void onSkillOpen(SkillItemInfo info, int position, int type);

        void onSkillClose(SkillItemInfo info, int position, int type);

        void onVefiyAgain(SkillItemInfo info, int position, int type);

    }

    public void setOnSkillItemClickListener(OnSkillItemClickListener listener) {
        mListener = listener;
    }
}
