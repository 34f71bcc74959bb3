/*
 * Renders one page of a gift grid and turns each touch on a cell into either a selection on lift
 * or, after a 500 ms hold, a details popup. getView binds a cell and builds a per-cell Handler,
 * popup and delayed Runnable for its touch listener; the touch state fields live on the adapter
 * and are shared by every cell of the page. selectGift moves the highlight from the view stored in
 * the shared GiftPopCurrentModel to the touched cell and writes the new page and position back, so
 * the next selection can undo it. Selection changes, popup display and icon position are announced
 * through BroadcastSender actions.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.adapter.ItemListAdapter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftComboHelper;
import com.cydezo.biz.sendpanel.giftbag.popup.GiftParticularsPopup;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.UrlRouter;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.List;

import la.shanggou.live.models.GiftConfig;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;

/**
 * 礼物泡泡
 */
public class GiftPopAdapter extends ItemListAdapter<GiftConfig> {
    /**
     * Page this adapter shows; it is combined with a cell position to index gifts and is stored
     * into currentModel on selection.
     */
    private int pageIndex;
    /**
     * Selection state passed in from outside: the highlighted view, its page and position, and the
     * one-shot mIsFirst flag; adapters given the same instance share one selection.
     */
    private GiftPopCurrentModel currentModel;
    /**
     * Flat gift list that getGift indexes as pageIndex * columns + position to find the previously
     * selected gift.
     */
    private List<GiftConfig> gifts;
    /**
     * Set on up or cancel; the delayed runnable checks it so the popup does not open after the
     * finger has lifted.
     */
    private boolean released;
    private int downX;
    private int downY;
    /**
     * True once the finger strays more than TOUCH_SLOP pixels on either axis; it blocks the
     * long-press popup but not the selection on lift.
     */
    private boolean moved;
    /**
     * Pending long-press count: incremented on down, decremented by the runnable, reset to 0 on up
     * or cancel; the popup opens only when a run brings it to zero or below.
     */
    private int pressCount;
    private static final int TOUCH_SLOP = 20;//移动灵敏度阀值
    /**
     * Items per page in the flat index: with 8, page 1 position 3 maps to index 11.
     */
    private final int columns = 8;
    /**
     * Set when the long-press popup opens, so the following ACTION_UP skips selectGift.
     */
    private boolean popupShown = false;//判断长按泡泡是否已经显示

    /**
     * These four views are reassigned on every getView call, so they refer to the most recently
     * bound cell.
     */
    private TextView nameView;
    private ImageView bottomIcon;
    private TextView moneyView;
    private ImageView tagView;

    public GiftPopAdapter(Context context, List<GiftConfig> list, int pageIndex, GiftPopCurrentModel currentModel, List<GiftConfig> gifts) {
        super(context, list);
        this.pageIndex = pageIndex;
        this.currentModel = currentModel;
        this.gifts = gifts;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_gift_pop_grid, parent, false);
        }

        final GiftConfig config = getItem(position);

        final View parentView = ViewFinder.findChild(convertView, R.id.send_parent);
        final ImageView iconView = ViewFinder.findChild(convertView, R.id.iv_icon);
        final ImageView animView = ViewFinder.findChild(convertView, R.id.iv_anim);
        nameView = ViewFinder.findChild(convertView, R.id.tv_name);
        bottomIcon = ViewFinder.findChild(convertView, R.id.iv_bottom);
        moneyView = ViewFinder.findChild(convertView, R.id.tv_money);
        final TextView selectView = ViewFinder.findChild(convertView, R.id.tv_select);

        tagView = ViewFinder.findChild(convertView, R.id.iv_gift_tag);

        ImageLoader3.load(config.icon, iconView);
        ImageLoader3.load(config.appIconVerGif, animView);
        ImageLoader3.load(config.appIconCorner, tagView);

        nameView.setText(config.name);
        // A positive diamond price wins; otherwise the seed price shows, even when it is zero,
        // with the matching currency icon.
        if (config.diamond > 0) {
            moneyView.setText(formatNumber(String.valueOf(config.diamond)));
            bottomIcon.setBackgroundResource(R.drawable.biz_guide_new_coin);
        } else {
            moneyView.setText(formatNumber(String.valueOf(config.seed)));
            bottomIcon.setBackgroundResource(R.drawable.biz_guide_new_seed);
        }

        // Made per bind, so each cell's listener cancels only its own pending long press.
        final Handler handler = new Handler();
        final GiftParticularsPopup popup = new GiftParticularsPopup(context, parentView);
        // Runs 500 ms after a down and shows the popup only if the press count has dropped to zero
        // and the finger has neither lifted nor moved past the slop.
        final Runnable runnable = () -> {
            pressCount--;
            if (pressCount <= 0 && !released && !moved) {
                popupShown = true;
                popup.showGift(config, 0);
                int[] location = new int[2];
                parentView.getLocationInWindow(location);
                // Centres the popup over the cell: cell x 100, popup width 200 and cell width 80
                // give left 100 - 60 = 40; a value at or below 0 becomes 5, and one whose right
                // edge reaches the screen width is pulled back 5 px inside it.
                int left = location[0] - (popup.getWidth() - parentView.getWidth()) / 2;
                if (left <= 0) {
                    left = 5;
                } else if (left + popup.getWidth() >= ScreenUtils.getScreenWidth()) {
                    left = ScreenUtils.getScreenWidth() - popup.getWidth() - 5;
                }
                // The popup's bottom sits 10 px above the cell, in window coordinates from
                // getLocationInWindow.
                popup.showAtLocation(parentView, Gravity.NO_GRAVITY, left, location[1] - popup.getHeight() - 10);
                BroadcastSender.sendAction("BROAD_REMOVE_VIEWPAGER_MOVE_EVENT");
                // A long press on an unselected cell also selects it, so the popup and the
                // highlight agree.
                if (selectView.getVisibility() == View.GONE) {
                    selectGift(position, parentView, iconView, animView, selectView, config);
                }
            }
        };

        //设置触摸事件
        parentView.setOnTouchListener(new View.OnTouchListener() {

            // Always returns true, so the rest of the gesture keeps arriving at this listener.
            private boolean onItemTouch(Handler handler, Runnable runnable, final int position, View mView, ImageView iconView, ImageView animView, TextView selectView, GiftConfig config, GiftParticularsPopup popup, View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Logger.log("HorHorGiftFragment", (Object) ("event.getAction() : " + event.getAction()));

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressCount++;
                        downX = x;
                        downY = y;
                        moved = false;
                        released = false;
                        popupShown = false;
                        handler.postDelayed(runnable, 500);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the first crossing of the 20 px slop matters; moved stays set until
                        // the next down.
                        if (!moved && (Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP)) {
                            moved = true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 抬起时若长按泡泡未显示则选中礼物
                        if (event.getAction() == MotionEvent.ACTION_UP && !popupShown) {
                            selectGift(position, mView, iconView, animView, selectView, config);
                        }
                        released = true;
                        //保存当前值，用于再次手按下的时候判断
                        pressCount = 0;
                        handler.removeCallbacks(runnable);
                        popup.dismiss();
                        BroadcastSender.sendAction("BROAD_ADD_VIEWPAGER_MOVE_EVENT");
                        break;
                    default:
                        v.performClick();
                }
                return true;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onItemTouch(handler, runnable, position, parentView, iconView, animView, selectView, config, popup, v, event);
            }
        });

        // Highlights page 0 position 0 once while the shared mIsFirst is set, recording it as the
        // current selection without tracking or broadcasts.
        if (currentModel.mIsFirst && pageIndex == 0 && position == 0) {
            currentModel.mIsFirst = false;
            parentView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            selectView.setVisibility(View.VISIBLE);

            // 动画图标
            if (!TextUtils.isEmpty(config.appIconVerGif)) {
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
            selectView.setText(GiftComboHelper.formatMultiplier(false));
        }

        return convertView;
    }

    /**
     * 设置选中的礼物
     */
    private void selectGift(final int position, View mView, ImageView iconView, ImageView animView, TextView selectView, GiftConfig config) {
        // track gift click
        DogCat.getInstance().trackById(636, model -> {
            model.evtvalue = config.name;
            model.evtname = config.getId();
            model.listindex = String.valueOf(position);
            return model;
        });
        // A gift whose attrId is 225 also sends its banner broadcast.
        if (config.attrId == 225) {
            BroadcastSender.sendAction("BROAD_1314_SET_BANNER");
        }

        // restore default icon
        if (currentModel.mView != null) {
            // Undoes the previous highlight by finding the stored cell's children by id, since
            // only the cell view itself is kept.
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
        mView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        // Pulses the cell from full size to 90% and back over 200 ms on both axes together.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mView, View.SCALE_X, 1, 0.9F, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mView, View.SCALE_Y, 1, 0.9F, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(animator1, animator2);
        set.start();
        selectView.setVisibility(View.VISIBLE);

        // Read before currentModel is updated below, so it returns the previously selected gift
        // for nextMultiplierText to compare with the new one; updating first would compare the
        // gift with itself.
        GiftConfig currentConfig = getGift(currentModel.mPageIndex, currentModel.mPosition);
        selectView.setText(GiftComboHelper.nextMultiplierText(currentConfig, config, false));

        // set gif icon
        if (!TextUtils.isEmpty(config.appIconVerGif)) {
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
        currentModel.mView = mView;
        // set view location
        sendViewLocation(currentModel.mView);

        // Only a change of attrId sends the change broadcast; tapping the selected gift again does
        // not.
        if (currentConfig.attrId != config.attrId) {
            // 选择不同礼物，发送通知
            BroadcastSender.sendAction("BROAD_SELECTED_GIFT_CHANGE");
        }

        // A gift with required levels sends a logged-out user to the login route and stops; for a
        // logged-in user each entry above the user's noType shows its own purchase dialog, so two
        // unmet entries show two dialogs.
        List<Integer> noTypes = config.noTypes;
        if (noTypes != null && !noTypes.isEmpty()) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }

            for (int noType : config.noTypes) {
                if (UserInfoCache.getCurrentUser().noType < noType) {
                    AwesomeDialog.confirm(mView.getContext())
                            .setMessage(mView.getContext().getString(R.string.valuable_gift_tip_msg))
                            .setPositiveButton(mView.getContext().getString(R.string.buy), (dialog, which) -> {
                                UrlRouter.openUrl(mView.getContext(), WebLinks.H5Urls.LIANG_MALL_URL);
                            })
                            .build()
                            .show();
                }
            }
        }

        // Same first-item block as in getView plus a location broadcast; it does nothing once
        // mIsFirst has been cleared.
        if (currentModel.mIsFirst && pageIndex == 0 && position == 0) {
            currentModel.mIsFirst = false;
            mView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            selectView.setVisibility(View.VISIBLE);

            // 动画图标
            if (!TextUtils.isEmpty(config.appIconVerGif)) {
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
            currentModel.mView = mView;
            // set view location
            sendViewLocation(currentModel.mView);
            selectView.setText(GiftComboHelper.formatMultiplier(false));
        }
    }

    /**
     * Inserts one comma before the last three digits: "12345" becomes "12,345", "1234567" becomes
     * "1234,567", and null or strings under four characters come back unchanged.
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
     * 发送礼物图标在屏幕中的位置
     *
     * @param targetView 选中礼物图标
     */
    private void sendViewLocation(View targetView) {
        if (targetView == null) {
            return;
        }
        int[] toLocation = new int[2];
        // Screen coordinates, not window ones, go out with the location broadcast.
        targetView.getLocationOnScreen(toLocation);
        broadcastGiftLocation(toLocation[0], toLocation[1]);
    }

    /**
     * 发送礼物位置
     */
    private void broadcastGiftLocation(int x, int y) {
        Intent intent = new Intent("BROAD_ACTION_SHOW_GIFT_LOC");
        intent.putExtra("intent_gift_locx", x);
        intent.putExtra("intent_gift_locy", y);
        BroadcastSender.send(intent);
    }

    /**
     * Any failure, such as an index past the list end, is caught and logged and yields null.
     */
    private GiftConfig getGift(int pageIndex, int position) {
        try {
            return gifts.get(pageIndex * columns + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
