/*
 * Turns each NewDanmuSocketModel in a shared list into one row of a horizontal live-room message
 * feed, where a single TextView shows a styled sequence of role icons, noble and first-charge
 * medals, honor medals, badges, guard icons, a level span, a coloured nickname and the message.
 * getItemViewType passes the model's danmuType to onCreateViewHolder, which picks a holder class
 * and layout; onBindViewHolder then branches on the holder class and builds the row with
 * Spannable.Builder and the helpers below. Clicks open a user card dialog, or post a UserWrapper
 * on the default EventBus and record a tracking event. NoTypeSpans made while binding are kept in
 * spans so that releaseSpans can free them.
 */
package com.cydezo.module.stream.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.LevelConfig;
import com.cydezo.biz.strategy.config.MedalConfigManager;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.biz.widget.drawable.GlideFallbackDrawable;
import com.cydezo.biz.widget.drawable.GlideUriDrawable;
import com.cydezo.biz.widget.drawable.SafeBitmapDrawable;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.getter.UrlImageGetter;
import com.cydezo.lib.image.ImageHelper;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module.stream.R;
import com.cydezo.biz.usercard.UserCardDialog;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.NewUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.Ext;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.VipInfo;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.analytics.DogCat;

/**
 * The adapter keeps the caller's list by reference rather than copying it, so any change to that
 * list must be followed by the matching RecyclerView notify call before the next layout pass.
 */
public class HorAllTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Edge length in dp of the noble medal drawn by addNobleIcon; the VIP medal in addVipIcon uses
     * 21 dp instead, so the two kinds of medal differ slightly in size.
     */
    private static final int iconSize = 22;

    /**
     * 初见专属尺寸大小
     */
    private static final int firstChargeIconWidth = 68;
    /**
     * Checked with endsWith against the full medal URL returned by UrlUtils.toImageUrl in
     * addBadgesWithVip; the check is case-sensitive and looks only at the very end of the string.
     */
    private static final String GIF_SUFFIX = ".gif";

    /**
     * Opaque ARGB colour (alpha FF) for the nickname in valuable-join rows, used only when the
     * user has no nickColor.
     */
    public static final int nameColor = 0xFFFBD972;


    /**
     * Drawable resources for the guard, role and notice icons, loaded with
     * ContextCompat.getDrawable each time a row is bound.
     */
    private static final int goldGuardIcon = R.drawable.br_guard_chat_medal_gold;
    private static final int silverGuardIcon = R.drawable.br_guard_chat_medal_silver;
    private static final int hostManIcon = R.drawable.br_user_role_img_fg;
    private static final int superHostManIcon = R.drawable.br_user_role_img_cg;
    private static final int hostIcon = R.drawable.br_user_role_img_zb;
    private static final int systemIcon = R.drawable.img_dm_xttz;
    private static final int honorIcon = R.drawable.br_medal_img_hdtz;


    /**
     * The row data; getItemCount treats a null list as empty, but the other methods index it
     * directly.
     */
    List<NewDanmuSocketModel> models;
    Context context;
    /**
     * Spans that must be freed by hand; addNoTypeTag appends each NoTypeSpan it creates, and
     * releaseSpans walks the list and then sets it to null.
     */
    private ArrayList<ReplacementSpan> spans = new ArrayList<>();
    /**
     * Handed to TextView.setTextSize on each bind, which reads the value as scaled pixels;
     * setTextSize(int) changes it and rebinds every row.
     */
    private int textSize = 14;
    private int mode = 0;

    /**
     * Context is used for resources, drawables, strings and the user card dialogs; the list is
     * stored as given.
     */
    public HorAllTypeAdapter(List<NewDanmuSocketModel> list, Context context) {
        this.models = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks for a view type or a bind.
        if (models == null) {
            return 0;
        }
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns danmuType unchanged, so the integers tested in onCreateViewHolder must match the
        // values stored in the models; any other value produces an empty OtherViewHolder row.
        return models.get(position).danmuType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every branch runs inside this try: a null field, a nickColor that Color.parseColor
        // rejects or a non-numeric level string sends control to the catch, which prints the stack
        // trace, and the remaining appends and the setText call for that row are skipped.
        try {
            // Chat message row. Pieces are appended in this order: one role icon, noble medal,
            // first-charge medal, honor medal, badges, and then a tail that depends on the guard
            // tier (guard icon, level, nickname, text). Every clickable piece opens the sender's
            // chat user card through showChatUserCard.
            if (holder instanceof FanyanViewHolder) {
                ((FanyanViewHolder) holder).text.setTextSize(textSize);
                // Declared final because each click lambda below captures it.
                final NewChatNotify fayan = models.get(position).roomChatDown;
                NewUser user = fayan.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                // At most one role icon is shown: superHostMan is tested first, then host, then
                // hostMan, so the first flag that is true wins.
                if (models.get(position).superHostMan()) {
                    builder.appendImage(ContextCompat.getDrawable(context, superHostManIcon), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                } else if (models.get(position).host()) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostIcon), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                } else if (models.get(position).hostMan()) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostManIcon), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                }
                // A 16 dp icon height that is also passed as iconOffset to addHonorMedal and
                // addBadges so that medals and badges match it; at a density of 3, dp2px(16) gives
                // 48 px.
                int iconOffset = DensityUtil.dp2px(16);
                builder.setIconSize(iconOffset);

                // The noble medal is clickable here (true) and opens a plain user card through
                // showUserCard with the room id, uid and nickname.
                if (isNoble(fayan.nobleman)) {
                    addNobleIcon(builder, fayan.nobleman.weight, true, fayan.owid, fayan.user.uid, fayan.user.nickname);
                }


                // paymentMedal is compared as a plain value here, while the join and gift branches
                // test a boxed Integer for null first.
                if (user.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ((FanyanViewHolder) holder).text);
                }

                // An honor medal is drawn only when the name is non-empty and the level is
                // non-null and non-zero, and only when FansMedalConfigManager returns a bean for
                // the honorOwid and level pair; otherwise the medal is left out.
                if (hasHonorMedal(fayan.user.honorName, fayan.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(fayan.user.honorOwid, fayan.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((FanyanViewHolder) holder).text, fayan.user.honorName, fayan.user.honorLevel, fayan.user.honorOwIsGray, bean, iconOffset, fayan);
                    }
                }

                // guardList entries are copied before medalList entries, so guard badges appear
                // first; with fayan passed in, each badge opens the chat user card.
                addBadges(builder, ((FanyanViewHolder) holder).text, mergeBadgeLists(fayan.user.guardList, fayan.medalList), iconOffset, fayan);

                // Gold-guard tail: gold icon, level, nickname in nickColor or danmu_guard_name,
                // then the text in barrageColor or else danmu_guard_name. Unlike the other two
                // tiers it never falls back to fayan.color.
                if (models.get(position).golden_guard()) { //正常守护显示
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                    builder.appendSpan(new LevelSpan(context, fayan.user.level, ((FanyanViewHolder) holder).text), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), view -> showChatUserCard(view, fayan));
                    } else {
                        builder.appendColorRes(user.nickname + ": ", R.color.danmu_guard_name, view -> showChatUserCard(view, fayan));
                    }
                    if (fayan.barrageColor != 0) {
                        builder.appendColor(fayan.txt, Color.parseColor("#" + ColorUtil.toHexString(fayan.barrageColor)));
                    } else {
                        builder.appendColorRes(fayan.txt, R.color.danmu_guard_name);
                    }
                } else if (models.get(position).silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                    builder.appendSpan(new LevelSpan(context, fayan.user.level, ((FanyanViewHolder) holder).text), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), view -> showChatUserCard(view, fayan));
                    } else {
                        builder.appendColorRes(user.nickname + ": ", R.color.danmu_common_name, view -> showChatUserCard(view, fayan));
                    }
                    appendBarrageText(builder, fayan);
                } else {
                    builder.appendSpan(new LevelSpan(context, fayan.user.level, ((FanyanViewHolder) holder).text), view -> showChatUserCard(view, fayan));
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), view -> showChatUserCard(view, fayan));
                    } else {
                        builder.appendColorRes(user.nickname + ": ", R.color.danmu_common_name, view -> showChatUserCard(view, fayan));
                    }
                    appendBarrageText(builder, fayan);
                }
                ((FanyanViewHolder) holder).text.setText(builder.build());
            } else if (holder instanceof GodGuardJoinViewHolder) {
                // Gold guardian join row: white welcome, noble medal, first-charge, honor medal,
                // badges, gold icon, level, nickname, optional number tag and a closing phrase. Of
                // the spans only the noble medal has a click handler; a click on the whole
                // TextView opens the noble user card.
                final NewDanmuSocketModel model = models.get(position);
                RoomJoinNotify notify = model.roomJoinNotify;
                User user = notify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendColorRes("欢迎 守护神 ", R.color.white);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);

                // 贵族排在最前
                if (isNoble(user.nobleInfo)) {
                    addNobleIcon(builder, user.nobleInfo.weight, true, notify.owid, user.uid, notify.user.nickname);
                }

                // paymentMedal on User is a boxed Integer, so it is tested for null before the
                // comparison to avoid an unboxing exception.
                if (user.paymentMedal != null && user.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ((GodGuardJoinViewHolder) holder).text);
                }

                if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((GodGuardJoinViewHolder) holder).text, notify.user.honorName, notify.user.honorLevel, notify.user.honorOwIsGray, bean, size, null);
                    }
                }

                // mergeBadges accepts a null user or roomAttr and treats the missing list as
                // empty.
                addBadges(builder, ((GodGuardJoinViewHolder) holder).text, mergeBadges(notify.user, notify.roomAttr), size, null);
                builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon));
                builder.append(" ");
                builder.appendSpan(new LevelSpan(context, notify.user.level, ((GodGuardJoinViewHolder) holder).text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_guard_name);
                }
                // Adds a NoTypeSpan only when user.noType is positive and records it in spans so
                // that releaseSpans can free it.
                addNoTypeTag(builder, ((GodGuardJoinViewHolder) holder).text, size, notify);
                builder.appendColorRes(" 大驾光临", R.color.white);
                ((GodGuardJoinViewHolder) holder).text.setText(builder.build());
                ((GodGuardJoinViewHolder) holder).text.setTextSize(textSize);
                ((GodGuardJoinViewHolder) holder).text.setOnClickListener(view -> {
                    // The listener reads owid, uid, nickname and nobleInfo from the model when the
                    // click happens, not when the row is bound.
                    int owid = model.roomJoinNotify.owid, userid = model.roomJoinNotify.user.uid;
                    User user1 = model.roomJoinNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });

            } else if (holder instanceof JoinViewHolder) {
                // Ordinary join row: silver guardians get the longer welcome text and a silver
                // icon before the level span, while everyone else gets only the short welcome.
                final NewDanmuSocketModel model = models.get(position);
                RoomJoinNotify notify = model.roomJoinNotify;
                User user = notify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                if (model.silver_guard()) {
                    builder.appendColorRes("欢迎 守护者 ", R.color.white);
                } else {
                    builder.appendColorRes("欢迎 ", R.color.white);
                }
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);

                // 贵族排在最前
                if (isNoble(user.nobleInfo)) {
                    addNobleIcon(builder, user.nobleInfo.weight, true, notify.owid, user.uid, notify.user.nickname);
                }

                if (user.paymentMedal != null && user.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ((JoinViewHolder) holder).text);
                }

                if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((JoinViewHolder) holder).text, notify.user.honorName, notify.user.honorLevel, notify.user.honorOwIsGray, bean, size, null);
                    }
                }

                addBadges(builder, ((JoinViewHolder) holder).text, mergeBadges(notify.user, notify.roomAttr), size, null);

                if (model.silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon));
                    builder.append(" ");
                }

                builder.appendSpan(new LevelSpan(context, notify.user.level, ((JoinViewHolder) holder).text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_common_name);
                }
                addNoTypeTag(builder, ((JoinViewHolder) holder).text, size, notify);
                builder.appendColorRes(" 来到本直播间", R.color.white);
                ((JoinViewHolder) holder).text.setText(builder.build());
                ((JoinViewHolder) holder).text.setTextSize(textSize);
                ((JoinViewHolder) holder).text.setOnClickListener(view -> {
                    int owid = model.roomJoinNotify.owid, userid = model.roomJoinNotify.user.uid;
                    User user1 = model.roomJoinNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });
            } else if (holder instanceof ValuableJoinViewHolder) {
                // Join row for users with a number type: a background chosen by
                // getNoTypeBackground, a welcome from addValuableWelcome, then the usual medals,
                // level, nickname, number tag and the come_in_right string.
                final NewDanmuSocketModel model = models.get(position);
                RoomJoinNotify notify = model.roomJoinNotify;
                User user = notify.user;
                // Returns 0 for a null notify, user or noType and for any value other than 1, 2, 3
                // or 5; setBackgroundResource is called only when the result is non-zero.
                int noTypeBackground = getNoTypeBackground(notify);
                if (noTypeBackground != 0) {
                    ((ValuableJoinViewHolder) holder).text.setBackgroundResource(noTypeBackground);
                }
                Spannable.Builder builder = new Spannable.Builder(context);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);
                addValuableWelcome(builder, ((ValuableJoinViewHolder) holder).text, notify);

                // 贵族排在最前
                if (isNoble(user.nobleInfo)) {
                    addNobleIcon(builder, user.nobleInfo.weight, true, notify.owid, user.uid, notify.user.nickname);
                }

                if (user.paymentMedal != null && user.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ((ValuableJoinViewHolder) holder).text);
                }

                if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((ValuableJoinViewHolder) holder).text, notify.user.honorName, notify.user.honorLevel, notify.user.honorOwIsGray, bean, size, null);
                    }
                }

                addBadges(builder, ((ValuableJoinViewHolder) holder).text, mergeBadges(notify.user, notify.roomAttr), size, null);

                builder.appendSpan(new LevelSpan(context, notify.user.level, ((ValuableJoinViewHolder) holder).text));
                builder.append(" ");

                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    // With no nickColor the name is given a leading space and drawn in the fixed
                    // nameColor rather than a colour resource.
                    builder.appendColor(" " + user.nickname, nameColor);
                }
                addNoTypeTag(builder, ((ValuableJoinViewHolder) holder).text, size, notify);
                builder.appendColorRes(" " + context.getString(R.string.come_in_right), R.color.white);

                ((ValuableJoinViewHolder) holder).text.setText(builder.build());
                ((ValuableJoinViewHolder) holder).text.setTextSize(textSize);
                ((ValuableJoinViewHolder) holder).text.setOnClickListener(view -> {
                    int owid = model.roomJoinNotify.owid, userid = model.roomJoinNotify.user.uid;
                    User user1 = model.roomJoinNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });

            } else if (holder instanceof NobleJoinRoomViewHolder) {
                // Noble join row: background and medal images come from NobleResources by noble
                // weight, followed by a guard icon, a level icon keyed by noType, the level span
                // and a nickname passed through StringUtil2.ellipsize with 11.
                final NewDanmuSocketModel model = models.get(position);
                final RoomJoinNotify notify = model.roomJoinNotify;
                NobleJoinRoomViewHolder ownHolder = (NobleJoinRoomViewHolder) holder;
                // When weight is null the two ImageViews are not touched.
                if (notify.user.nobleInfo.weight != null) {
                    ownHolder.bgImage.setImageResource(NobleResources.getEnterBgRes(notify.user.nobleInfo.weight));
                    ownHolder.medalImage.setImageResource(NobleResources.getEnterMedalRes(notify.user.nobleInfo.weight));
                }
                Spannable.Builder builder = new Spannable.Builder(context);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);
                builder.appendColor("欢迎 ", R.color.white);
                if (model.golden_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon));
                    builder.append(" ");
                } else if (model.silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon));
                    builder.append(" ");
                }
                // Passes user.noType as the key for LevelConfig; addLevelIcon draws nothing for
                // null, non-positive or unknown keys.
                addLevelIcon(builder, size, ownHolder.text, notify.user.noType);
                String nick = StringUtil2.ellipsize(notify.user.nickname, 11);
                builder.appendSpan(new LevelSpan(context, notify.user.level, ((NobleJoinRoomViewHolder) holder).text));
                builder.append(" ");
                builder.appendColor(nick, R.color.noble_yellow);
                builder.append(" ");
                builder.appendColor("光临", R.color.white);

                ownHolder.text.setText(builder.build());
                ownHolder.text.setTextSize(textSize);
                // A click on the row opens showUserCard, which carries only room id, uid and
                // nickname, without noble info.
                ownHolder.text.setOnClickListener(view -> showUserCard(view, notify.owid, notify.user.uid, notify.user.nickname));
            } else if (holder instanceof NobleOpenViewHolder) {
                // Noble open or renew row built from a NoblemanConferNotify; unlike the other
                // branches it never calls setTextSize.
                NoblemanConferNotify notifyNew = models.get(position).mNoblemanConferNotifyNew;
                NobleOpenViewHolder ownHolder = (NobleOpenViewHolder) holder;
                Spannable.Builder builder = new Spannable.Builder(context);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);

                // Bit 4 of nobleman.status selects the super host manager icon; each bit is tested
                // on its own, so several role icons can appear together.
                if (notifyNew.nobleman != null && notifyNew.nobleman.status != null && (notifyNew.nobleman.status & 4) > 0) {
                    builder.appendImage(ContextCompat.getDrawable(context, superHostManIcon));
                    builder.append(" ");
                }
                // Bits 8 and 4 of roomAttr.priv select the host and host manager icons
                // independently; for example priv 12 (8 | 4) shows the host icon and then the host
                // manager icon.
                if (notifyNew.roomAttr != null && notifyNew.roomAttr.priv != null && (notifyNew.roomAttr.priv & 8) > 0) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostIcon));
                    builder.append(" ");
                }
                if (notifyNew.roomAttr != null && notifyNew.roomAttr.priv != null && (notifyNew.roomAttr.priv & 4) > 0) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostManIcon));
                    builder.append(" ");
                }

                // 贵族排在最前
                if (notifyNew.nobleman != null && isNoble(notifyNew.nobleman.nobleInfo)) {
                    // The VIP medal is appended here and again after the open/renew verb, so a
                    // noble shows the medal both before the name and after the verb.
                    addVipIcon(builder, notifyNew.nobleman.nobleInfo.weight, notifyNew.nobleman.uid, notifyNew.nobleman.nickname, notifyNew.nobleman.vipInfo);
                }

                if (notifyNew.nobleman != null && notifyNew.nobleman.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ownHolder.text);
                }

                if (notifyNew.nobleman != null && hasHonorMedal(notifyNew.nobleman.honorName, notifyNew.nobleman.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(notifyNew.nobleman.honorOwid, notifyNew.nobleman.honorLevel);
                    if (bean != null) {
                        // clickable is false, so a tap on the honor medal posts its event through
                        // postVipEvent, which does not check the view type.
                        addHonorMedalWithVip(builder, ownHolder.text, notifyNew.nobleman.honorName, notifyNew.nobleman.honorLevel, notifyNew.nobleman.honorOwIsGray, bean, false, notifyNew.nobleman.uid, notifyNew.nobleman.nickname, notifyNew.nobleman.vipInfo);
                    }
                }

                if (notifyNew.nobleman != null) {
                    // collectBadges merges nobleman.guardList with roomAttr.medalList and logs
                    // copy errors; clickable false routes badge taps to postNobleEvent.
                    addBadgesWithVip(builder, ownHolder.text, collectBadges(notifyNew.nobleman, notifyNew.roomAttr), size, false, notifyNew.nobleman.uid, notifyNew.nobleman.nickname, notifyNew.nobleman.nobleInfo, notifyNew.nobleman.vipInfo);
                }

                // guard 1 shows the gold icon and 2 the silver one; any other value or a null
                // roomAttr shows neither.
                if (notifyNew.roomAttr != null && notifyNew.roomAttr.guard == 1) {
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon));
                    builder.append(" ");
                } else if (notifyNew.roomAttr != null && notifyNew.roomAttr.guard == 2) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon));
                    builder.append(" ");
                }
                if (notifyNew.nobleman != null && notifyNew.nobleman.level != null) {
                    builder.appendSpan(new LevelSpan(context, notifyNew.nobleman.level, ((NobleOpenViewHolder) holder).text));
                    builder.append(" ");
                }
                // The nickname is drawn in fayan_author after being passed through
                // StringUtil2.ellipsize with 11.
                builder.appendColorRes(StringUtil2.ellipsize(notifyNew.nobleman.nickname, 11), R.color.fayan_author);
                builder.append(" ");
                // status 0 appends the "opened" verb and 1 the "renewed" verb; a null or other
                // status appends no verb, so the name is followed directly by the VIP medal.
                if (notifyNew.status != null) {
                    if (notifyNew.status == 0) {
                        builder.appendColorRes("开通了", R.color.system_text);
                        builder.append(" ");
                    } else if (notifyNew.status == 1) {
                        builder.appendColorRes("续费了", R.color.system_text);
                        builder.append(" ");
                    }
                }
                if (notifyNew.nobleman != null && isNoble(notifyNew.nobleman.nobleInfo)) {
                    addVipIcon(builder, notifyNew.nobleman.nobleInfo.weight, notifyNew.nobleman.uid, notifyNew.nobleman.nickname, notifyNew.nobleman.vipInfo);
                }

                ownHolder.text.setText(builder.build());
            } else if (holder instanceof GlobalMsgViewHolder) {
                // Global message row: the ext segments are joined in list order, and a segment
                // that carries a user is preceded by that user's honor medal, badges, one guard
                // icon and level.
                Spannable.Builder builder = new Spannable.Builder(context);
                GlobalMsgNotify msgNotify = models.get(position).mGlobalMsgNotify;
                GlobalMsgViewHolder ownHolder = (GlobalMsgViewHolder) holder;
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);
                for (int i = 0; i < msgNotify.ext.size(); i++) {
                    Ext ext = msgNotify.ext.get(i);
                    if (ext.user != null) {
                        if (hasHonorMedal(ext.user.honorName, ext.user.honorLevel)) {
                            //如果是荣誉勋章, 从本地读
                            FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                            if (bean != null) {
                                addHonorMedal(builder, ((GlobalMsgViewHolder) holder).text, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, bean, size, null);
                            }
                        }

                        addBadges(builder, ((GlobalMsgViewHolder) holder).text, mergeBadges(ext.user, ext.roomAttr), size, null);
                        if (ext.roomAttr != null && ext.roomAttr.guard != null) {
                            // guard is read as bit flags with bit 1 tested first, so a value of 3
                            // shows only the gold icon.
                            if ((ext.roomAttr.guard & 1) > 0) {
                                builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon));
                                builder.append(" ");
                            } else if ((ext.roomAttr.guard & 2) > 0) {
                                builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon));
                                builder.append(" ");
                            }
                        }
                        // The space is appended even when the level is null, so the segment text
                        // stays separated from the icons.
                        if (ext.user.level != null) {
                            builder.appendSpan(new LevelSpan(context, ext.user.level, ((GlobalMsgViewHolder) holder).text));
                        }
                        builder.append(" ");
                    }
                    // A segment with its own colour is converted through ColorUtil.toHexString and
                    // parsed with a '#' prefix; otherwise the text is white.
                    if (ext.color != null) {
                        builder.appendColor(ext.txt, Color.parseColor("#" + ColorUtil.toHexString(ext.color)));
                    } else {
                        builder.appendColorRes(ext.txt, R.color.white);
                    }
                    // A single space goes between segments and none after the last; three segments
                    // "a", "b", "c" render as "a b c".
                    if (i != msgNotify.ext.size() - 1) {
                        builder.append(" ");
                    }
                }
                ownHolder.text.setText(builder.build());
                ownHolder.text.setTextSize(textSize);
            } else if (holder instanceof HorSystemViewHolder) {
                // System notice row with the system icon. content holds either one entry, drawn in
                // white, or at least three, where the middle entry is drawn in danmu_common_name
                // with a click handler that does nothing.
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendImage(ContextCompat.getDrawable(context, systemIcon));
                builder.append(" ");
                builder.setIconSize(DensityUtil.dp2px(16));
                if (models.get(position).content.length == 1) {
                    builder.appendColorRes(models.get(position).content[0], R.color.white);
                } else {
                    builder.appendColorRes(models.get(position).content[0], R.color.white);
                    builder.appendColorRes(models.get(position).content[1], R.color.danmu_common_name, view -> {

                    });
                    builder.appendColorRes(models.get(position).content[2], R.color.white);
                }
                ((HorSystemViewHolder) holder).text.setText(builder.build());
                ((HorSystemViewHolder) holder).text.setTextSize(textSize);
            } else if (holder instanceof ShareViewHolder) {
                // Share row: level span, nickname in nickColor or danmu_common_name, then the
                // fixed share text; a row click opens the noble user card.
                final SharedNotify sharedNotify = models.get(position).sharedNotify;
                User user = sharedNotify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.setIconSize(DensityUtil.dp2px(16));
                builder.appendSpan(new LevelSpan(context, sharedNotify.user.level, ((ShareViewHolder) holder).text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_common_name);
                }
                builder.appendColorRes("分享了本直播间", R.color.white);
                ((ShareViewHolder) holder).text.setText(builder.build());
                ((ShareViewHolder) holder).text.setTextSize(textSize);
                ((ShareViewHolder) holder).text.setOnClickListener(view -> {
                    int owid = sharedNotify.owid, userid = sharedNotify.user.uid;
                    User user1 = sharedNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });
            } else if (holder instanceof GiftViewHolder) {
                // The gift row is built only after ImageLoader3 finishes loading the gift icon:
                // onLoaded posts the build to the TextView and embeds the bitmap, while onFailed
                // builds the same row without the image. builder and the notify objects are final
                // so that both callbacks can use them.
                final NewDanmuSocketModel model = models.get(position);
                final GiftNotify giftNotify = models.get(position).giftNotify;
                User user = giftNotify.user;
                final GiftConfig config = models.get(position).config;
                final Spannable.Builder builder = new Spannable.Builder(context);
                ((GiftViewHolder) holder).text.setTextSize(textSize);
                ImageLoader3.loadBitmap(context, config.icon, new ImageLoadCallback<Bitmap>() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                try {
                                    ((GiftViewHolder) holder).text.post(() -> {
                                        // model was read from the list before the load started;
                                        // when it is null the row is left unbuilt.
                                        if (model == null) {
                                            return;
                                        }
                                        int size = DensityUtil.dp2px(16);
                                        builder.setIconSize(size);

                                        // 贵族排在最前
                                        if (isNoble(giftNotify.user.nobleInfo)) {
                                            // The noble medal is not clickable in gift rows
                                            // (false); the row-level click opens the noble user
                                            // card instead.
                                            addNobleIcon(builder, giftNotify.user.nobleInfo.weight, false, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname);
                                        }

                                        if (user.paymentMedal != null && user.paymentMedal == 1) { //初见
                                            addFirstChargeIcon(builder, ((GiftViewHolder) holder).text);
                                        }

                                        if (hasHonorMedal(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
                                            //如果是荣誉勋章, 从本地读
                                            FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
                                            if (bean != null) {
                                                addHonorMedal(builder, ((GiftViewHolder) holder).text, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, bean, size, null);
                                            }
                                        }

                                        addBadges(builder, ((GiftViewHolder) holder).text, mergeBadges(giftNotify.user, giftNotify.roomAttr), size, null);

                                        builder.appendSpan(new LevelSpan(context, giftNotify.user.level, ((GiftViewHolder) holder).text));
                                        builder.append(" ");

                                        if (!TextUtils.isEmpty(user.nickColor)) {
                                            builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                                        } else {
                                            builder.appendColorRes(user.nickname, R.color.bg_blue_gift_trans_35aaf6);
                                        }

                                        builder.append(" ");

                                        builder.appendColorRes("送给主播", R.color.white);
                                        builder.appendColorRes(config.name, R.color.rank_title_selected);
                                        // The loaded bitmap is wrapped in a SafeBitmapDrawable and
                                        // placed between the gift name and the count.
                                        builder.appendImage(new SafeBitmapDrawable(context.getResources(), bitmap));
                                        // The loaded-image path shows giftNotify.combo after "x",
                                        // while the fallback path shows giftNotify.count.
                                        builder.appendColorRes("x" + giftNotify.combo, R.color.rank_title_selected);
                                        ((GiftViewHolder) holder).text.setText(builder.build());
                                        ((GiftViewHolder) holder).text.setOnClickListener(view -> {
                                            int owid = giftNotify.owid, userid = giftNotify.user.uid;
                                            User user1 = giftNotify.user;
                                            String nickname = user1.nickname;
                                            NoblemanExt noblemanExt = user1.nobleInfo;
                                            showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                                        });
                                    });
                                } catch (Exception e) {
                                    // Only exceptions thrown while posting land here; an exception
                                    // thrown later, when the posted block runs, is not caught by
                                    // this try.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed() {
                                // onFailed builds the row in the callback itself without posting,
                                // following the same order as onLoaded but with no gift image.
                                if (model == null) {
                                    return;
                                }
                                int size = DensityUtil.dp2px(16);
                                builder.setIconSize(size);

                                // 贵族排在最前
                                if (isNoble(giftNotify.user.nobleInfo)) {
                                    addNobleIcon(builder, giftNotify.user.nobleInfo.weight, false, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname);
                                }

                                if (user.paymentMedal != null && user.paymentMedal == 1) { //初见
                                    addFirstChargeIcon(builder, ((GiftViewHolder) holder).text);
                                }

                                if (hasHonorMedal(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
                                    //如果是荣誉勋章, 从本地读
                                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
                                    if (bean != null) {
                                        addHonorMedal(builder, ((GiftViewHolder) holder).text, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, bean, size, null);
                                    }
                                }

                                addBadges(builder, ((GiftViewHolder) holder).text, mergeBadges(giftNotify.user, giftNotify.roomAttr), size, null);

                                builder.appendSpan(new LevelSpan(context, giftNotify.user.level, ((GiftViewHolder) holder).text));
                                builder.append(" ");

                                if (!TextUtils.isEmpty(user.nickColor)) {
                                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                                } else {
                                    builder.appendColorRes(user.nickname, R.color.bg_blue_gift_trans_35aaf6);
                                }


                                builder.append(" ");

                                builder.appendColorRes("送给主播", R.color.white);
                                builder.appendColorRes(config.name, R.color.rank_title_selected);
                                builder.appendColorRes("x" + giftNotify.count, R.color.rank_title_selected);
                                ((GiftViewHolder) holder).text.setText(builder.build());
                                ((GiftViewHolder) holder).text.setOnClickListener(view -> {
                                    int owid = giftNotify.owid, userid = giftNotify.user.uid;
                                    User user1 = giftNotify.user;
                                    String nickname = user1.nickname;
                                    NoblemanExt noblemanExt = user1.nobleInfo;
                                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                                });
                            }
                        }
                );
            } else if (holder instanceof ManagerViewHolder) {
                // Manager row with the system icon: status 2 appends the "banned from speaking"
                // text and any other status the "appointed room manager" text.
                ManagerViewHolder ownHolder = (ManagerViewHolder) holder;
                ManagerNotify managerNotify = models.get(position).mManagerNotify;
                User user = managerNotify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendImage(ContextCompat.getDrawable(context, systemIcon));
                builder.append(" ");
                builder.setIconSize(DensityUtil.dp2px(16));
                builder.appendSpan(new LevelSpan(context, managerNotify.user.level, ownHolder.text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_common_name);
                }
                builder.append(" ");
                builder.appendColorRes(managerNotify.status == 2 ? "被禁止发言" : "被任命为房管", R.color.white);
                ownHolder.text.setText(builder.build());
                ownHolder.text.setTextSize(textSize);
                ownHolder.text.setOnClickListener(view -> {
                    int owid = managerNotify.owid, userid = managerNotify.user.uid;
                    User user1 = managerNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });
            } else if (holder instanceof FollowViewHolder) {
                // Follow row: honor medal, badges, level, nickname and the fixed "followed the
                // host" text; a row click opens the noble user card.
                FollowViewHolder ownHolder = (FollowViewHolder) holder;
                FollowedNotify followNotify = models.get(position).mFollowedNotify;
                User user = followNotify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);

                if (hasHonorMedal(followNotify.user.honorName, followNotify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(followNotify.user.honorOwid, followNotify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((FollowViewHolder) holder).text, followNotify.user.honorName, followNotify.user.honorLevel, followNotify.user.honorOwIsGray, bean, size, null);
                    }
                }

                addBadges(builder, ((FollowViewHolder) holder).text, mergeBadges(followNotify.user, followNotify.roomAttr), size, null);

                builder.appendSpan(new LevelSpan(context, followNotify.user.level, ((FollowViewHolder) holder).text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_common_name);
                }
                builder.append(" ");
                builder.appendColorRes("关注了主播", R.color.white);
                ownHolder.text.setText(builder.build());
                ownHolder.text.setTextSize(textSize);
                ownHolder.text.setOnClickListener(view -> {
                    int owid = followNotify.owid, userid = followNotify.user.uid;
                    User user1 = followNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });
            } else if (holder instanceof LiveStatusViewHolder) {
                ((LiveStatusViewHolder) holder).text.setTextSize(textSize);
                // Live-status row: liveData.status 1 sets the "host stepped away" text and 0 the
                // "host ended the stream" text; any other status calls no setText.
                RoomUpdateNotify roomUpdateNotify = models.get(position).mRoomUpdateNotify;
                Spannable.Builder builder = new Spannable.Builder(context);
                if (roomUpdateNotify.liveData.status == 1) {
                    ((LiveStatusViewHolder) holder).text.setText(builder.appendColorRes("主播暂时离开", R.color.white).build());
                } else if (roomUpdateNotify.liveData.status == 0) {
                    ((LiveStatusViewHolder) holder).text.setText(builder.appendColorRes("主播关播了", R.color.white).build());
                }
            } else if (holder instanceof CongratsViewHolder) {
                // Congrats row: a fixed prefix, honor medal, badges, guard icons, level and the
                // message text in white. Gold and silver are tested separately, so both icons
                // appear when both flags are true.
                Spannable.Builder builder = new Spannable.Builder(context);
                NewChatNotify congratsNotify = models.get(position).roomChatDown;
                builder.appendColorRes("恭喜", R.color.white);

                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);

                if (hasHonorMedal(congratsNotify.user.honorName, congratsNotify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(congratsNotify.user.honorOwid, congratsNotify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((CongratsViewHolder) holder).text, congratsNotify.user.honorName, congratsNotify.user.honorLevel, congratsNotify.user.honorOwIsGray, bean, size, null);
                    }
                }

                addBadges(builder, ((CongratsViewHolder) holder).text, mergeBadgeLists(congratsNotify.user.guardList, congratsNotify.medalList), size, null);
                if (models.get(position).golden_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon));
                    builder.append(" ");
                }
                if (models.get(position).silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon));
                    builder.append(" ");
                }
                builder.setIconSize(DensityUtil.dp2px(16));
                builder.appendSpan(new LevelSpan(context, congratsNotify.user.level, ((CongratsViewHolder) holder).text));
                builder.append(" ");
                builder.appendColorRes(congratsNotify.txt, R.color.white);
                ((CongratsViewHolder) holder).text.setText(builder.build());
                ((CongratsViewHolder) holder).text.setTextSize(textSize);
            } else if (holder instanceof SystemLinkViewHolder) {
                // System link row with the honor icon; the middle content entry is both shown and
                // used as a URL that opens the ARouter "/h5/common/webview" route.
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendImage(ContextCompat.getDrawable(context, honorIcon));
                builder.append(" ");
                builder.setIconSize(DensityUtil.dp2px(16));
                if (models.get(position).content.length == 1) {
                    builder.appendColorRes(models.get(position).content[0], R.color.white);
                } else {
                    builder.appendColorRes(models.get(position).content[0], R.color.white);
                    builder.appendColorRes(models.get(position).content[1], R.color.danmu_common_name, view -> {
                        // Navigation runs only when the click comes from a ClickSpanTextView, and
                        // ignoreNextClick is called on it first.
                        if (view instanceof ClickSpanTextView) {
                            ((ClickSpanTextView) view).ignoreNextClick();
                            // The URL is read from models.get(position) at click time, using the
                            // position captured at bind, and UrlUtils.appendFuidParams adds
                            // parameters from ServiceHelper.getServiceInfoSecondary.
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview")
                                    .withString("web", UrlUtils.appendFuidParams(models.get(position).content[1], ServiceHelper.getServiceInfoSecondary(context)))
                                    .navigation();
                        }
                    });
                    builder.appendColorRes(models.get(position).content[2], R.color.white);
                }
                ((SystemLinkViewHolder) holder).text.setText(builder.build());
                ((SystemLinkViewHolder) holder).text.setTextSize(textSize);
            } else if (holder instanceof GuardViewHolder) {
                // Guard purchase row: attrId 141 selects the guardian text and the silver icon,
                // and any other attrId the god-guardian text and the gold icon, followed by "x"
                // and the count.
                GiftNotify guardNotify = models.get(position).giftNotify;
                User user = guardNotify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);
                if (hasHonorMedal(guardNotify.user.honorName, guardNotify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(guardNotify.user.honorOwid, guardNotify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((GuardViewHolder) holder).text, guardNotify.user.honorName, guardNotify.user.honorLevel, guardNotify.user.honorOwIsGray, bean, size, null);
                    }
                }

                addBadges(builder, ((GuardViewHolder) holder).text, mergeBadges(guardNotify.user, guardNotify.roomAttr), size, null);

                builder.appendSpan(new LevelSpan(context, guardNotify.user.level, ((GuardViewHolder) holder).text));
                builder.append(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(user.nickname, Color.parseColor("#" + user.nickColor));
                } else {
                    builder.appendColorRes(user.nickname, R.color.danmu_common_name);
                }
                builder.appendColorRes((guardNotify.attrId == 141) ? "    成为了主播的守护者" : "    成为了主播的守护神", R.color.white);
                builder.appendImage((guardNotify.attrId == 141) ? ContextCompat.getDrawable(context, silverGuardIcon) :
                        ContextCompat.getDrawable(context, goldGuardIcon));
                builder.append(" ");
                builder.appendColorRes("x" + guardNotify.count, R.color.white);
                ((GuardViewHolder) holder).text.setText(builder.build());
                ((GuardViewHolder) holder).text.setTextSize(textSize);
                ((GuardViewHolder) holder).text.setOnClickListener(view -> {
                    int owid = guardNotify.owid, userid = guardNotify.user.uid;
                    User user1 = guardNotify.user;
                    String nickname = user1.nickname;
                    NoblemanExt noblemanExt = user1.nobleInfo;
                    showNobleUserCard(view, owid, userid, nickname, noblemanExt);
                });
            } else if (holder instanceof NobleHorPushViewHolder) {
                // Same composition and click rules as the chat row above, written with anonymous
                // listener classes; here setTextSize is called after setText.
                final NewChatNotify congratsNotify = models.get(position).roomChatDown;
                NewUser user = congratsNotify.user;
                Spannable.Builder builder = new Spannable.Builder(context);
                if (models.get(position).superHostMan()) {
                    builder.appendImage(ContextCompat.getDrawable(context, superHostManIcon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                } else if (models.get(position).host()) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostIcon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                } else if (models.get(position).hostMan()) {
                    builder.appendImage(ContextCompat.getDrawable(context, hostManIcon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                }

                int size = DensityUtil.dp2px(16);
                builder.setIconSize(size);
                if (isNoble(congratsNotify.nobleman)) {
                    addNobleIcon(builder, congratsNotify.nobleman.weight, true, congratsNotify.owid, congratsNotify.user.uid, congratsNotify.user.nickname);
                }

                // paymentMedal on NewUser is compared directly, as in the chat row.
                if (user.paymentMedal == 1) { //初见
                    addFirstChargeIcon(builder, ((NobleHorPushViewHolder) holder).text);
                }
                if (hasHonorMedal(congratsNotify.user.honorName, congratsNotify.user.honorLevel)) {
                    //如果是荣誉勋章, 从本地读
                    FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(congratsNotify.user.honorOwid, congratsNotify.user.honorLevel);
                    if (bean != null) {
                        addHonorMedal(builder, ((NobleHorPushViewHolder) holder).text, congratsNotify.user.honorName, congratsNotify.user.honorLevel, congratsNotify.user.honorOwIsGray, bean, size, congratsNotify);
                    }
                }
                addBadges(builder, ((NobleHorPushViewHolder) holder).text, mergeBadgeLists(congratsNotify.user.guardList, congratsNotify.medalList), size, congratsNotify);

                if (models.get(position).golden_guard()) { //正常守护显示
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardIcon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                    builder.appendSpan(new LevelSpan(context, congratsNotify.user.level, ((NobleHorPushViewHolder) holder).text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    } else {
                        builder.appendColorRes(user.nickname + ": ", R.color.danmu_guard_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    }
                    if (congratsNotify.barrageColor != 0) {
                        builder.appendColor(congratsNotify.txt, Color.parseColor("#" + ColorUtil.toHexString(congratsNotify.barrageColor)));
                    } else {
                        builder.appendColorRes(congratsNotify.txt, R.color.danmu_guard_name);
                    }
                } else if (models.get(position).silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardIcon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                    builder.appendSpan(new LevelSpan(context, congratsNotify.user.level, ((NobleHorPushViewHolder) holder).text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    } else {
                        // congratsNotify.user is the same object as user, so this nickname matches
                        // the one tested for nickColor.
                        builder.appendColorRes(congratsNotify.user.nickname + ": ", R.color.danmu_common_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    }
                    appendBarrageText(builder, congratsNotify);
                } else {
                    builder.appendSpan(new LevelSpan(context, congratsNotify.user.level, ((NobleHorPushViewHolder) holder).text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserCard(view, congratsNotify);
                        }
                    });
                    builder.append(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendClickable(user.nickname + ": ", Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    } else {
                        builder.appendColorRes(congratsNotify.user.nickname + ": ", R.color.danmu_common_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChatUserCard(view, congratsNotify);
                            }
                        });
                    }
                    appendBarrageText(builder, congratsNotify);
                }
                ((NobleHorPushViewHolder) holder).text.setText(builder.build());
                ((NobleHorPushViewHolder) holder).text.setTextSize(textSize);
            } else if (holder instanceof TranslateViewHolder) {
                // Translate row: content[0] is parsed as the level, content[1] is shown with a
                // colon in danmu_common_name, then type 1 holders show a fixed "sent a red packet"
                // text and type 2 holders show m.txt.
                TranslateViewHolder vh = (TranslateViewHolder) holder;
                NewDanmuSocketModel m = models.get(position);
                String[] content = m.content;
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.setIconSize(DensityUtil.dp2px(16));
                // Integer.parseInt throws NumberFormatException for non-numeric text; the outer
                // catch then skips the rest of this row.
                int level = Integer.parseInt(content[0]);
                builder.appendSpan(new LevelSpan(context, level, ((TranslateViewHolder) holder).text));
                builder.append(" ");
                builder.appendColorRes(content[1] + ":", R.color.danmu_common_name);
                if (vh.type == 1) {
                    builder.appendColorRes(" 发送了一个红包", R.color.rank_title_selected);
                } else {
                    builder.appendColorRes(m.txt, R.color.white);
                }
                vh.text.setText(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps danmuType to a holder and layout. Several types share item_tx or item_hor_system,
        // and 20 and 21 share one layout but store type 1 or 2 in the holder; since RecyclerView
        // pools holders by view type, the two never reuse each other's holders.
        if (viewType == 1) {
            return new FanyanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fayan, parent, false));
        } else if (viewType == 2) {
            return new GodGuardJoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_come, parent, false));
        } else if (viewType == 1000) {
            return new JoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 1200) {
            return new ValuableJoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_valuable_come, parent, false));
        } else if (viewType == 14) {
            return new NobleJoinRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_join_room, parent, false));
        } else if (viewType == 15) {
            return new NobleOpenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_open, parent, false));
        } else if (viewType == 3) {
            return new HorSystemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent, false));
        } else if (viewType == 4) {
            return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 5) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 1001) {
            return new CongratsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 6) {
            return new ManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent, false));
        } else if (viewType == 7) {
            return new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 9) {
            return new LiveStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 10) {
            return new SystemLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent, false));
        } else if (viewType == 11) {
            return new GuardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 12) {
            return new GlobalMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 16) {
            return new NobleHorPushViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx_noble_hor_push, parent, false));
        } else if (viewType == 20) {
            return new TranslateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false), 1);
        } else if (viewType == 21) {
            return new TranslateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false), 2);
        }
        // Any unmapped type gets this empty holder; onBindViewHolder has no branch for it, so the
        // row shows only the item_other layout.
        return new OtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false));
    }


    /**
     * 埋点
     */
    private void trackEvent(int position) {
        // Sends tracking event 3923 with evtname set to the decimal text of the argument; callers
        // pass a user id, so uid 12345 becomes "12345".
        DogCat.getInstance().trackById(3923, model -> {
            model.evtname = "" + position;
            return model;
        });
    }

    /**
     * Frees each recorded span: recycle for NoTypeSpan, release for DrawableTextSpan, other spans
     * untouched; the list is then set to null, and the null check makes a second call do nothing.
     */
    public void releaseSpans() {
        if (spans != null && spans.size() > 0) {
            for (ReplacementSpan span : spans) {
                if (span instanceof NoTypeSpan) {
                    ((NoTypeSpan) span).recycle();
                } else if (span instanceof DrawableTextSpan) {
                    ((DrawableTextSpan) span).release();
                }
            }
        }
        spans = null;
    }


    /**
     * Stores the new size and rebinds every row; each bind branch then applies it to its TextView.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyItemRangeChanged(0, models.size());
    }

    /**
     * Returns the model at the given index straight from the shared list, with no bounds check.
     */
    public NewDanmuSocketModel getModel(int position) {
        return models.get(position);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 收集所有徽章 guardList 与 medalList 合成一列表返回
     */
    private List<Integer> collectBadges(User user, RoomAttr roomAttr) {
        // A null user or roomAttr adds nothing; guard badges come before medal badges in the
        // result.
        List<Integer> guardBadges = user != null ? user.guardList : null;
        List<Integer> medalBadges = roomAttr != null ? roomAttr.medalList : null;
        return mergeBadgeListsSafe(guardBadges, medalBadges);
    }

    /**
     * 合并两个徽章列表, 出错时记录日志
     */
    private List<Integer> mergeBadgeListsSafe(List<Integer> guardBadges, List<Integer> medalBadges) {
        // Always returns a new list, possibly empty, and leaves the inputs as they are; an
        // exception while copying is logged through LogUtil and whatever was copied so far is
        // returned.
        List<Integer> medals = new ArrayList<>();
        try {
            if (guardBadges != null && !guardBadges.isEmpty()) {
                medals.addAll(guardBadges);
            }
            if (medalBadges != null && !medalBadges.isEmpty()) {
                medals.addAll(medalBadges);
            }
        } catch (Exception e) {
            LogUtil.Logger.log(e);
        }

        return medals;
    }

    /**
     * First-charge medal: a 68 by 20 dp GlideFallbackDrawable for the URL stored under the
     * first_charge_img_url preference, converted by UrlUtils.toImageUrl. setCallback(textView)
     * lets the drawable invalidate the TextView when its image changes, so the row redraws once
     * the picture arrives.
     */
    private void addFirstChargeIcon(Spannable.Builder builder, TextView textView) {
        int ICON_HEIGHT = DensityUtil.dp2px(20);
        int ICON_WIDTH = DensityUtil.dp2px(firstChargeIconWidth);
        String url = PreferenceUtils.getDefault().getString("first_charge_img_url", "");
        Drawable first_charge = new GlideFallbackDrawable(context, Uri.parse(UrlUtils.toImageUrl(url)), ICON_WIDTH, ICON_HEIGHT);
        first_charge.setCallback(textView);
        builder.appendSizedImage(ICON_HEIGHT, first_charge);
        builder.append(" ");
    }

    /**
     * Picks the text colour by priority: barrageColor, then color, then white. A non-zero int goes
     * through ColorUtil.toHexString and is parsed with a '#' prefix; when barrageColor is 0 and
     * color is not, color is used.
     */
    private void appendBarrageText(Spannable.Builder builder, NewChatNotify fayan) {
        if (fayan.barrageColor != 0) {
            builder.appendColor(fayan.txt, Color.parseColor("#" + ColorUtil.toHexString(fayan.barrageColor)));
        } else if (fayan.color != 0) {
            builder.appendColor(fayan.txt, Color.parseColor("#" + ColorUtil.toHexString(fayan.color)));
        } else {
            builder.appendColorRes(fayan.txt, R.color.white);
        }
    }

    /**
     * Every branch goes through ProtocolUtil.isNoble, so they all share one noble rule.
     */
    private boolean isNoble(NoblemanExt noblemanExt) {
        return ProtocolUtil.isNoble(noblemanExt);
    }

    /**
     * Draws a 22 dp medal chosen by NobleResources.getMedalRes(weight, false) and then a space;
     * when clickable, a tap opens showUserCard with owid, uid and nickname.
     */
    private void addNobleIcon(Spannable.Builder builder, Integer weight, boolean clickable, int owid, int uid, String nickname) {
        int size = DensityUtil.dp2px(iconSize);
        if (clickable) {
            builder.appendSizedImage(size, ContextCompat.getDrawable(context, NobleResources.getMedalRes(weight, false)), view -> showUserCard(view, owid, uid, nickname));
        } else {
            builder.appendSizedImage(size, ContextCompat.getDrawable(context, NobleResources.getMedalRes(weight, false)));
        }

        builder.append(" ");
    }

    /**
     * True only for a non-empty name and a non-null, non-zero level: name "A" with level null or 0
     * gives false, and with level 3 gives true; an empty name always gives false.
     */
    private boolean hasHonorMedal(String name, Integer level) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return !(level == null || level == 0);
    }

    /**
     * Adds a MedalSpan with the medal name, level, grey flag, fixed style arguments, iconOffset
     * and the config bean, then a space; with a non-null fayan a tap opens the chat user card.
     */
    private void addHonorMedal(Spannable.Builder builder, TextView textView, String name, int level, boolean isGray, FansMedalBean bean, int iconOffset, NewChatNotify fayan) {
        if (fayan != null) {
            builder.appendSpan(new MedalSpan(context, name, level, isGray, textView, 9
                    , 5, 8.0F, iconOffset, bean), view -> showChatUserCard(view, fayan));
        } else {
            builder.appendSpan(new MedalSpan(context, name, level, isGray, textView, 9
                    , 5, 8.0F, iconOffset, bean));
        }
        builder.append(" ");
    }

    /**
     * 合并 guardList 与 medalList
     */
    private List<Integer> mergeBadges(User user, RoomAttr roomAttr) {

        // Same inputs as collectBadges, but the merge goes through mergeBadgeLists, which drops
        // copy errors without logging.
        List<Integer> guardBadges = user != null ? user.guardList : null;
        List<Integer> medalBadges = roomAttr != null ? roomAttr.medalList : null;
        return mergeBadgeLists(guardBadges, medalBadges);
    }

    /**
     * 合并两个徽章列表
     */
    private List<Integer> mergeBadgeLists(List<Integer> guardBadges, List<Integer> medalBadges) {
        // A new list with guard badges first and medal badges after; an exception during copying
        // is ignored and the partial list is returned.
        List<Integer> medals = new ArrayList<>();
        try {
            if (guardBadges != null && !guardBadges.isEmpty()) {
                medals.addAll(guardBadges);
            }
            if (medalBadges != null && !medalBadges.isEmpty()) {
                medals.addAll(medalBadges);
            }
        } catch (Exception e) {

        }

        return medals;
    }

    /**
     * For each non-null badge id the picture comes from MedalConfigManager by the id's string; ids
     * with no picture or no recorded size are skipped. The width keeps the picture's aspect ratio
     * at iconOffset height: a 60 by 30 cover with iconOffset 48 gives 96 px, and integer division
     * truncates (50 × 48 / 30 = 80).
     */
    private void addBadges(Spannable.Builder builder, TextView textView, List<Integer> badges, int iconOffset, NewChatNotify fayan) {
        if (badges == null) return;
        if (!badges.isEmpty()) {
            for (Integer badge : badges) {
                if (badge == null) {
                    continue;
                }
                String pic = MedalConfigManager.getInstance().getMedalPic(String.valueOf(badge));
                if (TextUtils.isEmpty(pic)) continue;
                MedalConfigManager.MedalCoverSize medalSize = MedalConfigManager.getInstance().getMedalSize(pic);
                if (medalSize != null) {
                    // Multiplying before dividing keeps the integer result close to the true
                    // ratio.
                    Drawable drawable = new GlideUriDrawable(context, Uri.parse(UrlUtils.toImageUrl(pic)), medalSize.width * iconOffset / medalSize.height, iconOffset);
                    drawable.setCallback(textView);
                    if (fayan != null) {
                        builder.appendImage(drawable, v -> {
                            showChatUserCard(v, fayan);
                        });
                    } else {
                        builder.appendImage(drawable);
                    }

                    builder.append(" ");
                }
            }
        }
    }

    /**
     * Only for a positive noType; the number text comes from toStringOrEmpty, so a null number
     * becomes an empty string, and the tag is sized 47.33 by 14.67 dp through the float-based
     * DensityUtils2.
     */
    private void addNoTypeTag(Spannable.Builder builder, TextView textView, int iconOffset, RoomJoinNotify notify) {
        if (notify.user != null && notify.user.noType != null && notify.user.noType > 0) {
            NoTypeSpan noTypeSpan = new NoTypeSpan(context, toStringOrEmpty(notify.user.no),
                    notify.user.noType, textView, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(14.67f));
            builder.append(" ");
            builder.appendSpan(noTypeSpan);
            spans.add(noTypeSpan);
        }

    }

    /**
     * Nothing is added when notify, user or noType is null or when noType is not positive; noType
     * 5 draws the welcome_valuable string in color_valuable and any other positive value draws it
     * in white.
     */
    private void addValuableWelcome(Spannable.Builder builder, TextView textView, RoomJoinNotify notify) {
        if (notify != null && notify.user != null && notify.user.noType != null) {
            if (notify.user.noType <= 0) {
                return;
            }

            if (notify.user.noType != 5) {
                String text = context.getString(R.string.welcome_valuable);
                builder.appendColorRes(text, R.color.white);
            } else {
                String text = context.getString(R.string.welcome_valuable);
                builder.appendColorRes(text, R.color.color_valuable);
            }
        }
    }

    /**
     * The radius argument receives the icon size from the caller; nothing is drawn for a null or
     * non-positive level, a null builder, or a level that LevelConfig.getIconRes maps to -1.
     */
    private void addLevelIcon(Spannable.Builder builder, int radius, TextView textView, Integer level) {
        if (level == null) {
            return;
        }
        if (level > 0 && builder != null && LevelConfig.getIconRes(level) != -1) {
            Drawable shape = ImageHelper.ImageDrawableFactory.create(LevelConfig.getIconRes(level), radius, 0, 0, textView, false);
            if (shape != null) {
                builder.appendImage(shape);
                builder.append(" ");
            }

        }
    }

    @DrawableRes
    private int getNoTypeBackground(RoomJoinNotify notify) {
        int noTypeBack = 0;
        if (notify != null && notify.user != null && notify.user.noType != null) {
            switch (notify.user.noType) {
                case 1:

                    noTypeBack = R.drawable.rect_jingpin_back_shape;
                    break;
                case 2:
                    noTypeBack = R.drawable.rect_rich_back_shape;
                    break;
                case 3:
                    noTypeBack = R.drawable.rect_honor_back_shape;
                    break;
                case 5:
                    noTypeBack = R.drawable.rect_mad_back_shape;
                    break;
            }
        }
        return noTypeBack;
    }

    private void applyGoldGradient(TextView textView) {
        LinearGradient linearGradient = new LinearGradient(textView.getWidth() / 2, textView.getHeight() / 2,
                textView.getWidth() / 2, textView.getWidth(),
                Color.parseColor("#d99920"), Color.parseColor("#ffed7a"),
                Shader.TileMode.MIRROR);
        textView.getPaint().setShader(linearGradient);
    }

    /**
     * null becomes an empty string; any other value becomes its decimal text.
     */
    private String toStringOrEmpty(Integer integer) {
        return integer == null ? "" : integer.toString();
    }

    /**
     * Acts only when the click lands on a ClickSpanTextView: calls ignoreNextClick, then opens the
     * card for the sender with noble info and room id owid.
     */
    public void showChatUserCard(View view, NewChatNotify fayan) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).ignoreNextClick();
            int managerPriv = fayan.priv & 4;
            new UserCardDialog.Builder(context, new la.shanggou.live.models.User(fayan.user.uid, fayan.user.nickname, fayan.nobleman)).setRoomId(fayan.owid).build().show();
        }
    }

    /**
     * Unlike showChatUserCard it does not call ignoreNextClick and passes no noble info.
     */
    public void showUserCard(View view, int owid, int uid, String nickName) {
        if (view instanceof ClickSpanTextView) {
            new UserCardDialog.Builder(context, new la.shanggou.live.models.User(uid, nickName)).setRoomId(owid).build().show();
        }
    }

    /**
     * Opens the user card with noble info, and only when the clicked view is a ClickSpanTextView.
     */
    public void showNobleUserCard(View view, int owid, int uid, String nickName, NoblemanExt nobleInfo) {
        if (view instanceof ClickSpanTextView) {
            new UserCardDialog.Builder(context, new la.shanggou.live.models.User(uid, nickName, nobleInfo)).setRoomId(owid).build().show();
        }
    }

    /**
     * A 21 dp medal from NobleResources.getMedalRes(level, false); a tap goes to postVipClick with
     * the user's id, nickname and VipInfo.
     */
    private void addVipIcon(Spannable.Builder builder, Integer level, int uid, String nickName, VipInfo vipInfo) {
        Drawable drawable = ContextCompat.getDrawable(context, NobleResources.getMedalRes(level, false));
        builder.appendSizedImage(DensityUtil.dp2px(21), drawable, view -> postVipClick(view, uid, nickName, vipInfo));

        builder.append(" ");
    }

    /**
     * For a ClickSpanTextView only: posts a UserWrapper whose nickname has its line breaks
     * removed, then records the tracking event for uid.
     */
    private void postVipClick(View view, int uid, String nickName, VipInfo info) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickName), info));
            trackEvent(uid);
        }
    }

    /**
     * Same post and tracking as postVipClick, but with no view check, so it runs for any tap.
     */
    private void postVipEvent(int uid, String nickName, VipInfo info) {
        EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickName), info));
        trackEvent(uid);
    }

    /**
     * Like postVipClick but with the four-argument UserWrapper, which also carries the noble info.
     */
    private void postNobleClick(View view, int uid, String nickName, NoblemanExt nobleInfo, VipInfo info) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickName), nobleInfo, info));
            trackEvent(uid);
        }
    }

    /**
     * Same as postNobleClick without the view check.
     */
    private void postNobleEvent(int uid, String nickName, NoblemanExt nobleInfo, VipInfo info) {
        EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickName), nobleInfo, info));
        trackEvent(uid);
    }

    /**
     * 移除字符串里所有的换行符号
     */
    private String stripLineBreaks(String origin) {
        // Null or empty input returns "", otherwise every CR and LF is removed; "ab\r\ncd\n"
        // becomes "abcd".
        if (TextUtils.isEmpty(origin)) return "";
        return origin.replaceAll("(\r\n|\r|\n|\n\r)", "");
    }

    /**
     * Same medal as addHonorMedal but with a fixed 17 dp height; clickable selects postVipClick,
     * which checks the view type, and otherwise postVipEvent.
     */
    private void addHonorMedalWithVip(Spannable.Builder builder, TextView textView, String name, int level, boolean isGray, FansMedalBean bean, boolean clickable, int uid, String nickName, VipInfo vipInfo) {
        if (clickable) {
            builder.appendSpan(new MedalSpan(context, name, level, isGray, textView, 9
                    , 5, 8.0F, DensityUtil.dp2px(17), bean), view -> postVipClick(view, uid, nickName, vipInfo));
        } else {
            builder.appendSpan(new MedalSpan(context, name, level, isGray, textView, 9
                    , 5, 8.0F, DensityUtil.dp2px(17), bean), view -> postVipEvent(uid, nickName, vipInfo));
        }

        builder.append(" ");
    }

    /**
     * Creates a UrlImageGetter bound to the TextView at w by h and returns the drawable it gives
     * for path.
     */
    private Drawable loadGifDrawable(String path, TextView textView, int w, int h) {
        UrlImageGetter gifLoader = new UrlImageGetter(textView, w, h);
        return gifLoader.getDrawable(path);
    }


    /**
     * 添加勋章，gif 勋章单独加载，点击时发送用户事件
     */
    private void addBadgesWithVip(Spannable.Builder builder, TextView textView, List<Integer> badges, int iconOffset, boolean clickable, int uid, String nickName, NoblemanExt nobleInfo, final VipInfo vipInfo) {
        // Same loop and width rule as addBadges, but URLs ending in ".gif" are loaded through
        // loadGifDrawable and the rest through Glide. A null drawable is skipped, yet the space
        // after it is still appended. clickable picks postNobleClick, and otherwise
        // postNobleEvent.
        if (badges == null) return;
        if (!badges.isEmpty()) {
            for (Integer badge : badges) {
                if (badge == null) {
                    continue;
                }
                String pic = MedalConfigManager.getInstance().getMedalPic(String.valueOf(badge));

                if (TextUtils.isEmpty(pic)) continue;
                MedalConfigManager.MedalCoverSize medalSize = MedalConfigManager.getInstance().getMedalSize(pic);
                if (medalSize != null) {
                    String path = UrlUtils.toImageUrl(pic);
                    Drawable drawable = null;
                    if (path.endsWith(GIF_SUFFIX)) {
                        drawable = loadGifDrawable(path, textView, medalSize.width * iconOffset / medalSize.height, iconOffset);
                    } else {
                        drawable = new GlideUriDrawable(context, Uri.parse(path), medalSize.width * iconOffset / medalSize.height, iconOffset);
                        drawable.setCallback(textView);
                    }
                    if (drawable != null) {
                        if (clickable) {
                            builder.appendImage(drawable, view -> postNobleClick(view, uid, nickName, nobleInfo, vipInfo));
                        } else {
                            builder.appendImage(drawable, view -> postNobleEvent(uid, nickName, nobleInfo, vipInfo));
                        }
                    }
                    builder.append(" ");
                }
            }
        }
    }

    private void shakeView(View v, int distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", ScreenUtils.getScreenWidth(), DensityUtil.dp2px(5));
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Holder for unmapped view types; it looks up no child views.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        public OtherViewHolder(View view) {
            super(view);
        }
    }

    /**
     * ClickMovementMethod lets clickable spans in this TextView receive taps; setTextDirection(3)
     * is View.TEXT_DIRECTION_LTR, which exists only from API 17, hence the version check.
     */
    class NobleHorPushViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public NobleHorPushViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            text.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class GlobalMsgViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public GlobalMsgViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            text.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * No movement method is installed here; the row reacts to taps through the setOnClickListener
     * call in the bind branch.
     */
    class GuardViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public GuardViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * Shares the system_tx id with the other system-style holders; the link span in this row is
     * bound by the SystemLink branch.
     */
    class SystemLinkViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public SystemLinkViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class CongratsViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public CongratsViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class LiveStatusViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public LiveStatusViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class FollowViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public FollowViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ManagerViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public GiftViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ShareViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class HorSystemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public HorSystemViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            text.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * type is 1 for view type 20 and 2 for view type 21, and the bind branch uses it to choose
     * between the fixed text and m.txt.
     */
    class TranslateViewHolder extends RecyclerView.ViewHolder {
        int type;
        TextView text;

        public TranslateViewHolder(View view, int type) {
            super(view);
            this.type = type;
            text = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            text.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    private class NobleOpenViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public NobleOpenViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * bgImage and medalImage are set by noble weight in the bind branch; joinLayout is only looked
     * up.
     */
    private class NobleJoinRoomViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout joinLayout;
        ImageView bgImage;
        ImageView medalImage;

        public NobleJoinRoomViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findChild(view, R.id.join_rl);
            bgImage = (ImageView) ViewFinder.findChild(view, R.id.image_room_enter_noble_bg);
            medalImage = (ImageView) ViewFinder.findChild(view, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * The background resource from getNoTypeBackground is set on text, not on rootView.
     */
    class ValuableJoinViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView text;

        public ValuableJoinViewHolder(View view) {
            super(view);
            rootView = view;
            text = (TextView) ViewFinder.findChild(view, R.id.txt_valuable);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class JoinViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public JoinViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    class GodGuardJoinViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout joinLayout;

        public GodGuardJoinViewHolder(View view) {
            super(view);
            text = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findChild(view, R.id.join_rl);
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }

    /**
     * The TextView is cast to ClickSpanTextView, so the instanceof checks in showChatUserCard and
     * showUserCard pass for taps in chat rows.
     */
    class FanyanViewHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView text;

        public FanyanViewHolder(View view) {
            super(view);
            text = (ClickSpanTextView) ViewFinder.findChild(view, R.id.fayan_text);
            text.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= 17) {
                text.setTextDirection(3);
            }
        }
    }
}
