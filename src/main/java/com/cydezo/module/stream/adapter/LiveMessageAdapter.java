/*
 * Shows a live room's message feed in a RecyclerView, one styled line of text per message, newest
 * at the top. Each incoming notification is wrapped in a LiveMessage, which picks its view type
 * and checks the fields that binding reads. addMessage deduplicates likes, merges repeated join
 * messages, caps the list and inserts at the head. onBindViewHolder then builds each row with
 * Spannable.Builder: role, noble, VIP and first-charge icons, fan and guard medals, level span, a
 * coloured nickname and the message body. Row clicks and medal clicks turn a position or uid back
 * into a user and post it on EventBus, with some paths also logging a tracking event.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.MedalConfigManager;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.widget.drawable.GlideFallbackDrawable;
import com.cydezo.biz.widget.drawable.GlideUriDrawable;
import com.cydezo.biz.widget.drawable.GlideViewDrawable;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.getter.UrlImageGetter;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module.stream.R;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.Ext;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RedEnvelopeNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.VipInfo;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.model.ProtocolUtil;
import la.shanggou.live.widget.Callback;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Items are LiveMessage objects and each row's view type is the message's type. Binding reads the
 * shared textSize and the adapter's context for every icon, colour and span.
 */
public class LiveMessageAdapter extends RecyclerView.Adapter {
    /**
     * ARGB colour int for system-style text such as share and user-enter lines. It is also the
     * fallback body colour for gold-guard chats that carry no colour of their own.
     */
    public static final int COLOR_SYSTEM = -272014;
    /**
     * Once the list holds this many rows, addMessage drops the oldest row before inserting a new
     * one.
     */
    private static final int MAX_MESSAGE_COUNT = 10000;
    private static final int ICON_ROLE_CG = R.drawable.br_user_role_img_cg;  // 超管
    private static final int ICON_ROLE_ZB = R.drawable.br_user_role_img_zb;  // 主播
    private static final int ICON_ROLE_FG = R.drawable.br_user_role_img_fg;  // 房管
    private static final int ICON_GUARD_GOLD = R.drawable.br_guard_chat_medal_gold;  // 金牌守护
    private static final int ICON_GUARD_SILVER = R.drawable.br_guard_chat_medal_silver;  // 银牌守护
    private static final int ICON_VIP_MEDAL = R.drawable.br_vip_medal;

    /**
     * Converted with dp2px on each bind and passed to the builder as the default icon size. The
     * medal helpers also use it as the row height for medal images.
     */
    private static final int ICON_SIZE_DP = 19;
    /**
     * Medal URLs ending with this suffix are loaded through UrlImageGetter. All other medal URLs
     * use GlideUriDrawable.
     */
    private static final String GIF_SUFFIX = ".gif";
    private static final int COLOR_GIFT_TEXT = -630408;

    /**
     * -1 has every bit set, which is 0xFFFFFFFF, opaque white. It is the body colour when neither
     * the text attribute nor the chat carries a positive colour.
     */
    private static final int COLOR_WHITE = -1;
    private static final int COLOR_NOBLE_NAME = -475046;

    /**
     * Spans that releaseSpans recycles or releases. After that call the field is null.
     */
    private ArrayList<ReplacementSpan> spans = new ArrayList<>();
    /**
     * Passed to TextView.setTextSize(float), so the value is in scaled pixels.
     */
    private int textSize = 15;
    private Context context;
    /**
     * Index 0 is the newest message. addMessage inserts at the head and trims from the tail.
     */
    private LinkedList<LiveMessage> messages = new LinkedList<>();
    /**
     * Presence-only set of uids whose like message was already accepted. The string value is never
     * read, and entries are never removed, so each uid's like shows at most once per adapter.
     */
    private HashMap<Integer, String> sentUids = new HashMap<>();

    public LiveMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sends a tracking event whose event name is the uid in decimal, for example 1024 becomes
     * "1024".
     */
    private void trackEvent(int uid){
        DogCat.getInstance().trackById(3923, (LogEventModel model) -> {
            model.evtname = "" + uid;
            return model;
        });
    }

    /**
     * Gold takes precedence: when both flags are true only the gold medal is appended. No trailing
     * space is added.
     */
    public void appendGuardBadges(boolean atMe, boolean isSilverGuard, Spannable.Builder builder) {
        if (atMe) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
        } else if (isSilverGuard) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
        }
    }

    /**
     * Only guard values 1 and 2 add a badge. A null roomAttr, a null guard or any other value
     * appends nothing.
     */
    public void appendRoomGuardBadge(RoomAttr roomAttr, Spannable.Builder builder) {
        if (roomAttr != null && roomAttr.guard != null) {
            if (roomAttr.guard == 1) {
                builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
            } else if (roomAttr.guard == 2) {
                builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
            }
        }
    }

    /**
     * Recycles NoTypeSpan entries and releases DrawableTextSpan entries; other span types are left
     * alone.
     */
    public void releaseSpans() {
        if (spans != null && spans.size() > 0) {
            for (ReplacementSpan span : spans) {
                if (span instanceof NoTypeSpan) {
                    NoTypeSpan s = (NoTypeSpan) span;
                    s.recycle();
                } else if (span instanceof DrawableTextSpan) {
                    DrawableTextSpan s = (DrawableTextSpan) span;
                    s.release();
                }
            }
        }
        // Setting the field to null makes a second call skip the loop. Anything that adds to spans
        // afterwards would need a new list.
        spans = null;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The stored type doubles as the view type, so onCreateViewHolder and onBindViewHolder must
     * map each value to the same holder class or the casts in binding throw.
     */
    @Override
    public int getItemViewType(int position) {
        LiveMessage message = getMessage(position);
        return message.type;
    }

    /**
     * Rebinds every row so the new size takes effect. Only the bind branches that call setTextSize
     * on their text view pick it up.
     */
    public void setTextSize(int size) {
        textSize = size;
        notifyItemRangeChanged(0, messages.size());
    }

    /**
     * Position 0 is the newest message. LinkedList.get walks the list, so the cost grows with the
     * distance from the nearer end.
     */
    public LiveMessage getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Dispatches on message.type. The five dedicated types each have their own holder, and every
     * other type goes through the TextVH branch at the end. A type that matches no branch there
     * leaves the recycled row's text as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveMessage message = getMessage(position);
        if (message.type == LiveMessage.TYPE_NOBLE_JOIN) {//贵族进入直播间
            RoomJoinNotify noble = message.roomJoin;
            NobleJoinRoomHolder textVH = (NobleJoinRoomHolder) holder;
            textVH.joinText.setTextSize(textSize);

            // When weight is null the background and medal image views are left unchanged.
            if (noble.user.nobleInfo.weight != null) {
                textVH.nobleBackground.setImageResource(NobleResources.getEnterBgRes(noble.user.nobleInfo.weight));
                textVH.nobleMedal.setImageResource(NobleResources.getEnterMedalRes(noble.user.nobleInfo.weight));
            }

            Spannable.Builder ssb = new Spannable.Builder(context);
            ssb.iconSize(DensityUtil.dp2px(ICON_SIZE_DP));
            // The nickname is shortened to 11 through StringUtil2.ellipsize before it is coloured.
            String nickName = StringUtil2.ellipsize(noble.user.nickname, 11);

            ssb.appendColor("欢迎 ", Color.parseColor("#ffffff"));
            ssb.appendSpan(new LevelSpan(context, noble.user.level, textVH.joinText));
            ssb.append(" ");
            // Colour choice: gold guard (guard 1) first, then VIP status 0. In the final branch a
            // coloured space is appended in place of a nickname.
            if (noble.roomAttr != null && noble.roomAttr.guard == 1) {
                ssb.appendColor(nickName, Color.parseColor("#FFD307"));
            } else if (noble.user.vipInfo != null && noble.user.vipInfo.status != null && noble.user.vipInfo.status == 0) {
                ssb.appendColor(nickName, Color.parseColor("#FF204A"));
            } else {
                ssb.appendColor(" ", Color.parseColor("#CAC3DB"));
            }
            ssb.appendColor("光临", Color.parseColor("#ffffff"));

            CharSequence content = ssb.build();
            textVH.joinText.setText(content);

        } else if (message.type == LiveMessage.TYPE_NOBLE_OPEN) {//成为贵族通知
            // Any exception thrown while reading the nested notification fields is caught, which
            // ends binding of this row without rethrowing.
            try {
                NoblemanConferNotify nobleman = message.nobleConfer;
                NobleOpenHolder vh = (NobleOpenHolder) holder;

                Spannable.Builder ssb = new Spannable.Builder(context);

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);
                ssb.iconSize(iconSize);

                // Bit value 4 of nobleman.status selects the ICON_ROLE_CG icon, tested with a mask
                // so other bits may also be set.
                if (nobleman.nobleman != null && nobleman.nobleman.status != null && (nobleman.nobleman.status & 4) > 0) {
                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_CG));
                    ssb.append(" ");
                }

                // roomAttr.priv is a bit set: 8 selects ICON_ROLE_ZB and 4 selects ICON_ROLE_FG.
                // For example, priv 12 shows both, ZB first.
                if (nobleman.roomAttr != null && nobleman.roomAttr.priv != null && (nobleman.roomAttr.priv & 8) > 0) {
                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_ZB));
                    ssb.append(" ");
                }

                if (nobleman.roomAttr != null && nobleman.roomAttr.priv != null && (nobleman.roomAttr.priv & 4) > 0) {
                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
                    ssb.append(" ");
                }

                // For status 1 a noble user gets the clickable noble icon here. The same icon is
                // appended again after the status text further down, so it appears twice in that
                // case.
                if (nobleman.status != null && nobleman.status == 1 && nobleman.nobleman != null) {
                    if ((isNoble(nobleman.nobleman.nobleInfo))) {
                        appendNobleWeightIcon2(ssb, nobleman.nobleman.nobleInfo.weight, nobleman.nobleman.uid, nobleman.nobleman.nickname, nobleman.nobleman.vipInfo);
                    }
                }

                // A VIP status of 0 adds the VIP medal. This compares vipInfo.status without a
                // null check, unlike the other branches.
                if (nobleman.nobleman.vipInfo != null) {
                    if (nobleman.nobleman.vipInfo.status == 0) {
                        ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
                        ssb.append(" ");
                    }
                }

                // paymentMedal 1 adds the first-charge image loaded from the stored URL.
                if(nobleman.nobleman != null && nobleman.nobleman.paymentMedal != null && nobleman.nobleman.paymentMedal == 1){
                    appendFirstChargeImage(ssb, vh.joinText);
                }

                //粉丝勋章
                if (nobleman.nobleman != null && hasHonor(nobleman.nobleman.honorName, nobleman.nobleman.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(nobleman.nobleman.honorOwid, nobleman.nobleman.honorLevel);
                    if (fansMedalBean != null) {
                        appendHonorMedalWithClick(ssb, vh.joinText, nobleman.nobleman.honorName, nobleman.nobleman.honorLevel, nobleman.nobleman.honorOwIsGray, fansMedalBean, false, nobleman.nobleman.uid, nobleman.nobleman.nickname, nobleman.nobleman.vipInfo);
                    }
                }

                // Guard and room medals from collectMedals become clickable drawables. With
                // atAnchor false, a tap posts through postUserEvent.
                if (nobleman.nobleman != null) {
                    appendClickableMedals(ssb, vh.joinText, collectMedals(nobleman.nobleman, nobleman.roomAttr), iconSize, false, nobleman.nobleman.uid, nobleman.nobleman.nickname, nobleman.nobleman.nobleInfo, nobleman.nobleman.vipInfo);
                }

                if (nobleman.roomAttr != null && nobleman.roomAttr.guard == 1) {
                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_GUARD_GOLD));
                    ssb.append(" ");
                } else if (nobleman.roomAttr != null && nobleman.roomAttr.guard == 2) {
                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_GUARD_SILVER));
                    ssb.append(" ");
                }

                if (nobleman.nobleman != null && nobleman.nobleman.level != null) {
                    ssb.appendSpan(new LevelSpan(context, nobleman.nobleman.level, vh.joinText));
                    ssb.append(" ");
                }

                // Same colour order as the chat rows: gold guard, then VIP status 0, then the
                // default author colour.
                String nickName = StringUtil2.ellipsize(nobleman.nobleman.nickname, 11);
                if(nobleman.roomAttr != null && nobleman.roomAttr.guard == 1){
                    ssb.appendColorRes(nickName, R.color.at_author);
                }else if(nobleman.nobleman.vipInfo != null && nobleman.nobleman.vipInfo.status == 0){
                    ssb.appendColorRes(nickName, R.color.vip_author);
                }else{
                    ssb.appendColorRes(nickName, R.color.fayan_author);
                }

                ssb.append(" ");
                // Status 0 adds "开通了" and status 1 adds "续费了". Any other value, or null, adds no
                // status text.
                if (nobleman.status != null) {
                    if (nobleman.status == 0) {
                        ssb.appendColorRes("开通了", R.color.system_text);
                        ssb.append(" ");
                    } else if (nobleman.status == 1) {
                        ssb.appendColorRes("续费了", R.color.system_text);
                        ssb.append(" ");
                    }
                }
                if (nobleman.nobleman != null && (isNoble(nobleman.nobleman.nobleInfo))) {
                    appendNobleWeightIcon2(ssb, nobleman.nobleman.nobleInfo.weight, nobleman.nobleman.uid, nobleman.nobleman.nickname, nobleman.nobleman.vipInfo);
                }

                CharSequence content = ssb.build();
                vh.joinText.setText(content);
            } catch (Exception e) {
                String msg = "onBindViewHolder: " + e.toString();
            }
        } else if (message.type == LiveMessage.TYPE_NOBLE_CHAT) {//贵族发言内容
            // Row for a chat whose LiveMessage was built with the gold flag only.
            NobleFayanHolder vh = (NobleFayanHolder) holder;
            vh.textView.setTextSize(textSize);

            ChatNotify chat = message.chat;
            User user = chat.user;
            NoblemanExt nobleman = user.nobleInfo;
            RoomAttr roomAttr = chat.roomAttr;
            // candidateMatch is true when the signed-in user's uid is among the chat's target
            // users. That takes priority over all other body colours.
            List<Integer> toUids = toUidList(chat.toUsers);

            int uid = UserInfoCache.getUid();
            boolean candidateMatch = toUids.contains(uid);

            // Both flags come from roomAttr.guard: 1 sets isAtMe and 2 sets isAtMeSilver. A null
            // guard leaves both false.
            boolean isAtMe = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1;
            boolean isAtMeSilver = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2;

            int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

            // Append order: role, noble, VIP, first-charge, fan-medal and guard-medal icons, then
            // the guard badge, level span, "nickname: " and finally the body. The builder stays
            // open because the emoticon path below appends to it later.
            Spannable.Builder c = new Spannable.Builder(context)
                    .iconSize(iconSize)
                    .apply(ssb -> appendNobleFayanContent(roomAttr, nobleman, user, vh, iconSize, ssb))
                    .apply(ssb -> appendGuardBadges3(isAtMe, isAtMeSilver, ssb))
                    .appendSpan(new LevelSpan(context, user.level, vh.textView))
                    .apply(ssb -> {
                        try{
                            if (isAtMe) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        }catch (Exception e){

                        }
                    })
                    .apply(ssb -> appendChatWithType(message, candidateMatch, isAtMe, ssb));

            // For the fallback chat type, appendChatWithType wrote an empty body, and the body is
            // instead an animated emoticon loaded from the VIP emoticon configs.
            if (message.chat.type == TextStyleConfig.fallbackCode) {
                if (StrategyConfig.getInstance().vipEmoticonConfigs != null) {
                    for (VipEmoticonConfig config : StrategyConfig.getInstance().vipEmoticonConfigs) {
                        // Every config whose id equals the chat's pic starts a load. The text view
                        // is set only when a loaded WebP or GIF arrives.
                        if (config.id.equals(message.chat.pic)) {
                            // Loads through the application context, so the request is not tied to
                            // the activity's lifecycle. RESOURCE caches the decoded resource on
                            // disk.
                            ImageLoader2.getRequestManager(context.getApplicationContext()).load(config.gif).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Drawable>() {
                                WebpDrawable webpDrawable;
                                GifDrawable gifDrawable;

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // A loop count of -1 means loop forever. The drawable is
                                    // appended at 40 dp and its callback forwards invalidation and
                                    // frame scheduling to the text view, so the animation redraws
                                    // inside the spanned text.
                                    if (resource instanceof WebpDrawable) {
                                        webpDrawable = (WebpDrawable) resource;
                                        webpDrawable.setLoopCount(-1);
                                        webpDrawable.start();
                                        c.appendSizedDrawable(DensityUtil.dp2px(40.0F), webpDrawable);
                                        webpDrawable.setCallback(new Drawable.Callback() {
                                            @Override
                                            public void invalidateDrawable(@NonNull Drawable who) {
                                                vh.textView.invalidate();
                                            }

                                            @Override
                                            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                                                vh.textView.postDelayed(what, when);
                                            }

                                            @Override
                                            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                                                vh.textView.removeCallbacks(what);
                                            }
                                        });
                                        vh.textView.setText(c.build());
                                    }
                                    // Same handling for a GIF result. A resource that is neither
                                    // type appends nothing and does not set the text.
                                    if (resource instanceof GifDrawable) {
                                        gifDrawable = (GifDrawable) resource;
                                        gifDrawable.setLoopCount(-1);
                                        gifDrawable.start();
                                        c.appendSizedDrawable(DensityUtil.dp2px(40.0F), gifDrawable);
                                        gifDrawable.setCallback(new Drawable.Callback() {
                                            @Override
                                            public void invalidateDrawable(@NonNull Drawable who) {
                                                vh.textView.invalidate();
                                            }

                                            @Override
                                            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                                                vh.textView.postDelayed(what, when);
                                            }

                                            @Override
                                            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                                                vh.textView.removeCallbacks(what);
                                            }
                                        });
                                        vh.textView.setText(c.build());
                                    }
                                }

                                // Nothing is removed on clear. The drawable stays referenced by
                                // the text already set on the view.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        }
                    }
                }
            } else {
                // Non-emoticon chats are set straight away from the finished builder.
                vh.textView.setText(c.build());
            }
        } else if (message.type == LiveMessage.TYPE_NOBLE_DADI_CHAT) {
            // Row for a chat built with both the gold and silver flags set. It uses the same
            // layout of parts as the gold chat row, but the body goes through appendChatTextAlt,
            // which has no fallback-type handling.
            NobleDADIFayanHolder vh = (NobleDADIFayanHolder) holder;
            vh.textView.setTextSize(textSize);

            ChatNotify chat = message.chat;
            User user = chat.user;
            NoblemanExt nobleman = user.nobleInfo;
            RoomAttr roomAttr = chat.roomAttr;
            List<Integer> toUids = toUidList(chat.toUsers);

            int uid = UserInfoCache.getUid();
            boolean candidateMatch = toUids.contains(uid);

            boolean isAtMe = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1;
            boolean isAtMeSilver = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2;

            int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

            Spannable.Builder c = new Spannable.Builder(context)
                    .iconSize(iconSize)
                    .apply(ssb -> appendNobleDadiContent(roomAttr, nobleman, user, vh, iconSize, ssb))
                    .apply(ssb -> appendGuardBadges2(isAtMe, isAtMeSilver, ssb))
                    .appendSpan(new LevelSpan(context, user.level, vh.textView))
                    .apply(ssb -> {
                        try{
                            if (isAtMe) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        }catch (Exception e){

                        }
                    })
                    .apply(ssb -> appendChatTextAlt(message, candidateMatch, isAtMe, ssb));

            vh.textView.setText(c.build());
        } else if (LiveMessage.TYPE_SYSTEM_TRANSLATE == message.type) {
            NobleTranslateHolder nobleTranslateHolder = (NobleTranslateHolder) holder;
            Spannable.Builder ssb = new Spannable.Builder(context);
            ssb.iconSize(DensityUtil.dp2px(16.0F));
            // rankId must be numeric: the constructor only checks it is non-null, and parseInt
            // throws NumberFormatException otherwise.
            LevelSpan rankLevel = new LevelSpan(context, Integer.parseInt(message.rankId), nobleTranslateHolder.systemText);
            ssb.appendSpan(rankLevel);
            ssb.append(" ");
            String senderName = message.senderName + ":";
            ssb.appendColorRes(senderName, R.color.danmu_common_name);
            // rankSelected 1 picks the selected-rank colour. Any other value renders the text
            // white.
            int textColor = message.rankSelected == 1 ? R.color.rank_title_selected : R.color.white;
            ssb.appendColorRes(message.text, textColor);
            nobleTranslateHolder.systemText.setText(ssb.build());
        } else {
            // All remaining types share the generic TextVH layout created by the default branch of
            // onCreateViewHolder.
            TextVH vh = (TextVH) holder;
            vh.textView.setTextSize(textSize);
            if (message.type == LiveMessage.TYPE_SYSTEM) {
                vh.textView.setText(Spannable.withColorRes(context, message.text, R.color.showing_colorAccent));
            } else if (message.type == LiveMessage.TYPE_GLOBAL_MSG) {
                // The whole line is built by appendGlobalMessage from the notification's ext
                // segments.
                GlobalMsgNotify globalMsg = message.globalMsg;

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                CharSequence content = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(ssb -> appendGlobalMessage(globalMsg, vh, iconSize, ssb))
                        .build();

                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_ROOM_JOIN) {
                RoomJoinNotify roomJoin = message.roomJoin;
                User user = roomJoin.user;
                NoblemanExt nobleman = user.nobleInfo;
                RoomAttr roomAttr = roomJoin.roomAttr;
                String nickName = user.nickname;
                if (nickName.length() >= 11) {
                    nickName = nickName.substring(0, 10) + "…";
                }

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                // Join line: icons and medals, room guard badge, level span, "nickname: " in the
                // guard, VIP or default colour, then "来了" in white.
                CharSequence content = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(ssb -> appendNobleJoinContent(roomAttr, nobleman, user, vh, iconSize, ssb))
                        .apply(ssb -> appendRoomGuardBadgeAlt(roomAttr, ssb))
                        .appendSpan(new LevelSpan(context, message.roomJoin.user.level, vh.textView))
                        .apply(ssb -> {
                            if (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        })
                        .appendColor("来了", Color.WHITE)
                        .build();

                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_LEVEL_UP) {
                UserLevelUpNotify levelUp = message.levelUp;
                User user = levelUp.user;
                RoomAttr roomAttr = levelUp.roomAttr;
                String nickName = user.nickname;
                if (nickName.length() >= 11) {
                    nickName = nickName.substring(0, 10) + "…";
                }

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                // Level-up line has fan and guard medals but no role, noble or VIP icons. It ends
                // with the new level, for example level 25 gives "升级至25级!".
                CharSequence content = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(ssb -> appendHonorAndMedals(user, vh, iconSize, roomAttr, ssb))
                        .apply(ssb -> appendRoomGuardBadgeAlt2(roomAttr, ssb))
                        .apply(ssb -> {
                            if (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        })
                        .appendColor("升级至" + user.level + "级!", Color.WHITE)
                        .build();

                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_SHARED) {
                // Shared line: the nickname in the guard, VIP or default colour, followed by the
                // share target from shared.type.
                CharSequence content = new Spannable.Builder(context)
                        .apply(ssb -> {
                            SharedNotify shared = message.shared;
                            User user = shared.user;
                            RoomAttr roomAttr = shared.roomAttr;
                            if (roomAttr != null && roomAttr.guard == 1) {
                                ssb.appendColorRes(user.nickname, R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(user.nickname, R.color.vip_author);
                            } else {
                                ssb.appendColorRes(user.nickname, R.color.fayan_author);
                            }
                        })
                        .appendColor("将直播间分享到" + message.shared.type, COLOR_SYSTEM)
                        .build();
                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_USER_ENTER) {
                // User-enter rows show only the text passed to createUserEnter.
                CharSequence content = new Spannable.Builder(context)
                        .appendColor(message.text, COLOR_SYSTEM)
                        .build();
                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_CHAT) {
                ChatNotify chat = message.chat;
                User user = chat.user;
                NoblemanExt nobleman = user.nobleInfo;
                RoomAttr roomAttr = chat.roomAttr;
                List<Integer> toUids = toUidList(chat.toUsers);

                int uid = UserInfoCache.getUid();
                boolean candidateMatch = toUids.contains(uid);

                boolean isAtMe = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1;
                boolean isAtMeSilver = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2;

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                // Plain chat line: icons and medals, guard badge, level span, coloured "nickname:
                // ", then the body coloured by appendChatText.
                CharSequence content = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(ssb -> appendNobleTextContent(roomAttr, nobleman, user, vh, iconSize, ssb))
                        .apply(ssb -> appendGuardBadges(isAtMe, isAtMeSilver, ssb))
                        .appendSpan(new LevelSpan(context, user.level, vh.textView))
                        .apply(ssb -> {
                            if (isAtMe) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        })
                        .apply(ssb -> appendChatText(message, candidateMatch, isAtMe, ssb))
                        .build();
                vh.textView.setText(content);
            } else if (message.type == LiveMessage.TYPE_ZAN) {
                ZanNotify zan = message.zan;
                User user = zan.user;
                RoomAttr roomAttr = zan.roomAttr;

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                Spannable.Builder builder = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(ssb -> appendHonorAndMedalsAlt(user, vh, iconSize, roomAttr, ssb))
                        .apply(ssb -> appendRoomGuardBadgeAlt3(roomAttr, ssb))
                        .appendSpan(new LevelSpan(context, user.level, vh.textView))
                        .apply(ssb -> {
                            if (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        })
                        .appendColor("我点亮了", Color.WHITE);
                Drawable icon = DrawerView.getDrawable2(message.zan.color);
                if (icon != null) {
                    builder.appendDrawable(icon);
                }
                vh.textView.setText(builder.build());
            } else if (message.type == LiveMessage.TYPE_GIFT) {
                GiftNotify gift = message.gift;
                User user = gift.user;
                NoblemanExt nobleman = user.nobleInfo;
                RoomAttr roomAttr = gift.roomAttr;

                // The lookup uses attrId, gid and owid. A missing config is replaced by an empty
                // GiftConfig, so the fields below read as their defaults.
                GiftConfig config = GiftConfigManager.getInstance().getGiftConfig(
                        message.gift.attrId,
                        message.gift.gid,
                        message.gift.owid);
                if (config == null) {
                    config = new GiftConfig();
                }
                String desc = config.desc;
                // An empty description falls back to "送给了主播" followed by the gift name, for
                // example name "X" gives "送给了主播X".
                if (TextUtils.isEmpty(desc)) {
                    desc = "送给了主播" + config.name;
                }

                int iconSize = DensityUtil.dp2px(ICON_SIZE_DP);

                // Square gift icon of iconSize pixels. Its callback is the text view, so the
                // drawable can invalidate the view when it changes.
                Drawable drawable = new GlideViewDrawable(context, Uri.parse(UrlUtils.toImageUrl(config.appIconSmall)), iconSize, iconSize);
                // noinspection ConstantConditions
                drawable.setCallback(vh.textView);
                // Gift line: role, noble, VIP, first-charge and medal icons, guard badge, level,
                // "nickname: ", description, gift icon, then "x" followed by the combo count.
                CharSequence content = new Spannable.Builder(context)
                        .iconSize(iconSize)
                        .apply(new Callback<Spannable.Builder>() {
                            @Override
                            public void onCall(Spannable.Builder ssb) {
                                if (roomAttr != null && roomAttr.priv != null && (roomAttr.priv & 4) > 0) {
                                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
                                    ssb.append(" ");
                                }

                                if (isNoble(nobleman)) {
                                    appendNobleWeightIcon(ssb, nobleman.weight);
                                }

                                if (user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0) {
                                    ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
                                    ssb.append(" ");
                                }

                                if (user.paymentMedal != null && user.paymentMedal == 1) {
                                    appendFirstChargeImage(ssb, vh.textView);
                                }

                                if (hasHonor(user.honorName, user.honorLevel)) {
                                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                    if (fansMedalBean != null) {
                                        appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
                                    }
                                }

                                List<Integer> medalList = collectMedals(user, roomAttr);
                                appendGuardMedals(ssb, vh.textView, medalList, iconSize);
                            }
                        })
                        .apply(ssb -> appendRoomGuardBadge(roomAttr, ssb))
                        .appendSpan(new LevelSpan(context, user.level, vh.textView))
                        .apply(ssb -> {
                            if (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1) {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.at_author);
                            }else if(user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0){
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.vip_author);
                            } else {
                                ssb.appendColorRes(" " + user.nickname + ": ", R.color.fayan_author);
                            }
                        })
                        .appendColor(desc, COLOR_GIFT_TEXT)
                        .appendDrawable(drawable)
                        .appendColor("x" + message.gift.combo, COLOR_GIFT_TEXT)
                        .build();
                vh.textView.setText(content);
            }
        }
    }

    /**
     * Inflates a dedicated layout for the five noble and translate types. Every other type gets
     * the generic TextVH layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LiveMessage.TYPE_NOBLE_JOIN) {
            return new NobleJoinRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_join_room, parent, false));
        } else if (viewType == LiveMessage.TYPE_NOBLE_OPEN) {
            return new NobleOpenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_open, parent, false));
        } else if (viewType == LiveMessage.TYPE_NOBLE_CHAT) {
            return new NobleFayanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message_noble, parent, false));
        } else if (viewType == LiveMessage.TYPE_NOBLE_DADI_CHAT) {
            return new NobleDADIFayanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_fayan_dadi_push, parent, false));
        } else if (viewType == LiveMessage.TYPE_SYSTEM_TRANSLATE) {//系统英文转中文消息
            return new NobleTranslateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false));
        } else {
            return new TextVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message_normal, parent, false));
        }
    }

    /**
     * Same rule as appendGuardBadges; used by the chat row built with both flags.
     */
    public void appendGuardBadges2(boolean atMe, boolean isSilverGuard, Spannable.Builder builder) {
        if (atMe) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
        } else if (isSilverGuard) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
        }
    }

    /**
     * Body colour rules: candidateMatch uses the highlight colour. A gold guard uses
     * textAttr.color if present, else chat.color when positive, else COLOR_SYSTEM. Everyone else
     * gets the opaque colour from below.
     */
    public void appendChatText(LiveMessage message, boolean candidateMatch, boolean atMe, Spannable.Builder builder) {
        ChatNotify chat = message.chat;
        String chatText = chat.txt;
        if (candidateMatch) {
            builder.appendColor("" + chatText, ContextCompat.getColor(context, R.color.message_at_highlight));
        } else if (atMe) {
            TextAttribe textAttr = chat.textAttr;
            if (textAttr != null && textAttr.color != null) {
                // Here any non-null textAttr.color is used, including zero or negative values,
                // after conversion through a hex string.
                builder.appendColor(chatText, Color.parseColor("#" + ColorUtil.toHexString(textAttr.color)));
            } else if (null != message.chat.color && message.chat.color > 0) {
                builder.appendColor(chatText, Color.parseColor("#" + ColorUtil.toHexString(message.chat.color)));
            } else {
                builder.appendColor("" + chatText, COLOR_SYSTEM);
            }
        } else {
            TextAttribe textAttr = chat.textAttr;
            // Only positive colours count. OR-ing 0xFF000000 forces full alpha, for example
            // 0x00FF8800 becomes 0xFFFF8800. With no positive colour the body is white.
            builder.appendColor("" + chatText, (null != textAttr && textAttr.color != null && textAttr.color > 0) ? textAttr.color | 0xFF000000 : ((null != message.chat.color && message.chat.color > 0) ? message.chat.color | 0xFF000000 : COLOR_WHITE));
        }
    }

    /**
     * Same colour rules as appendChatText, used by the chat row built with both flags.
     */
    public void appendChatTextAlt(LiveMessage message, boolean candidateMatch, boolean atMe, Spannable.Builder builder) {
        ChatNotify chat = message.chat;
        String chatText = chat.txt;
        if (candidateMatch) {
            builder.appendColor("" + chatText, ContextCompat.getColor(context, R.color.message_at_highlight));
        } else if (atMe) {
            TextAttribe textAttr = chat.textAttr;
            if (textAttr != null && textAttr.color != null) {
                builder.appendColor(chatText, Color.parseColor("#" + ColorUtil.toHexString(textAttr.color)));
            } else if (null != message.chat.color && message.chat.color > 0) {
                builder.appendColor(chatText, Color.parseColor("#" + ColorUtil.toHexString(message.chat.color)));
            } else {
                builder.appendColor("" + chatText, COLOR_SYSTEM);
            }
        } else {
            TextAttribe textAttr = chat.textAttr;
            builder.appendColor("" + chatText, (null != textAttr && textAttr.color != null && textAttr.color > 0) ? textAttr.color | 0xFF000000 : ((null != message.chat.color && message.chat.color > 0) ? message.chat.color | 0xFF000000 : COLOR_WHITE));
        }
    }

    /**
     * Mutates the list and fires RecyclerView notifications, so it must be called on the main
     * thread.
     */
    public void addMessage(LiveMessage message) {
        // A like is dropped when its uid was seen before. Otherwise the uid is recorded, so only
        // the first like per user is shown.
        if (message.type == LiveMessage.TYPE_ZAN) {
            if (sentUids.get(message.zan.user.uid) != null) {
                return;
            }
            sentUids.put(message.zan.user.uid, "");
        }
        // With at least five rows, a join message whose newest row is also a join replaces that
        // row's roomJoin in place instead of adding a row. Below five rows, joins stack normally.
        if (getItemCount() >= 5 && message.type == LiveMessage.TYPE_ROOM_JOIN) {
            LiveMessage last = getMessage(0);
            if (last.type == LiveMessage.TYPE_ROOM_JOIN) {
                last.roomJoin = message.roomJoin;
                notifyItemChanged(0);
                return;
            }
        }
        // At the cap the oldest row is removed first. For example, at 10000 rows removeLast leaves
        // 9999 and notifyItemRemoved(9999) reports the old last index.
        if (messages.size() >= MAX_MESSAGE_COUNT) {
            messages.removeLast();
            notifyItemRemoved(messages.size());
        }
        // New messages go to index 0, so the newest row is at the top of the list.
        messages.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * Shared prefix for gold chat rows: room-manager icon (priv bit 4), noble weight icon, VIP
     * medal, first-charge image, fan medal, then guard and room medals.
     */
    public void appendNobleFayanContent(RoomAttr roomAttr, NoblemanExt nobleman, User user, NobleFayanHolder vh, int iconSize, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.priv != null && (roomAttr.priv & 4) > 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
            ssb.append(" ");
        }

        if ((isNoble(nobleman))) {
            appendNobleWeightIcon(ssb, nobleman.weight);
        }

        if (user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
            ssb.append(" ");
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, vh.textView);
        }

        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }

        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(ssb, vh.textView, medalList, iconSize);
    }

    /**
     * Only exact guard values 1 and 2 add a badge, with no trailing space.
     */
    public void appendRoomGuardBadgeAlt(RoomAttr roomAttr, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.guard != null) {
            if (roomAttr.guard == 1) {
                ssb.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
            } else if (roomAttr.guard == 2) {
                ssb.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
            }
        }
    }

    /**
     * Fan medal first, then the user's guard list followed by the room's medal list.
     */
    public void appendHonorAndMedals(User user, TextVH vh, int iconSize, RoomAttr roomAttr, Spannable.Builder ssb) {
        // 粉丝勋章
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }
        // 徽章勋章
        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(ssb, vh.textView, medalList, iconSize);
    }

    public void appendRoomGuardBadgeAlt2(RoomAttr roomAttr, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.guard != null) {
            if (roomAttr.guard == 1) {
                ssb.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
            } else if (roomAttr.guard == 2) {
                ssb.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
            }
        }
    }

    /**
     * Long-press handler. It opens a user card for the listed types, and any other type does
     * nothing. postUserCard also skips the signed-in user.
     */
    private void showUserCard(LiveMessage message) {
        switch (message.type) {
            case LiveMessage.TYPE_CHAT: {//公聊
                int uid = message.chat.user.uid;
                User user = message.chat.user;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
            case LiveMessage.TYPE_ZAN: {//粉丝点赞
                int uid = message.zan.user.uid;
                User user = message.zan.user;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
            case LiveMessage.TYPE_GIFT: { //人送礼
                int uid = message.gift.user.uid;
                User user = message.gift.user;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
            case LiveMessage.TYPE_ROOM_JOIN: { //粉丝来
                int uid = message.roomJoin.user.uid;
                User user = message.roomJoin.user;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
            case LiveMessage.TYPE_USER_ENTER: {
                int uid = message.user.uid;
                User user = message.user;
                String name = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                postUserCard(uid, name, nobleLevel);
                break;
            }
            case LiveMessage.TYPE_NOBLE_JOIN: { //贵族来
                int uid = message.roomJoin.user.uid;
                User user = message.roomJoin.user;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
            case LiveMessage.TYPE_NOBLE_OPEN: { //开通，续费贵族
                int uid = message.nobleConfer.nobleman.uid;
                User user = message.nobleConfer.nobleman;
                String name = user.nickname;
                NoblemanExt level = user.nobleInfo;
                postUserCard(uid, name, level);
                break;
            }
        }
    }

    /**
     * Same rule as appendGuardBadges; used by the gold chat row.
     */
    public void appendGuardBadges3(boolean atMe, boolean isSilverGuard, Spannable.Builder builder) {
        if (atMe) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
        } else if (isSilverGuard) {
            builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
        }
    }

    /**
     * Same icon and medal prefix as the noble chat rows, applied to the generic TextVH for plain
     * chats.
     */
    public void appendNobleTextContent(RoomAttr roomAttr, NoblemanExt nobleman, User user, TextVH vh, int iconSize, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.priv != null && (roomAttr.priv & 4) > 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
            ssb.append(" ");
        }

        if (isNoble(nobleman)) {
            appendNobleWeightIcon(ssb, nobleman.weight);
        }

        if (user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
            ssb.append(" ");
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, vh.textView);
        }

        // 粉丝勋章
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }
        // 徽章勋章
        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(ssb, vh.textView, medalList, iconSize);
    }

    /**
     * Like appendChatText, with two differences: the fallback chat type gets an empty body, and a
     * gold guard without textAttr.color goes straight to COLOR_SYSTEM.
     */
    public void appendChatWithType(LiveMessage message, boolean candidateMatch, boolean atMe, Spannable.Builder ssb) {
        ChatNotify chat = message.chat;
        String chatText = chat.txt;
        // The emoticon image for this type is appended later by the bind code, so the text part is
        // blanked here.
        if (chat.type == TextStyleConfig.fallbackCode) {
            chatText = "";
        }
        if (candidateMatch) {
            ssb.appendColor("" + chatText, ContextCompat.getColor(context, R.color.message_at_highlight));
        } else if (atMe) {
            TextAttribe textAttr = message.chat.textAttr;
            if (textAttr != null && textAttr.color != null) {
                ssb.appendColor(chatText, Color.parseColor("#" + ColorUtil.toHexString(textAttr.color)));
            } else {
                ssb.appendColor("" + chatText, COLOR_SYSTEM);
            }
        } else {
            TextAttribe textAttr = message.chat.textAttr;
            ssb.appendColor("" + chatText, (null != textAttr && textAttr.color != null && textAttr.color > 0) ? textAttr.color | 0xFF000000 : ((null != message.chat.color && message.chat.color > 0) ? message.chat.color | 0xFF000000 : COLOR_WHITE));
        }
    }

    /**
     * A null list gives an empty result, so contains() is false and no highlight applies.
     */
    private List<Integer> toUidList(List<User> users) {
        List<Integer> result = new ArrayList<>();
        if (users == null) {
            return result;
        }
        for (User user : users) {
            result.add(user.uid);
        }
        return result;
    }

    /**
     * Same icon and medal prefix as appendNobleFayanContent, for the chat row built with both
     * flags.
     */
    public void appendNobleDadiContent(RoomAttr roomAttr, NoblemanExt nobleman, User user, NobleDADIFayanHolder vh, int iconSize, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.priv != null && (roomAttr.priv & 4) > 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
            ssb.append(" ");
        }

        if (isNoble(nobleman)) {
            appendNobleWeightIcon(ssb, nobleman.weight);
        }

        if (user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
            ssb.append(" ");
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, vh.textView);
        }

        // 粉丝勋章
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }
        // 徽章勋章
        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(ssb, vh.textView, medalList, iconSize);
    }

    /**
     * Tap handler. It posts a UserWrapper through postUserEventNoble, which neither strips line
     * breaks nor tracks. LEVEL_UP is handled here but not on long-press.
     */
    private void showUserEvent(LiveMessage message) {
        switch (message.type) {
            case LiveMessage.TYPE_CHAT: {//公聊
                int uid = message.chat.user.uid;
                User user = message.chat.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_ZAN: {//粉丝点赞
                int uid = message.zan.user.uid;
                User user = message.zan.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_GIFT: { //人送礼
                int uid = message.gift.user.uid;
                User user = message.gift.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_ROOM_JOIN: { //粉丝来
                int uid = message.roomJoin.user.uid;
                User user = message.roomJoin.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_USER_ENTER: {
                int uid = message.user.uid;
                User user = message.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_NOBLE_JOIN: { //贵族来
                int uid = message.roomJoin.user.uid;
                User user = message.roomJoin.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_NOBLE_OPEN: {//续费，开通贵族
                int uid = message.nobleConfer.nobleman.uid;
                User user = message.nobleConfer.nobleman;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
            case LiveMessage.TYPE_LEVEL_UP: {
                int uid = message.levelUp.user.uid;
                User user = message.levelUp.user;
                String nickname = user.nickname;
                NoblemanExt nobleLevel = user.nobleInfo;
                VipInfo vipInfo = user.vipInfo;
                postUserEventNoble(uid, nickname, nobleLevel, vipInfo);
                break;
            }
        }
    }

    /**
     * Used by clickable guard medals. The nickname has line breaks removed before posting, then a
     * tracking event is sent.
     */
    private void postUserEvent(int userId, String nickName, NoblemanExt level, VipInfo vipInfo) {
        EventBus.getDefault().post(new UserWrapper(userId, stripLineBreaks(nickName), level, vipInfo));
        trackEvent(userId);
    }

    /**
     * Each ext segment adds its sender's decoration when a user is present, then the segment text.
     * Segments without a user are plain coloured text.
     */
    public void appendGlobalMessage(GlobalMsgNotify globalMsg, TextVH vh, int iconSize, Spannable.Builder ssb) {
        for (int i = 0; i < globalMsg.ext.size(); i++) {
            Ext ext = globalMsg.ext.get(i);
            User user = ext.user;
            // 粉丝勋章
            if (user != null) {
                if (hasHonor(user.honorName, user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendHonorMedal(ssb, vh.textView, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, fansMedalBean, iconSize);
                    }
                }
                // 徽章勋章
                List<Integer> medalList = collectMedals(ext.user, ext.roomAttr);
                appendGuardMedals(ssb, vh.textView, medalList, iconSize);

                RoomAttr roomAttr = ext.roomAttr;
                if (roomAttr != null && roomAttr.guard != null) {
                    // Guard is tested as bits here, not by equality: bit 1 wins, so guard 3 shows
                    // the gold medal only.
                    if ((roomAttr.guard & 1) > 0) {
                        ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_GUARD_GOLD));
                        ssb.append(" ");
                    } else if ((ext.roomAttr.guard & 2) > 0) {
                        ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_GUARD_SILVER));
                        ssb.append(" ");
                    }
                }

                // A null level skips the level span, but the separating space is still added
                // whenever a user is present.
                if (ext.user.level != null) {
                    ssb.appendSpan(new LevelSpan(context, ext.user.level, vh.textView));
                }
                ssb.append(" ");
            }

            // A positive ext.color is forced opaque. Zero, negative or null falls back to white.
            int color = (ext.color != null && ext.color > 0) ? ext.color | 0xFF000000 : COLOR_WHITE;
            if (ext.user != null) {
                // Text with a user is clickable and posts that user through postUserEventNoble.
                ssb.appendClickable(ext.txt, color, view -> postUserEventNoble(ext.user.uid, ext.user.nickname, ext.user.nobleInfo, ext.user.vipInfo));
            } else {
                ssb.appendColor(ext.txt, color);
            }

            // Segments are joined by single spaces with none after the last, so three segments get
            // two separators.
            if (i != globalMsg.ext.size() - 1) {
                ssb.append(" ");
            }
        }
    }

    /**
     * Icon and medal prefix for normal join rows, with the same order as the chat rows.
     */
    public void appendNobleJoinContent(RoomAttr roomAttr, NoblemanExt nobleman, User user, TextVH vh, int iconSize, Spannable.Builder ssb) {
        if (roomAttr != null && roomAttr.priv != null && (roomAttr.priv & 4) > 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_ROLE_FG));
            ssb.append(" ");
        }
        if (isNoble(nobleman)) {
            appendNobleWeightIcon(ssb, nobleman.weight);
        }

        if (user.vipInfo != null && user.vipInfo.status != null && user.vipInfo.status == 0) {
            ssb.appendDrawable(ContextCompat.getDrawable(context, ICON_VIP_MEDAL));
            ssb.append(" ");
        }

        if(user.paymentMedal != null && user.paymentMedal == 1){
            appendFirstChargeImage(ssb, vh.textView);
        }

        // 粉丝勋章
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(ssb, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }
        // 徽章勋章
        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(ssb, vh.textView, medalList, iconSize);
    }

    /**
     * Only guard values 1 and 2 add a badge; used by like rows.
     */
    public void appendRoomGuardBadgeAlt3(RoomAttr roomAttr, Spannable.Builder builder) {
        if (roomAttr != null && roomAttr.guard != null) {
            if (roomAttr.guard == 1) {
                builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
            } else if (roomAttr.guard == 2) {
                builder.appendDrawable(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_silver));
            }
        }
    }

    /**
     * Fan medal plus guard and room medals, without role or noble icons; used by like rows.
     */
    public void appendHonorAndMedalsAlt(User user, TextVH vh, int iconSize, RoomAttr roomAttr, Spannable.Builder builder) {
        // 粉丝勋章
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
            if (fansMedalBean != null) {
                appendHonorMedal(builder, vh.textView, user.honorName, user.honorLevel, user.honorOwIsGray, fansMedalBean, iconSize);
            }
        }
        // 徽章勋章
        List<Integer> medalList = collectMedals(user, roomAttr);
        appendGuardMedals(builder, vh.textView, medalList, iconSize);
    }

    /**
     * 首充标志
     */
    private void appendFirstChargeImage(Spannable.Builder ssb, TextView textView) {
        // The image is 39 dp wide and 19 dp high, and the span is sized to the 19 dp height.
        int imgMedalSize = DensityUtil.dp2px(19f);
        int imgMedalWidth = DensityUtil.dp2px(39f);

        // The URL comes from default preferences under this key, with an empty-string default when
        // the key is absent.
        String url = PreferenceUtils.getDefault().getString("first_charge_img_url", "");
        Drawable drawable = new GlideFallbackDrawable(context, Uri.parse(UrlUtils.toImageUrl(url)), imgMedalWidth, imgMedalSize);
        // noinspection ConstantConditions
        drawable.setCallback(textView);
        ssb.appendSizedDrawable(imgMedalSize, drawable);
        ssb.append(" ");
    }

    /**
     * Null maps to an empty string, other values to their decimal form.
     */
    private String integerToString(Integer integer) {
        return integer == null ? "" : integer.toString();
    }

    /**
     * 是否是贵族
     *
     * @return true 是贵族
     */
    private boolean isNoble(NoblemanExt nobleInfo) {
        // Delegates to ProtocolUtil. Callers check it before reading nobleInfo.weight.
        return ProtocolUtil.isNoble(nobleInfo);
    }

    /**
     * Non-clickable noble medal chosen by weight, 19 dp, followed by a space.
     */
    private void appendNobleWeightIcon(Spannable.Builder ssb, Integer noblemanWeight) {
        ssb.appendSizedDrawable(DensityUtil.dp2px(ICON_SIZE_DP), ContextCompat.getDrawable(context, NobleResources.getMedalRes(noblemanWeight, false)));
        ssb.append(" ");
    }

    /**
     * One feed entry. type selects which payload field is set, and the constructors check the
     * fields that binding dereferences.
     */
    public static class LiveMessage {
        public RedEnvelopeNotify redEnvelope;
        public User user;
        public int type;
        public String text;
        public String senderName;
        public String rankId;
        public int rankSelected;//rankSelected:1 ture 0 false
        public ChatNotify chat;
        public GiftNotify gift;
        public GlobalMsgNotify globalMsg;
        public NoblemanConferNotify nobleConfer;
        public RoomJoinNotify roomJoin;
        public SharedNotify shared;
        public UserLevelUpNotify levelUp;
        public ZanNotify zan;

        /**
         * Only createUserEnter uses this constructor, and it fills the fields itself.
         */
        private LiveMessage() {
        }

        /**
         * Throws a plain RuntimeException when a check fails, so a malformed notification fails
         * when it is wrapped rather than when it is bound.
         */
        private static void require(boolean result) {
            if (!result) {
                throw new RuntimeException();
            }
        }

        /**
         * These values are also the RecyclerView view types.
         */
        public static final int TYPE_SYSTEM = 0;
        public static final int TYPE_CHAT = 1;
        public static final int TYPE_ZAN = 2;
        public static final int TYPE_GIFT = 3;
        public static final int TYPE_ROOM_JOIN = 4;
        public static final int TYPE_SHARED = 5;
        public static final int TYPE_USER_ENTER = 6;
        public static final int TYPE_LEVEL_UP = 8;//用户升级通知
        public static final int TYPE_GLOBAL_MSG = 9;
        public static final int TYPE_NOBLE_JOIN = 10;     //贵族登录直播间
        public static final int TYPE_NOBLE_OPEN = 11;     //贵族开通
        public static final int TYPE_NOBLE_CHAT = 12;     //贵族发言
        public static final int TYPE_NOBLE_DADI_CHAT = 13;

        /**
         * 用来区分英转中消息和普通的消息.
         */
        public static final int TYPE_SYSTEM_TRANSLATE = 20;

        /**
         * Fields are assigned before the checks, so a null argument still throws and no message is
         * returned.
         */
        public LiveMessage(String senderName, String rankId, String text, int rankSelected) {
            this.type = TYPE_SYSTEM_TRANSLATE;
            this.senderName = senderName;
            this.rankId = rankId;
            this.text = text;
            this.rankSelected = rankSelected;

            require(senderName != null);
            require(rankId != null);
            require(text != null);
        }

        /**
         * System text with no checks; binding shows it in the accent colour.
         */
        public LiveMessage(String systemMessage) {
            this.type = TYPE_SYSTEM;
            this.text = systemMessage;
        }

        /**
         * 判断要点亮的是否比当前等级低
         */
        public boolean isLowerNoble(RoomJoinNotify roomJoin) {
            // Delegates to ProtocolUtil and does not read this message's own fields.
            return ProtocolUtil.isLowerNoble(roomJoin);
        }

        /**
         * No checks here; appendGlobalMessage reads globalMsg.ext directly.
         */
        public LiveMessage(GlobalMsgNotify globalMsg) {
            this.type = TYPE_GLOBAL_MSG;
            this.globalMsg = globalMsg;
        }

        /**
         * Binding reads user, level and nickname, so all three must be non-null.
         */
        public LiveMessage(RoomJoinNotify roomJoin) {
            this.type = TYPE_ROOM_JOIN;
            this.roomJoin = roomJoin;

            require(roomJoin.user != null);
            require(roomJoin.user.level != null);
            require(roomJoin.user.nickname != null);
        }

        /**
         * Both flags give the second noble chat type, gold alone gives TYPE_NOBLE_CHAT, and any
         * other combination, including silver alone, gives TYPE_CHAT.
         */
        public LiveMessage(ChatNotify chat, boolean atMeGold, boolean atMeSilver) {
            if (atMeGold && atMeSilver) {
                this.type = TYPE_NOBLE_DADI_CHAT;
            } else if (atMeGold) {
                this.type = TYPE_NOBLE_CHAT;
            } else {
                this.type = TYPE_CHAT;
            }
            this.chat = chat;

            require(chat.user != null);
            require(chat.user.level != null);
            require(chat.user.nickname != null);
        }

        /**
         * No checks here, although addMessage reads zan.user.uid straight away.
         */
        public LiveMessage(ZanNotify zan) {
            this.type = TYPE_ZAN;
            this.zan = zan;
        }

        public LiveMessage(SharedNotify shared) {
            this.type = TYPE_SHARED;
            this.shared = shared;

            require(shared.user != null);
            require(shared.user.level != null);
            require(shared.user.nickname != null);
        }

        /**
         * attrId is also required because the gift config lookup uses it.
         */
        public LiveMessage(GiftNotify gift) {
            this.type = TYPE_GIFT;
            this.gift = gift;

            require(gift.user != null);
            require(gift.user.level != null);
            require(gift.user.nickname != null);
            require(gift.attrId != null);
        }

        public LiveMessage(UserLevelUpNotify levelUp) {
            this.type = TYPE_LEVEL_UP;
            this.levelUp = levelUp;

            require(levelUp.user != null);
            require(levelUp.user.level != null);
            require(levelUp.user.nickname != null);
        }

        /**
         * Only the nobleman and nobleInfo are checked. The bind branch wraps its other reads in a
         * try block.
         */
        public LiveMessage(NoblemanConferNotify nobleConfer) {
            this.type = TYPE_NOBLE_OPEN;
            this.nobleConfer = nobleConfer;

            require(nobleConfer.nobleman != null);
            require(nobleConfer.nobleman.nobleInfo != null);
        }

        /**
         * User-enter rows keep the display text and the user separately: the text is shown, and
         * the user is what tap and long-press post.
         */
        public static LiveMessage createUserEnter(String username, User user) {
            LiveMessage message = new LiveMessage();
            message.type = LiveMessage.TYPE_USER_ENTER;
            message.text = username;
            message.user = user;


            require(message.user != null);
            require(message.user.level != null);
            require(message.user.nickname != null);
            return message;
        }
    }

    /**
     * Null or empty gives "". Otherwise every CR and LF is removed, for example "a\r\nb" becomes
     * "ab".
     */
    private String stripLineBreaks(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Alternatives are tried left to right, so a CRLF pair is removed in one match. Lone CR or
        // LF characters are removed too.
        return str.replaceAll("(\r\n|\r|\n|\n\r)", "");
    }

    /**
     * 处理粉丝勋章的点击事件
     */
    private void appendHonorMedalWithClick(Spannable.Builder ssb, TextView textView, String honorName,
                                           int honorLevel, boolean gray, FansMedalBean fansMedalBean,
                                           boolean atAnchor, int uid, String nickName, VipInfo vipInfo) {
        DensityUtil.sp2px(19f);
        // atAnchor picks the tap target: onMedalClick acts only on a ClickSpanTextView, while
        // postUserInfo always posts and tracks.
        if (atAnchor) {
            ssb.appendClickableSpan(new MedalSpan(context, honorName, honorLevel, gray, textView, 9, 5, 8f, DensityUtil.dp2px(17.0F), fansMedalBean), view -> onMedalClick(view, uid, nickName, vipInfo));
        } else {
            ssb.appendClickableSpan(new MedalSpan(context, honorName, honorLevel, gray, textView, 9, 5, 8f, DensityUtil.dp2px(17.0F), fansMedalBean), view -> postUserInfo(uid, nickName, vipInfo));
        }
        ssb.append(" ");
    }

    /**
     * Builds a sized drawable through UrlImageGetter, which is tied to the text view it will
     * appear in.
     */
    private Drawable createMedalDrawable(String url, TextView textView, int width, int height) {
        UrlImageGetter loader = new UrlImageGetter(textView, width, height);
        return loader.getDrawable(url);
    }

    /**
     * Long-press on the signed-in user's own row posts nothing. Otherwise a UserHolder goes on the
     * default EventBus.
     */
    private void postUserCard(int uid, String nickName, NoblemanExt level) {
        if (uid != UserInfoCache.getUidOrZero()) {
            EventBus.getDefault().post(new UserHolder(uid, nickName, level));
        }
    }

    /**
     * Posts the raw nickname without stripping line breaks and sends no tracking event, unlike
     * postUserEvent.
     */
    private void postUserEventNoble(int uid, String nickName, NoblemanExt level, VipInfo vipInfo) {
        EventBus.getDefault().post(new UserWrapper(uid, nickName, level, vipInfo));
    }

    /**
     * Holder for chat rows built with both flags. The ClickMovementMethod lets spans in the text
     * react to touches.
     */
    public class NobleDADIFayanHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public NobleDADIFayanHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fayan_text);
            textView.setMovementMethod(ClickMovementMethod.getInstance());
            // setTextDirection needs API 17, the version JELLY_BEAN_MR1 names. Older devices keep
            // their default direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // Returning true consumes the long press, so it is not also handled as a normal click.
            textView.setOnLongClickListener(v -> {
                // getAdapterPosition returns -1 while the holder has no valid position. The bounds
                // check also guards against a list that shrank since binding.
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserCard(message);
                }
                return true;
            });
            textView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserEvent(message);
                }
            });
        }
    }

    /**
     * Generic row holder shared by every type without a dedicated layout. Tap posts a user event
     * and long-press posts a user card.
     */
    public class TextVH extends RecyclerView.ViewHolder {
        public TextView textView;


        public TextVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView1);
            textView.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            textView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserCard(message);
                }
                return true;
            });
            textView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserEvent(message);
                }
            });
        }
    }

    /**
     * Holder for gold chat rows. It wires the same tap and long-press handling as TextVH, using
     * R.id.textView1 from the noble layout.
     */
    public class NobleFayanHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public NobleFayanHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView1);
            textView.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            textView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserCard(message);
                }
                return true;
            });
            textView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserEvent(message);
                }
            });
        }
    }


    /**
     * 进入直播间贵族通知holder
     **/
    private class NobleJoinRoomHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        ImageView nobleBackground;
        ImageView nobleMedal;
        RelativeLayout joinLayout;

        /**
         * Binds the noble join layout's views. Only the text gets tap and long-press handlers.
         */
        public NobleJoinRoomHolder(View itemView) {
            super(itemView);
            joinText = (TextView) ViewFinder.findChild(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findChild(itemView, R.id.join_rl);
            nobleBackground = (ImageView) ViewFinder.findChild(itemView, R.id.image_room_enter_noble_bg);
            nobleMedal = (ImageView) ViewFinder.findChild(itemView, R.id.image_room_enter_noble_medal);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            joinText.setMovementMethod(ClickMovementMethod.getInstance());
            joinText.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserCard(message);
                }
                return true;
            });

            joinText.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserEvent(message);
                }
            });
        }
    }

    /**
     * 开通贵族通知holder
     **/
    private class NobleOpenHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        RelativeLayout joinLayout;

        /**
         * No movement method is set on this text view, unlike the other holders. Tap and
         * long-press go through showUserEvent and showUserCard.
         */
        public NobleOpenHolder(View itemView) {
            super(itemView);
            joinText = (TextView) ViewFinder.findChild(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findChild(itemView, R.id.join_rl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            joinText.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserCard(message);
                }
                return true;
            });
            joinText.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    LiveMessage message = getMessage(position);
                    showUserEvent(message);
                }
            });
        }
    }

    /**
     * Translate rows set a movement method but no click listeners, and those message types have no
     * case in either click switch.
     */
    class NobleTranslateHolder extends RecyclerView.ViewHolder {
        TextView systemText;

        public NobleTranslateHolder(View itemView) {
            super(itemView);
            systemText = (TextView) ViewFinder.findChild(itemView, R.id.system_tx);
            systemText.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                systemText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * A medal needs a non-empty name and a non-null, non-zero level. For example, level 0 returns
     * false even when a name is present.
     */
    private boolean hasHonor(String honorName, Integer honorLevel) {
        if (TextUtils.isEmpty(honorName)) {
            return false;
        }
        return honorLevel != null && honorLevel != 0;
    }

    private void appendHonorMedal(Spannable.Builder ssb, TextView textView, String honorName,
                                  int honorLevel, boolean gray, FansMedalBean fansMedalBean,
                                  int iconSize) {
        // Non-clickable fan medal span followed by a space.
        ssb.appendSpan(new MedalSpan(context, honorName, honorLevel, gray, true, textView, 10, 6, 9f, fansMedalBean));
        ssb.append(" ");
    }

    /**
     * Null or empty lists add nothing. Null ids, ids with no configured picture and pictures with
     * no size entry are skipped without adding a space.
     */
    private void appendGuardMedals(Spannable.Builder ssb, TextView textView, List<Integer> list, int iconSize) {
        if (list == null) {
            return;
        }
        if (!list.isEmpty()) {
            for (Integer num : list) {
                if (num != null) {
                    String pic = MedalConfigManager.getInstance().getMedalPic(String.valueOf(num));
                    // noinspection ConstantConditions
                    if (!TextUtils.isEmpty(pic)) {
                        MedalConfigManager.MedalCoverSize coverSize = MedalConfigManager.getInstance().getMedalSize(pic);
                        if (coverSize != null) {
                            String medalIcon = UrlUtils.toImageUrl(pic);
                            if (medalIcon.endsWith(GIF_SUFFIX)) {
                                // Width keeps the cover's aspect ratio at iconSize height using
                                // integer arithmetic. For example, iconSize 57 with a 40x20 cover
                                // gives width 114.
                                Drawable drawable = createMedalDrawable(medalIcon, textView, iconSize * coverSize.width / coverSize.height, iconSize);
                                ssb.appendDrawable(drawable);
                            } else {
                                Drawable drawable = new GlideUriDrawable(context, Uri.parse(medalIcon), iconSize * coverSize.width / coverSize.height, iconSize);
                                drawable.setCallback(textView);
                                ssb.appendDrawable(drawable);
                            }
                            ssb.append(" ");
                        }
                    }
                }
            }
        }
    }

    /**
     * The user's guard list comes first, then the room's medal list. Either may be null, and
     * duplicates are kept.
     */
    private List<Integer> collectMedals(User user, RoomAttr roomAttr) {
        List<Integer> medalListFromUserInfo = null;
        List<Integer> medalListFromRoomAttr = null;
        if (user != null) {
            medalListFromUserInfo = user.guardList;
        }
        if (roomAttr != null) {
            medalListFromRoomAttr = roomAttr.medalList;
        }
        return mergeLists(medalListFromUserInfo, medalListFromRoomAttr);
    }

    /**
     * Always returns a new list, empty when both inputs are null or empty. Exceptions while
     * copying are logged and the partial result is returned.
     */
    private List<Integer> mergeLists(List<Integer> first, List<Integer> second) {
        List<Integer> result = new ArrayList<>();
        try {
            if (first != null && !first.isEmpty()) {
                result.addAll(first);
            }
            if (second != null && !second.isEmpty()) {
                result.addAll(second);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return result;
    }

    /**
     * Same filtering and sizing as appendGuardMedals, but each drawable is clickable. atAnchor
     * chooses onNobleMedalClick or postUserEvent as the tap action.
     */
    private void appendClickableMedals(Spannable.Builder ssb, TextView textView, List<Integer> list, int iconSize, boolean
            atAnchor, int uid, String nickName, NoblemanExt level, VipInfo vipInfo) {
        if (list == null) {
            return;
        }
        if (!list.isEmpty()) {
            for (Integer num : list) {
                if (num != null) {
                    String pic = MedalConfigManager.getInstance().getMedalPic(String.valueOf(num));
                    // noinspection ConstantConditions
                    if (!TextUtils.isEmpty(pic)) {
                        MedalConfigManager.MedalCoverSize coverSize = MedalConfigManager.getInstance().getMedalSize(pic);
                        if (coverSize != null) {
                            String medalIcon = UrlUtils.toImageUrl(pic);
                            final Drawable drawable;
                            if (medalIcon.endsWith(GIF_SUFFIX)) {
                                drawable = createMedalDrawable(medalIcon, textView, iconSize * coverSize.width / coverSize.height, iconSize);
                            } else {
                                drawable = new GlideUriDrawable(context, Uri.parse(medalIcon), iconSize * coverSize.width / coverSize.height, iconSize);
                                drawable.setCallback(textView);
                            }
                            // A null drawable is not appended, but the space after it still is.
                            if (drawable != null) {
                                if (atAnchor) {
                                    ssb.appendClickableDrawable(drawable, view -> onNobleMedalClick(view, uid, nickName, level, vipInfo));
                                } else {
                                    ssb.appendClickableDrawable(drawable, view -> postUserEvent(uid, nickName, level, vipInfo));
                                }
                            }
                            ssb.append(" ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Clickable noble medal at 21 dp, slightly larger than the 19 dp icons. A tap goes to
     * onMedalClick.
     */
    private void appendNobleWeightIcon2(Spannable.Builder ssb, Integer noblemanWeight, int uid, String nickname, VipInfo vipInfo) {
        Drawable nobleIcon = ContextCompat.getDrawable(context, NobleResources.getMedalRes(noblemanWeight, false));
        ssb.appendSizedDrawable(DensityUtil.dp2px(21.0F), nobleIcon, view -> onMedalClick(view, uid, nickname, vipInfo));
        ssb.append(" ");
    }

    /**
     * Acts only when the tapped view is a ClickSpanTextView. It calls ignoreNextClick on it before
     * posting the user, with line breaks stripped, and tracking.
     */
    private void onMedalClick(View view, int uid, String nickname, VipInfo vipInfo) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickname), vipInfo));
            trackEvent(uid);
        }
    }

    /**
     * Posts and tracks for any view, with no ClickSpanTextView check.
     */
    private void postUserInfo(int uid, String nickname, VipInfo vipInfo) {
        EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickname), vipInfo));
        trackEvent(uid);
    }

    /**
     * Like onMedalClick, but the posted UserWrapper also carries the noble info.
     */
    private void onNobleMedalClick(View view, int uid, String nickname, NoblemanExt level, VipInfo vipInfo) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, stripLineBreaks(nickname), level, vipInfo));
            trackEvent(uid);
        }
    }
}
