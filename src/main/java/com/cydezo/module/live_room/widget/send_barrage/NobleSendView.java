/*
 * Shows a panel with one noble button whose label comes from the cached noble weight and status in
 * UserInfoCache. The label is set once while inflating. One of three layouts is inflated, chosen
 * by the full_screen and is_recreation attributes. A click records a tracking id and then acts on
 * the label text: it opens the noble web page through ARouter or routes to the open-noble screen
 * with anchor details. setAnchorUid and setRoomInfo supply those details; without them, empty
 * strings and uid 0 are sent.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;

public class NobleSendView extends FrameLayout implements View.OnClickListener {

    private TextView openButton;
    private String anchorUid;
    private NewRoomInfoModel roomInfo;
    /**
     * Kept after init so the click handler can pick the full-screen or the normal tracking id.
     */
    private boolean isFullScreen;

    public NobleSendView(Context context) {
        super(context);
        // In the layout editor preview nothing is inflated, so openButton stays null.
        if (isInEditMode()) return;
        init(false, false);
    }

    /**
     * Full screen wins when both flags are true; the default layout is used when neither is set.
     * The layout is inflated directly into this FrameLayout.
     */
    private void init(boolean isFullScreen, boolean isRecreation) {
        int layout = R.layout.module_live_room_layout_noble_no_noble;
        if (isFullScreen) {
            layout = R.layout.module_live_room_layout_noble_no_noble_land;
        } else if (isRecreation) {
            layout = R.layout.module_live_room_layout_noble_no_noble_recreation;
        }
        View rootView = LayoutInflater.from(getContext()).inflate(layout, this);
        openButton = rootView.findViewById(R.id.noble_open_noble);
        openButton.setOnClickListener(this);
        TextView labelView = rootView.findViewById(R.id.tv_noble_send_label);
        //横竖屏labelView的padding区分
        this.isFullScreen = isFullScreen;
        if (this.isFullScreen) {
            labelView.setPadding(DensityUtil.dp2px(81.0F), 0, 0, 0);
        } else {
            labelView.setPadding(DensityUtil.dp2px(16.0F), 0, 0, 0);
        }
        // This is the only place the label is computed, so it reflects the cache as it was when
        // the view was built.
        updateButtonText();
        // Consuming every touch stops taps on the panel's empty area from reaching views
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
     * The action depends on the button's current text, so these string checks must match the
     * labels written in updateButtonText. With no room info, nickname and number are sent as empty
     * strings.
     */
    private void onOpenClicked() {
        DogCat.getInstance().trackById(isFullScreen ? 4350 : 4340);
        String anchorNickname = roomInfo == null ? "" : roomInfo.user.nickname;
        String anchorNo = roomInfo == null ? "" : roomInfo.user.no + "";
        if (TextUtils.equals(openButton.getText().toString().trim(), "开通贵族")) {
            openNobleWebPage(anchorNickname, anchorNo);
        } else if (TextUtils.equals(openButton.getText().toString().trim(), "续费贵族")) {
            // A null or non-numeric anchorUid leaves 0, because the parse exception is swallowed.
            int anchorUidNum = 0;
            try {
                anchorUidNum = Integer.parseInt(anchorUid);
            } catch (Exception e) {

            }
            // Renewal opens the open-noble route preselected on the user's current cached noble
            // weight.
            ARouter.getInstance().build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", UserInfoCache.getNobleWeight())
                    .withInt("OpenNobleActivity:noble_anchor_uid", anchorUidNum)
                    .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                    .withString("OpenNobleActivity:noble_anchor_name", anchorNickname)
                    .navigation();
        } else if (TextUtils.equals(openButton.getText().toString().trim(), "升级贵族")) {
            openNobleWebPage(anchorNickname, anchorNo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.noble_open_noble) {
            onOpenClicked();
        }
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public NobleSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        // Reads full_screen and is_recreation from the SendView styleable, defaulting to false,
        // and recycles the TypedArray once init has used the values.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        init(a.getBoolean(R.styleable.SendView_full_screen, false),
                a.getBoolean(R.styleable.SendView_is_recreation, false));
        a.recycle();
    }

    public NobleSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        init(a.getBoolean(R.styleable.SendView_full_screen, false),
                a.getBoolean(R.styleable.SendView_is_recreation, false));
        a.recycle();
    }

    /**
     * Weight 0 always shows "开通贵族". Below 300, status 2 shows "开通贵族" and any other status shows
     * "升级贵族". At 300 or above, status 1 shows "续费贵族", status 2 shows "开通贵族", and any other status
     * leaves the layout's own text. For example, weight 150 with status 1 gives "升级贵族".
     */
    private void updateButtonText() {
        int weight = UserInfoCache.getNobleWeight();
        int status = UserInfoCache.getNoble().status;
        if (weight == 0) {
            openButton.setText("开通贵族");
        } else if (weight < 300) {
            if (status == 2) {
                openButton.setText("开通贵族");
            } else {
                openButton.setText("升级贵族");
            }
        } else {
            if (status == 1) {
                openButton.setText("续费贵族");
            } else if (status == 2) {
                openButton.setText("开通贵族");
            }
        }
    }

    /**
     * The page URL is built from the anchor uid, name and number plus the fixed value "300". The
     * other extras are passed to the webview route unchanged.
     */
    private void openNobleWebPage(String anchorName, String anchorNo) {
        ARouter.getInstance().build("/h5/common/webview").withString("title", "心动贵族")
                .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, anchorUid, anchorName, anchorNo, "300"))
                .withBoolean("noble_h5_right_btn", true)
                .withInt("status_bar_color_type", 1)
                .navigation();
    }

}
