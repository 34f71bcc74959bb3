/*
 * Renders live-room messages as styled rows in a RecyclerView. onCreateViewHolder maps an integer
 * view type to a layout and holder class. onBindViewHolder reads the NewDanmuSocketModel at the
 * position and hands it to one bind method, chosen by its danmuType. Each bind method fills a
 * fresh Spannable.Builder with role icons, badges, a level span, a colored name and the message
 * text in a fixed order, then sets the result on the holder's text view. Taps on names, badges or
 * rows post a UserWrapper on the default EventBus and log a tracking event, and chat rows also
 * send intents through BroadcastSender.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.MedalConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.gamble.GambleTaskConfigManager;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.drawable.GlideUriDrawable;
import com.cydezo.biz.widget.drawable.GlideViewDrawable;
import com.cydezo.biz.widget.drawable.GlideFallbackDrawable;
import com.cydezo.biz.widget.drawable.SafeBitmapDrawable;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.getter.UrlImageGetter;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module.live_room.util.LiveRoomUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.GambleTaskConfigListDtaModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.NewUser;
import com.sh.sc.session.model.bean.ChatExpressionBean;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.ChallengeBet;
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
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.VipInfo;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Relies on members the base class supplies: context, danmuList, getDanmuSocketModel and the icon
 * resource ids cgRoleIcon, zbRoleIcon, fgRoleIcon, goldMedalIcon, silverMedalIcon,
 * systemMedalIcon, hdtzMedalIcon and vipMedalIcon. Declares no fields of its own. Every bind call
 * builds its text from scratch, so nothing carries over between rows except what a recycled view
 * still holds, such as backgrounds, listeners or a paint shader.
 */
public class DanmuAdapter extends BaseDanmuAdapter {
    /**
     * Passes the context straight to the base class and sets nothing else.
     */
    public DanmuAdapter(Context context) {
        super(context);
    }

    /**
     * Picks the layout and holder class by number. Several numbers share a layout but use
     * different holder classes. The holder decides which view id is looked up, whether that view
     * is cast to ClickSpanTextView and whether a movement method lets spans take taps. Types 1 and
     * 16 both build FayanViewHolder and types 3 and 20 both build SystemTextViewHolder. Any
     * unlisted number gets OtherViewHolder, which no bind method fills.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's params from
        // the parent while leaving RecyclerView to add the view itself.
        if (viewType == 1) {
            return new FayanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_fayan, parent, false));
        } else if (viewType == 18) {
            // Like rows have their own layout, and LikeViewHolder looks up like_text inside it.
            return new LikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_like, parent, false));
        } else if (viewType == 17) {
            // Level-up rows use item_level_up, where the holder looks up level_up_text.
            return new LevelUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_level_up, parent, false));
        } else if (viewType == 2) {
            // Welcome rows of type 2 and noble entry rows of type 14 both read join_tx, each from
            // its own layout.
            return new ComeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_come, parent, false));
        } else if (viewType == 1000) {
            // Type 1000 entry rows share item_tx with many plain text types; only the holder class
            // tells them apart.
            return new EnterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 1200) { // 贵宾进场
            // Type 1200 is the only type using item_valuable_come; bindValuableJoin sets its
            // background per row from the user's noType.
            return new ValuableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_valuable_come, parent, false));
        } else if (viewType == 14) {
            // NobleJoinViewHolder also finds the background and medal images that bindRoomJoin
            // sets by noble weight.
            return new NobleJoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_noble_join_room, parent, false));
        } else if (viewType == 15) {
            return new NobleOpenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_noble_open, parent, false));
        } else if (viewType == 3) {
            // Types 3 and 10 inflate the same layout. SystemTextViewHolder casts the view to
            // ClickSpanTextView and installs ClickMovementMethod, so the link span built in
            // bindSystem can be tapped. SystemViewHolder installs no movement method.
            return new SystemTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_system, parent, false));
        } else if (viewType == 10) {
            return new SystemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_system, parent, false));
        } else if (viewType == 4) {
            return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 5) {
            return new GiftTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 1001) {
            // Type 1001 compact chat rows share item_tx, and their holder sets no movement method.
            return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 6) {
            return new ManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_system, parent, false));
        } else if (viewType == 7) {
            return new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 9) {
            return new LiveStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 11) {
            // Guard purchase rows of type 11 share item_tx; bindGift fills them.
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 12) {
            return new LinkTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 13) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_tx, parent, false));
        } else if (viewType == 16) {
            // Type 16 reuses the chat layout and holder, and bindFayan binds it exactly like type
            // 1.
            return new FayanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_fayan, parent, false));
        } else if (viewType == 19) {
            // Type 19 has its own layout and holder class, and bindDadiFayan fills it.
            return new DadiFayanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_fayan_dadi, parent, false));
        } else if (viewType == 20) {
            // Type 20 red packet rows reuse the layout and holder of system type 3; bindRedPacket
            // casts to that holder.
            return new SystemTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_live_system, parent, false));
        } else {
            // Fallback for every number not matched above. No bind method handles OtherViewHolder,
            // so such rows stay as inflated.
            return new OtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_other, parent, false));
        }
    }

    /**
     * Each bind method casts the holder to the class onCreateViewHolder made for the same number,
     * so the two switches must stay in step. A mismatch throws ClassCastException, which the catch
     * below reports. All exceptions from one row are caught here, including missing fields,
     * unparsable colors and short content arrays, so a bad message affects only its own row and
     * binding of the list goes on.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared outside the try so the catch can report which type failed. It stays 0 when
        // reading the model itself throws.
        int type = 0;
        try {
            NewDanmuSocketModel model = getDanmuSocketModel(position);
            type = model.danmuType;
            // Numbers without a case fall through to default and leave the recycled holder as it
            // was.
            switch (type) {
                case 1:
                case 16:
                    // Types 1 and 16 need the position only to pass it on to setFayanText.
                    bindFayan(holder, model, position);
                    break;
                case 7:
                    bindFollow(holder, model);
                    break;
                case 3:
                    bindSystem(holder, model);
                    break;
                case 5:
                    bindGiftDanmu(holder, model);
                    break;
                case 11:
                    bindGift(holder, model);
                    break;
                case 2:
                    // The position lets the level be read again from danmuList.
                    bindComeJoin(holder, model, position);
                    break;
                case 12:
                    bindGlobalMsg(holder, model);
                    break;
                case 13:
                    bindChallengeBet(holder, model);
                    break;
                case 17:
                    bindLevelUp(holder, model);
                    break;
                case 9:
                    bindRoomUpdate(holder, model);
                    break;
                case 14:
                    bindRoomJoin(holder, model);
                    break;
                case 15:
                    bindNobleConfer(holder, model);
                    break;
                case 1000:
                    bindJoinRoom(holder, model, position);
                    break;
                case 18:
                    bindLike(holder, model);
                    break;
                case 10:
                    bindNotice(holder, model);
                    break;
                case 4:
                    bindShare(holder, model);
                    break;
                case 1001:
                    bindChat(holder, model);
                    break;
                case 6:
                    bindManager(holder, model);
                    break;
                case 1200:
                    bindValuableJoin(holder, model, position);
                    break;
                case 19:
                    bindDadiFayan(holder, model);
                    break;
                case 20:
                    bindRedPacket(holder, model);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The stack trace is printed before the failure is reported with the message type in
            // its text.
            e.printStackTrace();
            ErrorReporter.getInstance().logWithThrowable(9033, "", "DanmuAdapter $ onBindViewHolder(): danmuType = " + type, e);
        }
    }

    /**
     * 绑定发言文字
     *
     * @param holder
     * @param model
     */
    private void bindFayan(RecyclerView.ViewHolder holder, NewDanmuSocketModel model, int position) {
        // Builds a chat line in a fixed order. A super manager or the host gets a role icon, the
        // name and the text, and then the method returns early, skipping every badge. Everyone
        // else gets an optional back-office icon, then the noble, VIP, first-charge and fan
        // medals, then the merged guard and medal badges, then one of three endings for golden
        // guard, silver guard or others. setFayanText runs last because it may append an emoticon
        // image to this same builder.
        FayanViewHolder fayanholder = (FayanViewHolder) holder;
        NewChatNotify notify = model.roomChatDown;
        NewUser newUser = notify.user;

        fayanholder.tx.setIncludeFontPadding(false);
        Spannable.Builder builder = new Spannable.Builder(context);
        // 19dp in pixels becomes the builder's default image size. Calls that pass their own size
        // override it, such as the 21dp noble badge, the 20dp VIP badge and the 50dp emoticons.
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        // Holders are recycled, so both backgrounds are cleared first; otherwise a background from
        // another row would stay behind this one.
        fayanholder.tx.setBackgroundDrawable(null);
        fayanholder.fayanBg.setBackground(null);

        //超级房管
        if (model.superHostMan()) {
            // The super-manager icon is not clickable, unlike the host and back-office icons.
            // appendSenderName picks the name color, and the return below skips all badges and the
            // level span.
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
            appendSenderName(newUser, builder, notify, model);
            appendTextByType(builder, notify);
            setFayanText(fayanholder, notify, builder, position);
            return;
        }

        //房主
        if (model.host()) {
            // The host icon opens the user card through postViewClickNoble. appendUserName with
            // hasAt false gives only the VIP or default name color, so a custom nickColor is not
            // used on this path.
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, zbRoleIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads notify when tapped, so it acts on the message this holder
                    // was bound with.
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            appendUserName(notify, newUser, builder, false);
            appendTextByType(builder, notify);
            setFayanText(fayanholder, notify, builder, position);
            return;
        }

        //后台管理
        if (model.hostMan()) {
            // No return follows the back-office icon, so such a user still gets every badge and
            // the level below.
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, fgRoleIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
        }

        //贵族标签
        if (isNobleExt(notify.nobleman)) {
            // The noble badge drawable is chosen by weight and opens the user card when tapped.
            appendNobleBadge(builder, notify.nobleman.weight, newUser.uid, newUser.nickname, notify.vipInfo);
        }

        //Vip标签
        if (notify.vipInfo != null && notify.vipInfo.status == 0) {
            // VIP status 0 is tested here and again inside appendVipBadge, so both tests must
            // agree for the badge to appear.
            appendVipBadge(builder, newUser.uid, newUser.nickname, notify.vipInfo);
        }

        //首充标签
        if (newUser.paymentMedal == 1) {
            // Only paymentMedal 1 gets the first-charge badge; appendFirstChargeBadge picks its
            // image source.
            appendFirstChargeBadge(builder, fayanholder.tx);
        }

        //粉丝勋章标签
        if (hasHonor(newUser.honorName, Integer.valueOf(newUser.honorLevel))) {
            // hasHonor has already required a non-empty honor name and a non-zero level. The medal
            // is drawn only when FansMedalConfigManager also returns a bean for this owner id and
            // level, so a missing config drops the medal without any error.
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(Integer.valueOf(newUser.honorOwid), Integer.valueOf(newUser.honorLevel));
            if (bean != null) {
                // needAt true sends taps on the medal through postViewClick.
                appendHonorMedal(builder, fayanholder.tx, newUser.honorName, newUser.honorLevel, newUser.honorOwIsGray, bean, true, newUser.uid, newUser.nickname, notify.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, fayanholder.tx, mergeLists(notify.user.guardList, notify.medalList), medalWidth, true, newUser.uid, newUser.nickname, notify.nobleman, notify.vipInfo);

        // The guard list and the message's medal list have been merged and drawn just above. A
        // golden guard then gets the gold icon, a clickable level span and the name in at_author
        // color. The text depends on the first mention target. A logged-in viewer who is neither
        // target nor sender gets appendBarrageText. A viewer who is either one gets a highlighted
        // mention of type 1. Logged-out viewers get appendBarrageText, and no target falls back to
        // appendTextByType.
        if (model.golden_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            // LevelSpan receives the text view it is drawn in, and the span opens the user card
            // when tapped.
            builder.appendSpan(new LevelSpan(context, notify.user.level, fayanholder.tx), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");

            // hasAt true gives the name the at_author color, matching the golden icon.
            appendUserName(notify, newUser, builder, true);

            if (notify.toUsers != null) {
                if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                    if (UserInfoCache.isLoggedIn()) {
                        // Example: with viewer uid 42, sender 7 and target 42 the viewer is the
                        // target, so the mention is highlighted. With target 9 the viewer is
                        // neither, so appendBarrageText runs.
                        if (notify.toUsers.get(0).uid != UserInfoCache.getUid() &&
                                notify.user.uid != UserInfoCache.getUid()) {
                            appendBarrageText(notify, builder);
                        } else {
                            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 1, notify.color);
                        }
                    } else {
                        appendBarrageText(notify, builder);
                    }
                } else {
                    //显示弹幕颜色
                    appendTextByType(builder, notify);
                }
            } else {
                // A null toUsers list takes the same path as an empty one.
                appendTextByType(builder, notify);
            }
        } else if (model.silver_guard()) {
            // Silver guards get a clickable silver icon before the shared level, name and text
            // steps. The image found by sh_logo is then hidden.
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            appendFayanTextLines(fayanholder, notify, newUser, builder, false);
            fayanholder.im.setVisibility(View.GONE);
        } else {
            // Users who are neither super manager, host, golden guard nor silver guard end here,
            // with no guard icon.
            appendFayanTextLines(fayanholder, notify, newUser, builder, false);
        }
        // Sets the text and the row listeners. For emoticon messages it waits until the image has
        // loaded before setting the text.
        setFayanText(fayanholder, notify, builder, position);
    }

    /**
     * 大队长发言
     *
     * @param holder
     * @param model
     */
    private void bindDadiFayan(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Same order as bindFayan, for the other layout. Only tx's background is cleared. The
        // super-manager path sets the text directly, without the listeners setDadiText installs.
        // The golden-guard path picks text colors inline, and no emoticon image is ever loaded.
        DadiFayanViewHolder dadiHolder = (DadiFayanViewHolder) holder;
        NewChatNotify notify = model.roomChatDown;
        NewUser newUser = notify.user;

        dadiHolder.tx.setIncludeFontPadding(false);
        Spannable.Builder builder = new Spannable.Builder(context);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        dadiHolder.tx.setBackgroundDrawable(null);

        //超级房管
        if (model.superHostMan()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
            appendSenderName(newUser, builder, notify, model);
            appendTextByType(builder, notify);
            // Setting the text here means this path installs no long-press or click listener.
            dadiHolder.tx.setText(builder.build());
            return;
        }

        //房主
        if (model.host()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, zbRoleIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            appendUserName(notify, newUser, builder, false);
            appendTextByType(builder, notify);
            // setDadiText adds the long-press and click listeners as well as the text.
            setDadiText(dadiHolder, notify, builder);
            return;
        }

        //后台管理
        if (model.hostMan()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, fgRoleIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
        }

        //贵族标签
        if (isNobleExt(notify.nobleman)) {
            appendNobleBadge(builder, notify.nobleman.weight, newUser.uid, newUser.nickname, notify.vipInfo);
        }

        //Vip标签
        if (notify.vipInfo != null && notify.vipInfo.status == 0) {
            appendVipBadge(builder, newUser.uid, newUser.nickname, notify.vipInfo);
        }

        //首充标签
        if (newUser.paymentMedal == 1) {
            appendFirstChargeBadge(builder, dadiHolder.tx);
        }

        //粉丝勋章标签
        if (hasHonor(newUser.honorName, Integer.valueOf(newUser.honorLevel))) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(Integer.valueOf(newUser.honorOwid), Integer.valueOf(newUser.honorLevel));
            if (bean != null) {
                appendHonorMedal(builder, dadiHolder.tx, newUser.honorName, newUser.honorLevel, newUser.honorOwIsGray, bean, true, newUser.uid, newUser.nickname, notify.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, dadiHolder.tx, mergeLists(notify.user.guardList, notify.medalList), medalWidth, true, newUser.uid, newUser.nickname, notify.nobleman, notify.vipInfo);

        // Golden-guard path as in bindFayan, except that without a mention target the text color
        // is chosen here: barrageColor first, then color, then the shouhu_fayan resource.
        if (model.golden_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            builder.appendSpan(new LevelSpan(context, notify.user.level, dadiHolder.tx), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");

            // Example: with no target, barrageColor 0 and color set, the text takes the color
            // value. With both 0 it uses shouhu_fayan.
            appendUserName(notify, newUser, builder, true);

            if (notify.toUsers != null) {
                if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                    if (UserInfoCache.isLoggedIn()) {
                        if (notify.toUsers.get(0).uid != UserInfoCache.getUid() &&
                                notify.user.uid != UserInfoCache.getUid()) {
                            appendBarrageText(notify, builder);
                        } else {
                            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 1, notify.color);
                        }
                    } else {
                        appendBarrageText(notify, builder);
                    }
                } else if (notify.barrageColor != 0) {
                    // The result of ColorUtil.toHexString is prefixed with # and parsed.
                    // Color.parseColor throws IllegalArgumentException for text it can't read,
                    // which ends this bind in onBindViewHolder's catch.
                    builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.barrageColor)));
                } else if (notify.color != 0) {
                    builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.color)));
                } else {
                    builder.appendColorRes(notify.txt, R.color.shouhu_fayan);
                }
            } else if (notify.barrageColor != 0) {
                builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.barrageColor)));
            } else if (notify.color != 0) {
                builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.color)));
            } else {
                builder.appendColorRes(notify.txt, R.color.shouhu_fayan);
            }
        } else if (model.silver_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
            builder.append(" ");
            // Silver guards get the icon, then the level, name and text through
            // appendDadiTextLines, and the image found by sh_logo is hidden.
            appendDadiTextLines(dadiHolder, notify, newUser, builder, false);
            dadiHolder.im.setVisibility(View.GONE);
        } else {
            appendDadiTextLines(dadiHolder, notify, newUser, builder, false);
        }
        setDadiText(dadiHolder, notify, builder);
    }

    /**
     * Sends tracking event 3923 carrying the uid through the DogCat singleton. Every post in the
     * four post methods at the end of the class calls this right after the EventBus post.
     */
    private void trackExposure(int uid) {
        DogCat.getInstance().trackById(3923, new DanmuTrackEvent(uid));
    }

    /**
     * Writes the uid as a decimal string into the event name; for example, uid 1234 sets evtname
     * to "1234".
     */
    static void buildTrackParams(int uid, LogEventModel model) {
        model.evtname = "" + uid;
    }

    /**
     * 进场（房管及守护标识）
     *
     * @param holder
     * @param model
     */
    private void bindJoinRoom(RecyclerView.ViewHolder holder, NewDanmuSocketModel model, int position) {
        // Entry line with role icon, badges, level and name. Bit value 4 in user.status marks a
        // super manager. For status 5 (binary 101), 5 & 4 is 4, so only the icon and name are
        // shown and the method returns before the badges, the level and the row click listener.
        // Status 3 gives 0, and the full path runs.
        RoomJoinNotify joinNotify = model.roomJoinNotify;
        User user = joinNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        EnterViewHolder enterHolder = (EnterViewHolder) holder;
        // Clears any background left on a recycled holder.
        enterHolder.tx.setBackground(null);

        if ((user.status & 4) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
            String name = cleanName(user.nickname);
            // Name color order: a golden guard gets at_author with a colon and a tap listener; VIP
            // status 0 gets vip_author with a colon and a tap listener; then a custom nickColor;
            // otherwise fayan_author.
            if (model.golden_guard()) {
                builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                    }
                });
            } else {
                if (model.roomJoinNotify.user.vipInfo != null && model.roomJoinNotify.user.vipInfo.status == 0) {
                    builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                        }
                    });
                } else if (!TextUtils.isEmpty(user.nickColor)) {
                    // nickColor is prefixed with # before parsing, so it must hold six or eight
                    // hex digits without the #; "FF8800" becomes "#FF8800". Anything else throws
                    // and is caught in onBindViewHolder.
                    builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                } else if (UserInfoCache.getCurrentUser().uid == joinNotify.user.uid) {
                    builder.appendColorRes(name, R.color.fayan_author);
                } else {
                    builder.appendColorRes(name, R.color.fayan_author);
                }
            }
            builder.appendColorRes("", R.color.system_text);
            enterHolder.tx.setText(builder.build());
            // This early return skips the row click listener set at the end of the method.
            return;
        }

        if (model.hostMan()) {
            // Back-office manager icon. Unlike the super-manager path, this one goes on to the
            // badges.
            builder.appendDrawable(ContextCompat.getDrawable(context, fgRoleIcon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                }
            });
            builder.append(" ");
        }

        // The 19dp default image size is set only after the back-office icon has been appended.
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        if (isNobleExt(joinNotify.user.nobleInfo)) {
            // The noble badge gets the user's VIP info for its tap, not the noble info.
            appendNobleBadge(builder, joinNotify.user.nobleInfo.weight, user.uid, user.nickname, user.vipInfo);
        }

        if (joinNotify.user.vipInfo != null && joinNotify.user.vipInfo.status == 0) {
            appendVipBadge(builder, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.vipInfo);
        }

        //首充标签
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            // Here paymentMedal is an Integer, so null is checked before comparing it with 1.
            appendFirstChargeBadge(builder, enterHolder.tx);
        }

        // honorLevel is passed straight through here, without the Integer.valueOf used on the chat
        // paths.
        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(user.honorOwid, user.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, enterHolder.tx, user.honorName, user.honorLevel, joinNotify.user.honorOwIsGray, bean, false, user.uid, user.nickname, joinNotify.user.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, enterHolder.tx, collectGuardMedals(joinNotify.user, joinNotify.roomAttr), medalWidth, false, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo, model.roomJoinNotify.user.vipInfo);

        // Silver guards get a non-clickable icon; golden guards are marked only by the name color
        // below.
        if (model.silver_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }

        // The level span is added only when a level is present, unlike the welcome and valuable
        // entry lines, which always add it.
        if (joinNotify.user.level != null) {
            builder.appendSpan(new LevelSpan(context, danmuList.get(position).roomJoinNotify.user.level, enterHolder.tx));
            builder.append(" ");
        }

        // Same name color order as the super-manager branch above. Only the golden and VIP names
        // are clickable.
        String name = cleanName(user.nickname);
        if (model.golden_guard()) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                }
            });
        } else {
            if (model.roomJoinNotify.user.vipInfo != null && model.roomJoinNotify.user.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                    }
                });
            } else if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColor(name, Color.parseColor("#" + user.nickColor));
            } else if (UserInfoCache.getCurrentUser().uid == joinNotify.user.uid) {
                builder.appendColorRes(name + " ", R.color.fayan_author);
            } else {
                builder.appendColorRes(name, R.color.fayan_author);
            }
        }
        builder.appendColorRes("", R.color.system_text);
        enterHolder.tx.setText(builder.build());

        // A tap anywhere on the row posts the same user card event as the name span.
        enterHolder.tx.setOnClickListener(view -> {
            postClickEventNoble(model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
        });
    }

    /**
     * 公屏欢迎
     *
     * @param holder
     * @param model
     */
    private void bindComeJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel model, int position) {
        // Welcome line for a user entering. After the badges, the gold medal icon and the level
        // span are appended for every user, not only golden guards. Only golden guards get a
        // clickable name with a colon; others get a plain colored name.
        RoomJoinNotify joinNotify = model.roomJoinNotify;
        User user = joinNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendColorRes("", R.color.fayan_author);
        // Images appended below default to 19dp.
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        if (isNobleExt(joinNotify.user.nobleInfo)) {
            appendNobleBadge(builder, joinNotify.user.nobleInfo.weight, user.uid, user.nickname, user.vipInfo);
        }

        if (joinNotify.user.vipInfo != null && joinNotify.user.vipInfo.status == 0) {
            appendVipBadge(builder, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.vipInfo);
        }

        //首充标签
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            // The holder is cast again on each use rather than kept in a local variable.
            appendFirstChargeBadge(builder, ((ComeViewHolder) holder).tx);
        }

        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(user.honorOwid, user.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, ((ComeViewHolder) holder).tx, user.honorName, user.honorLevel, joinNotify.user.honorOwIsGray, bean, false, user.uid, user.nickname, joinNotify.user.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, ((ComeViewHolder) holder).tx, collectGuardMedals(joinNotify.user, joinNotify.roomAttr), medalWidth, false, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo, model.roomJoinNotify.user.vipInfo);

        // Unconditional, so every welcome row shows the gold icon and a level span.
        builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
        builder.append(" ");
        builder.appendSpan(new LevelSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((ComeViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);

        // The golden-guard name listener uses the user fields directly. The row click below covers
        // all other names.
        if (model.golden_guard()) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                }
            });
        } else {
            if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColor(name, Color.parseColor("#" + user.nickColor));
            } else {
                builder.appendColorRes(name, R.color.fayan_author);
            }
        }
        builder.appendColorRes("", R.color.fayan_author);
        ((ComeViewHolder) holder).tx.setText(builder.build());


        ((ComeViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event with noble and VIP info.
            postClickEventNoble(model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
        });
    }

    /**
     * 贵宾进场
     *
     * @param holder
     * @param model
     */
    private void bindValuableJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel model, int position) {
        // Entry line for users with a special noType. getWelcomeBackground returns 0 for types it
        // does not map, and then no background call is made. The welcome phrase comes first, then
        // the usual badges, the level, the name and a closing phrase from string resources.
        RoomJoinNotify joinNotify = model.roomJoinNotify;
        User user = joinNotify.user;

        int resId = getWelcomeBackground(joinNotify);
        if (resId != 0) {
            ((ValuableViewHolder) holder).tx.setBackgroundResource(resId);
        }

        Spannable.Builder builder = new Spannable.Builder(context);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        // Adds the welcome phrase, or nothing when noType is missing or not positive. noType 5
        // also puts a gradient shader on this text view.
        appendWelcomeValuable(builder, ((ValuableViewHolder) holder).tx, joinNotify);

        if (isNobleExt(joinNotify.user.nobleInfo)) {
            appendNobleBadge(builder, joinNotify.user.nobleInfo.weight, user.uid, user.nickname, user.vipInfo);
        }

        if (joinNotify.user.vipInfo != null && joinNotify.user.vipInfo.status == 0) {
            appendVipBadge(builder, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.vipInfo);
        }

        //首充标签
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeBadge(builder, ((ValuableViewHolder) holder).tx);
        }

        if (hasHonor(user.honorName, user.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(user.honorOwid, user.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, ((ValuableViewHolder) holder).tx, user.honorName, user.honorLevel, joinNotify.user.honorOwIsGray, bean, false, user.uid, user.nickname, joinNotify.user.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, ((ValuableViewHolder) holder).tx, collectGuardMedals(joinNotify.user, joinNotify.roomAttr), medalWidth, false, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo, model.roomJoinNotify.user.vipInfo);

        // The level span is added without a null check, unlike bindJoinRoom.
        builder.appendSpan(new LevelSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((ValuableViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // The name is colored but not clickable; the row click below covers taps.
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColor(name, Color.parseColor("#" + user.nickColor));
        } else {
            builder.appendColorRes(name, R.color.fayan_author);
        }
        // The closing phrase comes from R.string.come_in_live_right with a leading space.
        builder.appendColorRes(" " + context.getString(R.string.come_in_live_right), R.color.fayan_author);

        ((ValuableViewHolder) holder).tx.setText(builder.build());

        ((ValuableViewHolder) holder).tx.setOnClickListener(view -> {
            postClickEventNoble(model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
        });
    }

    /**
     * 进入直播间
     *
     * @param holder
     * @param model
     */
    private void bindRoomJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Noble entry banner. nobleInfo is read without a null check, so this type expects noble
        // info on every message. A present weight chooses both the background and the medal image.
        // The text has an optional guard icon, the level span and a name cut by
        // StringUtil2.cutName with 11, not passed through cleanName.
        RoomJoinNotify joinNotify = model.roomJoinNotify;

        //背景和勋章
        if (joinNotify.user.nobleInfo.weight != null) {
            ((NobleJoinViewHolder) holder).bgImage.setImageResource(NobleResources.getEnterBgRes(joinNotify.user.nobleInfo.weight));
            ((NobleJoinViewHolder) holder).medalImage.setImageResource(NobleResources.getEnterMedalRes(joinNotify.user.nobleInfo.weight));
        }

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageSize(DensityUtil.dp2px(19.0F));
        builder.appendColor("", R.color.fayan_author);

        // At most one guard icon, gold or silver, from the model's flags.
        if (model.golden_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.append(" ");
        } else if (model.silver_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }

        String name = StringUtil2.cutName(joinNotify.user.nickname, 11);
        builder.appendSpan(new LevelSpan(context, joinNotify.user.level, ((NobleJoinViewHolder) holder).tx));
        builder.append(" ");
        // Golden guards and VIP status 0 users get a clickable name with a colon; others get a
        // plain name.
        if (model.golden_guard()) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                }
            });
        } else {
            if (joinNotify.user.vipInfo != null && joinNotify.user.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
                    }
                });
            } else {
                builder.appendColorRes(name, R.color.fayan_author);
            }
        }
        builder.append(" ");
        builder.appendColor(
                "", R.color.fayan_author);
        ((NobleJoinViewHolder) holder).tx.setText(builder.build());

        ((NobleJoinViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event with noble and VIP info.
            postClickEventNoble(joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.nobleInfo, joinNotify.user.vipInfo);
        });
    }

    /**
     * 贵族开通
     *
     * @param holder
     * @param model
     */
    private void bindNobleConfer(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Line for a noble title being conferred. Role icons come from bit flags: bit 4 of
        // nobleman.status gives the super-manager icon, bit 8 of roomAttr.priv the host icon and
        // bit 4 of it the back-office icon. For priv 12 (binary 1100) both 8 and 4 are set, so the
        // host and back-office icons both appear.
        NoblemanConferNotify confer = model.mNoblemanConferNotifyNew;

        Spannable.Builder builder = new Spannable.Builder(context);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        if (confer.nobleman != null && confer.nobleman.status != null && (confer.nobleman.status & 4) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
        }

        if (confer.roomAttr != null && confer.roomAttr.priv != null && (confer.roomAttr.priv & 8) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, zbRoleIcon));
            builder.append(" ");
        }

        if (confer.roomAttr != null && confer.roomAttr.priv != null && (confer.roomAttr.priv & 4) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, fgRoleIcon));
            builder.append(" ");
        }

        // With status 1 the noble badge is drawn before the name. The block near the end draws it
        // again after the name for any status, so a status-1 line shows it twice.
        if (confer.status != null && confer.status == 1) {
            if (confer.nobleman != null && isNobleExt(confer.nobleman.nobleInfo)) {
                appendNobleBadge(builder, confer.nobleman.nobleInfo.weight, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.vipInfo);
            }
        }
        if (confer.nobleman.vipInfo != null && confer.nobleman.vipInfo.status == 0) {
            appendVipBadge(builder, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.vipInfo);
        }

        //首充标签
        if (confer.nobleman != null && confer.nobleman.paymentMedal != null && confer.nobleman.paymentMedal == 1) {
            appendFirstChargeBadge(builder, ((NobleOpenViewHolder) holder).tx);
        }

        if (confer.nobleman != null && hasHonor(confer.nobleman.honorName, confer.nobleman.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(confer.nobleman.honorOwid, confer.nobleman.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, ((NobleOpenViewHolder) holder).tx, confer.nobleman.honorName, confer.nobleman.honorLevel, confer.nobleman.honorOwIsGray, bean, false, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.vipInfo);
            }
        }

        // Guard and medal badges are drawn only when the nobleman is present; collectGuardMedals
        // treats a null roomAttr as contributing no medals.
        if (confer.nobleman != null) {
            //守护和用户等级标签
            appendBadgeList(builder, ((NobleOpenViewHolder) holder).tx, collectGuardMedals(confer.nobleman, confer.roomAttr), medalWidth, false, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.nobleInfo, confer.nobleman.vipInfo);
        }

        // roomAttr.guard 1 selects the gold icon and 2 the silver icon; other values add none.
        if (confer.roomAttr != null && confer.roomAttr.guard == 1) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.append(" ");
        } else if (confer.roomAttr != null && confer.roomAttr.guard == 2) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }

        String noblemanNickName = null;
        if (confer.nobleman != null) {
            if (confer.nobleman.level != null) {
                builder.appendSpan(new LevelSpan(context, confer.nobleman.level, ((NobleOpenViewHolder) holder).tx));
                builder.append(" ");
            }
            // The nickname is cut by StringUtil2.cutName with 11 rather than passed through
            // cleanName.
            noblemanNickName = StringUtil2.cutName(confer.nobleman.nickname, 11);
        }

        // The at_author color is chosen from model.mLevelUpNotify's guard, not from
        // confer.roomAttr. When that notify is absent, the VIP or default branch runs.
        if (model.mLevelUpNotify != null && model.mLevelUpNotify.roomAttr != null && model.mLevelUpNotify.roomAttr.guard == 1) {
            builder.appendColorRes(noblemanNickName + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.nobleInfo, confer.nobleman.vipInfo);
                }
            });
        } else {
            if (confer.nobleman.vipInfo != null && confer.nobleman.vipInfo.status == 0) {
                builder.appendColorRes(noblemanNickName + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.nobleInfo, confer.nobleman.vipInfo);
                    }
                });
            } else {
                builder.appendColorRes(noblemanNickName, R.color.fayan_author);
            }
        }

        builder.append(" ");

        // Only statuses 0 and 1 add the trailing system-text segment and a space; any other status
        // adds nothing here.
        if (confer.status != null) {
            if (confer.status == 0) {
                builder.appendColorRes(
                        "", R.color.system_text);
                builder.append(" ");
            } else if (confer.status == 1) {
                builder.appendColorRes(
                        "", R.color.system_text);
                builder.append(" ");
            }
        }

        // Noble badge after the name, for any confer status.
        if (confer.nobleman != null && isNobleExt(confer.nobleman.nobleInfo)) {
            appendNobleBadge(builder, confer.nobleman.nobleInfo.weight, confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.vipInfo);
        }

        ((NobleOpenViewHolder) holder).tx.setText(builder.build());

        ((NobleOpenViewHolder) holder).tx.setOnClickListener(view -> {
            // The row tap is ignored when there is no nobleman to show.
            if (confer.nobleman != null) {
                postClickEventNoble(confer.nobleman.uid, confer.nobleman.nickname, confer.nobleman.nobleInfo, confer.nobleman.vipInfo);
            }
        });
    }

    /**
     * 系统消息
     *
     * @param holder
     * @param model
     */
    private void bindSystem(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // System line: an icon, then the content. A single element is shown as plain text.
        // Otherwise element 0 is text, element 1 is both the link label and the URL opened on tap,
        // and element 2 is trailing text. The array therefore needs one element or at least three;
        // two elements throw ArrayIndexOutOfBoundsException, which onBindViewHolder catches.
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendDrawable(ContextCompat.getDrawable(context, systemMedalIcon));
        builder.append(" ");
        // The icon is appended before the default image size is set.
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        if (model.content.length == 1) {
            builder.appendColorRes(model.content[0], R.color.system_text);
        } else {
            builder.appendColorRes(model.content[0], R.color.system_text);
            builder.appendColorRes(model.content[1], R.color.danmu_common_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when the tapped view is a ClickSpanTextView, which
                    // SystemTextViewHolder provides; ignoreNextClick is called on it before
                    // navigating.
                    if (view instanceof ClickSpanTextView) {
                        ((ClickSpanTextView) view).ignoreNextClick();
                        // UrlUtils.appendFuidParams adds the fuid from LiveRoomUtil.getFuid to the
                        // URL, which is carried in the "web" extra of the ARouter navigation.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("").withString("web", UrlUtils.appendFuidParams(model.content[1], LiveRoomUtil.getFuid(context))).navigation();
                    }
                }
            });
            // Elements after index 2 are ignored.
            builder.appendColorRes(model.content[2], R.color.system_text);
        }

        ((SystemTextViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * 通知
     *
     * @param holder
     * @param model
     */
    private void bindNotice(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Same content rules as bindSystem, with the notice icon, the edit_profile_notice color
        // and SystemViewHolder. That holder declares its view as a plain TextView, so the link
        // acts only if the inflated view is a ClickSpanTextView.
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendDrawable(ContextCompat.getDrawable(context, hdtzMedalIcon));
        builder.append(" ");
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        if (model.content.length == 1) {
            builder.appendColorRes(model.content[0], R.color.edit_profile_notice);
        } else {
            builder.appendColorRes(model.content[0], R.color.edit_profile_notice);
            builder.appendColorRes(model.content[1], R.color.danmu_common_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof ClickSpanTextView) {
                        ((ClickSpanTextView) view).ignoreNextClick();
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("").withString("web", UrlUtils.appendFuidParams(model.content[1], LiveRoomUtil.getFuid(context))).navigation();
                    }
                }
            });
            builder.appendColorRes(model.content[2], R.color.edit_profile_notice);
        }

        ((SystemViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * 点赞
     *
     * @param holder
     * @param model
     */
    private void bindLike(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Like line: level, name and an image from DrawerView.getDrawable2 for the like color.
        // roomAttr must be present, because its guard is read directly.
        ZanNotify zanNotify = model.mZanNotify;
        User user = zanNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        builder.appendSpan(new LevelSpan(context, zanNotify.user.level, ((LikeViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // Every name branch here is clickable and ends with a colon: golden guard gives at_author,
        // VIP status 0 vip_author, then a custom nickColor, otherwise fayan_author.
        if (model.mZanNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                }
            });
        } else {
            if (user.vipInfo != null && user.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(user.nickColor)) {
                    // appendClickable takes a parsed color int, so a custom nickColor keeps the
                    // name tappable.
                    builder.appendClickable(name + ": ", Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                        }
                    });
                } else {
                    if (UserInfoCache.getCurrentUser().uid == user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                            }
                        });
                    } else {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                            }
                        });
                    }
                }
            }
        }

        builder.appendColorRes("", R.color.system_text);

        // The image is appended only when getDrawable2 returns one, so an unknown color leaves it
        // out.
        Drawable drawable = DrawerView.getDrawable2(zanNotify.color);
        if (drawable != null) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), drawable);
        }

        ((LikeViewHolder) holder).tx.setText(builder.build());

        ((LikeViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event with noble and VIP info.
            postClickEventNoble(zanNotify.user.uid, zanNotify.user.nickname, zanNotify.user.nobleInfo, zanNotify.user.vipInfo);
        });
    }

    /**
     * 分享
     *
     * @param holder
     * @param model
     */
    private void bindShare(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Share line: level, name, then the fixed share phrase in the share_text color. roomAttr
        // must be present, because its guard is read directly.
        SharedNotify shareNotify = model.sharedNotify;
        User user = shareNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        builder.appendSpan(new LevelSpan(context, shareNotify.user.level, ((ShareViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        if (shareNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                }
            });
        } else {
            // The VIP name posts through postClickEventNoble, which posts without checking the
            // view type, unlike the golden-guard listener's postViewClickNoble.
            if (shareNotify.user.vipInfo != null && shareNotify.user.vipInfo.status == 0) {
                builder.appendColorRes(name, R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postClickEventNoble(shareNotify.user.uid, shareNotify.user.nickname, shareNotify.user.nobleInfo, shareNotify.user.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == shareNotify.user.uid) {
                        builder.appendColorRes(name + " ", R.color.fayan_author);
                    } else {
                        // Other users without a custom color get system_author, unlike most lines
                        // here, which use fayan_author.
                        builder.appendColorRes(name, R.color.system_author);
                    }
                }
            }
        }
        builder.appendColorRes("分享了本直播间", R.color.share_text);

        ((ShareViewHolder) holder).tx.setText(builder.build());

        ((ShareViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event for the sharer.
            postClickEventNoble(shareNotify.user.uid, shareNotify.user.nickname, shareNotify.user.nobleInfo, shareNotify.user.vipInfo);
        });
    }

    /**
     * 公屏文字
     *
     * @param holder
     * @param model
     */
    private void bindChat(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Compact chat line without a name: fan medal, badges, guard icons, level, then the text
        // in the system_text color. No click listener is set on this row.
        Spannable.Builder builder = new Spannable.Builder(context);
        NewChatNotify notify = model.roomChatDown;
        builder.appendColorRes("", R.color.system_author);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        //粉丝勋章
        if (hasHonor(notify.user.honorName, Integer.valueOf(notify.user.honorLevel))) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(Integer.valueOf(notify.user.honorOwid), Integer.valueOf(notify.user.honorLevel));
            if (bean != null) {
                // needAt false routes medal taps through postClickEvent, which posts without a
                // view check.
                appendHonorMedal(builder, ((ChatViewHolder) holder).tx, notify.user.honorName, notify.user.honorLevel, notify.user.honorOwIsGray, bean, false, notify.user.uid, notify.user.nickname, notify.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, ((ChatViewHolder) holder).tx, mergeLists(notify.user.guardList, notify.medalList), medalWidth, false, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);

        // The gold and silver checks are separate ifs, so a model reporting both flags shows both
        // icons.
        if (model.golden_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.append(" ");
        }
        if (model.silver_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }
        builder.appendSpan(new LevelSpan(context, notify.user.level, ((ChatViewHolder) holder).tx));
        builder.append(" ");
        builder.toString();
        // The raw message text follows the level span directly, with no color taken from the
        // message.
        builder.appendColorRes(notify.txt, R.color.system_text);
        ((ChatViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * 开通守护
     *
     * @param holder
     * @param model
     */
    private void bindGift(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Line for a guard purchase. Role icons come from bit 4 of user.status and bits 8 and 4 of
        // roomAttr.priv, as in bindNobleConfer. After the badges, guard icon, level and name,
        // attrId 141 picks the first phrase and the silver icon, and any other value the second
        // phrase and the gold icon, followed by the count.
        GiftNotify giftNotify = model.giftNotify;
        User user = giftNotify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        // status is an Integer and may be null, so it is checked before masking with 4.
        if (user.status != null && (user.status & 4) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
        }

        if (giftNotify.roomAttr != null && giftNotify.roomAttr.priv != null && (giftNotify.roomAttr.priv & 8) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, zbRoleIcon));
            builder.append(" ");
        }

        if (giftNotify.roomAttr != null && giftNotify.roomAttr.priv != null && (giftNotify.roomAttr.priv & 4) > 0) {
            builder.appendDrawable(ContextCompat.getDrawable(context, fgRoleIcon));
            builder.append(" ");
        }

        if (isNobleExt(giftNotify.user.nobleInfo))
            appendNobleBadge(builder, giftNotify.user.nobleInfo.weight, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);

        // Only null is checked here; appendVipBadge itself requires status 0, so other statuses
        // still add nothing.
        if (giftNotify.user.vipInfo != null) {
            appendVipBadge(builder, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);
        }

        //首充标签
        if (user.paymentMedal == 1) {
            appendFirstChargeBadge(builder, ((GiftViewHolder) holder).tx);
        }

        if (hasHonor(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, ((GiftViewHolder) holder).tx, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, bean, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, ((GiftViewHolder) holder).tx, collectGuardMedals(giftNotify.user, giftNotify.roomAttr), medalWidth, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);

        // The guard icon follows roomAttr.guard, not the model's guard flags used by other lines.
        if (giftNotify.roomAttr != null && giftNotify.roomAttr.guard == 1) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.append(" ");
        } else if (giftNotify.roomAttr != null && giftNotify.roomAttr.guard == 2) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }

        builder.appendSpan(new LevelSpan(context, user.level, ((GiftViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // Name order: golden guard at_author, VIP vip_author, noble users fayan_author with a
        // colon, then a custom nickColor, otherwise fayan_author. None of these spans are
        // clickable; the row tap handles taps.
        if (giftNotify.roomAttr != null && giftNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name, R.color.at_author);
        } else if (user.vipInfo != null && user.vipInfo.status == 0) {
            builder.appendColorRes(name, R.color.vip_author);
        } else if (isNobleExt(giftNotify.user.nobleInfo)) {
            builder.appendColorRes(name + ": ", R.color.fayan_author);
        } else if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColor(name, Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == giftNotify.user.uid) {
            builder.appendColorRes(name + ": ", R.color.fayan_author);
        } else {
            builder.appendColorRes(name, R.color.fayan_author);
        }
        // attrId 141 selects the first phrase; for example, attrId 142 selects the second phrase
        // and, below, the gold icon.
        builder.appendColorRes("    " + (giftNotify.attrId == 141 ? "成为了主播的守护者" : "成为了主播的守护神"),
                R.color.normal_fayan);

        builder.appendDrawable((giftNotify.attrId == 141 ? ContextCompat.getDrawable(context, silverMedalIcon)
                : ContextCompat.getDrawable(context, goldMedalIcon)));
        builder.append(" ");
        // The count is printed in decimal after the icon.
        builder.appendColorRes("" + giftNotify.count, R.color.fayan_author);

        ((GiftViewHolder) holder).tx.setText(builder.build());

        ((GiftViewHolder) holder).tx.setOnClickListener(view -> {
            postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
        });
    }

    /**
     * 礼物弹幕
     *
     * @param holder
     * @param model
     */
    private void bindGiftDanmu(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Gift line. Role icons come from the model's flags, then the badges, guard icon, level
        // and a clickable name. Gift group 5 shows the receiver's name and the configured gift
        // name. Other groups show the configured description, clickable, and the gift name only
        // when there is no description. The line ends with the gift's small icon and the combo
        // count.
        GiftNotify giftNotify = model.giftNotify;
        User user = giftNotify.user;
        GiftConfig config = model.config;

        Spannable.Builder builder = new Spannable.Builder(context);
        int medalWidth = DensityUtil.dp2px(19.0F);
        builder.setImageSize(medalWidth);

        // These three role checks are independent, so a user flagged for several roles shows
        // several icons.
        if (model.superHostMan()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, cgRoleIcon));
            builder.append(" ");
        }
        if (model.host()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, zbRoleIcon));
            builder.append(" ");
        }
        if (model.hostMan()) {
            builder.appendSizedDrawable(DensityUtil.dp2px(19.0F), ContextCompat.getDrawable(context, fgRoleIcon));
            builder.append(" ");
        }

        if (isNobleExt(giftNotify.user.nobleInfo)) {
            appendNobleBadge(builder, giftNotify.user.nobleInfo.weight, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);
        }

        if (giftNotify.user.vipInfo != null && giftNotify.user.vipInfo.status == 0) {
            appendVipBadge(builder, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);
        }

        //首充标签
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeBadge(builder, ((GiftTextViewHolder) holder).tx);
        }

        if (hasHonor(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
            FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
            FansMedalBean bean = fansMedalConfigManager.getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
            if (bean != null) {
                appendHonorMedal(builder, ((GiftTextViewHolder) holder).tx, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, bean, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.vipInfo);
            }
        }

        //守护和用户等级标签
        appendBadgeList(builder, ((GiftTextViewHolder) holder).tx, collectGuardMedals(giftNotify.user, giftNotify.roomAttr), medalWidth, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
        if (model.golden_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.append(" ");
        } else if (model.silver_guard()) {
            builder.appendDrawable(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.append(" ");
        }
        builder.appendSpan(new LevelSpan(context, giftNotify.user.level, ((GiftTextViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // Each name branch posts through postClickEventNoble, so a tap on the name always posts,
        // whatever the view type.
        if (model.golden_guard()) {
            builder.appendColorRes(name, R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        } else if (giftNotify.user.vipInfo != null && giftNotify.user.vipInfo.status == 0) {
            builder.appendColorRes(name, R.color.vip_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        } else if (isNobleExt(giftNotify.user.nobleInfo)) {
            builder.appendColorRes(name, R.color.fayan_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        } else if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendClickable(name, Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
            builder.appendColorRes(name, R.color.fayan_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        } else {
            builder.appendColorRes(name, R.color.system_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postClickEventNoble(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo, giftNotify.user.vipInfo);
                }
            });
        }

        // Group 5 lines read the receiver and gift name; all other groups read the description.
        if (config.giftGroup == 5) {

            builder.append(" ");
            builder.appendColorRes(
                    "", R.color.system_text);
            builder.append(" ");
            {
                // Falls back to an empty name when the receiver or its nickname is missing.
                String receiverName = "";
                if (null != giftNotify && (null != giftNotify.receiver) && !TextUtils.isEmpty(giftNotify.receiver.nickname)) {
                    receiverName = giftNotify.receiver.nickname;
                }
                builder.appendColorRes(receiverName,
                        R.color.system_text);
            }
            builder.append(" ");
            {
                String giftName = "";
                if (null != config && !TextUtils.isEmpty(config.name)) {
                    giftName = config.name;
                }
                // SkinCompatResources resolves the color through the skin-support library, so the
                // gift name follows the active skin; the resolved int goes to appendColor.
                builder.appendColor(giftName,
                        skin.support.content.res.SkinCompatResources.getColor(
                                context,
                                R.color.system_text
                        )
                );
            }

        } else {

            builder.append(" ");
            builder.appendColorRes(
                    (config != null && !TextUtils.isEmpty(config.desc)) ? config.desc : "", R.color.system_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the description does nothing for the viewer's own gift.
                            // Otherwise a NewUser holding only uid and nickname goes out as
                            // BROAD_CLICK_NAME, the same intent setFayanText sends on a chat-row
                            // tap.
                            if (UserInfoCache.getUid() == user.uid) {
                                return;
                            }
                            NewUser newUser = new NewUser();
                            newUser.uid = user.uid;
                            newUser.nickname = user.nickname;
                            Intent intent = new Intent("BROAD_CLICK_NAME");
                            intent.putExtra("click_up_keyboard", newUser);
                            BroadcastSender.send(intent);

                        }
                    }
            );

            builder.append(" ");
            {
                String giftName = "";
                // The gift name appears only when the description is empty, so when a description
                // is set it stands in for the name.
                if (null != config && TextUtils.isEmpty(config.desc)) {
                    giftName = config.name;
                }
                builder.appendColor(giftName,
                        skin.support.content.res.SkinCompatResources.getColor(
                                context,
                                R.color.game_danmu_normal_text
                        )
                );
            }

        }

        // The icon is a medalWidth square. Making the text view its drawable callback lets the
        // view redraw when the image changes.
        Drawable d = new GlideViewDrawable(context, Uri.parse(UrlUtils.toImageUrl(config != null ? config.appIconSmall : null)), medalWidth, medalWidth);
        d.setCallback(((GiftTextViewHolder) holder).tx);
        builder.appendDrawable(d);
        builder.append(" ");
        // The combo count is shown in decimal in the share_text color.
        builder.appendColorRes(
                "" + giftNotify.combo, R.color.share_text);

        ((GiftTextViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * 用户等级更新
     *
     * @param holder
     * @param model
     */
    private void bindLevelUp(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Level-up line: level span, name, then the new level number in the share_text color.
        // Every name branch is clickable and ends with a colon.
        UserLevelUpNotify notify = model.mLevelUpNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendColorRes("", R.color.system_author);
        builder.append(" ");
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        // The level span already shows the new level, and the number appended below repeats it as
        // text.
        builder.appendSpan(new LevelSpan(context, notify.user.level, ((LevelUpViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // Golden guards are detected from this notify's roomAttr, with null checks on both.
        if (model.mLevelUpNotify != null && model.mLevelUpNotify.roomAttr != null && model.mLevelUpNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                }
            });
        } else {
            if (user.vipInfo != null && user.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendClickable(name + ": ", Color.parseColor("#" + user.nickColor), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                        }
                    });
                } else {
                    if (UserInfoCache.getCurrentUser().uid == user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                            }
                        });
                    } else {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                            }
                        });
                    }
                }
            }
        }

        builder.appendColorRes(
                "", R.color.system_text);
        builder.appendColorRes("" + notify.user.level, R.color.share_text);
        builder.appendColorRes(
                "", R.color.system_text);

        ((LevelUpViewHolder) holder).tx.setText(builder.build());

        ((LevelUpViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event for the user who levelled up.
            postClickEventNoble(notify.user.uid, notify.user.nickname, notify.user.nobleInfo, notify.user.vipInfo);
        });
    }

    /**
     * 直播状态通知
     *
     * @param holder
     * @param model
     */
    private void bindRoomUpdate(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // liveData.status of -1 or below and 0 both clear the text, and 1 shows the away message.
        // A status of 2 or more matches no branch, so setText is not called.
        RoomUpdateNotify notify = model.mRoomUpdateNotify;
        if (notify.liveData.status <= -1) {
            ((LiveStatusViewHolder) holder).tx.setText("");
        } else if (notify.liveData.status == 1) { // 暂时离开
            ((LiveStatusViewHolder) holder).tx.setText("主播暂时离开");
        } else if (notify.liveData.status == 0) {
            ((LiveStatusViewHolder) holder).tx.setText("");
        }

    }

    /**
     * 绑定指定抽奖结果
     *
     * @param expressionBean 表情bean
     * @param notify         弹幕信息
     * @return 抽奖结果图片地址
     */
    private String getLotteryResult(ChatExpressionBean expressionBean, NewChatNotify notify) {

        // Maps randomResult 1 to 10 onto the matching result_N image field; for example, 3 returns
        // result_3.
        switch (notify.randomResult) {

            case 1:
                return expressionBean.result_1;

            case 2:
                return expressionBean.result_2;

            case 3:
                return expressionBean.result_3;

            case 4:
                return expressionBean.result_4;

            case 5:
                return expressionBean.result_5;

            case 6:
                return expressionBean.result_6;

            case 7:
                return expressionBean.result_7;

            case 8:
                return expressionBean.result_8;

            case 9:
                return expressionBean.result_9;

            case 10:
                return expressionBean.result_10;

        }

        // Any other value, including 0, returns an empty string, which setFayanText then hands to
        // the image loader.
        return "";

    }

    /**
     * 粉丝关注
     */
    private void bindFollow(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Follow line: level and name only, with no clickable spans; the row tap opens the user
        // card.
        FollowedNotify followNotify = model.mFollowedNotify;
        User user = followNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        builder.appendSpan(new LevelSpan(context, followNotify.user.level, ((FollowViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // roomAttr may be absent here; without it the guard check is skipped, and the VIP,
        // nickColor and default colors decide.
        if (followNotify.roomAttr != null && followNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name, R.color.at_author);
        } else {
            if (user.vipInfo != null && user.vipInfo.status == 0) {
                builder.appendColorRes(name, R.color.vip_author);
            } else {
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == followNotify.user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author);
                    } else {
                        builder.appendColorRes(name, R.color.fayan_author);
                    }
                }
            }
        }

        // A space and a share_text segment close the line after the name.
        builder.append(" ");
        builder.appendColorRes("", R.color.share_text);

        ((FollowViewHolder) holder).tx.setText(builder.build());

        ((FollowViewHolder) holder).tx.setOnClickListener(view -> {
            postClickEventNoble(followNotify.user.uid, followNotify.user.nickname, followNotify.user.nobleInfo, followNotify.user.vipInfo);
        });
    }

    /**
     * 房管任命
     *
     * @param holder
     * @param model
     */
    private void bindManager(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Manager appointment line with the system icon, level, name and a status-dependent
        // phrase. Any status other than 2 appends the fixed appointment phrase.
        ManagerNotify managerNotify = model.mManagerNotify;
        User user = managerNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendDrawable(ContextCompat.getDrawable(context, systemMedalIcon));
        builder.append(" ");
        builder.setImageSize(DensityUtil.dp2px(19.0F));

        builder.appendSpan(new LevelSpan(context, managerNotify.user.level, ((ManagerViewHolder) holder).tx));
        builder.append(" ");

        String name = cleanName(user.nickname);
        // Golden guards are detected from this notify's roomAttr; the VIP and golden names are
        // clickable, the others plain.
        if (model.mManagerNotify.roomAttr != null && model.mManagerNotify.roomAttr.guard == 1) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                }
            });
        } else {
            if (user.vipInfo != null && user.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, user.uid, user.nickname, user.nobleInfo, user.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == managerNotify.user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author);
                    } else {
                        builder.appendColorRes(name, R.color.fayan_author);
                    }
                }
            }
        }

        builder.append(" ");
        builder.appendColorRes(managerNotify.status == 2 ? "" : "被任命为房管", R.color.system_text);

        ((ManagerViewHolder) holder).tx.setText(builder.build());

        ((ManagerViewHolder) holder).tx.setOnClickListener(view -> {
            // A row tap posts the user card event for the appointed user.
            postClickEventNoble(managerNotify.user.uid, managerNotify.user.nickname, managerNotify.user.nobleInfo, managerNotify.user.vipInfo);
        });
    }

    /**
     * 绑定全局广播
     *
     * @param holder
     * @param model
     */
    private void bindGlobalMsg(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {

        // Global broadcast built from the ext segments in order. A segment with a user first gets
        // that user's fan medal and a clickable level span. With a color given, the segment shows
        // ext.txt in that color, clickable if a user is attached. Without a color, a user segment
        // shows the user's cleaned nickname instead of txt, and a segment without a user shows txt
        // in system_text.
        Spannable.Builder builder = new Spannable.Builder(context);
        GlobalMsgNotify staticGlobalMsgNotify = model.mGlobalMsgNotify;
        builder.setImageSize(DensityUtil.dp2px(19.0F));
        for (int i = 0; i < staticGlobalMsgNotify.ext.size(); i++) {
            Ext ext = staticGlobalMsgNotify.ext.get(i);
            // A user segment always ends its prefix with a space, even when it has no level.
            if (ext.user != null) {

                if (hasHonor(ext.user.honorName, ext.user.honorLevel)) {
                    FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
                    FansMedalBean bean = fansMedalConfigManager.getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                    if (bean != null) {
                        appendHonorMedal(builder, ((LinkTextViewHolder) holder).tx, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, bean, false, ext.user.uid, ext.user.nickname, ext.user.vipInfo);
                    }
                }
                // 等级标签
                Integer level = ext.user.level;
                if (level != null) {
                    // The level span is added only when a level is present.
                    builder.appendSpan(new LevelSpan(context, level, ((LinkTextViewHolder) holder).tx), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, ext.user.uid, ext.user.nickname, ext.user.nobleInfo, ext.user.vipInfo);
                        }
                    });
                }
                builder.append(" ");
            }
            if (ext.color != null) {
                if (ext.user != null) {
                    // Colored segments with a user open that user's card when tapped.
                    builder.appendClickable(ext.txt, Color.parseColor("#" + ColorUtil.toHexString(ext.color)), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, ext.user.uid, ext.user.nickname, ext.user.nobleInfo, ext.user.vipInfo);
                        }
                    });
                } else {
                    builder.appendColor(ext.txt, Color.parseColor("#" + ColorUtil.toHexString(ext.color)));
                }
            } else {
                if (ext.user != null) {
                    // The nickname replaces ext.txt for uncolored user segments; both branches
                    // below color and bind it alike.
                    String name = cleanName(ext.user.nickname);
                    if (UserInfoCache.getCurrentUser().uid == ext.user.uid) {
                        builder.appendColorRes(name, R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, ext.user.uid, ext.user.nickname, ext.user.nobleInfo, ext.user.vipInfo);
                            }
                        });
                    } else {
                        builder.appendColorRes(name, R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, ext.user.uid, ext.user.nickname, ext.user.nobleInfo, ext.user.vipInfo);
                            }
                        });
                    }

                } else {
                    builder.appendColorRes(ext.txt, R.color.system_text);
                }
            }

            // Spaces go only between segments: three segments get two separators, and none follows
            // the last.
            if (i != staticGlobalMsgNotify.ext.size() - 1) {
                builder.append(" ");
            }
        }

        ((LinkTextViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * 绑定禮金挑戰公屏
     *
     * @param holder
     * @param model
     */
    private void bindChallengeBet(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        // Challenge line, drawn only after the task image finishes loading. Success adds the task
        // name, the image and the combo in the rank_title_selected color. Failure writes the name
        // and the amount, not the combo, in the system_text color, with no image. Until a callback
        // runs, setText is not called for this holder.
        ChallengeBet challengeBet = model.mChallengeBet;
        User user = challengeBet.user;

        // A null taskId is looked up as 0.
        int taskId = challengeBet.taskId == null ? 0 : challengeBet.taskId;
        GambleTaskConfigListDtaModel gambleConfig = GambleTaskConfigManager.getInstance().getTaskConfig(taskId);

        Spannable.Builder builder = new Spannable.Builder(context);
        // The builder and holder are captured by the callbacks and used only once the load ends.
        ImageLoader3.loadBitmap(context, gambleConfig.image, new ImageLoadCallback<Bitmap>() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // Views may be touched only on the main thread, so both callbacks post their work
                // there before using the builder and the holder.
                ThreadUtils.runOnMainThread(() -> {
                    int medalWidth = DensityUtil.dp2px(19.0F);
                    builder.setImageSize(medalWidth);

                    // Fan medal, then the user's own guard list without room medals, because there
                    // is no room attribute here to merge.
                    if (hasHonor(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                        FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
                        FansMedalBean bean = fansMedalConfigManager.getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                        if (bean != null) {
                            appendHonorMedal(builder, ((TextViewHolder) holder).tx, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray, bean, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.vipInfo);
                        }
                    }

                    //守护和用户等级标签
                    appendBadgeList(builder, ((TextViewHolder) holder).tx, challengeBet.user.guardList, medalWidth, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo, challengeBet.user.vipInfo);

                    //用戶等級
                    builder.appendSpan(new LevelSpan(context, user.level, ((TextViewHolder) holder).tx));
                    builder.append(" ");

                    //name
                    String name = cleanName(user.nickname);
                    // Name color: a custom nickColor, otherwise fayan_author; the name is not
                    // clickable, and the row tap handles taps.
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                    } else {
                        if (UserInfoCache.getCurrentUser().uid == user.uid) {
                            builder.appendColorRes(name, R.color.fayan_author);
                        } else {
                            builder.appendColorRes(name, R.color.fayan_author);
                        }
                    }
                    builder.append(" ");
                    builder.appendColorRes("", R.color.grif_pop_item);

                    //禮物名稱
                    builder.appendColorRes(gambleConfig.name, R.color.rank_title_selected);

                    //禮物Icon
                    builder.appendDrawable(new SafeBitmapDrawable(context.getResources(), bitmap));

                    //count
                    builder.appendColorRes("" + challengeBet.combo, R.color.rank_title_selected);

                    ((TextViewHolder) holder).tx.setText(builder.build());

                    ((TextViewHolder) holder).tx.setOnClickListener(view -> {
                        postClickEventNoble(challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo, challengeBet.user.vipInfo);
                    });
                });
            }

            @Override
            public void onFailed() {
                // Failure path: the same prefix as on success, then the task name and the amount
                // in plain system text, with no image.
                ThreadUtils.runOnMainThread(() -> {
                    int medalWidth = DensityUtil.dp2px(19.0F);
                    builder.setImageSize(medalWidth);

                    if (hasHonor(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                        FansMedalConfigManager fansMedalConfigManager = FansMedalConfigManager.getInstance();
                        FansMedalBean bean = fansMedalConfigManager.getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                        if (bean != null) {
                            appendHonorMedal(builder, ((TextViewHolder) holder).tx, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray, bean, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.vipInfo);
                        }
                    }

                    //守护和用户等级标签
                    appendBadgeList(builder, ((TextViewHolder) holder).tx, challengeBet.user.guardList, medalWidth, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo, challengeBet.user.vipInfo);

                    //用戶等級
                    builder.appendSpan(new LevelSpan(context, user.level, ((TextViewHolder) holder).tx));
                    builder.append(" ");

                    //name
                    String name = cleanName(user.nickname);
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        builder.appendColor(name, Color.parseColor("#" + user.nickColor));
                    } else {
                        if (UserInfoCache.getCurrentUser().uid == user.uid) {
                            builder.appendColorRes(name, R.color.fayan_author);
                        } else {
                            builder.appendColorRes(name, R.color.fayan_author);
                        }
                    }
                    builder.append(" ");
                    builder.appendColorRes("", R.color.system_text);
                    builder.appendColorRes(gambleConfig.name, R.color.system_text);
                    builder.appendColorRes("" + challengeBet.amount, R.color.system_text);

                    ((TextViewHolder) holder).tx.setText(builder.build());

                    ((TextViewHolder) holder).tx.setOnClickListener(view -> {
                        postClickEventNoble(challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo, challengeBet.user.vipInfo);
                    });
                });
            }
        });
    }

    /**
     * Red packet line. content[0] is parsed as the sender's level, so a non-numeric value throws
     * NumberFormatException, which onBindViewHolder catches. content[1] is the name, followed by a
     * colon and the fixed red-packet phrase.
     */
    private void bindRedPacket(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        String[] content = model.content;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.append(" ");
        builder.setImageSize(DensityUtil.dp2px(19.0F));
        // The level is shown through the same LevelSpan as user lines, even though this message
        // carries no user object.
        builder.appendSpan(new LevelSpan(context, Integer.parseInt(content[0]), ((SystemTextViewHolder) holder).tx));
        builder.append(" ");
        builder.appendColorRes(content[1] + ":", R.color.danmu_common_name);
        builder.appendColorRes(" 发送了一个红包", R.color.rank_title_selected);
        ((SystemTextViewHolder) holder).tx.setText(builder.build());
    }

    /**
     * Delegates to ProtocolUtil.isNoble; every noble badge in this class is gated by it.
     */
    private boolean isNobleExt(NoblemanExt nobleExt) {
        return ProtocolUtil.isNoble(nobleExt);
    }

    /**
     * Draws the medal for the given weight at 21dp. A tap opens the user card through
     * postViewClick, which carries the VIP info but not the noble info.
     */
    private void appendNobleBadge(Spannable.Builder builder, Integer weight, int uid, String nickName, VipInfo vipInfo) {
        Drawable noble = ContextCompat.getDrawable(context, NobleResources.getMedalRes(weight, false));
        builder.appendSizedDrawable(DensityUtil.dp2px(21.0F), noble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postViewClick(v, uid, nickName, vipInfo);
            }
        });
        // The trailing space keeps the next badge from touching this one.
        builder.append(" ");
    }

    /**
     * Does nothing unless vipInfo exists with status 0, so callers may pass any vipInfo. The badge
     * is 20dp and clickable.
     */
    private void appendVipBadge(Spannable.Builder builder, int uid, String nickName, VipInfo vipInfo) {
        if (vipInfo != null && vipInfo.status == 0) {
            Drawable vip = ContextCompat.getDrawable(context, vipMedalIcon);
            builder.appendSizedDrawable(DensityUtil.dp2px(20.0F), vip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postViewClick(v, uid, nickName, vipInfo);
                }
            });
            builder.append(" ");
        }
    }

    /**
     * First-charge badge, 49dp wide and 19dp high. The image URL comes from the default
     * preferences under first_charge_img_url.
     */
    private void appendFirstChargeBadge(Spannable.Builder builder, TextView textView) {
        int btnHeight = DensityUtil.dp2px(19.0F);
        int btnWidth = DensityUtil.dp2px(49.0F);
        String imageUrl = PreferenceUtils.getDefault().getString("first_charge_img_url", "");
        Drawable firstCharge;
        // When no URL is stored, the bundled image is decoded and written with
        // MediaStore.Images.Media.insertImage. That call stores it in the shared image collection
        // and returns a content URI string used as the image source, so each such call adds one
        // stored image.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_first_recharge_sprouting);
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
            firstCharge = new GlideFallbackDrawable(context, uri, btnWidth, btnHeight);
        } else {
            Uri uri = Uri.parse(UrlUtils.toImageUrl(imageUrl));
            firstCharge = new GlideFallbackDrawable(context, uri, btnWidth, btnHeight);
        }
        // Making the text view the drawable callback lets the badge redraw when its image arrives.
        // The badge is appended at the 19dp height.
        firstCharge.setCallback(textView);
        builder.appendSizedDrawable(btnHeight, firstCharge);
        builder.append(" ");
    }

    /**
     * True only for a non-empty name and a non-null, non-zero level: ("A", 3) is true, while ("A",
     * 0), ("A", null) and ("", 3) are false.
     */
    private boolean hasHonor(String name, Integer level) {
        if (TextUtils.isEmpty(name) || level == null || level == 0) {
            return false;
        }
        return true;
    }

    /**
     * Appends a MedalSpan built with fixed layout numbers and an 18dp height. needAt picks the tap
     * handler. True uses postViewClick, which posts only for a ClickSpanTextView; false uses
     * postClickEvent, which always posts. Neither passes the noble info.
     */
    private void appendHonorMedal(Spannable.Builder builder, TextView textView, String name, int level, boolean isKeep, FansMedalBean medalBean, boolean needAt, int uid, String nickName, VipInfo vipInfo) {
        DensityUtil.dpToPxFloat(19.0F);
        if (needAt) {
            builder.appendSpan(new MedalSpan(context, name, level, isKeep, textView, 9, 5, 7.5f, DensityUtil.dp2px(18.0F), medalBean), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postViewClick(v, uid, nickName, vipInfo);

                }
            });
        } else {
            builder.appendSpan(new MedalSpan(context, name, level, isKeep, textView, 9, 5, 7.5f, DensityUtil.dp2px(18.0F), medalBean), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postClickEvent(uid, nickName, vipInfo);
                }
            });
        }
        // Every medal ends with a space whichever branch ran.
        builder.append(" ");
    }

    /**
     * Appends the welcome phrase for positive noType values. A null notify, user or noType, or a
     * noType of 0 or less, adds nothing. noType 5 uses the color_valuable color and a gradient
     * shader; other values use fayan_author.
     */
    private void appendWelcomeValuable(Spannable.Builder builder, TextView textView, RoomJoinNotify notify) {
        if (notify == null || notify.user == null || notify.user.noType == null) {
            return;
        } else {
            int noType = notify.user.noType;
            if (noType <= 0) {
                return;
            }
            if (notify.user.noType != 5) {
                builder.appendColorRes(context.getString(R.string.welcome_valuable), R.color.fayan_author);
            } else {
                applyGradient(textView);
                builder.appendColorRes(context.getString(R.string.welcome_valuable), R.color.color_valuable);
            }
        }

    }


    /**
     * Builds a mirrored LinearGradient from the view's current size and sets it on the view's
     * paint, where it stays for all later text drawn by that view. A view not yet laid out reports
     * 0 for both width and height.
     */
    private void applyGradient(TextView textView) {
        int tvWidth = textView.getWidth();

        int tvHeight = textView.getHeight();
        LinearGradient mLinearGradient = new LinearGradient(tvWidth / 2, tvHeight / 2, tvWidth / 2, tvWidth,
                Color.parseColor(""),
                Color.parseColor(""),
                Shader.TileMode.MIRROR);  //这里设置渐变颜色
        textView.getPaint().setShader(mLinearGradient);
    }


    /**
     * Null becomes an empty string; any other value becomes its decimal form.
     */
    private String integerToString(Integer integer) {
        return integer == null ? "" : integer.toString();
    }

    /**
     * A null user or roomAttr contributes nothing. The user's guard ids come before the room medal
     * ids in the merged list.
     */
    private List<Integer> collectGuardMedals(User user, RoomAttr roomAttr) {
        List<Integer> guardList = null;
        List<Integer> medalList = null;
        if (user != null) {
            guardList = user.guardList;
        }
        if (roomAttr != null) {
            medalList = roomAttr.medalList;
        }
        return mergeLists(guardList, medalList);
    }

    /**
     * Always returns a new non-null list, list1's items then list2's, keeping duplicates: [3, 5]
     * and [5] give [3, 5, 5]. Null or empty inputs are skipped. An exception is logged, and
     * whatever was added so far is returned.
     */
    private List<Integer> mergeLists(List<Integer> list1, List<Integer> list2) {
        List<Integer> newList = new ArrayList<>();
        try {
            if (list1 != null && !list1.isEmpty()) {
                newList.addAll(list1);
            }
            if (list2 != null && !list2.isEmpty()) {
                newList.addAll(list2);
            }
        } catch (Exception e) {
            LogUtil.Logger.logException(e);
        }
        return newList;
    }


    /**
     * Draws one image badge per id. A null list returns at once. Null ids, ids with no picture key
     * and keys with no size are skipped. A key that has a size always adds a trailing space, even
     * if no drawable was made.
     */
    private void appendBadgeList(Spannable.Builder builder, TextView textView, List<Integer> guardList, int medalWidth, boolean needAt, int uid, String nickName, NoblemanExt nobleInfo, VipInfo vipInfo) {
        if (guardList == null) {
            return;
        }

        if (!guardList.isEmpty()) {
            for (Integer guard : guardList) {
                if (guard != null) {
                    // The id is looked up by its decimal string, and the result is the picture key
                    // used both for the size lookup and for the image URL.
                    String key = MedalConfigManager.getInstance().getMedalPic(String.valueOf(guard));
                    if (!TextUtils.isEmpty(key)) {
                        MedalConfigManager.MedalCoverSize size = MedalConfigManager.getInstance().getMedalSize(key);
                        if (size != null) {
                            Drawable medalDrawable = null;
                            String url = UrlUtils.toImageUrl(key);
                            // The width keeps the configured aspect ratio at medalWidth height,
                            // using integer division: a 60 by 20 size with medalWidth 57 gives 60
                            // * 57 / 20 = 171 pixels. GIF URLs go through UrlImageGetter and other
                            // formats through GlideUriDrawable.
                            if (url.endsWith(".gif")) {
                                medalDrawable = loadGifDrawable(url, textView, size.width * medalWidth / size.height, medalWidth);
                            } else {
                                medalDrawable = new GlideUriDrawable(context, Uri.parse(url), size.width * medalWidth / size.height, medalWidth);
                                // Making the text view the drawable callback lets it redraw once
                                // the remote image arrives.
                                medalDrawable.setCallback(textView);
                            }
                            if (medalDrawable != null) {
                                // needAt true posts through postViewClickNoble, only for a
                                // ClickSpanTextView; false posts through postClickEventNoble
                                // whatever the view.
                                if (needAt) {
                                    builder.appendDrawable(medalDrawable, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            postViewClickNoble(view, uid, nickName, nobleInfo, vipInfo);
                                        }
                                    });
                                } else {
                                    builder.appendDrawable(medalDrawable, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            postClickEventNoble(uid, nickName, nobleInfo, vipInfo);
                                        }
                                    });
                                }
                            }
                            builder.append(" ");
                        }
                    }
                }

            }

        }
    }

    /**
     * noType 1, 2, 3 and 5 map to background shapes. 4, any other value and missing data return 0,
     * which bindValuableJoin treats as no background.
     */
    @DrawableRes
    private int getWelcomeBackground(RoomJoinNotify notify) {
        int resId = 0;
        if (notify == null || notify.user == null || notify.user.noType == null) return resId;
        else {
            switch (notify.user.noType) {
                case 1:
                    resId = R.drawable.rect_jingpin_back_shape;
                    break;
                case 2:
                    resId = R.drawable.rect_rich_back_shape;
                    break;
                case 3:
                    resId = R.drawable.rect_honor_back_shape;
                    break;
                case 5:
                    resId = R.drawable.rect_mad_back_shape;
                    break;
                default:
                    break;
            }
        }

        return resId;
    }

    /**
     * UrlImageGetter receives the text view and the target size and returns the drawable for the
     * URL.
     */
    private Drawable loadGifDrawable(String url, TextView textView, int width, int height) {
        return new UrlImageGetter(textView, width, height).getDrawable(url);
    }

    /**
     * 拼接发言的等级、昵称和弹幕文字
     *
     * @param holder
     * @param notify
     * @param newUser
     * @param builder
     */
    private void appendFayanTextLines(FayanViewHolder holder, NewChatNotify notify, NewUser newUser, Spannable.Builder builder, Boolean hasAt) {
        // Appends a clickable level span, the name colored as in the other chat paths, then the
        // text. hasAt true gives the name the at_author color.
        builder.appendSpan(new LevelSpan(context, notify.user.level, holder.tx), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
            }
        });
        builder.append(" ");
        String name = cleanName(newUser.nickname);
        if (hasAt) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
        } else {
            if (notify.vipInfo != null && notify.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(newUser.nickColor)) {
                    builder.appendClickable(name + ": ", Color.parseColor("#" + newUser.nickColor), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                        }
                    });
                } else {
                    if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                            }
                        });
                    } else {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                            }
                        });
                    }
                }
            }
        }

        //显示文字颜色的判断
        if (notify.toUsers != null) {
            // With a first mention target, the mention is highlighted (type 1) when the logged-in
            // viewer is that target or the sender, and plain (type 2) otherwise, including for
            // logged-out viewers. For example, viewer 42 sending to user 9 still gets type 1 as
            // the sender.
            if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                if (UserInfoCache.isLoggedIn()) {
                    if (notify.toUsers.get(0).uid == UserInfoCache.getUid() ||
                            notify.user.uid == UserInfoCache.getUid()) {
                        appendAtMention(notify.toUsers.get(0), notify.txt, builder, 1, notify.color);
                    } else {
                        appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, notify.color);
                    }
                } else {
                    appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, notify.color);
                }
            } else {
                // No usable target: the text is colored by appendTextByType.
                appendTextByType(builder, notify);
            }
        } else {
            appendTextByType(builder, notify);
        }
    }

    /**
     * Called only after toUsers is known to have a non-null first element, which it reads.
     * barrageColor gives an unhighlighted mention in that color. Otherwise color shows the raw
     * text in that color without any @ prefix, and with neither set, an unhighlighted mention in
     * the default color.
     */
    private void appendBarrageText(NewChatNotify notify, Spannable.Builder builder) {
        if (notify.barrageColor != 0) {
            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 3, notify.barrageColor);
        } else if (notify.color != 0) {
            builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.color)));
        } else {
            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, 0);
        }
    }

    /**
     * 大队长弹幕显示拼接
     *
     * @param holder
     * @param notify
     * @param newUser
     * @param builder
     */
    private void appendDadiTextLines(DadiFayanViewHolder holder, NewChatNotify notify, NewUser newUser, Spannable.Builder builder, Boolean hasAt) {
        // Same steps as appendFayanTextLines, applied to a DadiFayanViewHolder.
        builder.appendSpan(new LevelSpan(context, notify.user.level, holder.tx), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
            }
        });
        builder.append(" ");
        String name = cleanName(newUser.nickname);
        if (hasAt) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
        } else {
            if (notify.vipInfo != null && notify.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(newUser.nickColor)) {
                    builder.appendClickable(name + ": ", Color.parseColor("#" + newUser.nickColor), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                        }
                    });
                } else {
                    if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                            }
                        });
                    } else {
                        builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                            }
                        });
                    }
                }
            }
        }

        //显示文字颜色的判断
        if (notify.toUsers != null) {
            // Same mention rule as the chat layout: type 1 when the logged-in viewer is the target
            // or the sender, type 2 otherwise.
            if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                if (UserInfoCache.isLoggedIn()) {
                    if (notify.toUsers.get(0).uid == UserInfoCache.getUid() ||
                            notify.user.uid == UserInfoCache.getUid()) {
                        appendAtMention(notify.toUsers.get(0), notify.txt, builder, 1, notify.color);
                    } else {
                        appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, notify.color);
                    }
                } else {
                    appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, notify.color);
                }
            } else {
                appendTextByType(builder, notify);
            }
        } else {
            appendTextByType(builder, notify);
        }
    }

    /**
     * Appends "@" plus the target's cleaned name, colored at_author for type 1 and normal_fayan
     * for any other type. Then come the pieces of the split text after the first, in the given
     * color when it is non-zero or in normal_fayan when it is 0. Any exception, such as a null
     * user or text or an unreadable color, is logged, and what was already appended stays in the
     * builder.
     */
    @SuppressLint("ResourceAsColor")
    private void appendAtMention(User user, String txt, Spannable.Builder builder, int type, int color) {
        try {
            String name = cleanName(user.nickname);
            String[] split = txt.split("[" + name + "]");
            String at = "@" + name;
            // j starts at 1, so the first piece of the split is never appended.
            int j = 1;
            builder.appendColorRes(at, type == 1 ? R.color.at_author : R.color.normal_fayan);
            if (color != 0) {
                int goodColor = Color.parseColor("#" + ColorUtil.toHexString(color));
                for (; j < split.length; j++) {
                    builder.appendColor(split[j], goodColor);
                }
            } else {
                int normalColorRes = R.color.normal_fayan;
                for (; j < split.length; j++) {
                    builder.appendColorRes(split[j], normalColorRes);
                }
            }
        } catch (Exception e) {
            LogUtil.Logger.logException(e);
        }
    }

    /**
     * Clickable name with a colon: at_author when hasAt, vip_author for VIP status 0, otherwise
     * fayan_author. nickColor is not consulted here.
     */
    private void appendUserName(NewChatNotify notify, NewUser newUser, Spannable.Builder builder, Boolean hasAt) {
        String name = cleanName(newUser.nickname);
        if (hasAt) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
        } else {
            if (notify.vipInfo != null && notify.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                    }
                });
            } else {
                builder.appendColorRes(name + ": ", R.color.fayan_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, notify.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                    }
                });
            }
        }

    }


    /**
     * 根据icon对用户名做区分处理
     */
    private void appendSenderName(NewUser newUser, Spannable.Builder builder, NewChatNotify notify, NewDanmuSocketModel model) {
        // Name for super-manager chat lines. A golden guard gets at_author and VIP status 0 gets
        // vip_author, both clickable. Then come a custom nickColor, the viewer's own name in
        // colorAccent, or fayan_author, none of these three clickable.
        String name = cleanName(newUser.nickname);
        if (model.golden_guard()) {
            builder.appendColorRes(name + ": ", R.color.at_author, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postViewClickNoble(view, newUser.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                }
            });
        } else {
            if (notify.vipInfo != null && notify.vipInfo.status == 0) {
                builder.appendColorRes(name + ": ", R.color.vip_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postViewClickNoble(view, model.roomChatDown.user.uid, notify.user.nickname, notify.nobleman, notify.vipInfo);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(newUser.nickColor)) {
                    builder.appendColor(name + ": ", Color.parseColor("#" + newUser.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == newUser.uid) {
                        builder.appendColorRes(name + ": ", R.color.colorAccent);
                    } else {
                        builder.appendColorRes(name + ": ", R.color.fayan_author);
                    }
                }
            }
        }
    }

    /**
     * 根据弹幕类型，展示不同的弹幕内容
     *
     * @param builder     弹幕imageSpan
     * @param notify      弹幕原始信息
     */
    private void appendTextByType(Spannable.Builder builder, NewChatNotify notify) {

        // Emoticon types append no text, because setFayanText adds their image to the same builder
        // instead. Other types color the text by barrageColor first, then color, then
        // normal_fayan; for example, barrageColor 0 with color set uses color.
        if (notify.type == TextStyleConfig.fallbackCode || notify.type == TextStyleConfig.specialCode) {

            /*
             * 如果是弹弹或则超级抽奖直接直接返回
             * */

            return;

        }

        if (notify.barrageColor != 0) {

            builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.barrageColor)));

        } else if (notify.color != 0) {

            builder.appendColor(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.color)));

        } else {

            builder.appendColorRes(notify.txt, R.color.normal_fayan);

        }

    }

    /**
     * 设置弹幕文字
     *
     * @param holder   ViewHolder
     * @param notify   弹幕数据信息
     * @param builder  文字拼接（包含imageSpan和文字信息）
     * @param position itemPosition
     */
    private void setFayanText(FayanViewHolder holder, NewChatNotify notify, Spannable.Builder builder, int position) {

        // Sets the built text and the row listeners. For fallbackCode messages, the VIP emoticon
        // whose id equals notify.pic is loaded and appended at 50dp, and the text is set only in
        // the load callback; specialCode messages do the same with a chat expression. Any other
        // type sets the text at once.
        if (notify.type == TextStyleConfig.fallbackCode) {

            /*
             * 弹弹表情
             * */

            if (StrategyConfig.getInstance().vipEmoticonConfigs != null) {

                // Without a matching config, no load starts and setText is never called for this
                // row.
                for (VipEmoticonConfig vipEmoticonConfig : StrategyConfig.getInstance().vipEmoticonConfigs) {

                    if (vipEmoticonConfig.id.equals(notify.pic)) {

                        // Glide loads into a CustomTarget rather than a view, so the result is
                        // handled here; the RESOURCE disk cache strategy keeps the decoded
                        // resource on disk.
                        ImageLoader2
                                .getRequestManager(context.getApplicationContext())
                                .load(vipEmoticonConfig.gif)
                                .placeholder(R.drawable.ic_gif_emoji)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {

                                    WebpDrawable webpDrawable;

                                    GifDrawable gifDrawable;

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                        // A loop count of -1 repeats the animation forever, and
                                        // start begins it before it is appended to the text.
                                        if (resource instanceof WebpDrawable) {
                                            webpDrawable = (WebpDrawable) resource;
                                            webpDrawable.setLoopCount(-1);
                                            webpDrawable.start();
                                            builder.appendSizedDrawable(DensityUtil.dp2px(50.0F), webpDrawable);
                                            // The callback routes invalidation and frame
                                            // scheduling to the text view, so the animation
                                            // redraws inside the text; a drawable has no view of
                                            // its own to repaint.
                                            webpDrawable.setCallback(new Drawable.Callback() {
                                                @Override
                                                public void invalidateDrawable(@NonNull Drawable who) {
                                                    holder.tx.invalidate();
                                                }

                                                @Override
                                                public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                                                    holder.tx.postDelayed(what, when);
                                                }

                                                @Override
                                                public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                                                    holder.tx.removeCallbacks(what);
                                                }
                                            });

                                            // The builder already holds the name and badges, so
                                            // building it again yields the full line with the
                                            // image at the end.
                                            holder.tx.setText(builder.build());
                                        }

                                        // The same steps for a GIF result. The two instanceof
                                        // checks are independent, and a resource of any other type
                                        // sets no text.
                                        if (resource instanceof GifDrawable) {
                                            gifDrawable = (GifDrawable) resource;
                                            gifDrawable.setLoopCount(-1);
                                            gifDrawable.start();
                                            builder.appendSizedDrawable(DensityUtil.dp2px(50.0F), gifDrawable);
                                            gifDrawable.setCallback(new Drawable.Callback() {
                                                @Override
                                                public void invalidateDrawable(@NonNull Drawable who) {
                                                    holder.tx.invalidate();
                                                }

                                                @Override
                                                public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                                                    holder.tx.postDelayed(what, when);
                                                }

                                                @Override
                                                public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                                                    holder.tx.removeCallbacks(what);
                                                }
                                            });

                                            holder.tx.setText(builder.build());
                                        }
                                    }

                                    // Nothing is released when the load is cleared.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });

                    }

                }

            }


        } else if (notify.type == TextStyleConfig.specialCode) {

            /*
             * 抽奖表情
             * */

            if (StrategyConfig.getInstance().chatExpressions != null) {

                for (ChatExpressionBean chatExpressionBean : StrategyConfig.getInstance().chatExpressions) {

                    if (chatExpressionBean.id.equals(notify.pic)) {

                        // A chat expression of type "0" that has finished playing shows its final
                        // result image from getLotteryResult. Otherwise the animated version is
                        // loaded into ExpressionLoadTarget, which receives this adapter, the
                        // builder, the holder, the bean, the notify and the position.
                        if (notify.isPlayEnd && !TextUtils.isEmpty(chatExpressionBean.type) && "0".equals(chatExpressionBean.type)) {

                            // A failed load leaves the row without new text, because setText
                            // happens only in onLoaded.
                            ImageLoader3.loadDrawable(context, getLotteryResult(chatExpressionBean, notify), new ImageLoadCallback<Drawable>() {
                                @Override
                                public void onLoaded(Drawable drawable) {
                                    builder.appendSizedDrawable(DensityUtil.dp2px(50.0F), drawable);
                                    holder.tx.setText(builder.build());
                                }

                                @Override
                                public void onFailed() {

                                }
                            });

                        } else {
                            //超级抽奖

                            ImageLoader2
                                    .getRequestManager(context.getApplicationContext())
                                    .load(chatExpressionBean.dynamic)
                                    .placeholder(R.drawable.ic_gif_emoji)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                    .into(new ExpressionLoadTarget(this, builder, holder, chatExpressionBean, notify, position));
                        }

                    }

                }

            }

        } else {
            // Plain messages get their text at once.
            holder.tx.setText(builder.build());
        }

        // A long press broadcasts BROAD_LONG_CLICK_CONTENT with the message text and consumes the
        // event.
        holder.tx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
                intent.putExtra("long_up_keyboard", notify.txt);
                BroadcastSender.send(intent);
                return true;
            }
        });

        // The click listener is cleared for the viewer's own messages. Holders are recycled, and a
        // listener from another row would otherwise remain.
        if (notify.user.uid != UserInfoCache.getUid()) {
            holder.tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap broadcasts BROAD_CLICK_NAME with the sender's NewUser under
                    // click_up_keyboard.
                    Intent intent = new Intent("BROAD_CLICK_NAME");
                    intent.putExtra("click_up_keyboard", notify.user);
                    BroadcastSender.send(intent);
                }
            });
        } else {
            holder.tx.setOnClickListener(null);
        }
    }

    /**
     * Same listeners as setFayanText, but the text is set at once, with no emoticon handling.
     */
    private void setDadiText(DadiFayanViewHolder holder, NewChatNotify notify, Spannable.Builder builder) {

        holder.tx.setText(builder.build());

        holder.tx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
                intent.putExtra("long_up_keyboard", notify.txt);
                BroadcastSender.send(intent);
                return true;
            }
        });

        if (notify.user.uid != UserInfoCache.getUid()) {
            holder.tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("BROAD_CLICK_NAME");
                    intent.putExtra("click_up_keyboard", notify.user);
                    BroadcastSender.send(intent);
                }
            });
        } else {
            holder.tx.setOnClickListener(null);
        }
    }

    /**
     * Holder for unknown types; it looks up no views.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {

        OtherViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * setTextDirection exists from API 17, hence the version check. Left-to-right keeps the
     * badges, level and name in their appended order even when the content is right-to-left.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        TextViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * ClickMovementMethod is installed so spans in global broadcast rows can take taps.
     */
    class LinkTextViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        LinkTextViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * No movement method is installed, matching bindChat, which sets no tap handling on this row.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        ChatViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        GiftViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class LiveStatusViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        LiveStatusViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class FollowViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        FollowViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Looks up system_tx, the id in item_live_system, the layout this holder is made with.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        ManagerViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Installs ClickMovementMethod so the clickable gift description and name spans take taps.
     */
    class GiftTextViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        GiftTextViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class EnterViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        EnterViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        ShareViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    class SystemViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        SystemViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * The view is cast to ClickSpanTextView, which the link listeners in bindSystem check for.
     */
    class SystemTextViewHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView tx;

        SystemTextViewHolder(View view) {
            super(view);
            tx = (ClickSpanTextView) ViewFinder.findChild(view, R.id.system_tx);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Text view of the noble-title line, found by join_tx.
     */
    private class NobleOpenViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        NobleOpenViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * bindRoomJoin sets bgImage and medalImage by noble weight.
     */
    private class NobleJoinViewHolder extends RecyclerView.ViewHolder {
        TextView tx;
        RelativeLayout joinLayout;
        ImageView bgImage;
        ImageView medalImage;

        NobleJoinViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findChild(view, R.id.join_rl);
            bgImage = (ImageView) ViewFinder.findChild(view, R.id.image_room_enter_noble_bg);
            medalImage = (ImageView) ViewFinder.findChild(view, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Uses txt_valuable, whose background bindValuableJoin sets by noType.
     */
    class ValuableViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        ValuableViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.txt_valuable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    class ComeViewHolder extends RecyclerView.ViewHolder {
        TextView tx;

        ComeViewHolder(View view) {
            super(view);
            tx = (TextView) ViewFinder.findChild(view, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * A ClickSpanTextView with ClickMovementMethod, so the name span listeners pass the instanceof
     * check in postViewClickNoble.
     */
    class LevelUpViewHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView tx;

        LevelUpViewHolder(View view) {
            super(view);
            tx = (ClickSpanTextView) ViewFinder.findChild(view, R.id.level_up_text);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Same setup as the level-up holder, so the name spans of like lines also post.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView tx;


        LikeViewHolder(View view) {
            super(view);
            tx = (ClickSpanTextView) ViewFinder.findChild(view, R.id.like_text);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Same views as FayanViewHolder, looked up in the item_live_fayan_dadi layout.
     */
    class DadiFayanViewHolder extends RecyclerView.ViewHolder {

        ClickSpanTextView tx;
        ImageView im;
        RelativeLayout fayanBg;

        DadiFayanViewHolder(View view) {
            super(view);
            tx = (ClickSpanTextView) ViewFinder.findChild(view, R.id.fayan_text);
            im = (ImageView) ViewFinder.findChild(view, R.id.sh_logo);
            fayanBg = (RelativeLayout) ViewFinder.findChild(view, R.id.fayan_bg);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * tx holds the chat text, im is the image hidden for silver guards and fayanBg is the
     * container whose background bindFayan clears.
     */
    class FayanViewHolder extends RecyclerView.ViewHolder {

        ClickSpanTextView tx;
        ImageView im;
        RelativeLayout fayanBg;

        FayanViewHolder(View view) {
            super(view);
            tx = (ClickSpanTextView) ViewFinder.findChild(view, R.id.fayan_text);
            im = (ImageView) ViewFinder.findChild(view, R.id.sh_logo);
            fayanBg = (RelativeLayout) ViewFinder.findChild(view, R.id.fayan_bg);
            tx.setMovementMethod(ClickMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                tx.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Null and empty names both come back as an empty string, so callers can append the result
     * without a null check.
     */
    private String cleanName(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("", "");
    }

    /**
     * Posts the user card event with VIP info and no noble info, then tracks it. It posts for any
     * caller, with no view check.
     */
    private void postClickEvent(int uid, String nickName, VipInfo vipInfo) {
        EventBus.getDefault().post(new UserWrapper(uid, cleanName(nickName), vipInfo));
        trackExposure(uid);
    }

    /**
     * Same as postClickEvent but also carries the noble info.
     */
    private void postClickEventNoble(int uid, String nickName, NoblemanExt noblemanExt, VipInfo vipInfo) {
        EventBus.getDefault().post(new UserWrapper(uid, cleanName(nickName), noblemanExt, vipInfo));
        trackExposure(uid);
    }

    /**
     * Posts only when the tapped view is a ClickSpanTextView, calling its ignoreNextClick first;
     * for any other view the tap does nothing.
     */
    private void postViewClick(View v, int uid, String nickName, VipInfo vipInfo) {
        if (v instanceof ClickSpanTextView) {
            ((ClickSpanTextView) v).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, cleanName(nickName), vipInfo));
            trackExposure(uid);
        }
    }

    /**
     * Noble-info variant of postViewClick, with the same view check.
     */
    private void postViewClickNoble(View v, int uid, String nickName, NoblemanExt noblemanExt, VipInfo vipInfo) {
        if (v instanceof ClickSpanTextView) {
            ((ClickSpanTextView) v).ignoreNextClick();
            EventBus.getDefault().post(new UserWrapper(uid, cleanName(nickName), noblemanExt, vipInfo));
            trackExposure(uid);
        }
    }

}
