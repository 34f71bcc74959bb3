/*
 * Receives the loaded expression drawable, loops and displays it if it is an animated WebP or GIF,
 * and then schedules the first-stage timer. When that timer finishes, ExpressionExpireAction runs.
 * The adapter, view, bean and position it stores are read by the later stages.
 */
package com.cydezo.module.live_room.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.core.model.StreamBean;
import com.sh.sc.session.model.bean.ChatExpressionBean;

class ExpressionTarget extends CustomTarget<Drawable> {

    final ImageView imageView;
    final ChatExpressionBean expressionBean;
    final int position;
    final StreamBean streamBean;
    final ChatRoomStreamAdapter adapter;

    WebpDrawable webpDrawable;
    GifDrawable gifDrawable;
    ExpressionTarget(ChatRoomStreamAdapter adapter, ImageView imageView, ChatExpressionBean expressionBean, int position, StreamBean streamBean){
        this.adapter = adapter;
        this.imageView = imageView;
        this.expressionBean = expressionBean;
        this.position = position;
        this.streamBean = streamBean;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Only WebpDrawable and GifDrawable are put on the view, looping without end (-1); for any
        // other drawable type the timer is still scheduled.
        if(resource instanceof WebpDrawable){
            webpDrawable = (WebpDrawable) resource;
            webpDrawable.setLoopCount(-1);
            webpDrawable.start();
            imageView.setImageDrawable(resource);
        }
        if(resource instanceof GifDrawable){
            gifDrawable = (GifDrawable) resource;
            gifDrawable.setLoopCount(-1);
            gifDrawable.start();
            imageView.setImageDrawable(resource);
        }
        // If time cannot be parsed, it stays 0 and the first stage finishes as soon as it starts.
        int time = 0;
        try{
            time = Integer.parseInt(expressionBean.time);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Timers of both stages for this position are cancelled, so a new expression on the same
        // seat takes over from one still in progress.
        ChatRoomStreamAdapter.ExpireTimer tmpTimer = adapter.expireTimers.get(position);
        if(tmpTimer != null){
            tmpTimer.cancel();
        }
        tmpTimer = adapter.expressionTimers.get(position);
        if(tmpTimer != null){
            tmpTimer.cancel();
        }
        ChatRoomStreamAdapter.ExpireTimer expireTimer = adapter.new ExpireTimer(time*1000, 1000, new ExpressionExpireAction(this));
        expireTimer.start();
        adapter.expireTimers.put(position,expireTimer);
    }

    /**
     * The view is left untouched when the load is cleared.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
