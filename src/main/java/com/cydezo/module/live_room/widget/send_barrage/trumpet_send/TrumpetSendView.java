/*
 * Lets the user choose between two trumpet modes: the all-see (world) item and the one-see (zone)
 * item. The choice is stored as secondary style 1 or 2 in the TextStyleConfig singleton. A mode is
 * usable only when a UserInfoCache noble check passes and the matching count in countData is above
 * zero. Callers set the count model, room info, anchor uid, listener and popup flag, then call
 * refresh. refresh switches between the no-noble and usable layouts, writes counts and labels, and
 * redraws both items' lock state. Taps on a locked item open a permission popup. The open-noble
 * button and the popup lead to the noble web page or the open-noble screen.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.TrumpetCountModel;

import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;

/**
 * desc: 喇叭发送
 */
public class TrumpetSendView extends FrameLayout implements View.OnClickListener {

    private final static String TAG = "TrumpetFragment";
    private View noNobleLayout, canUseLayout;
    private TextView openNobleButton;
    private RelativeLayout allSeeLayout, oneSeeLayout;
    private ImageView allSeeStatus, oneSeeStatus;
    private TextView allSeeNum, oneSeeNum, oneSeeName;
    private NewRoomInfoModel roomInfo;
    private String anchorUid;
    /**
     * Chooses the landscape or portrait item backgrounds and the tracking ids.
     */
    private boolean isLandscape;
    /**
     * Remaining trumpet counts. While null, both counts read 0 and neither mode is usable.
     */
    private TrumpetCountModel.DataBean countData;
    /**
     * Set true after a successful tap selection. Set false when a tap is refused or refresh finds
     * no noble access.
     */
    private boolean isAllSeeSelected;
    private OnTrumpetSelectListener selectListener;
    /**
     * When true, refreshLockState opens the permission popup if the stored style points at a mode
     * that cannot be used.
     */
    private boolean showPopCreate;

    public TrumpetSendView(Context context) {
        super(context);
        if (isInEditMode()) return;
        init(false, false);
    }

    /**
     * Landscape wins over recreation when both flags are set.
     */
    private void init(boolean isLandscape, boolean isRecreation) {
        this.isLandscape = isLandscape;
        int layout = R.layout.module_live_room_fragment_trumpet;
        if (isLandscape) {
            layout = R.layout.module_live_room_fragment_trumpet_land;
        } else if (isRecreation) {
            layout = R.layout.module_live_room_fragment_trumpet_recreation;
        }
        View rootView = LayoutInflater.from(getContext()).inflate(layout, this);
        noNobleLayout = rootView.findViewById(R.id.trumpet_no_noble_layout);
        canUseLayout = rootView.findViewById(R.id.trumpet_canuse_layout);
        openNobleButton = rootView.findViewById(R.id.trumpet_open_noble);
        allSeeLayout = rootView.findViewById(R.id.trumpet_all_see_layout);
        oneSeeLayout = rootView.findViewById(R.id.trumpet_one_see_layout);
        allSeeStatus = rootView.findViewById(R.id.trumpet_all_see_status);
        oneSeeStatus = rootView.findViewById(R.id.trumpet_one_see_status);
        allSeeNum = rootView.findViewById(R.id.trumpet_all_see_num);
        oneSeeNum = rootView.findViewById(R.id.trumpet_one_see_num);
        oneSeeName = rootView.findViewById(R.id.trumpet_one_see_name);
        openNobleButton.setOnClickListener(this);
        allSeeLayout.setOnClickListener(this);
        oneSeeLayout.setOnClickListener(this);
        // Consuming every touch stops taps on the panel's blank area from reaching views
        // underneath.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截横屏弹出面版在盖在activity上的触摸事件
                return true;
            }
        });
    }

    /**
     * The world mode needs isNobleWeight200Normal and a loaded world count above zero; a count of
     * 0 locks it.
     */
    private boolean canUseWorld() {
        if (UserInfoCache.isNobleWeight200Normal() && countData != null && countData.world != null && countData.world.amount > 0) {
            return true;
        }
        return false;
    }

    /**
     * The zone mode uses canUseNobleWeight200, a different cache check from the world mode, plus a
     * positive zone count.
     */
    private boolean canUseZone() {
        if (UserInfoCache.canUseNobleWeight200() && countData != null && countData.zone != null && countData.zone.amount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Weight 0 shows "开通贵族". Below 200, status 2 shows "开通贵族" and any other status shows "升级贵族".
     * At 200 or above, status 2 shows "开通贵族" and anything else shows "续费贵族". For example, weight
     * 250 with status 1 gives "续费贵族".
     */
    private void updateOpenButtonText() {
        int weight = UserInfoCache.getNobleWeight();
        int status = UserInfoCache.getNoble().status;//1-vip 2-过期
        if (weight == 0) {
            openNobleButton.setText("开通贵族");
        } else if (weight < 200) {
            if (status == 2) {
                openNobleButton.setText("开通贵族");
            } else {
                openNobleButton.setText("升级贵族");
            }
        } else {
            if (status == 2) {
                openNobleButton.setText("开通贵族");
            } else {
                openNobleButton.setText("续费贵族");
            }
        }
    }

    /**
     * The listener is called first without a null check, so setOnTrumpetSelect must run before
     * refresh. It is told whether either mode is usable.
     */
    private void refreshLockState() {
        selectListener.onSelectChanged(canUseZone() || canUseWorld());
        if (this.showPopCreate) {
            if (TextStyleConfig.getInstance().getSecondaryStyle() == 1 && !canUseWorld()) {
                showPermissionPopup(1);
            }
            if (TextStyleConfig.getInstance().getSecondaryStyle() == 2 && !canUseZone()) {
                showPermissionPopup(2);
            }
        }

        // World usable: the item is highlighted when style is 1, and left plain when style is not
        // 1 and zone is also usable. If zone is not usable, world is highlighted and the style is
        // forced to 1. For example, style 2 with zone count 0 and world count 3 becomes style 1.
        if (canUseWorld()) {
            //全区显示
            if (TextStyleConfig.getInstance().getSecondaryStyle() == 1) {
                allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
                allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
            } else {
                if (canUseZone()) {
                    allSeeStatus.setImageDrawable(null);
                    allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
                } else {
                    allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
                    allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
                    TextStyleConfig.getInstance().setSecondaryStyle(1);
                }
            }
        } else {
            // A locked item shows the lock icon on the unselected background.
            allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
            allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        }

        // Mirrors the world block for style 2, and reads the style after the world block may have
        // changed it. For example, style 1 with world locked and zone usable becomes style 2 with
        // zone highlighted.
        if (canUseZone()) {
            //分区显示
            if (TextStyleConfig.getInstance().getSecondaryStyle() == 2) {
                oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
                oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
            } else {
                if (canUseWorld()) {
                    oneSeeStatus.setImageDrawable(null);
                    oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
                } else {
                    oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
                    oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
                    TextStyleConfig.getInstance().setSecondaryStyle(2);
                }
            }
        } else {
            oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
            oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        }
    }

    /**
     * A refused tap shows the popup above this item and leaves the stored style unchanged. A
     * successful tap highlights this item, clears the zone item, stores style 1 and reports true.
     */
    private void selectAllSee() {
        if (!canUseWorld()) {
            showPermissionPopup(1);
            isAllSeeSelected = false;
            return;
        }
        allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
        allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
        oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        oneSeeStatus.setImageDrawable(null);
        isAllSeeSelected = true;
        TextStyleConfig.getInstance().setSecondaryStyle(1);
        selectListener.onSelectChanged(isAllSeeSelected);
    }

    /**
     * Same pattern as selectAllSee for the zone item and style 2.
     */
    private void selectOneSee() {
        if (!canUseZone()) {
            showPermissionPopup(2);
            isAllSeeSelected = false;
            return;
        }
        // The world item loses its lock icon only when the world noble check passes; its count is
        // not consulted here.
        if (UserInfoCache.isNobleWeight200Normal()) {
            allSeeStatus.setImageDrawable(null);
        } else {
            allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
        }
        allSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        oneSeeLayout.setBackgroundResource(isLandscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
        oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
        isAllSeeSelected = true;
        TextStyleConfig.getInstance().setSecondaryStyle(2);
        selectListener.onSelectChanged(isAllSeeSelected);
    }

    /**
     * Shows 0 for any mode whose count block is missing.
     */
    public void updateCountText() {
        if (countData == null) {
            oneSeeNum.setText("分区喇叭剩余:0");
            allSeeNum.setText("全区喇叭剩余:0");
            return;
        }
        if (countData.zone != null) {
            oneSeeNum.setText("分区喇叭剩余:" + countData.zone.amount);
        } else {
            oneSeeNum.setText("分区喇叭剩余:0");
        }
        if (countData.world != null) {
            allSeeNum.setText("全区喇叭剩余:" + countData.world.amount);
        } else {
            allSeeNum.setText("全区喇叭剩余:0");
        }
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public NewRoomInfoModel getRoomInfoModel() {
        return roomInfo;
    }

    public TrumpetCountModel.DataBean getTrumpetCountModel() {
        return countData;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trumpet_open_noble) {
            handleOpenNoble(2);
            DogCat.getInstance().trackById(isLandscape ? 4349 : 4339);
        } else if (id == R.id.trumpet_one_see_layout) {
            selectOneSee();
        } else if (id == R.id.trumpet_all_see_layout) {
            selectAllSee();
        }
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * Reports current usability at once, so the count model should be set first for that report to
     * reflect real counts.
     */
    public void setOnTrumpetSelect(OnTrumpetSelectListener selectListener) {
        this.selectListener = selectListener;
        this.selectListener.onSelectChanged(canUseZone() || canUseWorld());
    }

    public void setRoomInfoModel(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setShowPopCreate(boolean showPopCreate) {
        this.showPopCreate = showPopCreate;
    }

    public void setTrumpetCountModel(TrumpetCountModel.DataBean countData) {
        this.countData = countData;
    }

    public TrumpetSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        init(a.getBoolean(R.styleable.SendView_full_screen, false),
                a.getBoolean(R.styleable.SendView_is_recreation, false));
        a.recycle();
    }

    /**
     * 显示权限弹框
     */
    private void showPermissionPopup(int pos) {

        View anchor = LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_pop_trumpet_permission, null);
        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Gravity 0 makes the x and y values plain window offsets. Both popups sit one item-height
        // above the item's top. Pos 1 aligns with the all-see item's left edge. Pos 2 centres over
        // the one-see item using the popup content's measured width: item x 100, width 300, popup
        // width 200 gives x = 100 + 150 - 100 = 150.
        TrumpetPermissionPopup permissionPopup = new TrumpetPermissionPopup(getContext(), pos);
        int[] location = new int[2];
        if (pos == 1) {
            allSeeLayout.getLocationInWindow(location);
            permissionPopup.showAtLocation(allSeeLayout, 0, location[0], location[1] - allSeeLayout.getHeight());
        } else {
            oneSeeLayout.getLocationInWindow(location);
            int offSetx = location[0] + (oneSeeLayout.getWidth() / 2) - (permissionPopup.getContentView().getMeasuredWidth()) / 2;
            permissionPopup.showAtLocation(oneSeeLayout, 0, offSetx, location[1] - oneSeeLayout.getHeight());
        }
        // Tapping the popup goes through the same label-based handling as the open button, keeping
        // the mode's pos.
        permissionPopup.setClickListener(() -> handleOpenNoble(pos));
    }

    /**
     * Pos 1 is the world mode and pos 2 is the zone mode. The action follows the open button's
     * text, which refresh must already have set.
     */
    private void handleOpenNoble(int pos) {
        String anchorNickname = roomInfo == null ? "" : roomInfo.user.nickname;
        String anchorNo = roomInfo == null ? "" : roomInfo.user.no + "";
        if (TextUtils.equals(openNobleButton.getText().toString().trim(), "开通贵族")) {
            openNobleWebPage(pos, anchorUid, anchorNickname, anchorNo);
            DogCat.getInstance().trackById(isLandscape ? 4353 : 4343);
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "续费贵族")) {
            // Preselected weight for renewal. For pos 1 it is 500 unless the cached weight exceeds
            // 500. For pos 2 it is 200 when the weight is 200 or less, otherwise the weight
            // itself. For example, weight 300 gives 500 for pos 1 and 300 for pos 2.
            int nobleWeight = 500;
            if (pos == 1) {
                if (UserInfoCache.getNobleWeight() > 500) {
                    nobleWeight = UserInfoCache.getNobleWeight();
                }
            } else {
                if (UserInfoCache.getNobleWeight() <= 200) {
                    nobleWeight = 200;
                } else {
                    nobleWeight = UserInfoCache.getNobleWeight();
                }
            }
            // A null or non-numeric anchorUid leaves 0, because the parse exception is swallowed.
            int anchorUidNum = 0;
            try {
                anchorUidNum = Integer.parseInt(anchorUid);
            } catch (Exception e) {

            }
            ARouter.getInstance().build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", nobleWeight)
                    .withInt("OpenNobleActivity:noble_anchor_uid", anchorUidNum)
                    .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                    .withString("OpenNobleActivity:noble_anchor_name", anchorNickname)
                    .navigation();
            DogCat.getInstance().trackById(isLandscape ? 4351 : 4341);
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "升级贵族")) {
            DogCat.getInstance().trackById(isLandscape ? 4351 : 4341);
            openNobleWebPage(pos, anchorUid, anchorNickname, anchorNo);
        }
    }

    public TrumpetSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        init(a.getBoolean(R.styleable.SendView_full_screen, false),
                a.getBoolean(R.styleable.SendView_is_recreation, false));
        a.recycle();
    }

    /**
     * Redraws everything from the cache and the values set earlier. Without noble access it shows
     * the no-noble layout and clears the selection flag.
     */
    public void refresh() {
        if (!UserInfoCache.canUseNobleWeight200()) {//无贵族
            noNobleLayout.setVisibility(VISIBLE);
            canUseLayout.setVisibility(GONE);
            isAllSeeSelected = false;
        } else {
            noNobleLayout.setVisibility(GONE);
            canUseLayout.setVisibility(VISIBLE);
        }
        updateCountText();
        if (roomInfo != null) {
            // An empty category name leaves the label blank; otherwise the name gets the "区可见"
            // suffix.
            oneSeeName.setText(TextUtils.isEmpty(roomInfo.categoryName) ? "" : roomInfo.categoryName + "区可见");
        }
        updateOpenButtonText();
        refreshLockState();
    }

    /**
     * The last URL argument is "500" for pos 1 and "200" for any other pos.
     */
    private void openNobleWebPage(int pos, String anchorUid, String anchorName, String anchorNo) {
        ARouter.getInstance().build("/h5/common/webview").withString("title", "心动贵族")
                .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, anchorUid, anchorName, anchorNo, pos == 1 ? "500" : "200"))
                .withBoolean("noble_h5_right_btn", true)
                .withInt("status_bar_color_type", 1)
                .navigation();
    }

    public interface OnTrumpetSelectListener {
        /**
         * Receives true when at least one mode is usable during refresh, and true after a
         * successful tap selection.
         */
        void onSelectChanged(boolean lostLock);
    }

}
