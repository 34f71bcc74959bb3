/*
 * Supplies the cells of a PickerPagerView for the "mine" action strip from a list of
 * MineActionBean and one layout resource. The pager reads getItemCount, then calls getView per
 * position. Each call inflates a fresh cell, sets its width to a quarter of the parent, picks the
 * icon and corner badge from the bean's type, and sets the title. The adapter keeps the list it
 * was given, not a copy, and setActions refills that same list in place.
 */
package com.sh.sc.session.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.sc.session.R;
import com.sh.sc.session.model.MineActionBean;
import com.sh.sc.session.ui.fragment.home.MineFragment;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.PickerPagerView;

/**
 * Cells are built anew on every getView call, and no view is recycled.
 */
public class MineActionAdapter implements PickerPagerView.ItemProvider {

    private List<MineActionBean> actions;
    private int layoutRes;

    public MineActionAdapter(List<MineActionBean> actions, int layoutRes) {
        super();
        // A null list becomes an empty ArrayList, so getItemCount returns 0 and setActions can
        // still clear and add.
        this.actions = actions == null ? new ArrayList<MineActionBean>() : actions;
        this.layoutRes = layoutRes;
    }

    /**
     * The new contents replace the old ones in the stored list, so code holding the list passed to
     * the constructor sees the change. The argument must be non-null, because addAll throws on
     * null.
     */
    public void setActions(List<MineActionBean> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public View getView(ViewGroup parent, int positon) {


        // The position must be in the range 0 to getItemCount() - 1, or get throws.
        final MineActionBean bean = actions.get(positon);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        // four items per page
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The parent's measured width sets the width of each cell. For example, 1080 px gives
        // cells of 270 px. Before the parent is measured this is 0.
        lp.width = parent.getMeasuredWidth() / 4;
        view.setLayoutParams(lp);


        ImageView im = (ImageView) view.findViewById(R.id.iv_im);
        ImageView im_lable = (ImageView) view.findViewById(R.id.mine_taskcenter_action_lable);
        ImageView im_lable_beibei = (ImageView) view.findViewById(R.id.mine_taskcenter_action_lable_beibei);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_im_title);

        // The type must be non-null, because equals is called on it. A type that matches no branch
        // keeps the layout's own icon and badge visibility. Only the task-center type and the babe
        // type ever show a badge.
        if (bean.type.equals(MineFragment.TYPE_NOBLE)) {
            im.setImageResource(R.drawable.mine_noble_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_VIP)) {
            im.setImageResource(R.drawable.mine_vip_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_LIANG_STORE)) {
            im.setImageResource(R.drawable.mine_liang_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_TUJI_STORE)) {
            im.setImageResource(R.drawable.mine_tujistore_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_TASK_CENTER)) {
            im.setImageResource(R.drawable.mine_taskcenter_action);
            // The task-center badge uses im_lable. The babe badge uses the separate
            // im_lable_beibei view.
            im_lable.setImageResource(R.drawable.mine_taskcenter_action_label);

            im_lable.setVisibility(View.VISIBLE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_MY_SKILL)) {
            im.setImageResource(R.drawable.mine_myskill_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_MY_RIDER)) {
            im.setImageResource(R.drawable.mine_myrider_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_MEDAL)) {
            im.setImageResource(R.drawable.mine_medal_action);
            im_lable.setVisibility(View.GONE);
            im_lable_beibei.setVisibility(View.GONE);
        } else if (bean.type.equals(MineFragment.TYPE_BABE)) {
            im.setImageResource(R.drawable.mine_apply_babe);
            // isShow decides whether the babe badge is visible. The plain badge is hidden either
            // way.
            if (bean.isShow) {
                im_lable_beibei.setImageResource(R.drawable.mine_apply_babe_label);
                im_lable.setVisibility(View.GONE);
                im_lable_beibei.setVisibility(View.VISIBLE);
            } else {
                im_lable.setVisibility(View.GONE);
                im_lable_beibei.setVisibility(View.GONE);
            }
        }

        // The title is set for every type, including unmatched ones.
        tv_title.setText(bean.name);
        return view;
    }


}
