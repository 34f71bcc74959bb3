/*
 * Binds one page of a backpack prop grid in which each cell shows a prop, an empty slot or a
 * locked slot, and a click selects the prop. Selection is kept in a GiftPopCurrentModel shared
 * with the caller. A click clears the highlight on the stored view, highlights the clicked cell
 * and stores this page and position. getView re-highlights the stored cell once while mIsFirst is
 * set. Props that are not open skip selection and go through GiftMessages.openUrlOrError instead.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.adapter.ItemListAdapter;
import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMessages;
import com.cydezo.biz.sendpanel.giftbag.helper.PropComboHelper;
import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.List;

import la.shanggou.live.models.PropBean;

import tv.fennevel.analytics.DogCat;

/**
 * 背包礼物
 */
public class PropPopAdapter extends ItemListAdapter<PropBean> {
    private int pageIndex;
    /**
     * Shared selection state; its page and position are read through getProp before a click
     * overwrites them.
     */
    private GiftPopCurrentModel currentModel;
    /**
     * Flat prop list read by getProp at pageIndex * columns + position.
     */
    List<PropBean> props;
    private final int rows = 4;
    /**
     * Items per page in that index: page 2 position 5 maps to 2 * 8 + 5 = 21.
     */
    private final int columns = 8;

    public PropPopAdapter(Context context, List<PropBean> list, int pageIndex, GiftPopCurrentModel currentModel, List<PropBean> props) {
        super(context, list);
        this.pageIndex = pageIndex;
        this.currentModel = currentModel;
        this.props = props;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_gift_pop_grid, parent, false);
        }

        final View parentView = ViewFinder.findChild(convertView, R.id.send_parent);
        final ImageView iconView = ViewFinder.findChild(convertView, R.id.iv_icon);
        final ImageView animView = ViewFinder.findChild(convertView, R.id.iv_anim);
        TextView nameView = ViewFinder.findChild(convertView, R.id.tv_name);
        ImageView bottomIcon = ViewFinder.findChild(convertView, R.id.iv_bottom);
        TextView moneyView = ViewFinder.findChild(convertView, R.id.tv_money);
        final TextView selectView = ViewFinder.findChild(convertView, R.id.tv_select);
        ImageView tagView = ViewFinder.findChild(convertView, R.id.iv_gift_tag);
        TextView propNumView = ViewFinder.findChild(convertView, R.id.tv_prop_num);
        ImageView ivEmpty = ViewFinder.findChild(convertView, R.id.iv_empty);
        ImageView specialView = ViewFinder.findChild(convertView, R.id.iv_special);
        View viewShade = ViewFinder.findChild(convertView, R.id.view_shade);

        // A null item, or a null attr below, returns the cell as inflated or recycled, without
        // rebinding it or setting a listener.
        final PropBean config = getItem(position);
        if (config == null) {
            return convertView;
        }

        // A pid of 0 shows the empty-slot image and a pid of -1200 the lock image, both hiding the
        // prop content; any other pid shows the prop and hides the slot image.
        if (config.getPid() == 0) {
            parentView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.bag_empty);
        } else if (config.getPid() == -1200) {
            parentView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.bag_sp_lock);
        } else {
            // visible
            parentView.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
        }

        final PropBean.AttrBean attr = config.getAttr();
        if (attr == null) {
            return convertView;
        }

        ImageLoader3.load(attr.getIcon(), iconView);
        ImageLoader3.load(attr.getAppIconVerGif(), animView);
        ImageLoader3.load(attr.getAppIconCorner(), tagView);

        nameView.setText(attr.getName());

        // 显示属性
        if (config.getIsAvailable() == 0) {
            specialView.setVisibility(View.VISIBLE);
            viewShade.setBackgroundResource(R.drawable.bag_special_bg);
        } else {
            specialView.setVisibility(View.GONE);
            viewShade.setBackgroundResource(0);
        }

        // num
        propNumView.setVisibility(View.VISIBLE);
        propNumView.setText(GiftMessages.formatCount(config.getNum()));
        // Diamond price first, then seed; with neither positive both price views become INVISIBLE,
        // so the cell keeps its layout space.
        if (attr.getDiamond() > 0) {
            moneyView.setVisibility(View.VISIBLE);
            bottomIcon.setVisibility(View.VISIBLE);
            moneyView.setText(formatNumber(String.valueOf(attr.getDiamond())));
            bottomIcon.setBackgroundResource(R.drawable.biz_guide_new_coin);
        } else if (attr.getSeed() > 0) {
            moneyView.setVisibility(View.VISIBLE);
            bottomIcon.setVisibility(View.VISIBLE);
            moneyView.setText(formatNumber(String.valueOf(attr.getSeed())));
            bottomIcon.setBackgroundResource(R.drawable.biz_guide_new_seed);
        } else {
            // if 0, invisible
            moneyView.setVisibility(View.INVISIBLE);
            bottomIcon.setVisibility(View.INVISIBLE);
        }


        parentView.setOnClickListener(v -> {
            // Any isOpen other than 1 opens the prop's link or shows its tips and leaves the
            // selection untouched.
            if (1 != config.getIsOpen()) {
                GiftMessages.openUrlOrError(v.getContext(), config.getLink(), config.getOpenTips());
                return;
            }
            // track gift click
            DogCat.getInstance().trackById(636, model -> {
                // Reads the name through getAttr again; binding already returned early when it was
                // null.
                model.evtvalue = config.getAttr().getName();
                model.evtname = String.valueOf(config.getPid());
                model.listindex = String.valueOf(position);
                return model;
            });

            // restore default icon
            if (currentModel.mView != null) {
                currentModel.mView.setBackgroundResource(0);
                currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
                currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);

                ImageView iv_anim = currentModel.mView.findViewById(R.id.iv_anim);
                iv_anim.setVisibility(View.GONE);
                Animation animation = iv_anim.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }

            // set select icon
            parentView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(parentView, View.SCALE_X, 1, 0.9F, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(parentView, View.SCALE_Y, 1, 0.9F, 1);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.setInterpolator(new LinearInterpolator());
            set.playTogether(animator1, animator2);
            set.start();
            selectView.setVisibility(View.VISIBLE);

            // getProp still sees the previous selection here because the model is updated only at
            // the end of this listener, so nextMultiplierText receives the old prop and then the
            // new one.
            selectView.setText(PropComboHelper.nextMultiplierText(getProp(currentModel.mPageIndex, currentModel.mPosition), config, false));

            // set gif icon
            if (!TextUtils.isEmpty(attr.getAppIconVerGif())) {
                iconView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);

                Animation animation = animView.getAnimation();
                if (animation != null) {
                    animation.start();
                }
            }

            // save current select
            currentModel.mPageIndex = pageIndex;
            currentModel.mPosition = position;
            currentModel.mView = parentView;
        });

        // Matches the stored page and position rather than page 0 position 0, so a selection
        // already held in the model is redrawn once when the grid binds, after which mIsFirst is
        // cleared.
        if (currentModel.mIsFirst && pageIndex == currentModel.mPageIndex && position == currentModel.mPosition) {
            currentModel.mIsFirst = false;
            parentView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            selectView.setVisibility(View.VISIBLE);

            // 动画图标
            if (!TextUtils.isEmpty(attr.getAppIconVerGif())) {
                iconView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);

                Animation animation = animView.getAnimation();
                if (animation != null) {
                    animation.start();
                }
            }

            // save current select
            currentModel.mPageIndex = pageIndex;
            currentModel.mPosition = position;
            currentModel.mView = parentView;
            selectView.setText(PropComboHelper.formatMultiplier(false));
        }

        return convertView;
    }

    /**
     * 将字符串转成金额类型
     */
    private String formatNumber(String number) {
        if (number == null) {
            return number;
        }
        int len = number.length();
        if (len < 4) {
            return number;
        }
        return number.substring(0, len - 3) + "," + number.substring(len - 3, len);
    }

    /**
     * Exceptions from an out-of-range index or a null list are caught and logged and give null.
     */
    public PropBean getProp(int pageIndex, int position) {
        try {
            return props.get(pageIndex * columns + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
