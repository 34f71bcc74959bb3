/*
 * Renders a star-gift custom message as a card with no head image, showing the gift name and
 * count, the star value added, a rounded gift icon, and either a status line or accept/refuse
 * buttons. inflateContentView caches the views and wires the two buttons to post a
 * StarGiftMsgClickEvent on the default EventBus. That event carries the bound message, with true
 * for accept and false for refuse. bindContentView then picks texts and visibility from whether
 * the current user is the gift's sender or receiver and from the gift status (1 pending, 2
 * accepted, 3 refused, 4 expired). Finally it stretches the card to full width.
 */
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.StarGiftMessage;
import com.netease.nim.uikit.event.StarGiftMsgClickEvent;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageOptions;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.module.nim.R;

import app.user.cache.UserInfoCache;

public class MsgViewHolderStarGift extends MsgViewHolderBase {

    private TextView giftCountView;//礼物信息
    private TextView giftStarView;//星动值
    private ImageView giftIconView;//礼物icon
    private View operBlockView;//操作区域（拒绝，同意）
    private TextView refuseView;//拒绝
    private TextView receiveView;//同意
    private TextView gfitStatusView;//状态通知
    private TextView msgSysNoticeView;//系统通知
    private View msgItemBodyView;//消息顶层容器
    private View rootView;//根布局
    /**
     * Match-parent width with wrap-content height; applied to both the item body and the root so
     * the card spans the row.
     */
    private FrameLayout.LayoutParams lps;
    /**
     * The same width and height rule, but as LinearLayout parameters, used for contentContainer.
     */
    private LinearLayout.LayoutParams lps2;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_star_gift_layout;
    }

    @Override
    protected void inflateContentView() {
        rootView = findView(R.id.ll_rootView);
        giftCountView = (TextView) findViewById(R.id.tv_gift_count);
        giftStarView = (TextView) findViewById(R.id.tv_star_count);
        giftIconView = (ImageView) findViewById(R.id.iv_gift_icon);
        operBlockView = findViewById(R.id.ll_operation_block);
        refuseView = (TextView) findViewById(R.id.tv_refuse);
        receiveView = (TextView) findViewById(R.id.tv_receive);
        gfitStatusView = (TextView) findViewById(R.id.tv_status_notice);
        msgItemBodyView = findViewById(R.id.message_item_body);
        msgSysNoticeView = (TextView) findView(R.id.tv_sys_msg_notice);
        lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The lambdas read the message field when clicked, not when wired, so a reused holder
        // reports whichever message is bound at that moment.
        refuseView.setOnClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new StarGiftMsgClickEvent(message, false)));
        receiveView.setOnClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new StarGiftMsgClickEvent(message, true)));
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected void onItemClick() {
    }

    @Override
    protected void bindContentView() {
        // Colour 0 is fully transparent, so no bubble colour shows behind the card.
        contentContainer.setBackgroundColor(0);
        if (message != null || message.getAttachment() != null || message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment != null && attachment.getStarGiftMessage() != null) {
                final StarGiftMessage msg = attachment.getStarGiftMessage();
                // 礼物数量信息
                giftCountView.setText((StringUtil2.isEmpty((CharSequence) msg.giftName) ? "" : msg.giftName) + "x" + msg.num);
                // 增加的星动值
                giftStarView.setText(String.format("+%d星动", msg.starCount));
                // 礼物图标
                ImageOptions options = new ImageOptions();
                // Corner radius of 5dp, converted to pixels for the image loader.
                options.setRadius(DensityUtils2.dp2px(5.0F));
                ImageLoader3.load(msg.giftUrl, giftIconView, options);
                //礼物状态：1待回应，2接受，3拒绝，4已失效
                if (UserInfoCache.getUid() == msg.fromId) {
                    // A sender never gets the buttons; each status only swaps the explanatory
                    // text.
                    if (msg.status == 1) {
                        gfitStatusView.setText("等待对方回应，24小时内没回应，礼物将全额退回");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    } else if (msg.status == 2) {
                        gfitStatusView.setText("对方接受和您成为好友，并收下礼物");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    } else if (msg.status == 3) {
                        gfitStatusView.setText("对方拒绝和您成为好友，礼物已全额退回");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    } else if (msg.status == 4) {
                        gfitStatusView.setText("对方24小时内没回应，礼物已全额退回");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    }
                    // Sender-side reminder of what the receiver's choice will do.
                    msgSysNoticeView.setText("对方接受，将获得礼物并和对方成好友；拒绝，礼物将会退回");
                } else if (UserInfoCache.getUid() == msg.toId) {
                    // Only a pending gift seen by its receiver shows the accept/refuse buttons,
                    // with the status text hidden.
                    if (msg.status == 1) {
                        operBlockView.setVisibility(View.VISIBLE);
                        gfitStatusView.setVisibility(View.GONE);
                    } else if (msg.status == 2) {
                        gfitStatusView.setText("您已和对方成为好友，并获得礼物");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    } else if (msg.status == 3) {
                        gfitStatusView.setText("您拒绝和对方成为好友，礼物已全额退回");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    } else if (msg.status == 4) {
                        gfitStatusView.setText("您24小时内没回应，礼物已全额退回");
                        operBlockView.setVisibility(View.GONE);
                        gfitStatusView.setVisibility(View.VISIBLE);
                    }
                    // Receiver-side reminder of what accepting or refusing does.
                    msgSysNoticeView.setText("接受，将获得礼物并和对方成好友；拒绝，礼物将会退回");
                }
            } else {
                // With no star-gift payload, both the buttons and the status line are hidden.
                operBlockView.setVisibility(View.GONE);
                gfitStatusView.setVisibility(View.GONE);
            }
        }

        // Reapplied on every bind so the reused views keep full-width, content-height sizing.
        msgItemBodyView.setLayoutParams(lps);
        contentContainer.setLayoutParams(lps2);
        rootView.setLayoutParams(lps);
    }
}
