/*
 * Glide target for a chat expression image. When the drawable loads, an animated WebP or GIF is
 * looped and appended at 50dp to the shared Spannable builder, then shown in the holder's text
 * view, which also handles the animation's frame callbacks. If the expression's type is "0", a
 * countdown of its time field in seconds follows. When it ends, the countdown marks the notify as
 * played and asks the adapter to rebind the stored position.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.DensityUtil;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.bean.ChatExpressionBean;

/**
 * 表情加载监听者
 */
class ExpressionLoadTarget extends CustomTarget<Drawable> {

    private final DanmuAdapter adapter;
    private final Spannable.Builder builder;
    private final DanmuAdapter.FayanViewHolder holder;
    private final ChatExpressionBean bean;
    final NewChatNotify chatNotify;
    final int position;
    /**
     * Each is set only when the loaded resource has that type and stays null otherwise.
     */
    GifDrawable gifDrawable;
    WebpDrawable webpDrawable;

    ExpressionLoadTarget(DanmuAdapter adapter, Spannable.Builder builder,
             DanmuAdapter.FayanViewHolder holder, ChatExpressionBean bean, NewChatNotify chatNotify, int position) {
        this.adapter = adapter;
        this.builder = builder;
        this.holder = holder;
        this.bean = bean;
        this.chatNotify = chatNotify;
        this.position = position;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

        // Only WebP and GIF results are appended to the text. Any other drawable leaves the text
        // unchanged but still reaches the timer check below.
        if (resource instanceof WebpDrawable) {

            webpDrawable = (WebpDrawable) resource;
            // A loop count of -1 keeps the animation repeating forever instead of stopping after
            // the file's own count.
            webpDrawable.setLoopCount(-1);
            webpDrawable.start();
            builder.appendImage(DensityUtil.dp2px(50f), webpDrawable);
            // 通过文本控件刷新动画帧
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
            holder.tx.setText(builder.build());
        }
        // gif 图片设置
        if (resource instanceof GifDrawable) {
            gifDrawable = (GifDrawable) resource;
            gifDrawable.setLoopCount(-1);
            gifDrawable.start();
            builder.appendImage(DensityUtil.dp2px(50f), gifDrawable);
            // 通过文本控件刷新动画帧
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

        if (!TextUtils.isEmpty(bean.type) && "0".equals(bean.type)) {
            int duration = 0;
            try {
                // If the time field cannot be parsed, duration stays 0, so the timer finishes
                // almost at once and the item is marked played immediately.
                duration = Integer.parseInt(bean.time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: a time of "5" gives a 5000 ms countdown ticking every 1000 ms. The ticks do
            // nothing, and only onFinish acts.
            new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The flag is set on the model before notifyItemChanged so that the rebind
                    // sees it. The position rebound is the one captured when this target was
                    // built.
                    chatNotify.isPlayEnd = true;
                    adapter.notifyItemChanged(position);
                }
            }.start();
        }
    }

    /**
     * Nothing is released when Glide clears this target, so the started animation and its
     * callbacks stay as they are.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
