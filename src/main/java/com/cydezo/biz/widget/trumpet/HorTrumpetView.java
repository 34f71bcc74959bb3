/*
 * Banner that shows one trumpet message and slides it across the screen once. bindTrumpet builds
 * the styled text and the noble badge from the model, then waits for a layout pass. Once the root
 * has a positive width, onGlobalLayout starts an 8-second linear slide. The animation callbacks
 * report busy or free through the end listener and the HorTrumpetViewContainer, and after a normal
 * end they ask that container for the next queued message. Tapping the banner of a horn message
 * broadcasts a room-change request.
 */
package com.cydezo.biz.widget.trumpet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.view.HorizontalTextViewNew;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ScreenUtils;
import com.sh.sc.session.boradcast.BroadcastSender;

import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;

public class HorTrumpetView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener{
    private HorTrumpetHolder holder;
    /**
     * The root width measured in onGlobalLayout; it sets how far left the slide travels.
     */
    private int width;
    /**
     * The last bound model; the click handler reads it when the tap happens, not when the view is
     * bound.
     */
    private TrumpetModel model;

    private HorTrumpetView.HorTrumpetEndListener endListener;
    /**
     * The animation callbacks call this without a null check, so it must be set before the first
     * slide starts.
     */
    private TrumpetContainer containerView;

    public void setContainerView(HorTrumpetViewContainer containerView) {
        this.containerView = containerView;
    }

    @Override
    public void onGlobalLayout() {
        // Layout can run before the new text is measured. While the width is 0 the listener stays
        // registered and tries again on the next pass.
        width = holder.root.getWidth();
        Logger.log("guohongxin", "onMeasure, mWidth = " + width);
        if (width > 0) {
            // It is removed before starting, so later layout passes do not restart the slide.
            holder.root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            startAnimation();
        }
    }

    public void setOnTrumpetEndListener(HorTrumpetView.HorTrumpetEndListener listener) {
        endListener = listener;
    }

    public interface HorTrumpetEndListener {
        /**
         * isEnd is false when the slide starts and true when it ends or is cancelled.
         */
        void onTrumpetEnd(boolean isEnd);
    }

    public HorTrumpetView(Context context) {
        super(context);
        initView(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // All three constructors inflate the same layout into this view and bind the holder to its
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_widget_view_trumpet, this);
        holder = new HorTrumpetHolder(view);
    }

    public void bindTrumpet(TrumpetModel model) {
        // A null model leaves the view and the previous text unchanged.
        if (model == null) return;
        this.model = model;
        Spannable.Builder builder = new Spannable.Builder(getContext());

        //文字大小
        builder.setTextSize(DensityUtil.dp2px(20.0F));
        //布局样式
        switch (model.type) {
            case 1: //喇叭消息
                Horn horn = model.horn;
                // Each early return in this switch happens before the layout listener is added, so
                // nothing slides and the container's free flag is not touched.
                if(horn == null) return;
                NoblemanExt ext = horn.user.nobleInfo;
                if(ext == null) return;
                Integer weight = ext.weight;
                // A missing weight falls back to 1 for the medal lookup.
                Integer weight4nobleNickName = weight == null ? 1 : weight;
                //设置贵族徽章
                holder.nobleIcon.setImageDrawable(NobleResources.getMineMedalDrawableFor(weight4nobleNickName, getContext()));
                //打赠用户
                builder.append(model.horn.user.nickname + "：");
                //打赠文本
                builder.append(model.horn.txt);
                //房间归属
                builder.append("（来自" + model.horn.anchor.nickname + "的直播间）");
                break;
            case 2: //贵族推荐消息
                NoblemanRecommendNotify notify = model.nobleRecommend;
                if(notify == null) return;
                NoblemanExt ext2 = notify.noble.nobleInfo;
                if(ext2 == null) return;
                Integer weight2 = ext2.weight;
                Integer weight4nobleNickName2 = weight2 == null ? 1 : weight2;
                //设置贵族徽章
                holder.nobleIcon.setImageDrawable(NobleResources.getMineMedalDrawableFor(weight4nobleNickName2, getContext()));
                //打赠用户
                builder.append(model.nobleRecommend.noble.nickname + "：");
                builder.append("正在推荐本直播间上热门");

                break;
        }

        // A type other than 1 or 2 skips the switch, giving text with only the size set and
        // leaving the previous badge in place.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(builder.build());
        holder.messageView.setText(stringBuilder);
        // Registered after the text is set, so the measured width reflects the new message.
        holder.root.getViewTreeObserver().addOnGlobalLayoutListener(this);

        holder.messageView.scrollByDelay(500);
    }

    /**
     * Caches the child views of the inflated layout.
     */
    private class HorTrumpetHolder {
        private RelativeLayout root;
        private ImageView nobleIcon;
        private HorizontalTextViewNew messageView;

        public HorTrumpetHolder(View itemView) {
            root = itemView.findViewById(R.id.ll_horn_across);
            nobleIcon = itemView.findViewById(R.id.iv_horn_across_noble);
            messageView = itemView.findViewById(R.id.tv_horn_across_user);
            root.setOnClickListener(v -> {
                // Only horn messages react to taps; a noble recommendation has no horn, so its tap
                // is ignored.
                if (model.horn == null) return;
                Intent intent = new Intent("BROAD_CHANGE_ROOM");
                // The anchor uid is sent as a string extra.
                intent.putExtra("intent_change_room_id", "" + model.horn.anchor.uid);
                BroadcastSender.send(intent);
            });
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {

        // The slide starts at the right screen edge and ends 1.2 × width left of zero, so the
        // whole banner leaves the screen. For example, a 1080 px screen and a 600 px banner move
        // from 1080 to −720, which is 1800 px in 8 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.root, "translationX", ScreenUtils.getScreenWidth(), -width*1.2f);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Busy state is pushed only when an end listener is set, and the container is then
                // told as well.
                if (endListener != null) {
                    endListener.onTrumpetEnd(false);
                    containerView.setFree(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onTrumpetEnd(true);
                    containerView.setFree(true);
                }
                // startAnimation is public and can run without onGlobalLayout, so the listener may
                // still be registered; removing an absent listener does nothing.
                holder.root.getViewTreeObserver().removeGlobalOnLayoutListener(HorTrumpetView.this);

                // Called after the free flag is set to true, so the container binds the next model
                // directly instead of queueing it again.
                containerView.showNextTrumpet();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel marks the view free but does not call showNextTrumpet, so queued
                // messages wait until something else advances the queue.
                if (endListener != null) endListener.onTrumpetEnd(true);
                holder.root.getViewTreeObserver().removeGlobalOnLayoutListener(HorTrumpetView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

}
