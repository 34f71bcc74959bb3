/*
 * Frame-driven mount entrance animation, drawn onto the canvas that AnimateView2 passes to
 * drawFrame. Every play overload funnels into startPlayback, which installs an over callback,
 * makes the view visible, stores the resource name and texts, clears any loaded Game and calls
 * start. On the next drawFrame the Game is loaded lazily from the cached animation file. It is
 * then updated and drawn each frame until it finishes or fails to load, at which point the
 * callback stops the view, hides it and fires onAnimationEnd.
 */
package com.cydezo.biz.widget.mount;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.widget.animate.AnimateView2;
import com.cydezo.biz.widget.animate.AnimationLoader;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.lib.util.Logger;

public class MountView extends AnimateView2 implements RoomEnterNotifyView.MountAnimationView {
    private static final String TAG = "MountView";

    /**
     * These fields are written by play and read in drawFrame; volatile makes a write on one thread
     * visible to a reader on another.
     */
    @Nullable
    private volatile String resourceName = null;
    @Nullable
    private volatile String firstText = null;
    @Nullable
    private volatile String secondText = null;
    /**
     * startPlayback sets this before every run; when it is null, drawFrame loops a finished Game
     * instead of ending.
     */
    private OverListener overCallback;
    private String extraFirstText;
    private String extraSecondText;
    @Nullable
    private volatile Game game = null;
    private RoomEnterNotifyView.MountAnimationEndListener mountEndListener;

    public MountView(Context context) {
        super(context);
    }

    /**
     * The extra texts are not volatile, and loadResources applies them only when at least one is
     * non-null.
     */
    private void setExtraText(String extraFirstText,String extraSecondText) {
        this.extraFirstText = extraFirstText;
        this.extraSecondText = extraSecondText;
    }

    private void setPrimaryText(@Nullable String resourceName, String firstText, String secondText) {
        this.resourceName = resourceName;
        this.firstText = firstText;
        this.secondText = secondText;
        // Clearing game forces drawFrame to reload from the new resource name on its next call.
        this.game = null;
    }

    private void setCallback(OverListener callback) {
        this.overCallback = callback;
    }

    protected void loadResources() {
        Logger.debug(TAG, (Object) "loadResources,");
        if (resourceName != null) {
            try {
                // The resource name is resolved to a file in SvgaFileCache. A null result leaves
                // game null, and drawFrame then ends playback through the over callback in the
                // same frame.
                game = AnimationLoader.loadFromFile(getContext(), SvgaFileCache.getAnimationFile(getContext(), resourceName));
                if(game == null){
                    return;
                }
                // Label failures are caught separately, so the animation still restarts and plays
                // without its texts.
                try {
                    game.setLabelTexts(getContext(), firstText, secondText);
                    if (extraFirstText != null || extraSecondText != null) {
                        game.setFontTexts(getContext(),extraFirstText,extraSecondText);
                    }
                } catch (Throwable e) {
                    Logger.error(TAG, "loadResources, can't setText" + e.getMessage(), new Object[0]);
                }
                game.restart();
                Logger.debug(TAG, (Object) "loadResources,done");
            } catch (Throwable e) {
                Logger.error(TAG, "loadResources failed" + e.getMessage(), new Object[0]);
            }
        }
    }

    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.MountAnimationEndListener listener) {
        this.mountEndListener = listener;
    }

    @Override
    public void start() {
        super.start();
        Logger.debug(TAG, (Object) "start");
    }

    public void play(String resourceName, String firstText, String secondText) {
        playWithExtras(resourceName, firstText, secondText, null, null);
    }

    @Override
    public void play(int mountId) {
        // The id becomes the resource name, for example 12 becomes "12", with no label texts.
        play(String.valueOf(mountId), null, null);
    }

    public MountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playWithExtras(String resourceName, String firstText, String secondText, String extraFirstText, String extraSecondText) {
        startPlayback(new MountParams(resourceName, firstText, secondText, extraFirstText, extraSecondText));
    }

    private void startPlayback(@Nullable MountParams params) {
        if (params == null) {
            return;
        }
        Logger.info(TAG, "play: " + params.resource, new Object[0]);
        // The callback stops the view, sets it GONE and only then reports the end, so a finished
        // or unloadable animation is hidden before the listener hears about it.
        setCallback(mountView -> {
            mountView.stop();
            mountView.setVisibility(View.GONE);
            if (mountEndListener != null) {
                mountEndListener.onAnimationEnd();
            }
        });
        setVisibility(View.VISIBLE);
        // Texts are stored before start so that the first frame loads the Game with them.
        setPrimaryText(params.resource, params.firstText, params.secondText);
        setExtraText(params.extraFirstText, params.extraSecondText);
        start();
    }

    private static class MountParams {
        String resource;
        String firstText;
        String secondText;
        String extraFirstText;
        String extraSecondText;

        public MountParams(String resource, String firstText, String secondText, String extraFirstText, String extraSecondText) {
            this.resource = resource;
            this.firstText = firstText;
            this.secondText = secondText;
            this.extraFirstText = extraFirstText;
            this.extraSecondText = extraSecondText;
        }
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void drawFrame(Canvas canvas, int width, int height) {
        super.drawFrame(canvas, width, height);
        // Loading happens on the drawing path, so play itself never reads the animation file.
        if (this.game == null && this.resourceName != null) {
            this.loadResources();
        }

        if (this.game != null && !this.game.isFinished()) {
            Logger.debug(TAG, (Object) "tick");
            this.game.update();
            this.game.draw(canvas, width, height);
        } else if (this.overCallback != null) {
            Logger.debug(TAG, (Object) "onOver");
            this.overCallback.onOver(this);
        } else if (this.game != null) {
            // Only without an over callback: a finished Game restarts, looping the animation.
            this.game.restart();
        }

    }

    public interface OverListener {
        void onOver(MountView mountView);
    }
}
