/*
 * Shows a full-screen, transparent dialog with one live-room user's profile card, and acts on that
 * user from it. The nested Builder creates the dialog and writes context, user, room, role, mic
 * and layout settings straight into its fields before it is shown. onCreate inflates the vertical
 * or horizontal layout, gets the activity-scoped UserCardViewMode and calls initViews, which wires
 * the views and starts loadUserInfo. When the load succeeds, user is replaced and bindUserInfo
 * themes the card by noble weight or number type and fills the counts and buttons. Every click
 * goes through onClick; the manage, report, follow and mic actions call the server and show
 * results as toasts, EventBus posts or local changes to user.roomAttr.priv bits.
 */
package com.cydezo.biz.usercard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.SeatEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.live.R;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.usercard.holder.CountHolder;
import com.cydezo.biz.usercard.holder.NameInfo;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.cydezo.biz.usercard.service.ApiServiceQM;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Dialog that is also the click listener for every tappable view in its layout; onClick picks the
 * action by view id, so a new button needs both a setOnClickListener(this) in initViews and a
 * branch there.
 */
public class UserCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Menu item ids for showManageMenu. They sit apart from the action codes 4, -4, 2 and -2,
     * which double as the values sent to applyRoomAction, so one switch on the clicked id can tell
     * a navigation item from a server action.
     */
    private static final int MENU_MANAGE_LIST  = 35;// 管理列表
    private static final int MENU_SILENCE_LOG  = 36;
    private static final int MENU_CANCEL_MENU  = 37;
    private static final int MENU_KICK         = 38;
    private static final int MENU_REPORT       = 39;


    /**
     * The profile on display. Builder sets it first, and loadUserInfo replaces it with the server
     * copy. Its roomAttr.priv bits are read for the target's manager (4) and muted (2) state and
     * are changed locally after a successful room action.
     */
    User user;

    /**
     * Number-type span, created on the first bind with a positive noType and kept, so a rebuilt
     * number line reuses the same span object.
     */
    private NoTypeSpan noSpan;

    /**
     * Becomes true at the end of the first bindUserInfo. Later binds skip the avatar, name line
     * and number line and redo only the theme, margins, counts and buttons.
     */
    private boolean dataLoaded;
    /**
     * Caller's permission for the mic row; bindUserInfo also requires the remote upMicEnabled
     * switch before it shows the row.
     */
    private boolean allowUpMic;
    /**
     * Whether the target is already on a mic; it sets the button label and chooses requestDownMic
     * over requestUpMic.
     */
    private boolean isOnMic;
    /**
     * True shows the user's seven-day starlight and top contributor in the count cell; false shows
     * the diamonds sent.
     */
    private boolean showStarlight;
    /**
     * Selects the layout resource, the window animation, the full-screen flag, the margin table in
     * adjustMargins and the vertical variants of the noble backgrounds. It must be set before
     * show, because onCreate reads it.
     */
    private boolean isVertical;
    /**
     * Enabled state of the at button; it stays true unless Builder turns it off.
     */
    private boolean atEnabled = true;

    /**
     * Taken from the hosting FragmentActivity's ViewModel store in onCreate, so it stays null
     * before then and loadUserInfo returns early while it is null.
     */
    private UserCardViewMode viewModel;
    private Context context;
    /**
     * Viewer's role bits in this room. Bit 4 gives mute rights and lets canManageUser accept
     * ordinary targets.
     */
    private int identityFlags = 0;
    /**
     * Treated as the anchor's uid everywhere: matching it against the viewer's uid grants anchor
     * rights, matching it against user.uid marks the anchor's own card, and it is also sent as the
     * room id. Defaults to 0.
     */
    private int roomId = 0;
    /**
     * Copied from user.noble.weight on the first bind; 0 means no noble. The exact values 50, 100
     * and 200 to 600 pick a theme in applyNobleStyle, and 600 or more blocks muting.
     */
    private int nobleWeight;

    /**
     * Origin tags from Builder.setExtras; only the noble description URL uses them.
     */
    private String fromTag;
    private String fromPage;
    /**
     * Mic values passed through from Builder: A is sent as the vendor id to both upMic and
     * closeMic, and B as the mic id to closeMic.
     */
    private String micExtraA, micExtraB;

    private View backgroundView;
    private ImageView nobleCover;
    private ImageView closeButton;
    private TextView manageButton;
    private TextView nameView;
    private TextView numberView;
    private LinearLayout numberLayout;
    private LinearLayout verifyLayout;
    private TextView verifyView;
    private TextView descView;
    private FrameLayout nobleGuideLayout;
    private ConstraintLayout userInfoLayout;

    private TextView followNumView;
    private TextView fansView;
    private TextView countView;
    private TextView countMarkView;
    private TextView followButton;
    private CircleImageView avatarView;

    private ImageView contributorAvatar;
    private FrameLayout contributorLayout;
    private VerifyImageView verifyImage;
    private TextView upMicButton;
    private LinearLayout upMicLayout;

    /**
     * Badge icons appended after the nickname. Each badge's click handler opens openVipPage, and
     * ClickMovementMethod on nameView lets that handler fire.
     */
    final int vipIconRes = R.drawable.usercard_vip_icon;
    final int openVipIconRes = R.drawable.usercard_openvip_icon;

    private final String TAG = UserCardDialog.class.getSimpleName();

    /**
     * Package-private; outside code goes through Builder, which sets context and user right after
     * this constructor returns. Both must be set before onCreate, since initViews reads user.uid.
     */
    UserCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 展示管理弹框
     */
    private void showManageMenu() {
        // Managing needs a signed-in viewer; a guest is sent to the phone login route, and no menu
        // appears.
        if(!UserInfoCache.isLoggedIn()){
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }

        // Without roomAttr there are no priv bits to read, so the tap does nothing.
        if (user == null || user.roomAttr == null) {
            return;
        }
        // roomId holds the anchor's uid, so IamAnchor is true only for the room owner.
        final int uid = roomId;
        boolean IamAnchor = uid == UserInfoCache.getUid();
        // Target priv bit 2 means muted and bit 4 means room manager; the viewer's identityFlags
        // bit 4 means the viewer may mute.
        boolean banned = (user.roomAttr.priv & 2) != 0;
        boolean forbiddenWordPermission = (identityFlags & 4) != 0;
        boolean manager = (user.roomAttr.priv & 4) != 0;
        // A viewer who is not a super manager, not police, and cannot manage this target per
        // canManageUser gets the report type menu instead. This is why the manage button can also
        // act as a report button.
        if (!(UserInfoCache.hasUserFlag(User.USER_FENNEVEL_SUPER_MANAGER) || UserInfoCache.hasUserFlag(User.USER_FENNEVEL_POLICE) || canManageUser(user))){
            showReportMenu();
            return;
        }
        BottomDialog.MenuBuilder builder = new BottomDialog.MenuBuilder(context);
        // Only the anchor can change manager status. The item value is the priv bit, negated for
        // removal, and reaches applyRoomAction unchanged.
        if (IamAnchor) {
            if (manager) {
                builder.addItem(-4, "取消管理");
            } else {
                builder.addItem(4, "设为管理");
            }
        }

        if (IamAnchor) {
            builder.addItem(MENU_MANAGE_LIST, "管理列表");
        }

        // Mute log and mute toggle are open to the anchor and to viewers with mute rights; a super
        // manager without either sees only kick, report and cancel.
        if (IamAnchor || forbiddenWordPermission) {
            builder.addItem(MENU_SILENCE_LOG, "禁言记录");
        }

        // Same sign rule as manager: 2 asks to set priv bit 2 and -2 asks to clear it, chosen by
        // the target's current muted bit.
        if (IamAnchor || forbiddenWordPermission) {
            if (!banned) {
                builder.addItem(2, "禁言");
            } else {
                builder.addItem(-2, "取消禁言");
            }
        }

        // Kick is offered only to super managers, and kickUser still refuses anchors, managers and
        // equal or higher active nobles.
        if (UserInfoCache.hasUserFlag(User.USER_FENNEVEL_SUPER_MANAGER)) {
            builder.addItem(MENU_KICK, "踢人");
        }
        // Report and cancel are always the last two items. Cancel has no case in the listener
        // below, so choosing it starts no action.
        builder.addItem(MENU_REPORT, "举报");

        builder.addItem(MENU_CANCEL_MENU, "取消");

        // Every server-changing item goes through showConfirm first; the action runs only from the
        // positive button. Report, manage list and mute log open at once.
        builder.setOnItemClickListener(item -> {
            switch (item) {
                case 4: {
                    showConfirm("确认设为管理?", (dialog, which) -> applyRoomAction(item));
                    break;
                }
                case -4: {
                    showConfirm("确认取消管理身份?", (dialog, which) -> applyRoomAction(item));
                    break;
                }
                case MENU_REPORT:
                    showReportMenu();
                    break;
                case MENU_KICK:
                    showConfirm("是否确定将 " + user.nickname + "（" + user.uid + "）踢出直播间?", (dialog, which) -> kickUser());
                    break;
                case MENU_MANAGE_LIST:
                    openManageList();
                    break;
                case MENU_SILENCE_LOG:
                    openSilencedList();
                    break;
                case 2:
                    // Uses the dialog's nobleWeight, not the live user. For example, weight 600
                    // with noble status 0 is refused with a toast, weight 600 with any other
                    // status is allowed, and weight 500 goes on to the confirmation.
                    if (nobleWeight >= 600 && user.getNobleStatus() == 0) { // 大帝贵族无法被禁言
                        ToastUtils.showNormal("大帝贵族无法被禁言哦~");
                        return;
                    }

                    showConfirm("禁言该用户?", (dialog, which) -> applyRoomAction(item));
                    break;
                case -2:
                    showConfirm("取消该用户的禁言?", (dialog, which) -> applyRoomAction(item));
                    break;

            }
        }).build().show();
    }

    /**
     * Maps each item of R.menu.report to the numeric type reportUser sends: other 0, porno 1,
     * political 2, ad 3, abuse 4. Any other id does nothing. The title is set after show2 has been
     * called.
     */
    private void showReportMenu() {
        BottomDialog.MenuBuilder builder = new BottomDialog.MenuBuilder(context, R.menu.report).useDarkTheme().setOnItemClickListener(id -> {
            if (id == R.id.report_type_other) {
                reportUser(0);
            } else if (id == R.id.report_type_porno) {
                reportUser(1);
            } else if (id == R.id.report_type_political) {
                reportUser(2);
            } else if (id == R.id.report_type_ad) {
                reportUser(3);
            } else if (id == R.id.report_type_abuse) {
                reportUser(4);
            }
        });
        builder.show2();
        builder.setTitle("请选择举报类型");
    }

    /**
     * 根据认证信息/简介是否显示及横竖屏调整间距
     */
    private void adjustMargins() {
        // Picks bottom margins for the manage button, name, number, verify and description rows
        // from whether the verify text and description are non-empty. These are the same tests
        // bindUserInfo uses to hide those rows, so it must run with the same user.
        boolean verifyShow = !TextUtils.isEmpty(user.verifiedInfo);
        boolean descShow = !TextUtils.isEmpty(user.description);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) manageButton.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
        ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) numberLayout.getLayoutParams();
        ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) verifyLayout.getLayoutParams();
        ConstraintLayout.LayoutParams params5 = (ConstraintLayout.LayoutParams) descView.getLayoutParams();

        // Four cases, each value given as vertical : horizontal dp. For example, no verify and no
        // description in vertical mode gives manage 12, name 10 and number 17; rows that are
        // hidden in a case keep their old margin.
        if (!verifyShow && !descShow) {
            params1.bottomMargin = DensityUtils2.dp2px(isVertical ? 12 : 20);
            params2.bottomMargin = DensityUtils2.dp2px(isVertical ? 10 : 11);
            params3.bottomMargin = DensityUtils2.dp2px(isVertical ? 17 : 24);
        } else if (verifyShow && descShow) {
            params1.bottomMargin = DensityUtils2.dp2px(isVertical ? 11 : 12);
            params2.bottomMargin = DensityUtils2.dp2px(isVertical ? 7 : 8);
            params3.bottomMargin = DensityUtils2.dp2px(isVertical ? 7 : 8);
            params4.bottomMargin = DensityUtils2.dp2px(isVertical ? 12 : 12);
            params5.bottomMargin = DensityUtils2.dp2px(isVertical ? 17 : 12);
        } else if (verifyShow) {
            params1.bottomMargin = DensityUtils2.dp2px(isVertical ? 14 : 17);
            params2.bottomMargin = DensityUtils2.dp2px(isVertical ? 10 : 11);
            params3.bottomMargin = DensityUtils2.dp2px(isVertical ? 10 : 11);
            params4.bottomMargin = DensityUtils2.dp2px(isVertical ? 17 : 24);
        } else {
            params1.bottomMargin = DensityUtils2.dp2px(isVertical ? 14 : 17);
            params2.bottomMargin = DensityUtils2.dp2px(isVertical ? 10 : 11);
            params3.bottomMargin = DensityUtils2.dp2px(isVertical ? 12 : 14);
            params5.bottomMargin = DensityUtils2.dp2px(isVertical ? 17 : 15);
        }

        // All five params are written back, even those this case left alone, so a row hidden now
        // keeps whatever margin an earlier call gave it.
        manageButton.setLayoutParams(params1);
        nameView.setLayoutParams(params2);
        numberLayout.setLayoutParams(params3);
        verifyLayout.setLayoutParams(params4);
        descView.setLayoutParams(params5);
    }

    /**
     * Theme for special number types. Only a positive noType other than 4 turns all text and the
     * close icon white over a themed background.
     */
    private void applyNoTypeStyle(){
        if (user.noType >0 && 4 != user.noType){
            manageButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            nameView.setTextColor(Color.parseColor("#FFFFFFFF"));
            numberView.setTextColor(Color.parseColor("#FFFFFFFF"));
            verifyView.setTextColor(Color.parseColor("#FFFFFFFF"));
            descView.setTextColor(Color.parseColor("#FFFFFFFF"));

            DrawableCompat.setTint(
                    DrawableCompat.wrap(closeButton.getDrawable()),
                    Color.parseColor("#FFFFFFFF"));
        }
        int res;
        // Background by noType: 1, 2, 3 and 5 have their own cards, while 4 and every other value
        // use the plain card. bindUserInfo calls this only for a positive noType other than 4, so
        // from there the default branch covers values such as 6.
        switch (user.noType){
            case 1:{
                res = R.drawable.biz_usercard_background_valuable_choiceness;
            }break;

            case 2:{
                res = R.drawable.biz_usercard_background_valuable_rich;
            }break;
            case 3:{
                res = R.drawable.biz_usercard_background_valuable_honour;
            }break;

            case 4:{
                res = R.drawable.biz_usercard_bg_user_card;
            }break;

            case 5:{
                res = R.drawable.biz_usercard_background_valuable_mad;
            }break;

            default:{
                res = R.drawable.biz_usercard_bg_user_card;
            }
        }
        backgroundView.setBackgroundResource(res);
    }

    /**
     * Noble theme: the close tint and the text colors are set for any weight, but the background,
     * the cover image, the guide color and the description color change only in the seven
     * exact-weight cases.
     */
    private void applyNobleStyle(){
        DrawableCompat.setTint(
                DrawableCompat.wrap(closeButton.getDrawable()),
                Color.parseColor("#ffffff"));

        manageButton.setTextColor(Color.parseColor("#80FFFFFF"));
        nameView.setTextColor(Color.parseColor("#ffffff"));
        numberView.setTextColor(Color.parseColor("#ffffff"));
        verifyView.setTextColor(Color.parseColor("#FFCD76"));

        // Each case picks the _ver drawable when isVertical. A weight not listed, such as 150,
        // keeps the previous background and cover.
        switch (nobleWeight) {
            case 50:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_knight_bg_ver : R.drawable.biz_usercard_noble_knight_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_0_ver : R.drawable.biz_usercard_noble_bg_0);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#D0C6B8"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 100:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_viscount_bg_ver : R.drawable.biz_usercard_noble_viscount_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_1_ver : R.drawable.biz_usercard_noble_bg_1);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#EFB665"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 200:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_earl_bg_ver : R.drawable.biz_usercard_noble_earl_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_2_ver : R.drawable.biz_usercard_noble_bg_2);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#24CBCA"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 300:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_marquis_bg_ver : R.drawable.biz_usercard_noble_marquis_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_3_ver : R.drawable.biz_usercard_noble_bg_3);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#31A6F0"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 400:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_duke_bg_ver : R.drawable.biz_usercard_noble_duke_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_4_ver : R.drawable.biz_usercard_noble_bg_4);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#844EFE"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 500:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_king_bg_ver : R.drawable.biz_usercard_noble_king_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_5_ver : R.drawable.biz_usercard_noble_bg_5);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#A555FF"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 600:
                backgroundView.setBackgroundResource(isVertical ? R.drawable.biz_usercard_noble_emperor_bg_ver : R.drawable.biz_usercard_noble_emperor_bg);
                nobleCover.setImageResource(isVertical ? R.drawable.biz_usercard_noble_bg_6_ver : R.drawable.biz_usercard_noble_bg_6);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#FA362C"));
                descView.setTextColor(Color.parseColor("#C0C0C0"));
                break;
        }
    }

    /**
     * Plain theme of dark text on a transparent background. It undoes a noble or number-type theme
     * when the card is bound again; bindUserInfo hides the cover and the guide itself before
     * calling this.
     */
    private void applyDefaultStyle(){
        manageButton.setTextColor(Color.parseColor("#FFAFC1"));
        nameView.setTextColor(Color.parseColor("#333333"));
        numberView.setTextColor(Color.parseColor("#999999"));
        verifyView.setTextColor(Color.parseColor("#999999"));
        descView.setTextColor(Color.parseColor("#666666"));

        DrawableCompat.setTint(
                DrawableCompat.wrap(closeButton.getDrawable()),
                Color.parseColor("#999999"));
        backgroundView.setBackgroundResource(R.color.transparent);
    }

    /**
     * Renders user into the views. loadUserInfo calls it twice, and only the first call builds the
     * avatar, badges, name line and number line; both calls pick the theme, margins, rows, counts,
     * manage label, mic row and follow state.
     */
    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        // Guarded so the delayed second bind does not reload the avatar or rebuild the spans.
        if (!dataLoaded) {
            ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, avatarView);
            verifyImage.setVerify(user.verified);

            // Without a noble object nobleWeight stays 0, which later selects the non-noble
            // styling and the gray mic tint.
            if (null != user.noble){
                nobleWeight = user.noble.weight;
            }
            LogUtil.Logger.debug(TAG , "NobleWeight" + nobleWeight);

            // Gender 0 gets the woman ring background and any other value gets the man ring, so a
            // negative gender also gets the man ring.
            if (user.gender != 0) {
                avatarView.setBackgroundResource(R.drawable.biz_usercard_background_man);
            } else {
                avatarView.setBackgroundResource(R.drawable.biz_usercard_background_woman);
            }

            // Name line, in order: a gender icon (or a single space when gender is negative), the
            // level span, an optional noble medal, the nickname, then badges.
            Spannable.Builder builder = new Spannable.Builder(context).setDrawableSize(DensityUtil.dp2px(20));

            // 性别装扮
            if (user.gender >= 0) {
                Drawable genderDrawable = User.getGenderDrawableBy(context, user.gender);
                builder.appendImage(DensityUtils2.dp2px(12), genderDrawable).append(" ");
            } else {
                builder.append(" ");
            }
            // 等级
            builder.appendSpan(new LevelSpan(context, user.level, true, nameView)).append(" ");
            // 贵族
            if (null != user.noble && user.noble.weight > 0 && user.noble.status == 0) {
                // The medal appears only for an active noble (weight above 0 and status 0), and
                // that nickname stays in the default color.
                int type = NobleResources.getMedalIconRes(nobleWeight);
                Drawable nobleLevel = ContextCompat.getDrawable(context, type);
                if (nobleLevel != null) {
                    builder.appendImage(nobleLevel);
                }
                builder.append(user.nickname + " ");
            } else if (null != user.vip && user.vip.status == 0) {
                // An active VIP without an active noble gets the nickname in a pink-red color.
                builder.append(user.nickname + " ", Color.parseColor("#FF204A"));
            } else {
                builder.append(user.nickname + " ");
            }
            // VIP
            if (user.uid == UserInfoCache.getUid()) {
                if (null != user.vip && user.vip.status == 0) {
                    builder.append(" ");
                            builder.appendImage(ContextCompat.getDrawable(context, vipIconRes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openVipPage();
                                }
                            });
                } else {
                    builder.append(" ");
                    builder.appendImage(ContextCompat.getDrawable(context, openVipIconRes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openVipPage();
                        }
                    });
                }
            } else {
                if(null != user.vip && user.vip.status == 0){
                    builder.append(" ");
                    builder.appendImage(ContextCompat.getDrawable(context, vipIconRes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openVipPage();
                        }
                    });
                }
            }
            nameView.setText(builder.build());
            Spannable.Builder builder2 = new Spannable.Builder(context);
            // A positive noType gets a label followed by the styled number span; otherwise the
            // plain number text from getNoStrings is used. The line then adds the mic icon and the
            // hometown name.
            if (user.noType > 0) {
                if (noSpan == null) {
                    noSpan = new NoTypeSpan(context, user.getNoString(), user.noType, numberView, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(19.00f));
                }
                builder2.append("心动号：");
                builder2.appendSpan(noSpan);
            } else {
                builder2.append(user.getNoStrings());
            }
            builder2.append("  ");
            builder2.appendImage(getMicIcon());
            builder2.append(" ");
            builder2.append(user.getHometownName());
            numberView.setText(builder2.build());
        }

        // Avatar top margin is 31.5dp under an active noble cover and 50dp in every other branch.
        // This replaces the margin initViews set, but keeps initViews' size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        if (nobleWeight > 0) {
            // nobleWeight above 0 means user.noble was non-null on the first bind. An active noble
            // shows the cover, shows the guide if the remote switch allows, and applies the noble
            // theme; an expired noble falls back to the plain theme.
            if (user.noble.status == 0) {
                DogCat.getInstance().trackById(4696);
                params.setMargins(0, DensityUtil.dp2px(31.5f), 0, 0);
                nobleGuideLayout.setVisibility(StrategyConfig.getInstance().nobleGuideEnabled ? View.VISIBLE : View.GONE);
                nobleCover.setVisibility(View.VISIBLE);
                applyNobleStyle();
            } else {
                params.setMargins(0, DensityUtil.dp2px(50f), 0, 0);

                if (nobleCover.getVisibility() == View.VISIBLE) {
                    nobleCover.setVisibility(View.GONE);
                }

                if (nobleGuideLayout.getVisibility() == View.VISIBLE) {
                    nobleGuideLayout.setVisibility(View.GONE);
                }

                applyDefaultStyle();
            }
        } else {
            // Without a noble, a positive noType other than 4 gets its themed background;
            // everything else, 4 included, gets the plain theme.
            if(user.noType > 0 && 4 != user.noType) {

                params.setMargins(0, DensityUtil.dp2px(50f), 0, 0);

                if (nobleCover.getVisibility() == View.VISIBLE) {
                    nobleCover.setVisibility(View.GONE);
                }

                if (nobleGuideLayout.getVisibility() == View.VISIBLE) {
                    nobleGuideLayout.setVisibility(View.GONE);
                }

                applyNoTypeStyle();
            }else{
                params.setMargins(0, DensityUtil.dp2px(50f), 0, 0);

                if (nobleCover.getVisibility() == View.VISIBLE) {
                    nobleCover.setVisibility(View.GONE);
                }

                if (nobleGuideLayout.getVisibility() == View.VISIBLE) {
                    nobleGuideLayout.setVisibility(View.GONE);
                }

                applyDefaultStyle();
            }
        }
        avatarView.setLayoutParams(params);

        // Runs after the theme and before the verify and description rows are filled in; it reads
        // the user fields directly, not view visibility, so the order is not critical.
        adjustMargins();

        // 认证信息
        if (!TextUtils.isEmpty(user.verifiedInfo)) {
            verifyLayout.setVisibility(View.VISIBLE);
            String tip = "个人认证";
            // verified selects the label before the colon. The default is the personal label, so a
            // value outside 1 to 5 still shows a prefix.
            switch (user.verified) {
                case 1:
                    tip = "个人认证";
                    break;
                case 2:
                    tip = "机构认证";
                    break;
                case 3:
                    tip = "明星认证";
                    break;
                case 4:
                    tip = "网红认证";
                    break;
                case 5:
                    tip = "官方认证";
                    break;
            }
            verifyView.setText(tip + "：" + user.verifiedInfo);
        } else {
            verifyLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.description)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(user.description);
        } else {
            descView.setVisibility(View.GONE);
        }

        // 数字
        followNumView.setText(user.follows + "");
        // Follows are shown raw; fans, starlight and diamonds go through formatCount, which
        // shortens counts above ten thousand.
        fansView.setText(formatCount(user.fans));
        if (showStarlight) {
            countView.setText(formatCount(user.starlight));
            countView.setCompoundDrawables(null, null, null, null);
            countMarkView.setText("7日星光");
            // The contributor avatar shows only when the first contribute entry exists and is
            // non-null.
            if (user.contribute != null && user.contribute.size() > 0 && user.contribute.get(0) != null) {
                contributorLayout.setVisibility(View.VISIBLE);
                ImageLoader3.loadImage(context, user.contribute.get(0).getPortrait(), R.drawable.img_default_avatar, contributorAvatar);
            } else {
                contributorLayout.setVisibility(View.GONE);
            }
        } else {
            countView.setText(formatCount(user.diamond));
            Drawable diamond = ContextCompat.getDrawable(context, R.drawable.diamond);
            if (diamond != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the diamond is
                // given a 13dp square first; clearing the drawables in the starlight branch
                // removes it on rebind.
                diamond.setBounds(0, 0, DensityUtils2.dp2px(13), DensityUtils2.dp2px(13));
                countView.setCompoundDrawables(null, null, diamond, null);
            }
            countMarkView.setText("送出");
            contributorLayout.setVisibility(View.GONE);
        }

        // 管理/举报按钮
        if (UserInfoCache.hasUserFlag(User.USER_FENNEVEL_SUPER_MANAGER) && user.uid != roomId || canManageUser(user)) {
            // && binds tighter than ||: the label reads manage for a super manager viewing someone
            // other than the anchor, or when canManageUser allows. Otherwise it reads report, and
            // both labels open showManageMenu.
            manageButton.setText("管理");
        } else {
            manageButton.setText("举报");
        }

        // manager is the target's priv bit 4; iAmManager is the viewer's identityFlags bit 4.
        boolean manager = user != null && user.roomAttr != null && (user.roomAttr.priv & 4) != 0;
        boolean iAmManager = (identityFlags & 4) != 0;

        if (allowUpMic && StrategyConfig.getInstance().upMicEnabled) {

            // The row hides on the viewer's own card, on the anchor's card, or when the viewer is
            // neither the anchor nor a manager viewing a non-manager. For example, a manager
            // viewing another manager sees no row, and the anchor viewing any other user sees it.
            if (UserInfoCache.getUid() == user.uid|| user.uid == roomId || !(roomId == UserInfoCache.getUid() || (iAmManager && !manager))){
                upMicLayout.setVisibility(View.GONE);
            }else {
                upMicLayout.setVisibility(View.VISIBLE);
                // The click listener is attached only in this branch, so a hidden row never gets
                // one.
                upMicButton.setOnClickListener(this);
                if (isOnMic){
                    upMicButton.setText("抱TA下麦");
                }else {
                    upMicButton.setText("抱TA上麦");
                }
            }
        }else{
            upMicLayout.setVisibility(View.GONE);
        }

        // 关注
        dataLoaded = true;
        // dataLoaded is set before this, so the follow state is read again on every bind from the
        // local follow cache keyed by the uid string, not from the loaded user.
        updateFollowButton(UserInfoCache.isFollowedId(user.uid + ""));
    }

    /**
     * Guests go to the login route; signed-in viewers get the VIP web page with the user
     * parameters appended by UrlUtils, with sharing off.
     */
    private void openVipPage(){
        if (!UserInfoCache.isLoggedIn()){
            RoutePaths.navigate("/login/phone/on");
        } else {
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", UrlUtils.appendUserParams(WebLinks.H5Urls.VIP_URL))
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dispatches by view id. Most branches first record an analytics event by a numeric id, then
     * check login where the action needs it, and several close the card afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            DogCat.getInstance().trackById(4690);
            showManageMenu();
        } else if (v.getId() == R.id.iv_close) {
            DogCat.getInstance().trackById(4695);
            dismiss();

        } else if (v.getId() == R.id.fl_noble_guide) {
            // Noble guide: after the login check, it opens the noble description web page built
            // from roomId, fromTag and fromPage, with the new-task flag, then closes the card.
            DogCat.getInstance().trackById(4697);

            if (!UserInfoCache.isLoggedIn()){
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }

            ARouter.getInstance().build("/h5/common/webview").withString("title", "心动贵族")
                    .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, ""+roomId, fromTag, fromPage, null))
                    .withInt("status_bar_color_type", 1)
                    .withBoolean("shareable", false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            dismiss();
        } else if (v.getId() == R.id.fl_follow) {
            DogCat.getInstance().trackById(911);

            if (!UserInfoCache.isLoggedIn()){
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }

            if (user == null || user.isFollowed()) {
                String message;
                if (roomId == user.uid) {
                    message = "确定不再关注这个主播？";
                } else {
                    message = "确定不再关注这个用户？";
                }
                // The message differs for the anchor's card. The positive button subscribes
                // unfollowUser to UnfollowCallback with this dialog; cancel and dismiss do
                // nothing.
                AwesomeDialog.confirm(getContext()).setMessage(message).setCancelListener((di) -> {
                }).setPositiveButton("确定", (dialog, which) -> viewModel.unfollowUser(user.uid + "").subscribe(new UnfollowCallback(this))).setNegativeButton("取消", (dialog, which) -> {
                }).build().show();
            } else {
                // The isblock request is handed to ApiMigrater.retain with this dialog and
                // observed on the main thread. isBlock 0 follows; 1, 2 and 3 show which side has
                // blocked the other; any other value does nothing.
                new ApiMigrater(UserCardDialog.this).retain(ApiFactory.create(ApiServiceSY.class)
                        .isblock(user.uid + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(generalResponse -> {
                            try {
                                switch (generalResponse.getData().isBlock){
                                    case 0:
                                        viewModel.followUser(user.uid)
                                                .subscribe(new ApiCallback<GeneralResponse<Object>>(){
                                                    @Override
                                                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                                        // Once the follow succeeds, the local user, the
                                                        // follow cache and an EventBus StateEvent are
                                                        // updated before the button switches to the followed
                                                        // state.
                                                        user.isfollow = 1;
                                                        UserInfoCache.updateFollowState(user);
                                                        EventBus.getDefault().post(new StateEvent(true, user.uid));
                                                        updateFollowButton(true);
                                                    }

                                                    @Override
                                                    public void onFail(Throwable e) {
                                                        super.onFail(e);
                                                    }

                                                });
                                        break;

                                    case 1:
                                        ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                        break;

                                    case 2:
                                        ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                        break;

                                    case 3:
                                        ToastUtils.showNormal("互相拉黑，无法关注");
                                        break;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            String acceptLog = "accept: " + generalResponse.getData().isBlock;
                        }, Throwable::printStackTrace));
            }
        } else if (v.getId() == R.id.tv_at) {
            // At button: it acts only while the card is showing and the viewer is signed in, then
            // closes the card and posts a UserHolder with the user on EventBus.
            DogCat.getInstance().trackById(4692);

            if (!isShowing()) {
                return;
            }

            if (!UserInfoCache.isLoggedIn()){
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }

            dismiss();
            EventBus.getDefault().post(new UserHolder(user));

        } else if (v.getId() == R.id.tv_chat) {
            // Private message: refused with a toast if the user's private messages are banned.
            // Otherwise a NameInfo with the uid, the nickname and the active-VIP flag is posted,
            // and the card closes.
            DogCat.getInstance().trackById(4693);

            if (user.isImBanned()) {
                ToastUtils.showNormal(context, "该用户已被关闭私信功能！");
                return;
            }

            if (null != user.vip && user.vip.status == 0) {
                EventBus.getDefault().post(new NameInfo(String.valueOf(user.uid), user.nickname, true));
            } else {
                EventBus.getDefault().post(new NameInfo(String.valueOf(user.uid), user.nickname, false));
            }

            dismiss();

        } else if (v.getId() == R.id.tv_homepage || v.getId() == R.id.iv_user) {
            // The avatar and the homepage button share this action but record different analytics
            // ids.
            if (v.getId() == R.id.iv_user) {
                DogCat.getInstance().trackById(4688);
            } else {
                DogCat.getInstance().trackById(4694);
            }

            if (null == user){
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", user.uid)
                        .navigation();
            }else {
                // Opens the user page with the uid and the whole user serialized to JSON, then
                // closes the card.
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", user.uid)
                        .withString("UserPageActivity:info", JsonUtil2.toJson(user))
                        .navigation();
            }
            dismiss();

        }else if (v.getId() == R.id.cl_user_info) {
            // Clicks on the info area are taken by this listener, so they do not reach the root
            // view's listener, which closes the card.
            LogUtil.Logger.debug(TAG , "do nothing");
        }else if (v.getId() == R.id.root) {
            dismiss();
        } else if (v.getId() == R.id.txt_up_mic) {//抱上麦/抱下麦
            if(ClickUtil2.isFastClick()){
                return;
            }
            String nickName = "";
            int uid = 0;
            if (user != null) {
                nickName = user.nickname;
                uid = user.uid;
            }
            if (isOnMic) {
                // requestDownMic takes room id, vendor id, uid, then mic id, in a different order
                // from requestUpMic's name, uid, room id, vendor id.
                requestDownMic(nickName, String.valueOf(roomId), micExtraA,uid, micExtraB);
            } else {
                requestUpMic(nickName, uid, String.valueOf(roomId), micExtraA);
            }
            dismiss();
        }
    }

    /**
     * Asks the server to seat uid on a mic in roomid with vendor_id. Any server message is
     * toasted, and on success a SeatEvent carrying the uid is posted on EventBus.
     */
    private void requestUpMic(String nickName, final int uid, String roomid, String vendor_id) {
        ApiFactory.create(ApiServiceQM.class)
                .upMic(String.valueOf(uid), roomid, vendor_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>(){
                    // Returning true after toasting any non-empty server message; the return value
                    // goes back to ApiCallback's assert step.
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse baseModel) {
                        if (!TextUtils.isEmpty(baseModel.message)) {
                            ToastUtils.showNormal(baseModel.message);
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> response) {
                        SeatEvent seatEvent = new SeatEvent();
                        seatEvent.seat = uid;
                        EventBus.getDefault().post(seatEvent);
                    }

                });
    }

    /**
     * 抱下麦
     */
    private void requestDownMic(String useName, String roomId, String vendor_id, int uid, String mic_id) {
        // Sends room id, vendor id, target uid, mic id and the literal 2 to closeMic. Any server
        // message is toasted, and on success a toast names the user, or a generic user label when
        // the name is empty.
        ApiFactory.create(ApiServiceQM.class)
                .closeMic(roomId, vendor_id, String.valueOf(uid), mic_id, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>(){
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse baseModel) {
                        if (!TextUtils.isEmpty(baseModel.message)) {
                            ToastUtils.showNormal(baseModel.message);
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> response) {
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(useName)) {
                            builder.append(useName);
                        } else {
                            builder.append("用户");
                        }
                        builder.append("已被抱下麦");
                        ToastUtils.showNormal(builder.toString());
                    }
                });
    }

    /**
     * Builder must already have set context (used for the inflater and cast to FragmentActivity),
     * isVertical (the layout choice) and user (read by initViews). A context that is not a
     * FragmentActivity throws at the cast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Inflated without a parent and added at full size, so the root view covers the window and
        // the root tap can close the card.
        View view = inflater.inflate(getLayoutRes(), null, false);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FragmentActivity activity = (FragmentActivity) context;
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity).get(UserCardViewMode.class);
        }
        // initViews finds the views and ends by calling loadUserInfo, so data loading starts as
        // soon as the dialog is created.
        initViews(view);
    }

    /**
     * Sets up the window each time the dialog starts: outside touches cancel it, and its
     * background, animation, size and placement are set.
     */
    @Override
    public void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // 设置window背景透明
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Vertical mode uses the card animation and, from KitKat, the full-screen flag;
            // horizontal mode slides up from the bottom.
            if (isVertical){
                window.setWindowAnimations(R.style.BizUserCardAnim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }else {
                window.setWindowAnimations(R.style.BottomToTopAnim);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置window背景灰度
            params.dimAmount = 0.0f;
            // dimAmount 0 leaves the content behind undimmed; the window fills the screen and sits
            // at the bottom center.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * 打开禁言记录
     */
    private void openSilencedList() {
        // Opens the mute log for this room, with roomId passed as the anchor uid.
        ARouter.getInstance().build("/awesome/silenced")
                .withInt("anchorUid", roomId)
                .navigation();
    }

    /**
     * 打开管理员列表
     */
    private void openManageList() {
        // Opens the manager list for this room, with roomId passed as the anchor uid.
        ARouter.getInstance().build("/awesome/manage_list")
                .withInt("anchorUid", roomId)
                .navigation();
    }

    /**
     * Builds the mic icon for the number line at 11 by 13 dp, tinted to match the theme: gold for
     * any noble weight, white for a positive noType other than 4, and gray otherwise.
     */
    private Drawable getMicIcon() {
        final Drawable micIcon = ContextCompat.getDrawable(context, R.drawable.biz_usercard_ic_zb_gray);

        // When the resource cannot be loaded, null is returned and handed to appendImage.
        if (null == micIcon){
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(micIcon);
        wrapped.setBounds(0, 0, DensityUtils2.dp2px(11f),  DensityUtils2.dp2px(13f));
        if (nobleWeight > 0) {
            DrawableCompat.setTint(wrapped, Color.parseColor("#fcd9a8"));
        } else if (user.noType >0 && 4 != user.noType){
            DrawableCompat.setTint(wrapped, Color.parseColor("#ffffff"));
        } else {
            DrawableCompat.setTint(wrapped, Color.parseColor("#cccccc"));
        }

        return micIcon;
    }

    /**
     * Fetches the full profile for user.uid in roomId. It needs both user and viewModel, so it
     * does nothing if called before onCreate.
     */
    private void loadUserInfo() {
        if (user == null || viewModel == null) {
            return;
        }

        viewModel.fetchUserInfo(user.uid, roomId)
                .subscribe(new ApiCallback<User>() {

                    // The loaded user replaces the Builder's object and is bound at once, then
                    // again 200ms later through ThreadUtils; the second pass only redoes the parts
                    // outside the dataLoaded guard.
                    @Override
                    public void onSuccess(@NonNull User loadedUser) {
                        user = loadedUser;
                        bindUserInfo();

                        ThreadUtils.postDelayed(() -> {
                            UserCardDialog.this.bindUserInfo();
                        }, 200);

                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        UserCardDialog.this.dismiss();
                        ToastUtils.showNormal("该用户为临时游客，暂无信息");
                        LogUtil.Logger.error(TAG, e);
                    }
                });
    }


    /**
     * Vertical and horizontal layouts must both contain every id initViews looks up, since the
     * casts and listener calls there assume each exists.
     */
    private int getLayoutRes(){
        return isVertical ? R.layout.biz_usercard_dialog_ver : R.layout.biz_usercard_dialog_hor;
    }

    /**
     * Finds the views, shows the chat button by the remote switch, hides management and the bottom
     * bar on the viewer's own card, and wires the listeners. It then sizes the cover and avatar
     * from the display width and starts loadUserInfo.
     */
    private void initViews(View v) {
        backgroundView = v.findViewById(R.id.v_bg);
        nobleCover = (ImageView) v.findViewById(R.id.iv_noble_cover);
        manageButton = (TextView) v.findViewById(R.id.tv_manage);
        closeButton = (ImageView) v.findViewById(R.id.iv_close);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        numberView = (TextView) v.findViewById(R.id.tv_no);
        numberLayout = (LinearLayout) v.findViewById(R.id.ll_no);
        verifyLayout = (LinearLayout) v.findViewById(R.id.ll_rz);
        verifyView = (TextView) v.findViewById(R.id.tv_verify);
        nobleGuideLayout = (FrameLayout) v.findViewById(R.id.fl_noble_guide);
        descView = (TextView) v.findViewById(R.id.tv_desc);

        followNumView = (TextView) v.findViewById(R.id.tv_follow_num);
        fansView = (TextView) v.findViewById(R.id.tv_fans);
        countView = (TextView) v.findViewById(R.id.tv_count);
        countMarkView = (TextView) v.findViewById(R.id.tv_count_mark);
        View divider = v.findViewById(R.id.v_divider);
        LinearLayout bottomLayout = (LinearLayout) v.findViewById(R.id.ll_bottom);

        contributorAvatar = (ImageView) v.findViewById(R.id.iv_attr);
        contributorLayout = (FrameLayout) v.findViewById(R.id.ll_attr);
        followButton = (TextView) v.findViewById(R.id.tv_follow);
        avatarView = (CircleImageView) v.findViewById(R.id.iv_user);
        verifyImage = (VerifyImageView) v.findViewById(R.id.verify_image_view);
        upMicButton = (TextView) v.findViewById(R.id.txt_up_mic);
        upMicLayout = (LinearLayout) v.findViewById(R.id.ll_up_mic);
        FrameLayout tvAt = (FrameLayout) v.findViewById(R.id.tv_at);

        // Lets the clickable badge spans in the name line receive taps.
        nameView.setMovementMethod(ClickMovementMethod.getInstance());
        // 私信开启校验
        boolean enabled = StrategyConfig.getInstance().privateMessageOpen;
        // Chat and its divider follow the remote privateMessageOpen switch.
        if (enabled){
            v.findViewById(R.id.tv_chat).setVisibility(View.VISIBLE);
            v.findViewById(R.id.v_chat_divider).setVisibility(View.VISIBLE);
        }else{
            v.findViewById(R.id.tv_chat).setVisibility(View.GONE);
            v.findViewById(R.id.v_chat_divider).setVisibility(View.GONE);
        }
        // 查看自己的资料卡时隐藏管理按钮和底部操作栏
        if (user.uid == UserInfoCache.getUid()) {
            // On the viewer's own card the manage button becomes INVISIBLE, so it still takes
            // space, while the divider and bottom bar are removed entirely.
            manageButton.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        tvAt.setEnabled(atEnabled);

        manageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        nobleGuideLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        v.findViewById(R.id.fl_follow).setOnClickListener(this);
        tvAt.setOnClickListener(this);
        v.findViewById(R.id.tv_chat).setOnClickListener(this);
        v.findViewById(R.id.tv_homepage).setOnClickListener(this);

        userInfoLayout = (ConstraintLayout) v.findViewById(R.id.cl_user_info);
        userInfoLayout.setOnClickListener(this);
        v.findViewById(R.id.root).setOnClickListener(this);

        FrameLayout.LayoutParams nobleCoverLayoutParams = (FrameLayout.LayoutParams) nobleCover.getLayoutParams();
        // The cover spans the display width at a 3:2 ratio, and the avatar is 4/25 of the width.
        // For example, 1080px gives a 720px-tall cover and a 172px avatar (4320/25 truncated).
        int widthPixels = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        nobleCoverLayoutParams.width = widthPixels;
        nobleCoverLayoutParams.height = widthPixels * 2 / 3;
        nobleCover.setLayoutParams(nobleCoverLayoutParams);

        FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarLayoutParams.height = avatarLayoutParams.width = widthPixels * 4 / 25;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        LinearLayout.LayoutParams userInfoLayoutParams = (LinearLayout.LayoutParams) userInfoLayout.getLayoutParams();
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        // 480dpi 屏幕适配
        if(density == 3f && densityDpi == 480){
            // Only exactly density 3.0 at 480dpi gets the tighter margins (avatar 30dp, info block
            // 70dp) instead of 32dp and 80dp. bindUserInfo later overwrites the avatar margin, so
            // only the info block value lasts.
            avatarLayoutParams.setMargins(0, DensityUtil.dp2px(30f), 0, 0);
            userInfoLayoutParams.setMargins(DensityUtil.dp2px(15f), DensityUtil.dp2px(70f), DensityUtil.dp2px(15f),0);
        }else{
            avatarLayoutParams.setMargins(0, DensityUtil.dp2px(32f), 0, 0);
            userInfoLayoutParams.setMargins(DensityUtil.dp2px(15f), DensityUtil.dp2px(80f), DensityUtil.dp2px(15f),0);
        }
        avatarView.setLayoutParams(avatarLayoutParams);
        userInfoLayout.setLayoutParams(userInfoLayoutParams);
        loadUserInfo();
    }

    /**
     * item is both the server action code and the local priv change: 4 and 2 set the bit, -4 and
     * -2 clear it. Success toasts and closes the card; failure toasts the exception message.
     */
    private void applyRoomAction(int item) {
        viewModel.manageRoom(user.uid, roomId, item)
                .subscribe(new ApiCallback<GeneralResponse>(){
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.showNormal(e.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        switch (item) {
                            case 4:
                                ToastUtils.showNormal("设置房管操作成功");
                                setPrivFlag(user, 4);
                                break;
                            case -4:
                                ToastUtils.showNormal("取消设置房管成功");
                                clearPrivFlag(user, 4);
                                break;
                            case 2:
                                ToastUtils.showNormal("禁言操作成功");
                                setPrivFlag(user, 2);
                                break;
                            case -2:
                                ToastUtils.showNormal("取消禁言成功");
                                clearPrivFlag(user, 2);
                                break;
                        }
                        UserCardDialog.this.dismiss();
                    }
                });
    }

    /**
     * Clears the bits of i from the target's priv. For example, priv 6 with i 4 leaves 2. A null i
     * changes nothing; roomAttr must be non-null.
     */
    private void clearPrivFlag(User u, Integer i) {
        if (i != null) {
            int flags = u.roomAttr.priv;
            u.roomAttr.priv = flags & ~i;
        }
    }

    /**
     * Sends the report type from showReportMenu. A failure without a message shows an
     * already-reported notice; a success shows the server message or a default thank-you.
     */
    private void reportUser(int reportType) {
        viewModel.reportUser(user.uid, reportType)
                .subscribe(new ApiCallback<GeneralResponse>(){

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.showNormal(context, e.getMessage() != null? e.getMessage() : "用户已被您举报，请不要重复举报");
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        ToastUtils.showNormal(context, response.message == null?"举报成功，感谢您的参与":response.message);
                    }
                });
    }

    /**
     * Counts strictly above 10000 are shown in ten-thousands with at most one decimal plus the
     * ten-thousand suffix. For example, 123456 gives 12.3 with the suffix, 20000 gives 2 with the
     * suffix, and 10000 stays 10000.
     */
    private String formatCount(long number) {
        if (10000 < number) {
            return new DecimalFormat("#.#").format(number / 10000f) + "万";
        } else {
            return number + "";
        }
    }

    /**
     * Only the followed branch changes the enabled state, turning the button off. Both branches
     * give the icon 15 by 12 dp bounds, which setCompoundDrawables needs to draw it.
     */
    void updateFollowButton(boolean followed) {
        if (followed) {
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#FF222222"));
            followButton.setEnabled(false);
            Drawable follow = ContextCompat.getDrawable(context, R.drawable.biz_usercard_tv_followed);
            if (follow != null) {
                follow.setBounds(0, 0, DensityUtils2.dp2px(15), DensityUtils2.dp2px(12));
                followButton.setCompoundDrawables(follow, null, null, null);
            }
        } else {
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#FFFF2A6A"));
            Drawable follow = ContextCompat.getDrawable(context, R.drawable.biz_usercard_user_tv_add);
            if (follow != null) {
                follow.setBounds(0, 0, DensityUtils2.dp2px(15), DensityUtils2.dp2px(12));
                followButton.setCompoundDrawables(follow, null, null, null);
            }
        }
    }

    /**
     * The anchor can manage anyone. Others need identityFlags bit 4 and a target who is neither
     * the anchor nor the viewer and whose roomAttr.guard lacks bit 1; a null roomAttr gives false.
     */
    private boolean canManageUser(User to) {
        int anchorUid = roomId;
        int myUid = UserInfoCache.getUid();
        if (anchorUid != myUid) {
            boolean iAmForbiddenWordPermission = (identityFlags & 4) != 0;
            if (iAmForbiddenWordPermission && to.uid != roomId && to.uid != UserInfoCache.getUid()) {
                if (to.roomAttr != null && (to.roomAttr.guard & 1) == 0) {
                    // 可操作
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * ORs the bits of i into the target's priv. For example, priv 2 with i 4 gives 6, which reads
     * as muted and manager. A null i changes nothing.
     */
    private void setPrivFlag(User u, Integer i) {
        if (i != null) {
            int flags = u.roomAttr.priv;
            u.roomAttr.priv = flags | i;
        }
    }

    /**
     * Only a positive listener is set, so cancelling the confirmation runs nothing.
     */
    private void showConfirm(String message, DialogInterface.OnClickListener callback) {
        AwesomeDialog.confirm(context)
                .setMessage(message)
                .setPositiveListener(callback)
                .build()
                .show();
    }

    /**
     * Refuses the anchor and room managers at once. Otherwise it also refuses when the viewer's
     * noble weight does not exceed the target's and the target's noble is active. For example,
     * viewer 400 against an active 400 is refused, while viewer 500 against an active 400 goes
     * ahead.
     */
    private void kickUser() {
        final boolean manager = (user.roomAttr.priv & 4) != 0;

        if (roomId != user.uid && !manager) {
            if (UserInfoCache.getNobleWeight() <= user.getNobleWeight() && user.getNoble().status == 0){
                ToastUtils.showNormal("不能踢房管/超管/大帝/主播哦~");
                return;
            }
            // Request body of string pairs: room id, target uid, and fixed platform and client
            // values.
            Map<String, String> map = new HashMap<>();
            map.put("roomId", roomId + "");
            map.put("toUid", user.uid + "");
            map.put("platform", "2");
            map.put("client", "android");
            viewModel.forbidUser(map)
                    .subscribe(new ApiCallback<ForbidModel>(){

                        @Override
                        public void onSuccess(@NonNull ForbidModel response) {
                            // Code 0 toasts the kick, posts a CountHolder with the uid and closes
                            // the card; any other code toasts the server message and keeps the
                            // card open.
                            if (response.code == 0) {
                                String toastString = "已将" + (user.nickname == null ? "" : user.nickname) + "踢出房间";
                                ToastUtils.showNormal(toastString);
                                EventBus.getDefault().post(new CountHolder(user.uid));
                                UserCardDialog.this.dismiss();
                            } else {
                                ToastUtils.showNormal(response.message);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            LogUtil.Logger.debug("usercard_dev", e.toString());
                        }
                    });

        } else {
            ToastUtils.showNormal("不能踢房管/超管/大帝/主播哦~");
        }
    }

    /**
     * Writes settings straight into a dialog created with the card style as its theme. Every
     * setter returns this for chaining, and build returns that same instance without any checks.
     */
    public static class Builder {
        private UserCardDialog dialog;

        /**
         * user must be non-null; initViews reads user.uid during onCreate.
         */
        public Builder(Context context, @NonNull User user) {
            dialog = new UserCardDialog(context, R.style.BizUserCardAnim);
            dialog.context = context;
            dialog.user = user;
        }

        /**
         * Anchor uid for this room. Left unset it is 0, which no signed-in viewer is expected to
         * match, so anchor rights are then never granted.
         */
        public Builder setRoomId(int roomId) {
            dialog.roomId = roomId;
            return this;
        }

        /**
         * Viewer role bits; only bit 4 is read in this class.
         */
        public Builder setFlags(int identityFlags) {
            dialog.identityFlags = identityFlags;
            return this;
        }

        public Builder setAllowUpMic(boolean allowUpMic) {
            dialog.allowUpMic = allowUpMic;
            return this;
        }

        public Builder setVertical(boolean screenVertical){
            dialog.isVertical = screenVertical;
            return this;
        }

        public Builder setAtEnabled(boolean atEnabled){
            dialog.atEnabled = atEnabled;
            return this;
        }

        public Builder setExtras(String fromTag, String fromPage) {
            dialog.fromTag = fromTag;
            dialog.fromPage = fromPage;
            return this;
        }

        public Builder setOnMic(boolean onMic) {
            dialog.isOnMic = onMic;
            return this;
        }

        public Builder setMicExtraA(String extra) {
            dialog.micExtraA = extra;
            return this;
        }

        public Builder setShowStarlight(boolean showStarlight) {
            dialog.showStarlight = showStarlight;
            return this;
        }

        public Builder setMicExtraB(String extra) {
            dialog.micExtraB = extra;
            return this;
        }

        /**
         * Showing the result triggers onCreate and onStart, so every setter must be called before
         * show; values set after creation have no effect on the views already built.
         */
        public UserCardDialog build() {
            return dialog;
        }
    }

}
