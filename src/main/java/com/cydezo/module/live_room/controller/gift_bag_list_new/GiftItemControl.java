/*
 * Turns touch events on gift and prop grid cells into selections, long-press detail popups and
 * release callbacks for a gift panel. Gift and prop touches both pass through handleTouch. A down
 * event records the press and posts a PendingGiftTask after HOLD_DELAY_MS. A move past DRAG_SLOP
 * marks a drag, and an up or cancel drops pending tasks, selects a gift through useGift and
 * reports the release. Selection state lives in three GiftPopCurrentModel slots for tab indices 1
 * to 3, written by showPopAt and read through getPopModel. Gift and prop selection both switch the
 * tapped cell between its GIF and static icon through updateItemState, and reset the cell
 * previously selected in that slot.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMessages;
import com.cydezo.biz.sendpanel.giftbag.popup.GiftParticularsPopup;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.popupwindow.GiftTipPopup;
import com.cydezo.module.live_room.popupwindow.GiftUpgradePopup;
import com.cydezo.module.live_room.util.BrowserUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * <b>用于处理礼物{@link GiftConfig}、{@link PropBean}的按压等事件</b>
 */
public class GiftItemControl implements GiftActionListener {

    /**
     * Distance in pixels the finger may move from the down point on either axis before the press
     * counts as a drag. Moving more than 5 sets isDragged, which stops the long-press popup.
     */
    private static final int DRAG_SLOP = 5;
    /**
     * 按压时间设置。
     */
    private static final long HOLD_DELAY_MS = 500;
    /**
     * Counts down events whose long-press task is still outstanding. Each PendingGiftTask
     * decrements it, and only the task that brings it to zero may open the popup. Up or cancel
     * resets it to 0.
     */
    private int pendingCount = 0;
    private GiftParticularsPopup gridPanel;
    /**
     * Set on up or cancel and cleared on down, so a long-press task that fires after release does
     * nothing.
     */
    private boolean isReleased;
    private boolean isDragged;
    private boolean isGiftSent = false;
    /**
     * Built with the no-argument Handler, so it posts to the Looper of the thread that ran the
     * constructor. clear() empties it.
     */
    private Handler handler;
    private Context context;
    /**
     * Screen coordinates of the last selected cell, written by storeScreenLocation and returned by
     * getSelectedIndex and getCount respectively.
     */
    private int screenX;
    private int screenY;
    /**
     * Holds the down timestamp in milliseconds until up or cancel, when it is overwritten with the
     * press duration.
     */
    private long pressStartTime;
    private Runnable emptyTask = new Runnable() {
        @Override
        public void run() {

        }
    };
    private int downX;
    private int downY;
    /**
     * Last gift passed to useGift. A long-press task selects its own gift only when its attrId
     * differs from this one.
     */
    private volatile GiftConfig lastGift;
    private boolean isPressing;
    GiftUpgradePopup upgradeTipPopup;
    private GiftActionListener.VisibilityListener selectionListener;
    /**
     * One selection per slot. Slots 1 and 2 are filled by useGift for regular and noble gifts, and
     * slot 3 by onPropClick for props. Null means nothing is selected in that slot.
     */
    @Nullable
    private GiftPopCurrentModel selectedModelTab1, selectedModelTab2, selectedModelTab3;
    private GiftActionListener.ReloadCallback stateListener;
    /**
     * Receives hold and release notifications without a null check, so setGiftListCallback must
     * run before the first release or long press.
     */
    private GiftBagListContract.GiftListCallback touchListener;

    public GiftItemControl(Context context) {
        this.context = context;
        handler = new Handler();
    }

    @Override
    public void clear() {
        // Drops every pending long-press task on this handler. The upgrade-tip dismissal uses its
        // own Handler and is not affected.
        handler.removeCallbacksAndMessages(null);
    }

    private void storeScreenLocation(View view) {
        // A null view leaves the previously stored coordinates unchanged.
        if (view == null) {
            return;
        }
        int[] leftTop = new int[2];
        view.getLocationOnScreen(leftTop);
        screenX = leftTop[0];
        screenY = leftTop[1];
    }

    private void showUpgradeTip(View view) {
        DogCat.getInstance().trackById(4311);
        upgradeTipPopup = new GiftUpgradePopup(context, view);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        // Places the tip 45 dp above the cell's top-left corner, in window coordinates.
        int y = location[1] - DensityUtil.dp2px(45.0F);
        upgradeTipPopup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        // Sets the flag that handleTouch checks, so later presses on upgradable gifts no longer
        // show this tip.
        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_upgrade_gift", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (upgradeTipPopup != null) {
                    upgradeTipPopup.dismiss();
                    upgradeTipPopup = null;
                }
            }
        }, 4000);
    }

    @Override
    public void setGiftListCallback(GiftBagListContract.GiftListCallback touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onGiftTouch(int position, View view, GiftConfig giftConfig, MotionEvent event) {
        handleTouch(position, view, null, giftConfig, event, 0);
    }

    private void handleTouch(int position, View view, @Nullable PropBean propBean, @Nullable GiftConfig giftConfig, MotionEvent event, int tabIndex) {
        // A task is built for every event but only posted on ACTION_DOWN. The gift constructor is
        // used whenever giftConfig is non-null.
        PendingGiftTask task = giftConfig != null ? new PendingGiftTask(position, view, giftConfig) : new PendingGiftTask(position, view, propBean);
        int intX = (int) event.getX();
        int intY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Props are selected immediately on down, while gifts are selected on release or
                // by the long-press task.
                pressStartTime = System.currentTimeMillis();
                if (giftConfig != null) {
                    if (giftConfig.isUpgrade
                            && !PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_upgrade_gift", false)) {
                        showUpgradeTip(view);
                    }
                } else {
                    onPropClick(position, view, propBean, tabIndex);
                }
                downX = intX;
                downY = intY;
                isReleased = false;
                isDragged = false;
                isGiftSent = false;
                pendingCount++;
                // A long press is scheduled for every prop and for every gift except attrId 38.
                if ((giftConfig != null && giftConfig.attrId != 38) || propBean != null) {// attrId 为 38 的礼物不触发长按
                    handler.postDelayed(task, HOLD_DELAY_MS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragged) {
                    // Example: a down at (10, 10) followed by a move to (16, 10) gives dx 6 > 5,
                    // so the press becomes a drag. The flag then stays set until the next down.
                    if (Math.abs(downX - intX) > DRAG_SLOP || Math.abs(downY - intY) > DRAG_SLOP) {
                        isDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Turns the stored start time into the press duration. A down at 1000 and an up at
                // 1350 leaves 350.
                pressStartTime = System.currentTimeMillis() - pressStartTime;
                pendingCount = 0;
                isReleased = true;
                // Removes any long-press task that has not yet run, so a release within 500 ms
                // never opens the detail popup.
                handler.removeCallbacksAndMessages(null);
                if (gridPanel != null) {
                    gridPanel.dismiss();
                }
                if (giftConfig != null) {
                    // Up and cancel both select the gift, so a cancelled gesture still changes the
                    // selection.
                    useGift(position, view, giftConfig);
                }
                touchListener.onGiftRelease(position, propBean, giftConfig);

                break;
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        // Clears the selection stored for slot 1, 2 or 3. Any other index clears nothing but still
        // notifies onHide.
        switch (index) {
            case 1:
                selectedModelTab1 = null;
                break;
            case 2:
                selectedModelTab2 = null;
                break;
            case 3:
                selectedModelTab3 = null;
                break;
        }
        if (selectionListener != null) {
            selectionListener.onHide();
        }
    }

    /**
     * Returns screenX, the horizontal screen position of the last selected cell as recorded by
     * storeScreenLocation.
     */
    @Override
    public int getSelectedIndex() {
        return screenX;
    }

    @Override
    public void onPropTouch(int position, View view, PropBean propBean, MotionEvent motionEvent, int tabIndex) {
        handleTouch(position, view, propBean, null, motionEvent, tabIndex);
    }

    @Override
    public void onPropClick(int position, View view, PropBean propBean, int tabIndex) {

        // Runs on ACTION_DOWN for props. The press animation plays even when the prop is then
        // rejected.
        playPressAnimation(view);
        // An isOpen value other than 1 sends the user to the prop's link or opening tip and skips
        // selection.
        if (1 != propBean.getIsOpen()) {
            GiftMessages.openUrlOrError(view.getContext(), propBean.getLink(), propBean.getOpenTips());
            return;
        }

        // A caller tabIndex of 4 rejects prop type 2, and a tabIndex of 2 rejects prop type 3.
        // Each shows a toast saying the item only works in the live room or the friend-making
        // room.
        if (tabIndex == 4 && propBean.getPropType() == 2) {
            ToastUtils.showNormal("直播间礼物只能在直播间使用");
            return;
        }
        if (tabIndex == 2 && propBean.getPropType() == 3) {
            ToastUtils.showNormal("交友房礼物只能在交友房使用");
            return;
        }
        DogCat.getInstance().trackById(636, new PropTrackEvent(propBean, position));

        boolean isLandscape = isLandscape(view.getContext());

        String gif;
        // Picks the landscape or portrait animated icon. A missing attr yields null, which
        // TextUtils.isEmpty treats as empty.
        if (isLandscape) {
            gif = propBean.getAttr() == null ? null : propBean.getAttr().getAppIconHorGif();
        } else {
            gif = propBean.getAttr() == null ? null : propBean.getAttr().getAppIconVerGif();
        }

        // With no GIF the cell keeps its static icon. Otherwise the GIF shows and the static icon
        // is hidden but keeps its space.
        if (TextUtils.isEmpty(gif)) {
            updateItemState(view, false, true);
        } else {
            updateItemState(view, true, false);
        }
        // Read before showPopAt, so this is the previously selected prop cell, which gets its
        // static icon back.
        GiftPopCurrentModel model3 = getPopModel(3);
        View t3view = model3 == null ? null : model3.mView;
        if (t3view != null) {
            updateItemState(t3view, false, true);
        }
        // A batch value of 1 marks the selection as multi-count. Props always use selection slot
        // 3.
        boolean batch = 1 == propBean.getAttr().getBatch();
        showPopAt(position, 3, propBean.getAttr().getAttrId(), batch, view);
        // For a non-negative position, showPopAt has just filled slot 3, so its view's screen
        // location is recorded here.
        storeScreenLocation(getPopModel(3).mView);
    }

    private void showTipPopup(final View view, String content, int count) {
        DogCat.getInstance().trackById(4311);
        GiftTipPopup tipPopup = new GiftTipPopup(context, view, content, count);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        tipPopup.showAt(view, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dp2px(40.0F), view.getMeasuredWidth());
    }

    /**
     * Selects a gift in slot 1 or 2, refreshes the tapped and previously selected cells, records
     * lastGift and warns about gifts above the user's level.
     */
    private void useGift(int position, View view, GiftConfig giftConfig) {
        DogCat.getInstance().trackById(636, new GiftTrackEvent(giftConfig));

        // Gift attrId 225 also asks the registered ReloadCallback to refresh before the selection
        // happens.
        if (giftConfig.attrId == 225) {
            if (stateListener != null) {
                stateListener.onRefresh();
            }
        }


        // Noble gifts go to slot 2 and all other gifts to slot 1.
        int type = giftConfig.isNobleGift() ? 2 : 1;
        boolean isLandscape = isLandscape(view.getContext());
        String gif = isLandscape ? giftConfig.getAppIconHorGif() : giftConfig.getAppIconVerGif();
        if (TextUtils.isEmpty(gif)) {
            updateItemState(view, false, true);
        } else {
            updateItemState(view, true, false);
        }
        GiftPopCurrentModel modelTab = getPopModel(type);
        View tabView = modelTab == null ? null : modelTab.mView;
        if (tabView != null) {
            updateItemState(tabView, false, true);
        }
        showPopAt(position, type, giftConfig.attrId, giftConfig.batch == 1, view);
        playPressAnimation(view);
        storeScreenLocation(getPopModel(type).mView);
        lastGift = giftConfig;

        // Each noTypes entry greater than the current user's noType shows its own confirm dialog,
        // whose buy button opens the mall page in a browser. For example, a user noType of 2 with
        // noTypes [1, 3, 4] shows two dialogs.
        if (giftConfig.noTypes != null && !giftConfig.noTypes.isEmpty()) {
            for (Integer noType : giftConfig.noTypes) {
                if (UserInfoCache.getCurrentUser().noType < noType) {
                    AwesomeDialog.confirm(context)
                            .setMessage(context.getString(R.string.valuable_gift_tip_msg))
                            .setPositiveButton(context.getString(R.string.buy), (dialog, which) -> BrowserUtil.openBrowser(context, WebLinks.H5Urls.LIANG_MALL_URL))
                            .build().show();
                }
            }
        }
    }

    private boolean isLandscape(Context context) {
        return Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

    @Override
    public void updateItemState(View innerView, boolean isShowGifIcon, boolean isInvisible) {
        // isShowGifIcon switches the GIF view between VISIBLE and GONE. A true isInvisible makes
        // the static icon VISIBLE, and false makes it INVISIBLE.
        innerView.findViewById(R.id.iv_gif_gift_item).setVisibility(isShowGifIcon ? View.VISIBLE : View.GONE);
        innerView.findViewById(R.id.img_gift_icon).setVisibility(isInvisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPopAt(int position, int tabIndex, int attrId, boolean isMulti, @Nullable View mView) {
        // Negative positions and tab indices outside 1 to 3 are ignored without touching any slot.
        if (position < 0) {
            return;
        }
        if (tabIndex <= 0 || tabIndex > 3) {
            return;
        }
        GiftPopCurrentModel model = getPopModel(tabIndex);
        // Stays null for a new slot, which counts as a change and triggers onShow.
        Integer lastPosition = null;
        if (model == null) {
            model = new GiftPopCurrentModel();
        } else {
            lastPosition = model.mPosition;
        }
        model.mPosition = position;
        model.tabIndex = tabIndex;
        model.batch = isMulti;
        // Reselecting resets the count to 1 and overwrites attrId and batch.
        model.count = 1;
        model.attrId = attrId;
        View lastView = model.mView;
        // Clears the red stroke from the previously selected cell before marking the new one. A
        // null mView keeps the old view reference, with its background cleared.
        if (lastView != null) {
            lastView.setBackgroundResource(0);
        }
        if (mView != null) {
            model.mView = mView;
            mView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        }
        switch (tabIndex) {
            case 1:
                selectedModelTab1 = model;
                break;
            case 2:
                selectedModelTab2 = model;
                break;
            case 3:
                selectedModelTab3 = model;
                break;
        }
        // lastPosition is unboxed for this comparison, so onShow fires only for a new slot or a
        // different position. Tapping the same position again stays silent.
        if (selectionListener != null && (lastPosition == null || lastPosition != position)) {
            selectionListener.onShow();
        }

    }

    /**
     * Shrinks the view to 90% and back on both axes over 200 ms with linear timing.
     */
    private void playPressAnimation(View bagIcon) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bagIcon, View.SCALE_X,
                1f, 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bagIcon, View.SCALE_Y,
                1f, 0.9f, 1f);
        AnimatorSet s = new AnimatorSet();
        s.setDuration(200);
        LinearInterpolator scaleInterpolator = new LinearInterpolator();
        s.setInterpolator(scaleInterpolator);
        s.playTogether(scaleX, scaleY);
        s.start();
    }


    @Override
    public GiftPopCurrentModel getPopModel(int tabIndex) {
        GiftPopCurrentModel model;
        switch (tabIndex) {
            case 2:
                model = selectedModelTab2;
                break;
            case 3:
                model = selectedModelTab3;
                break;
            case 1:
                model = selectedModelTab1;
                break;
            default:
                return null;
        }
        return model;
    }

    /**
     * 长按显示弹框
     */
    class PendingGiftTask implements Runnable {
        /**
         * The cell the press started on. It anchors the detail popup and is passed to useGift.
         */
        private View view;
        /**
         * Exactly one of config and bean is set, depending on which constructor was used.
         */
        @Nullable
        private GiftConfig config;
        private int touchPosition;
        @Nullable
        private PropBean bean;

        public PendingGiftTask(int position, View view, GiftConfig config) {
            this.view = view;
            this.config = config;
            this.touchPosition = position;
        }

        public PendingGiftTask(int position, View view, PropBean bean) {
            this.view = view;
            this.bean = bean;
            this.touchPosition = position;
        }


        @Override
        public void run() {
            // Every task that runs reports onGiftHold, even one that then stops at the checks
            // below.
            pendingCount--;
            touchListener.onGiftHold(touchPosition, bean, config);
            if (pendingCount > 0) {
                // 还有未执行的按压任务
                return;
            }
            if (isReleased || isDragged) {
                // 如果手指已经释放或者拖动了，就不弹框了
                return;
            }
            isGiftSent = true;
            // A new popup is created each time and stored, so a later release can dismiss it.
            gridPanel = new GiftParticularsPopup(context, view, 1);
            if (config != null) {
                gridPanel.showGift(config, 1);
            } else {
                gridPanel.showProp(bean, 1);
            }


            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Centres the popup over the cell and pulls it back inside the screen's right edge. A
            // 300-wide popup over a 100-wide cell at x 900 on a 1080 screen gives offset 100 and x
            // 800. Since 800 + 300 >= 1080, x becomes 780. A negative x is left as it is.
            int offset = (gridPanel.getWidth() - view.getWidth()) / 2;
            int x = location[0] - offset;
            if (x > 0 && x + gridPanel.getWidth() >= ScreenUtils.getScreenWidth()){
                x = ScreenUtils.getScreenWidth() - gridPanel.getWidth();
            }

            int y = location[1];

            // A long press selects the gift before release when its attrId differs from lastGift.
            // The release then calls useGift again.
            if (config != null && (lastGift == null || lastGift.attrId != config.attrId)) {
                // 长按的礼物与上次选中的不同时，选中该礼物
                useGift(touchPosition, view, config);
            }

        }
    }

    @Override
    public void setVisibilityListener(@NonNull GiftActionListener.VisibilityListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void setGiftSelectListener(GiftActionListener.ReloadCallback stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Returns screenY, the vertical screen position recorded by storeScreenLocation.
     */
    @Override
    public int getCount() {
        return screenY;
    }

    /**
     * Copies the prop's attr name, pid and list position into a tracking event model.
     */
    static void fillPropTrackParams(PropBean propBean, int position, LogEventModel model) {
        model.evtvalue = propBean.getAttr().getName();
        model.evtname = String.valueOf(propBean.getPid());
        model.listindex = String.valueOf(position);
    }

    /**
     * Copies the gift's id and name into a tracking event model. No list index is set.
     */
    static void fillGiftTrackParams(GiftConfig giftConfig, LogEventModel model) {
        model.evtvalue = String.valueOf(giftConfig.id);
        model.evtname = giftConfig.name;
    }
}
