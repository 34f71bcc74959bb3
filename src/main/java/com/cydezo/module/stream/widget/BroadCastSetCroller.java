/*
 * Drives the landscape settings bar shown over a live-stream preview in PushSettingActivity:
 * stream quality choice, flash, camera switch, beauty level, closing the page and the room
 * password lock. Taps are turned into calls on the hosting activity, and the chosen quality's
 * height, width, frame rate and bit rate are copied into pushModel. Quality entries live in one
 * list shared with pushModel.mLeftList, where index 0 is always the active choice and indexes 1
 * and 2 fill the two option labels. Input also arrives from the broadcast actions added in
 * registerBroadReceivers and from EventBus FullscreenEvent posts, which are registered in
 * initViews and unregistered on detach.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.FullscreenEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.beauty.HorizontalPushBeautyPopup;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceModelChecks;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.activity.PushSettingActivity;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.sh.sc.session.model.PushRateBean;
import com.sh.sc.session.model.PushStreamModel;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 直播设置View
 */
public class BroadCastSetCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private TextView charityButton; // 流畅选择
    private ImageView flashButton; // 闪光灯
    private ImageView cameraSwitchButton; // 切换摄像头
    public ImageView beautyButton; //美颜按钮
    private ImageView deleteButton; // 删除
    private LinearLayout charityLayout; // 流畅部分整体布局
    private TextView smoothRateText, highRateText; // 流畅 超清
    private TextView roomIdText; // 房间号
    private ImageButton pwdLockButton; // 密码锁定按钮
    /**
     * Set in refreshRateOptions to the same list object as pushModel.mLeftList; until then it is
     * null, so a tap on a quality option throws inside its try block and does nothing.
     */
    private List<PushRateBean> rateList;
    /**
     * The view's own context cast in initViews, so building this view under any other context type
     * fails with a ClassCastException.
     */
    private PushSettingActivity settingActivity;
    private DrawableTextSpan spannableHolder;
    /**
     * Built once by appendNoSpan and reused; recycled and nulled on detach.
     */
    private NoTypeSpan noSpan;
    /**
     * Created on the first showBeautyPanel call and kept, which is what lets setBeautyParams reach
     * it later.
     */
    private HorizontalPushBeautyPopup beautyPanel;
    /**
     * The small three-level beauty popup; its dismiss listener nulls it, so each handler checks
     * for null before dismissing.
     */
    private PopupWindow beautyPopup;//美颜效果的选择
    /**
     * Follows the last FullscreenEvent.flag and is cleared after a successful unlock request; it
     * decides whether the lock button unlocks the room or opens the password screen.
     */
    private boolean pwdLocked;

    /**
     * All three constructors build the children at once, so the view works right after
     * construction or inflation.
     */
    public BroadCastSetCroller(Context context) {
        super(context);
        this.initViews(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Order matters: a fresh pushModel and the activity reference must exist before the click
     * handlers and room label use them. The quality, flash and camera buttons start dimmed, and
     * the flash starts disabled.
     */
    public void initViews(Context context) {
        pushModel = new PushStreamModel();
        settingActivity = (PushSettingActivity) this.getContext();
        View rootView = View.inflate(context, R.layout.layout_broadcast_setting_view, null);
        charityButton = (TextView) rootView.findViewById(R.id.img_charity);
        setViewEnabledAlpha(charityButton, false);
        flashButton = (ImageView) rootView.findViewById(R.id.img_flash);
        // Flash stays disabled until a camera switch made while pushModel.isCameraFont is true
        // re-enables it.
        flashButton.setEnabled(false);
        setViewEnabledAlpha(flashButton, false);
        cameraSwitchButton = (ImageView) rootView.findViewById(R.id.img_camera);
        setViewEnabledAlpha(cameraSwitchButton, false);
        beautyButton = (ImageView) rootView.findViewById(R.id.img_meiyan);
        deleteButton = (ImageView) rootView.findViewById(R.id.img_delate);
        roomIdText = (TextView) rootView.findViewById(R.id.tx_room);
        if (!TextUtils.isEmpty("" + UserInfoCache.getDisplayNo())) {
            showRoomNo("心动号:", UserInfoCache.getCurrentUser());
        }
        charityLayout = (LinearLayout) rootView.findViewById(R.id.ll_charity);
        smoothRateText = (TextView) rootView.findViewById(R.id.tx_liuchang);
        highRateText = (TextView) rootView.findViewById(R.id.tx_chaoqing);
        pwdLockButton = (ImageButton) rootView.findViewById(R.id.btn_pwd_lock);
        deleteButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        charityButton.setOnClickListener(this);
        smoothRateText.setOnClickListener(this);
        highRateText.setOnClickListener(this);
        pwdLockButton.setOnClickListener(this);
        addView(rootView);
        // Paired with the unregister in onDetachedFromWindow, so FullscreenEvent posts reach
        // onSetPwdSuccessful only while this view is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Changes only how a view looks: 1.0 for active and 0.3 for dimmed. The enabled or clickable
     * state is left untouched.
     */
    private static void setViewEnabledAlpha(View view, boolean enabled) {
        view.setAlpha(enabled ? 1.0f : 0.3f);
    }

    /**
     * The five actions must be added before registerActions so onBroadReceived receives them.
     * BROAD_ACTION_PUSH_MODEL has no case in this class's switch, so it reaches only the
     * superclass handling.
     */
    public void registerBroadReceivers() {
        this.addAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        this.addAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        this.addAction("BROAD_CREATE_SETTING_TOUCH");
        this.addAction("BROAD_ACTION_CLICK_LEFT");
        this.addAction("BROAD_ACTION_PUSH_MODEL");
        this.registerActions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the spans and drops the references, so a later appendNoSpan builds a new badge
        // instead of reusing a recycled one.
        EventBus.getDefault().unregister(this);
        if (noSpan != null) {
            noSpan.recycle();
        }
        if (spannableHolder != null) {
            spannableHolder.release();
        }
        noSpan = null;
        spannableHolder = null;
    }

    @Override
    public void refreshRoomId() {
        super.refreshRoomId();
        try {
            // The room id is taken from the user's uid as a string, then the quality options are
            // rebuilt. Any exception here is caught and ignored.
            pushModel.mRoomId = "" + UserInfoCache.getUid();
            refreshRateOptions();
        } catch (Exception e) {
        }
    }

    /**
     * Builds "prefix " and then either the number badge span (when user.noType is above 0) or the
     * plain number text.
     */
    private void showRoomNo(String preString, User user) {
        Spannable.Builder builder = new Spannable.Builder(settingActivity);
        builder.append(preString + " ");
        if (user.noType > 0) {
            appendNoSpan(builder, roomIdText, user);
        } else {
            builder.append(user.getNoString());
        }
        roomIdText.setText(builder.build());
    }

    public void refreshBeautyFace() {
        // The stored level defaults to 2 when nothing is saved. Only level 2 re-applies the saved
        // per-item beauty values and filter; levels 0 and 1 just swap the icon. Any value is still
        // passed to the activity.
        int beautyFaceType = PreferenceUtils.getDefault().getInt2("beauty_face_type", 2);

        if (beautyFaceType == 0) {
            // 关闭美颜
            beautyButton.setBackgroundResource(R.drawable.ic_meyan_hengping_close);
        } else if (beautyFaceType == 1) {
            // 基础美颜
            beautyButton.setBackgroundResource(R.drawable.ic_meyan_hengping_jichu);
        } else if (beautyFaceType == 2) {
            beautyButton.setBackgroundResource(R.drawable.ic_startpage_ps);
            applyBeautyParams();
        }
        settingActivity.setBeautifyFaceType(beautyFaceType);
    }

    /**
     * Walks the nested item lists, skipping null rows and null items, and sends each item's index
     * with height divided by 100, so a height of 65 becomes 0.65. The filter is applied even when
     * the list is null.
     */
    private void applyBeautyParams() {
        ArrayList<ArrayList<BeautyItem>> beautyFace = BeautyConfig.getBeautyFace();
        if (beautyFace != null) {
            for (int i = 0; i < beautyFace.size(); i++) {
                if (beautyFace.get(i) != null) {
                    for (int j = 0; j < beautyFace.get(i).size(); j++) {
                        if (beautyFace.get(i).get(j) != null) {
                            BeautyItem beautyItem = beautyFace.get(i).get(j);
                            settingActivity.setBeautyParam(beautyItem.index, beautyItem.height / 100f);
                        }
                    }
                }
            }
        }
        settingActivity.setCameraFilter(BeautyConfig.getBeautyFilterType());
    }

    /**
     * The span is created only the first time, from that first user and view; later calls append
     * the same span even for another user. Its size is 47.33 by 14.67 dp.
     */
    private void appendNoSpan(Spannable.Builder builder, TextView view, User user) {
        if (noSpan == null) {
            noSpan = new NoTypeSpan(settingActivity, user.getNoString(), user.noType, view, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(14.67f));
        }
        builder.appendSpan(noSpan);
    }

    @Override
    public void onBroadReceived(String action, Intent intent) {
        super.onBroadReceived(action, intent);
        // Handled outside the switch; the keyboard hide action below makes the room number visible
        // again.
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            roomIdText.setVisibility(View.GONE);
        }
        switch (action) {
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE":
                roomIdText.setVisibility(View.VISIBLE);
                break;
            case "BROAD_CREATE_SETTING_TOUCH":
                // A touch elsewhere on the settings screen closes the open quality row and dims
                // its button again.
                if (charityLayout.isShown()) {
                    charityLayout.setVisibility(View.GONE);
                    setViewEnabledAlpha(charityButton, false);
                }
                break;
            case "BROAD_ACTION_CLICK_LEFT":
                refreshRateOptions();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the quality row; nothing here closes it, which happens on
        // BROAD_CREATE_SETTING_TOUCH.
        if (id == R.id.img_charity) {
            setViewEnabledAlpha(charityButton, true);
            charityLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.img_flash) {
            // Flash taps are ignored while pushModel.isCameraFont is true.
            if (pushModel.isCameraFont) {
                return;
            }
            // The background resource is the same either way; the on or off state shows only
            // through selected state and alpha, and it is forwarded to the activity.
            if (flashButton.isSelected()) {
                flashButton.setBackgroundResource(R.drawable.btn_camera_light);
                flashButton.setSelected(false);
                setViewEnabledAlpha(flashButton, false);
                settingActivity.setFlashEnabled(false);
            } else {
                flashButton.setBackgroundResource(R.drawable.btn_camera_light);
                flashButton.setSelected(true);
                setViewEnabledAlpha(flashButton, true);
                settingActivity.setFlashEnabled(true);
            }

        } else if (id == R.id.img_camera) {
            // Reads pushModel.isCameraFont before switchCamera runs. When it is false the flash is
            // turned off, disabled and dimmed first; when it is true the flash is enabled. The
            // camera button's alpha follows the same pre-switch flag.
            if (!pushModel.isCameraFont) {
                flashButton.setEnabled(false);
                flashButton.setSelected(false);
                flashButton.setBackgroundResource(R.drawable.btn_camera_light);
                setViewEnabledAlpha(flashButton, false);
                settingActivity.setFlashEnabled(false);
            } else {
                flashButton.setEnabled(true);
            }
            setViewEnabledAlpha(cameraSwitchButton, pushModel.isCameraFont);
            settingActivity.switchCamera();

        } else if (id == R.id.img_meiyan) {
            // Phones flagged as low performance get the three-level popup; all others get the full
            // beauty panel.
            if (PreferenceUtils.getDefault().getBoolean2("flag_low_performance_phone", false)) {
                showLowBeautyPopup(v);
            } else {
                showBeautyPanel(true);
            }
        } else if (id == R.id.img_delate) {
            // Restarts the preview and then finishes the activity.
            PushSettingActivity activity = (PushSettingActivity) BroadCastSetCroller.this.getContext();
            if (activity != null)
                activity.startPreview();
            activity.finish();

        } else if (id == R.id.tx_liuchang) {
            // Moves the option at index 1 to the front and saves its name under key "0". Example:
            // [A,B,C] becomes [B,A,C], so the main label shows B, the smooth label A and the high
            // label C. With only one entry, get(1) throws and the catch leaves everything
            // unchanged.
            try {
                PushRateBean bean = rateList.get(1);
                rateList.remove(bean);
                rateList.add(0, bean);
                charityButton.setText(bean.getDefinition_name());
                pushModel.saveChirtyToLocalSp("0", bean.getDefinition_name());
                switch (rateList.size()) {
                    case 2:
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        break;
                    case 3:
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        highRateText.setText(rateList.get(2).getDefinition_name());
                        break;
                }
                if (pushModel != null) {
                    applyRate(bean);
                }
            } catch (Exception e) {
            }

        } else if (id == R.id.tx_chaoqing) {
            try {
                // Moves index 2 to the front: [A,B,C] becomes [C,A,B], so the labels read C, A and
                // B. Fewer than three entries throw, and the catch makes the tap do nothing.
                PushRateBean bean = rateList.get(2);
                rateList.remove(bean);
                rateList.add(0, bean);
                charityButton.setText(bean.getDefinition_name());
                pushModel.saveChirtyToLocalSp("0", bean.getDefinition_name());
                smoothRateText.setText(rateList.get(1).getDefinition_name());
                highRateText.setText(rateList.get(2).getDefinition_name());
                if (pushModel != null) {
                    applyRate(bean);
                }
            } catch (Exception e) {
            }
        } else if (id == R.id.btn_pwd_lock) {
            // 已加锁时解除房间密码
            if (pwdLocked) {

                // Unlocking sends setRoomEncryption(1) and handles the result on the main thread.
                // On success the flag is cleared, the unlocked icon is shown and a toast says the
                // room is public.
                ApiFactory.create(StreamApi.class)
                        .setRoomEncryption(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse generalResponse) {
                                pwdLocked = false;
                                Drawable drawable = getResources()
                                        .getDrawable(pwdLocked ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
                                pwdLockButton.setImageDrawable(drawable);
                                ToastUtils.showNormal("房间已公开");
                            }

                            @Override
                            public boolean onAssert(@NonNull GeneralResponse generalResponse) {
                                return true;
                            }
                        });

            } else {
                // Opens the password setting screen by route; the result comes back as a
                // FullscreenEvent handled by onSetPwdSuccessful.
                ARouter.getInstance().build("/stream/livepwdsettingactivity").navigation();
            }
        }
    }

    /**
     * Runs on the main thread. event.flag true shows the lock icon and marks the room locked;
     * false shows the unlocked icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessful(FullscreenEvent event) {
        String message = "onSetPwdSuccessful(),isSettingSuccess=" + event.flag;
        Drawable drawable = getResources()
                .getDrawable(event.flag ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
        pwdLockButton.setImageDrawable(drawable);
        pwdLocked = event.flag;
    }

    /**
     * Data passed before the panel has been shown once is dropped, because the panel does not
     * exist yet.
     */
    public void setBeautyParams(ArrayList<ArrayList<BeautyItem>> beautyParams) {
        if (beautyPanel != null) {
            beautyPanel.setBeautyData(beautyParams);
        }
    }

    /**
     * 设置房间密码按钮的显示
     */
    public void setLockViewVisibity(boolean isVisible) {
        if (pwdLockButton == null)
            return;
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        pwdLockButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 弹出美颜效果等级
     */
    private void showLowBeautyPopup(View v) {
        // Each of the three options saves its level (0, 1 or 2) under beauty_face_type, highlights
        // itself at alpha 1 and dims the others to 0.4. It also updates the beauty icon, tells the
        // activity, logs a tracking event and dismisses the popup.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.popup_beauty_setting_low, null);
        TextView closeTextView = (TextView) view.findViewById(R.id.text_beauty_setting_close);
        TextView commonTextView = (TextView) view.findViewById(R.id.text_beauty_setting_common);
        TextView performanceTextView = (TextView) view.findViewById(R.id.text_beauty_setting_performance);

        //关闭美颜
        closeTextView.setOnClickListener(v1 -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 0);
            closeTextView.setAlpha(1);
            commonTextView.setAlpha(0.4f);
            performanceTextView.setAlpha(0.4f);
            if (settingActivity != null) {
                beautyButton.setBackgroundResource(R.drawable.ic_meyan_hengping_close);
                settingActivity.setBeautifyFaceType(0);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = String.valueOf(2L);
                model.v5 = String.valueOf(1L);
                model.v6 = "0";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });

        //基本美颜
        commonTextView.setOnClickListener(v1 -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 1);
            closeTextView.setAlpha(0.4f);
            commonTextView.setAlpha(1);
            performanceTextView.setAlpha(0.4f);
            if (settingActivity != null) {
                beautyButton.setBackgroundResource(R.drawable.ic_meyan_hengping_jichu);
                settingActivity.setBeautifyFaceType(1);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = String.valueOf(3L);
                model.v5 = String.valueOf(1L);
                model.v6 = "0";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });

        //高级美颜
        performanceTextView.setOnClickListener(v1 -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 2);
            closeTextView.setAlpha(0.4f);
            commonTextView.setAlpha(0.4f);
            performanceTextView.setAlpha(1);
            if (settingActivity != null) {
                beautyButton.setBackgroundResource(R.drawable.ic_meyan_hengping_gaoji);
                settingActivity.setBeautifyFaceType(2);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = String.valueOf(1L);
                model.v5 = String.valueOf(1L);
                model.v6 = "0";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
            // Only the highest level goes on to open the full panel for fine tuning.
            showBeautyPanel(false);
        });


        // Pre-highlights the saved level, with the same default of 2 as refreshBeautyFace.
        int beautyFaceType = PreferenceUtils.getDefault().getInt2("beauty_face_type", 2);
        if (beautyFaceType == 0) {
            // 关闭美颜
            closeTextView.setAlpha(1);
            commonTextView.setAlpha(0.4f);
            performanceTextView.setAlpha(0.4f);
        } else if (beautyFaceType == 1) {
            // 基础美颜
            closeTextView.setAlpha(0.4f);
            commonTextView.setAlpha(1);
            performanceTextView.setAlpha(0.4f);
        } else if (beautyFaceType == 2) {
            closeTextView.setAlpha(0.4f);
            commonTextView.setAlpha(0.4f);
            performanceTextView.setAlpha(1);
        }
        int panelWidth = DensityUtil.dp2px(70f);
        int panelHeight = DensityUtil.dp2px(110f);
        // Fixed at 70 by 110 dp. Focusable, outside-touchable and a transparent background
        // together let a tap outside close it.
        beautyPopup = new PopupWindow(view, panelWidth, panelHeight);
        beautyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        beautyPopup.setFocusable(true);
        beautyPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopup.setOutsideTouchable(true);
        beautyPopup.setOnDismissListener(() -> {
            beautyPopup = null;
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Showing is posted to the view's queue; the null check covers a popup that was dismissed
        // and nulled before the posted task runs.
        v.post(() -> {
            if (v != null) {
                if (beautyPopup != null) {
                    beautyPopup.showAsDropDown(v);
                }
            }
        });
    }

    private void showBeautyPanel(boolean byDefaultStyle) {
        // The panel is built once, but its listeners and data are set again on every call, so it
        // always starts from the current BeautyConfig values.
        if (beautyPanel == null) {
            beautyPanel = new HorizontalPushBeautyPopup(this.getContext(), this);
            beautyPanel.setSecondaryTabsVisible(false);
        }
        beautyPanel.setValueListener((type, value) -> {
            String message = "type == " + type + "    value == " + value;
            // Values are forwarded as received, unlike applyBeautyParams, which divides the stored
            // heights by 100.
            settingActivity.setBeautyParam(type, value);
        });
        if (beautyPanel != null) {
            beautyPanel.setBeautyData(BeautyConfig.getBeautyFace());
        }
        beautyPanel.setStateListener((dismiss, beautyStyle) -> {
            // While the panel is open this whole bar and the activity's switch are hidden; closing
            // the panel shows them again and logs the chosen style.
            if (dismiss) {
                setVisibility(GONE);
                settingActivity.setSwitchVisible(false);

            } else {
                setVisibility(VISIBLE);
                settingActivity.setSwitchVisible(true);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = String.valueOf(1L);
                model.v5 = String.valueOf(1L);
                model.v6 = "0";
                model.v7 = beautyStyle;
                DogCat.getInstance().trackByEvent(model);
            }
        });

        beautyPanel.setFilterListener(filterType -> {
            // Filter choices go straight to the activity's camera filter.
            settingActivity.setCameraFilter(filterType);
        });
        beautyPanel.showAtCenter();
    }

    /**
     * rateList is the same list object as pushModel.mLeftList, so the reordering here also
     * reorders the model's list. That is why applyRate(mLeftList.get(0)) at the end applies the
     * cached choice.
     */
    public void refreshRateOptions() {
        try {
            if (pushModel.mLeftList.size() != 0) {
                rateList = pushModel.mLeftList;
                // A stored value equal to "0" is treated as no choice, so the first entry's name
                // is saved and read back. Example: cache "C" with [A,B,C] moves C to the front,
                // giving [C,A,B].
                String cache = pushModel.takeChirtyMes("0");
                if ("0".equals(cache)) {
                    pushModel.saveChirtyToLocalSp("0", rateList.get(0).getDefinition_name());
                    cache = pushModel.takeChirtyMes("0");
                }
                PushRateBean cachebean = null;
                // Only the first entry with a matching name is moved. If none matches, the order
                // stays and index 0 remains the active entry.
                for (int i = 0; i < rateList.size(); i++) {
                    if (rateList.get(i).getDefinition_name().equals(cache)) {
                        cachebean = rateList.get(i);
                        rateList.remove(rateList.get(i));
                        break;
                    }
                }
                if (cachebean != null) {
                    rateList.add(0, cachebean);
                }
                // One entry makes the main label unclickable. Two entries hide the high option.
                // Three or more show only the first three.
                switch (rateList.size()) {
                    case 1:
                        charityButton.setText(rateList.get(0).getDefinition_name());
                        charityButton.setClickable(false);
                        break;
                    case 2:
                        highRateText.setVisibility(GONE);
                        charityButton.setText(rateList.get(0).getDefinition_name());
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        charityButton.setClickable(true);
                        break;
                    default:
                        highRateText.setVisibility(VISIBLE);
                        charityButton.setText(rateList.get(0).getDefinition_name());
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        highRateText.setText(rateList.get(2).getDefinition_name());
                        charityButton.setClickable(true);
                }
                // Because rateList and mLeftList are the same list, this applies the entry just
                // moved to the front.
                applyRate(pushModel.mLeftList.get(0));
            } else {
                // With no entries the quality row cannot be clicked.
                charityLayout.setClickable(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the entry's height, width, frame rate and bit rate into pushModel, then lets
     * adjustResolution override them. Any exception, such as a null bean, is caught and leaves the
     * earlier values partly updated.
     */
    public void applyRate(PushRateBean bean) {
        try {
            pushModel.mheight = bean.getHigh();
            pushModel.mwidth = bean.getWide();
            pushModel.mRate = bean.getFrame_rate();
            pushModel.mBitRate = bean.getRate();
            adjustResolution();
        } catch (Exception e) {
        }
    }

    /**
     * 在特定机型上，若当前高度介于最低与最高档之间，则改用最高档的参数
     */
    private void adjustResolution() {
        // Runs only when DeviceModelChecks.isMi3() is true and there are at least three entries.
        // Example: heights 360, 540 and 720 with a current height of 540 give min 360 and max 720,
        // so the 720 entry's values replace the current ones.
        if (!DeviceModelChecks.isMi3()) return;
        try {
            int height = Integer.parseInt(pushModel.mheight);
            List<PushRateBean> list = pushModel.mLeftList;
            if (list == null || list.isEmpty()) return;
            if (list.size() < 3) return;
            int maxIndex = 0;
            int max = Integer.parseInt(list.get(0).getHigh());
            int min = Integer.parseInt(list.get(0).getHigh());
            for (int i = 1; i < list.size(); i++) {
                int highTemp = Integer.parseInt(list.get(i).getHigh());
                // Using >= means the last entry with the largest height is the one used.
                if (highTemp >= max) {
                    max = highTemp;
                    maxIndex = i;
                }
                if (highTemp <= min) {
                    min = highTemp;
                }
            }
            if (height == max) return;
            if (height == min) return;
            if (height <= min || height >= max) return;
            PushRateBean rateBean = list.get(maxIndex);
            pushModel.mheight = rateBean.getHigh();
            pushModel.mwidth = rateBean.getWide();
            pushModel.mRate = rateBean.getFrame_rate();
            pushModel.mBitRate = rateBean.getRate();
        } catch (Exception e) {
            // A height that is not a number stops the adjustment, and the values set by applyRate
            // are kept.
            e.printStackTrace();
        }
    }
}
