/*
 * Sets up the DanmakuFlameMaster engine once, in the constructor. The context has no stroke style,
 * no merging of duplicates, a 1.5 scroll speed factor, a spanned-text cache stuffer, and a
 * subclass-given line limit for right-to-left scrolling. The view is prepared with an empty
 * parser, so danmu come only from addDanmu. The draw callback starts playback once preparation
 * finishes, and the click listener sends taps to the abstract onDanmuClicked. Subclasses pass the
 * line count and build the spanned text. Detaching from the window releases the engine.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live room's scrolling danmu views: one line right to left, spanned text, started once the
 * engine is prepared. A tapped danmu is handed to onDanmuClicked with the tag it was added with.
 */
public abstract class LiveDanmuView extends DanmakuView {
    protected DanmakuContext danmakuContext;

    LiveDanmuView(Context context, AttributeSet attrs, int defStyleAttr, int maxLines) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the engine is not set up, so danmakuContext stays null and addDanmu
        // does nothing.
        if (isInEditMode()) {
            return;
        }
        setTextDirection(View.TEXT_DIRECTION_LTR);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only the right-to-left scroll type gets a line limit. The gift view passes 1 and the
        // colour view 3.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, maxLines);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new SpannedCacheStuffer(), new BaseCacheStuffer.Proxy() {
                    @Override
                    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                        // When the cache lets go of a danmu, spanned text is replaced by an empty
                        // string, dropping the reference to it and to the images its spans hold.
                        // Plain text is left as it is.
                        if (danmaku.text instanceof Spanned) {
                            danmaku.text = "";
                        }
                    }
                })
                .setMaximumLines(maxLinesPair);
        prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                // An empty danmu set, so nothing is loaded from any source.
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback begins only after the engine reports it is prepared.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });
        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Of the danmu under the tap, only the last one counts. An untagged danmu, or a
                // handler that returns false, leaves the click unhandled.
                BaseDanmaku last = danmakus.last();
                return last != null && last.tag != null && onDanmuClicked(last.tag);
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
    }

    /** Handles a tap on a danmu added with the given tag; true when it was handled. */
    protected abstract boolean onDanmuClicked(Object tag);

    /** Shows the text now, tagged for clicks. */
    protected void addDanmu(CharSequence text, Object tag) {
        if (danmakuContext == null) {
            return;
        }
        // Each danmu comes from the context's factory and is timed at the view's current time, so
        // it starts scrolling now.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = text;
        danmaku.padding = 7;
        danmaku.isLive = true;
        // 13 sp in pixels: at scaledDensity 3 this is 39.
        danmaku.textSize = getResources().getDisplayMetrics().scaledDensity * 13;
        danmaku.textColor = 0xFFFFFFFF;
        danmaku.setTag(tag);
        danmaku.setTime(getCurrentTime());
        addDanmaku(danmaku);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the engine once the view leaves the window.
        release();
    }
}
