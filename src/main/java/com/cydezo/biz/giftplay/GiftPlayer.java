/*
 * Queues gift notifications and plays their animations one at a time, choosing a format per gift:
 * MP4 first, then SVGA, then a WebP or GIF image, and otherwise the plain GiftView. addTask
 * appends under a lock and calls playNext, which starts the head task only when the player is idle
 * and drops tasks that fail isPlayable. Every playback path clears busy and calls playNext again
 * when it finishes or fails, which keeps the queue moving. The PlayListener is told each time
 * playNext finds the queue empty. release() disposes the SVGA lookup, clears the queue, tears down
 * the views and cancels any pending WebP hide.
 */
package com.cydezo.biz.giftplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.widget.gift.GiftPlayCallback;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mp4.Mp4AnimView;
import com.cydezo.biz.widget.svga.SvgaParseCallback;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ReleaseUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.Logger;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;

public class GiftPlayer implements GiftPlayCallback {

    private final String tag = GiftPlayer.class.getSimpleName();
    private Context context;
    private GiftView giftView;
    private SVGAImageView svgaView;
    private ImageView imageView;
    private SvgaParseCallback svgaCallback;
    private Mp4AnimView mp4View;
    private ViewGroup container;

    /**
     * FIFO queue whose head is taken by playNext; addTask and playNext touch it only while holding
     * lock.
     */
    private List<GiftNotify2> tasks;
    private PlayListener listener;
    private Disposable subscription;
    private Mp4AnimView.AnimListener mp4Listener;

    /**
     * Used only by the WebP path to end that playback after giftConfig.timeWebp.
     */
    private Runnable hideRunnable;
    private Handler handler;

    /**
     * Set when play starts an animation and cleared by each completion or error path; while it is
     * true, playNext leaves the head task queued.
     */
    private boolean busy = false;
    private final Object lock = new Object();
    /**
     * When true, only tasks whose uid equals the cached nickname are played.
     */
    private boolean restrictToCurrentUser;
    /**
     * 动画可见性visibility
     */
    private int visibility = View.VISIBLE;

    public interface PlayListener {
        void onQueueEmpty();
    }

    public GiftPlayer(Context context, GiftView giftView, SVGAImageView svgaView, ImageView imageView, ViewGroup container) {
        this.context = context;
        this.giftView = giftView;
        this.svgaView = svgaView;
        this.imageView = imageView;
        this.container = container;
        tasks = new LinkedList<>();
    }

    /**
     * Receives the end of SVGA playback (through SvgaParseCallback) and of GiftView playback,
     * since the player registers itself as their callback.
     */
    @Override
    public void onComplete() {
        busy = false;
        playNext();
    }

    private void play(final GiftNotify2 notify) {

        final GiftConfig giftConfig = notify.config;
        // Playing requires a config, a big or guard gift, and portrait orientation.
        boolean playable = giftConfig != null && (giftConfig.isBigGift() || giftConfig.isGuard()) &&
                !ScreenUtils.isLandscape();
        // A resource cached for attrId is also required; if any condition fails, the else branch
        // logs and moves on to the next task.
        if (playable && StrategyCache.hasGiftResource(context, String.valueOf(giftConfig.attrId))) {
            Logger.log("event_tag_gift_anim", "play: " + giftConfig.attrId + " " + giftConfig.name);
            busy = true;
            String localMp4 = StrategyCache.getMp4Path(context, giftConfig.attrId);
            //格式判断mp4->svga->webp
            if (!TextUtils.isEmpty(localMp4) && container != null) {//存在mp4
                // A new MP4 view is created and added to the container for each gift.
                mp4View = new Mp4AnimView(context);
                mp4View.addToParent(container);
                mp4Listener = new Mp4AnimView.AnimListener() {
                    @Override
                    public void onRenderStarting() {
                        // Visibility is applied only once rendering starts, using the field's
                        // value at that moment.
                        if (mp4View != null) {
                            mp4View.setVisibility(GiftPlayer.this.visibility);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mp4View = null;
                        busy = false;
                        playNext();
                    }

                    @Override
                    public void onError() {
                        //忽略错误，继续播放
                        mp4View = null;
                        busy = false;
                        playNext();
                    }
                };
                mp4View.setIPlayerListener(mp4Listener);
                mp4View.setVideoPath(localMp4);
            } else if (!TextUtils.isEmpty(giftConfig.resourceSvga) && !TextUtils.isEmpty(giftConfig.md5Svga)) {//存在svga
                // No scheduler is set, so the stream lookup and the subscriber run synchronously
                // on the thread that called play.
                subscription = Observable.just(giftConfig.attrId)
                        .map(new Function<Integer, InputStream>() {
                            @Override
                            public InputStream apply(Integer integer) throws
                                    Exception {
                                FileInputStream svaStream = StrategyCache.getSvgaStream(context, String.valueOf
                                        (integer));
                                // Turning a missing stream into an error sends control to the
                                // error consumer, which clears busy and moves on.
                                if (svaStream == null) {
                                    throw new NullPointerException("svaStream " + integer + " is " +
                                            "null");
                                }
                                return svaStream;
                            }
                        })
                        .subscribe(new Consumer<InputStream>() {
                            @Override
                            public void accept(InputStream stream) throws Exception {
                                svgaView.bringToFront();
                                SVGAParser parser = new SVGAParser(svgaView.getContext());
                                svgaCallback = new SvgaParseCallback(svgaView, StrategyCache.getSvgaInfo(BaseApplication.getContext(), String.valueOf(giftConfig.attrId)));
                                svgaCallback.setPlayCallback(GiftPlayer.this);
                                // The cache key is GIFT_PREFIX joined to md5Svga; for example,
                                // md5Svga "abc" gives "giftabc".
                                parser.decodeFromInputStream(stream, SVGACacheKeyHelp.buildKey(SVGACacheKeyHelp.GIFT_PREFIX, String.valueOf(giftConfig.md5Svga)), svgaCallback, true);
                                svgaView.setVisibility(GiftPlayer.this.visibility);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                busy = false;
                                playNext();
                            }
                        });
            } else if (!TextUtils.isEmpty(giftConfig.resourceWebp) && !TextUtils.isEmpty(giftConfig.md5Webp)) {//存在webp
                // 播放webp礼物
                Uri uri = Uri.parse("file://" + StrategyCache.getWebpPath(context, String.valueOf(giftConfig.attrId)));
                String message = "play: " + uri;

                // skipMemoryCache(true) keeps the decoded animation out of Glide's memory cache.
                ImageLoader2.getRequestManager(context).load(uri).skipMemoryCache(true).into(new CustomTarget<Drawable>() {

                    WebpDrawable webpDrawable;
                    GifDrawable gifDrawable;

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super
                            Drawable> transition) {
                        if (imageView != null) {
                            if (resource instanceof WebpDrawable) {
                                webpDrawable = (WebpDrawable) resource;
                                // A loop count of -1 makes the animation repeat indefinitely; the
                                // playback ends only when the timer below hides the view.
                                webpDrawable.setLoopCount(-1);
                                webpDrawable.start();
                                imageView.setImageDrawable(resource);
                            }

                            if (resource instanceof GifDrawable) {
                                gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(-1);
                                gifDrawable.start();
                                imageView.setImageDrawable(resource);
                            }
                            imageView.bringToFront();
                            imageView.setVisibility(View.VISIBLE);
                        }
                        // The Handler is bound to the looper of the thread that delivers the
                        // resource.
                        handler = new Handler();
                        hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (imageView != null) {
                                    imageView.setVisibility(View.INVISIBLE);
                                }
                                busy = false;
                                playNext();
                            }
                        };
                        // postDelayed takes milliseconds, so a timeWebp of 3000 hides the image
                        // and advances the queue after three seconds.
                        handler.postDelayed(hideRunnable, Long.valueOf(giftConfig.timeWebp));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            } else {//都不存在，播放普通礼物或者礼物没有动效
                //播放普通礼物
                giftView.bringToFront();
                // GiftView reports its end through onComplete, which advances the queue.
                giftView.setGiftPlayCallback(GiftPlayer.this);
                giftView.play("" + giftConfig.attrId, MoneyUtil.toInt(notify.uid), giftConfig.desc);
                giftView.setVisibility(this.visibility);
            }

        } else { //不满足播放条件
            // An unplayable gift is logged and skipped right away, without setting busy.
            Logger.logError("event_tag_gift_anim", new NullPointerException("play error:" + " GiftPlayNotify contains null"));
            busy = false;
            playNext();
        }
    }

    //加锁保证每次只播放一个
    private void playNext() {
        synchronized (lock) {
            Logger.log("event_tag_gift_anim", "checkNext tasks.size(): " + tasks.size());
            if (!tasks.isEmpty()) {
                GiftNotify2 notify = tasks.get(0);
                if (isPlayable(notify) && !busy) {
                    tasks.remove(notify);
                    play(notify);
                } else if (!isPlayable(notify)) {
                    tasks.remove(notify);
                    playNext();
                }
            } else {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
            }
        }
    }

    public boolean isBusy() {
        Logger.log("event_tag_gift_anim", "isBusy: " + busy);
        return busy;
    }

    /**
     * A null task or a task with an empty uid is never playable; otherwise it is playable unless
     * the restriction is on and the uid differs from the cached nickname.
     */
    private boolean isPlayable(GiftNotify2 notify) {
        if (notify == null) {
            return false;
        }
        if (TextUtils.isEmpty(notify.uid)) {
            return false;
        }
        return notify.uid.equals(UserInfoCache.getNickname()) || !restrictToCurrentUser;
    }

    public void addTask(GiftNotify2 task) {
        synchronized (lock) {
            if (task != null && task.config != null) {
                Logger.log("event_tag_gift_anim", "putTask: " + task.config.attrId + " " + task.config.name);
            } else {
                Logger.logError("event_tag_gift_anim", new NullPointerException("giftNotify contains null!"));
            }
            // A null task is still queued after the error log, and playNext then drops it because
            // isPlayable returns false.
            tasks.add(task);
            playNext();
        }
    }

    /**
     * The subscription is disposed first so that a pending SVGA decode does not start on a view
     * that is about to be dropped; the views are then stopped and nulled, and the pending WebP
     * hide is cancelled last.
     */
    public void release() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (tasks != null) {
            tasks.clear();
        }
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
        releaseResources();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }

        if (imageView != null) {
            imageView.clearAnimation();
            imageView = null;
        }
        if (mp4View != null) {
            mp4View.release(false);
            mp4View.stopPlayback();
            // The MP4 view was added to the container in play, so it is removed from there.
            container.removeView(mp4View);
            mp4View = null;
        }
        listener = null;
        mp4Listener = null;
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void releaseResources() {
        ReleaseUtils.release();
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * The setting only affects later playNext checks; tasks already queued are judged when they
     * reach the head.
     */
    public void setRestrictToCurrentUser(boolean restrictToCurrentUser) {
        this.restrictToCurrentUser = restrictToCurrentUser;
    }

}
