/*
 * Plays one gift animation per call to play: play stores the resource name and the two texts,
 * clears any loaded game, and marks the view as playing and visible. The game is loaded lazily
 * inside drawFrame on the first frame after that. Each later frame advances and draws the game
 * until it reports finished, and then finish stops the view, hides it and notifies the callback.
 * If loading fails, the game stays null and the same frame goes straight to finish.
 */
package com.cydezo.biz.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.widget.animate.AnimateView2;
import com.cydezo.biz.widget.animate.AnimationLoader;
import com.cydezo.biz.widget.animate.Game;

/**
 * Plays a gift's frame animation from the assets (gift/&lt;attrId&gt;/1.json and its images), with
 * the sender and the gift text in the animation's font labels, then hides and reports the end.
 * A gift without an animation ends at once.
 */
public class GiftView extends AnimateView2 {
    private GiftPlayCallback playCallback;
    private volatile String resourceName;
    private volatile String firstText;
    private volatile String secondText;
    private volatile Game game;
    private boolean playing;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGiftPlayCallback(GiftPlayCallback callback) {
        this.playCallback = callback;
    }

    public void play(String attrId, int uid, String desc) {
        resourceName = attrId;
        firstText = String.valueOf(uid);
        secondText = desc;
        // Clearing the game makes the next frame load the new attrId instead of continuing the
        // previous animation.
        game = null;
        playing = true;
        setVisibility(View.VISIBLE);
        start();
    }

    private void load() {
        try {
            game = AnimationLoader.loadFromAssets(getContext(), resourceName);
            game.setFontTexts(getContext(), firstText, secondText);
            game.restart();
        } catch (Exception e) {
            game = null;
        }
    }

    @Override
    protected void drawFrame(Canvas canvas, int width, int height) {
        super.drawFrame(canvas, width, height);
        if (!playing) {
            return;
        }
        if (game == null) {
            load();
        }
        if (game != null && !game.isFinished()) {
            game.update();
            game.draw(canvas, width, height);
            return;
        }
        // Reached with a null game only when load failed, or with a finished game; both end the
        // gift on this frame.
        finish();
    }

    private void finish() {
        playing = false;
        stop();
        setVisibility(View.GONE);
        if (playCallback != null) {
            playCallback.onComplete();
        }
    }

    /**
     * Unlike finish, this neither hides the view nor calls the callback, so a host waiting for
     * onComplete is not moved on.
     */
    public void release() {
        playing = false;
        stop();
        game = null;
        playCallback = null;
    }
}
