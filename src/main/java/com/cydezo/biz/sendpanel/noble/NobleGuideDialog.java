/*
 * Shows a noble-membership prompt for one room's anchor and sends the user to a matching purchase,
 * upgrade or info screen. The constructor inflates the layout and wires the close and action
 * buttons. A caller then picks one of five guide types through setGuide or setGuideWithPrice,
 * which stores select, price and guideType, fills the title, detail, image and button background,
 * logs display events and sets the action label. onClick reads that label back to choose a route,
 * and uses guideType and price to build the renewState sent to the web page, so a guide setter has
 * to run before the action button does anything useful.
 */
package com.cydezo.biz.sendpanel.noble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.live.R;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.utils.NobleTitle;
import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 贵族引导弹窗
 */
public class NobleGuideDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = NobleGuideDialog.class.getSimpleName();

    public static final int GUIDE_TYPE_1 = 1;
    public static final int GUIDE_TYPE_2 = 2;
    public static final int GUIDE_TYPE_3 = 3;
    public static final int GUIDE_TYPE_4 = 4;
    public static final int GUIDE_TYPE_5 = 5;

    /**
     * Tier value compared with 0, 200, 300 and 500 in setGuideWithPrice and passed unchanged to
     * the renew route; 0 leads to the "open" label in types 1 to 3.
     */
    private int select;
    private int price;
    /**
     * Stays 0 until a guide setter runs; with 0 no branch in onClick assigns renewState, so it
     * stays null.
     */
    private int guideType;

    private String roomId;// 这个是主播的uid
    private String anchorName;
    private String anchorNo;

    private Context context;
    private ImageView closeButton;
    private ImageView contentImage;

    private TextView actionButton;
    private TextView titleText;
    private TextView detailText;



    /**
     * initView has to run here because both guide setters write straight into the view fields it
     * assigns.
     */
    public NobleGuideDialog(Context context, String roomId, String anchorName, String anchorNo) {
        super(context, R.style.transparent_bg_noble_dialog);
        this.roomId = roomId;
        this.anchorName = anchorName;
        this.anchorNo = anchorNo;
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        initView(context);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The layout is inflated with no parent and set as the content view first, since the dialog's
     * findViewById only finds views after setContentView.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.biz_sendpanel_dialog_noble_guide, null);
        setContentView(view);
        closeButton = findViewById(R.id.iv_close);
        contentImage = findViewById(R.id.iv_content);
        actionButton = findViewById(R.id.btn_do);
        titleText = findViewById(R.id.noble_guide_title);
        detailText = findViewById(R.id.noble_guide_detail);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Used by guide types 1 and 5; the callback reads the roomId field itself, so it sends
     * whatever value the field holds when it runs.
     */
    private void trackGuideShow() {
        DogCat.getInstance().trackById(3930, new DogCat.TrackEvent() {//喇叭权限弹窗→展示
            @Override
            public LogEventModel buildParams(LogEventModel model) {
                model.url = "Android::streaming.example/room/" + roomId + "?mdCarrierType=window&mdCarrierName=喇叭权限弹窗";
                return model;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; only the action button goes on to track and navigate.
        int id = v.getId();
        if (id == R.id.btn_do) {
            dismiss();
            // Falls back to a value from ServiceHelper when no room id was given; the new value is
            // kept in the field and used by every route below.
            if (TextUtils.isEmpty(roomId)) {
                roomId = ServiceHelper.getServiceInfoSecondary(getContext());
            }
            // Types 1, 2 and 4 map to fixed strings, and type 3 uses the price, so a price of 400
            // gives "400". Type 5 and an unset type leave renewState null.
            String renewState = null;
            if (guideType == GUIDE_TYPE_1) {
                renewState = "200";
            } else if (guideType == GUIDE_TYPE_2) {
                renewState = "300";// 弹幕
            } else if (guideType == GUIDE_TYPE_3) {
                renewState = price + "";
            } else if (guideType == GUIDE_TYPE_4) {
                renewState = "600";
            }

            // Type 2 logs one event id; every other type, including 5 and an unset type, logs the
            // other.
            DogCat.getInstance().trackById(guideType == 2 ? 3933 : 3931);


            // The trimmed button label chosen in setGuideWithPrice picks the route. A label
            // matching none of the four branches does nothing beyond the dismiss and the tracking
            // above.
            if (TextUtils.equals(actionButton.getText().toString().trim(), "开通贵族")) {
                ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "心动贵族")
                    .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, roomId, anchorName, anchorNo, renewState))
                    .withBoolean("noble_h5_right_btn", true)
                    .withBoolean("shareable", false)
                    .withInt("status_bar_color_type", 1)
                    .navigation();

            } else if (TextUtils.equals(actionButton.getText().toString().trim(), "续费贵族")) {
                // A non-numeric or null roomId throws inside parseInt; the exception is swallowed
                // and anchorUid stays 0.
                int anchorUid = 0;
                try {
                    anchorUid = Integer.parseInt(roomId);
                } catch (Exception e) {

                }
                // For example, roomId "12345" with a non-empty anchor number and name gives 1001,
                // while an unparsable roomId or an empty name gives 1000.
                int fromMineInfo = 1000;
                if (anchorUid != 0 && !TextUtils.isEmpty(anchorNo) && !TextUtils.isEmpty(anchorName)) {
                    fromMineInfo = 1001;
                }
                ARouter.getInstance().build("/awesome/open/noble").withBoolean("OpenNobleActivity:noble_is_actjump", true).withInt("OpenNobleActivity:noble_select", select).withInt("OpenNobleActivity:noble_anchor_uid", anchorUid).withString("OpenNobleActivity:noble_anchor_no", anchorNo).withString("OpenNobleActivity:noble_anchor_name", anchorName).withInt("OpenNobleActivity:noble_from_mine_info", fromMineInfo)
                        .navigation();

            } else if (TextUtils.equals(actionButton.getText().toString().trim(), "升级贵族")) {
                // Same web page and extras as the "open" branch, except the noble_h5_right_btn
                // flag is not set.
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "心动贵族")
                        .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, roomId, anchorName, anchorNo, renewState))
                        .withInt("status_bar_color_type", 1)
                        .withBoolean("shareable", false)
                        .navigation();
            } else if (TextUtils.equals(actionButton.getText().toString().trim(), "了解特权")) {
                // Only guide type 4 produces this label, when select is above 500 and buyType is
                // 0.
                RoutePaths.navigate("/awesome/my/noble");
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Passes a price of 0, so for type 3 renewState becomes "0" and the detail line is built from
     * NobleTitle.getTitleName(0).
     */
    public void setGuide(int guideType, int select, int buyType, String renewGuideData) {
        setGuideWithPrice(guideType, select, buyType, 0, renewGuideData);
    }

    /**
     * Each type sets its texts, image and button style first and then refines the label from
     * select, buyType and renewGuideData, so the last setText in a branch is the one onClick sees.
     */
    public void setGuideWithPrice(int guideType, int select, int buyType, int price, String renewGuideData) {
        this.select = select;
        this.price = price;
        this.guideType = guideType;
        if (guideType == GUIDE_TYPE_1) {
            titleText.setText("全站喇叭，任性告白！");
            detailText.setText("伯爵及以上贵族用户可赠送");
            actionButton.setText("续费贵族");
            // Start and end colours are the same, so the gradient draws as a solid fill.
            int[] color = {Color.parseColor("#FFC75C"), Color.parseColor("#FFC75C")};//分别为开始颜色，结束颜色
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
            // Eight values give each of the four corners an x and y radius of 50 px.
            bgDrawable.setCornerRadii(
                    new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            actionButton.setBackground(bgDrawable);
            contentImage.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);

            // Logged before the label is settled, so it fires for every type 1 display whatever
            // label follows.
            trackGuideShow();

            // For example, select 150 with buyType 2 gives "open", and with any other buyType
            // gives "upgrade"; select 0 always gives "open".
            if (select == 0) {
                actionButton.setText("开通贵族");
            } else if (select < 200) {
                if (buyType == 2) {
                    actionButton.setText("开通贵族");
                } else {
                    actionButton.setText("升级贵族");
                }
            } else {
                if (buyType == 1) {
                    actionButton.setText("续费贵族");
                } else if (buyType == 2) {
                    actionButton.setText("开通贵族");
                }
                // renewGuideData is checked after buyType and overrides it: select 300, buyType 1
                // and renewGuideData "0" ends with the "open" label. Values other than "0" and "1"
                // leave the buyType result in place.
                if ("0".equals(renewGuideData)) {
                    actionButton.setText("开通贵族");
                } else if ("1".equals(renewGuideData)) {
                    actionButton.setText("续费贵族");
                }
            }

        } else if (guideType == GUIDE_TYPE_2) {
            titleText.setText("贵族弹幕，与众不同");
            detailText.setText("贵族弹幕-侯爵及以上贵族专属特权");
            actionButton.setText("开通贵族");
            int[] color = {Color.parseColor("#B088FF"), Color.parseColor("#B088FF")};//分别为开始颜色，结束颜色
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
            bgDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            actionButton.setBackground(bgDrawable);
            contentImage.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_2);

            trackDanmakuGuideShow();
            // Below 300 the label is always "upgrade" whatever buyType is; from 300 up, buyType
            // and then renewGuideData decide, as in type 1.
            if (select == 0) {
                actionButton.setText("开通贵族");
            } else if (select < 300) {
                actionButton.setText("升级贵族");
            } else {
                if (buyType == 1) {
                    actionButton.setText("续费贵族");
                } else if (buyType == 2) {
                    actionButton.setText("开通贵族");
                }
                if ("0".equals(renewGuideData)) {
                    actionButton.setText("开通贵族");
                } else if ("1".equals(renewGuideData)) {
                    actionButton.setText("续费贵族");
                }
            }

        } else if (guideType == GUIDE_TYPE_3) {
            titleText.setText("贵族专属礼物");
            // The price picks the title name shown in front of the fixed suffix.
            detailText.setText(NobleTitle.getTitleName(price) + "贵族用户可赠送");
            // Any non-zero select, even a high one, gives "upgrade"; buyType and renewGuideData
            // are ignored for this type.
            if (select == 0) {
                actionButton.setText("开通贵族");
            } else {
                actionButton.setText("升级贵族");
            }
            int[] color = {Color.parseColor("#FF8278"), Color.parseColor("#FF8278")};//分别为开始颜色，结束颜色
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
            bgDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            actionButton.setBackground(bgDrawable);
            contentImage.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_3);
        } else if (guideType == GUIDE_TYPE_4) {
            titleText.setText("我是神秘人，猜猜我是谁？");
            detailText.setText("贡献榜隐身-大帝贵族专属特权");
            actionButton.setText("开通贵族");
            int[] color = {Color.parseColor("#62C2FF"), Color.parseColor("#62C2FF")};//分别为开始颜色，结束颜色
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
            bgDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            actionButton.setBackground(bgDrawable);
            contentImage.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_4);
            // At 500 or below the label depends only on login state. The else-if test after this
            // block always holds when it is reached.
            if (select <= 500) {
                if (!UserInfoCache.isLoggedIn()) {
                    actionButton.setText("开通贵族");
                } else {
                    actionButton.setText("升级贵族");
                }
            } else if (select > 500) {
                if (buyType == 1) {
                    actionButton.setText("续费贵族");
                } else if (buyType == 2) {
                    actionButton.setText("开通贵族");
                } else if (buyType == 0) {
                    actionButton.setText("了解特权");
                }
                if ("0".equals(renewGuideData)) {
                    actionButton.setText("开通贵族");
                } else if ("1".equals(renewGuideData)) {
                    actionButton.setText("续费贵族");
                }
            }
        } else if (guideType == GUIDE_TYPE_5) {
            // Type 5 never sets the title, and a renewGuideData other than "0" or "1" leaves the
            // detail text and label as the layout or an earlier call left them.
            if ("0".equals(renewGuideData)) {
                detailText.setText("开通贵族 可立即获得喇叭");
                actionButton.setText("开通贵族");
            } else if ("1".equals(renewGuideData)) {
                detailText.setText("续费贵族 可立即获得下月喇叭");
                actionButton.setText("续费贵族");
            }
            int[] color = {Color.parseColor("#FFC75C"), Color.parseColor("#FFC75C")};//分别为开始颜色，结束颜色
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
            bgDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            actionButton.setBackground(bgDrawable);
            contentImage.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
            trackGuideShow();
        }
    }


    /**
     * Called only for guide type 2; like trackGuideShow it reads the roomId field when the
     * callback builds its params.
     */
    private void trackDanmakuGuideShow() {
        DogCat.getInstance().trackById(3932, new DogCat.TrackEvent() {//贵族弹幕权限弹窗→展示

            @Override
            public LogEventModel buildParams(LogEventModel model) {
                model.url = "Android::streaming.example/room/" + roomId + "?mdCarrierType=window&mdCarrierName=贵族弹幕权限弹窗";
                return model;
            }
        });
    }
}
