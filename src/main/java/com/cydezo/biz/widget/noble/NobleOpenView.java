/*
 * Plays noble-open animations on an AnimateView2 surface, one request at a time. A request that
 * arrives while the view is visible waits in pendingQueue. Otherwise the view stores the request's
 * weight, name and texts, clears game and starts. The next drawFrame loads the Game from the
 * cached file for that weight, then updates and draws it each frame. When the Game finishes or
 * fails to load, the over-callback stops and hides the view and plays the next queued request.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.widget.animate.AnimateView2;
import com.cydezo.biz.widget.animate.AnimationLoader;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.lib.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class NobleOpenView extends AnimateView2 {
    private static final String TAG = "NobleOpenView";

    /**
     * Weight of the request being shown. It selects the cached animation file, and while game is
     * null it makes drawFrame try to load it.
     */
    private volatile @Nullable String weight = null;
    private volatile @Nullable String nickName = null;
    private volatile @Nullable String levelText = null;
    private NobleOpenView.OverListener overListener;
    /**
     * setResources sets this to null so that the next drawFrame loads the Game for the new
     * request.
     */
    private volatile @Nullable Game game = null;
    private IntroListener introListener;
    private String introTitle;
    private String introSubtitle;
    /**
     * Requests that arrived while an animation was visible, played in arrival order.
     */
    private @NonNull
    List<NobleOpenView.PlayInfo> pendingQueue = new LinkedList<>();

    public NobleOpenView(Context context) {
        super(context);
    }

    private void setIntroTexts(String introTitle, String introSubtitle) {
        this.introTitle = introTitle;
        this.introSubtitle = introSubtitle;
    }

    private void setResources(String weight, String nickName, String levelText) {
        this.weight = weight;
        this.nickName = nickName;
        this.levelText = levelText;
        game = null;
    }

    /**
     * The head is removed only after play returns. The over-callback has already set the view to
     * GONE, so play starts the request instead of queueing it again.
     */
    private void playNext() {
        if (!pendingQueue.isEmpty()) {
            NobleOpenView.PlayInfo info = pendingQueue.get(0);
            play(info);
            pendingQueue.remove(0);
        }
    }

    private void setCallback(NobleOpenView.OverListener listener) {
        this.overListener = listener;
    }

    /**
     * Loads the Game for the current weight and restarts it. A failure while setting texts is
     * logged on its own, so the animation still restarts without them. Any other failure is only
     * logged; if it happens during loading, game stays null.
     */
    protected void loadResources() {
        Logger.debug(TAG, "loadResources,");
        if (weight != null) {
            try {
                final String cachedFile = NobleOpenResources.getCachePath(getContext(), weight);
                game = AnimationLoader.loadFromFile(getContext(), cachedFile);
                if (game == null) {
                    return;
                }
                try {
                    game.setLabelTexts(getContext(), nickName, levelText);
                    // Intro texts are optional and are applied only when at least one was given.
                    if (introTitle != null || introSubtitle != null) {
                        // 设置文案
                        game.setFontTexts(getContext(), introTitle, introSubtitle);
                    }
                } catch (Throwable e) {
                    Logger.error(TAG, "loadResources, can't setText" + e.getMessage());
                }
                game.restart();
                Logger.debug(TAG, "loadResources,done");
            } catch (Throwable e) {
                Logger.error(TAG, "loadResources failed" + e.getMessage());
            }
        }
    }

    public void setShowIntroViewListener(IntroListener listener) {
        this.introListener = listener;
    }

    @Override
    public void start() {
        super.start();
        Logger.debug(TAG, "start");
    }

    public void play(String weight, String nickName, String levelText) {
        play(weight, nickName, levelText, null, null);
    }

    public void play(String weight, String nickName, String levelText, String introTitle, String introSubtitle) {
        play(new PlayInfo(weight, nickName, levelText, introTitle, introSubtitle));
    }

    public interface OverListener {
        void onOver(NobleOpenView views);
    }

    public interface IntroListener {
        void onIntroShow(String introTitle, String weight, String introSubtitle);
    }

    public NobleOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NobleOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NobleOpenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null request is ignored, and a request made while visible is queued. Otherwise the
     * over-callback is installed before starting, so the end of this animation hides the view and
     * pulls the next queued request.
     */
    private void play(@Nullable PlayInfo info) {
        if (info == null) {
            return;
        }
        Logger.info(TAG, "play: " + info.weight);
        if (getVisibility() == View.VISIBLE) {
            pendingQueue.add(info);
            return;
        }
        setCallback(nobleOpenViews -> {
            nobleOpenViews.stop();
            nobleOpenViews.setVisibility(View.GONE);
            playNext();
        });
        setVisibility(View.VISIBLE);
        setResources(info.weight, info.nickName, info.levelText);
        setIntroTexts(info.introTitle, info.introSubtitle);
        start();
        if (introListener != null) {
            introListener.onIntroShow(info.introTitle, info.weight, info.introSubtitle);
        }
    }

    @Override
    protected void drawFrame(Canvas canvas, int width, int height) {
        super.drawFrame(canvas, width, height);
        // Loads lazily on the first frame after a new request. If loading fails, game stays null
        // and the else branch below reports the end at once, so a broken file ends the request
        // instead of stalling the queue.
        if (game == null && weight != null) {
            loadResources();
        }
        if (game != null && !game.isFinished()) {
            Logger.debug(TAG, "tick");
            game.update();
            game.draw(canvas, width, height);
        } else {
            // The listener is read into a local before the null check. play always installs one,
            // so the branch that restarts and loops the game runs only when no listener has been
            // set.
            OverListener listener = overListener;
            if (listener != null) {
                Logger.debug(TAG, "onOver");
                listener.onOver(this);
            } else if (game != null) {
                game.restart();
            }
        }
    }

    /**
     * Holds the arguments of one play request until it is played.
     */
    private static class PlayInfo {
        String weight;
        String nickName;
        String levelText;
        String introTitle;
        String introSubtitle;

        public PlayInfo(String weight, String nickName, String levelText, String introTitle, String introSubtitle) {
            this.weight = weight;
            this.nickName = nickName;
            this.levelText = levelText;
            this.introTitle = introTitle;
            this.introSubtitle = introSubtitle;
        }
    }
}
