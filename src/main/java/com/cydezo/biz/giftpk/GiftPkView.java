/*
 * Builds the PK bar in code and moves it through three states: hidden, counting down and showing a
 * result. startPk fills in the names, resets the bar to half and half and starts a once-a-second
 * countdown on a main-thread handler. showScores moves the split as scores arrive, and showResult
 * or hidePk stop the countdown. Each state change goes through setState, which records the two
 * flags behind isPkShowing and tells the change listener. Clicks on the names and the follow
 * button are passed on with the users saved by startPk.
 */
package com.cydezo.biz.giftpk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import la.shanggou.live.proto.gateway.User;

/**
 * The gift PK bar between the anchor and the linked anchor: both names, the score of each side
 * as a share of the bar, the seconds left (the last nine as CountTimer images), a follow button
 * for the other anchor and, at the end, the result. Tapping a side reports its user.
 */
public class GiftPkView extends FrameLayout {

    /**
     * On every state change both methods get the same two flags, in this order; each does nothing
     * unless overridden.
     */
    public interface PkViewChangeListener {
        default void onPkViewChanged(boolean pkShowing, boolean pkResultShowing) {
        }

        default void onPkViewChange(boolean pkShowing, boolean pkResultShowing) {
        }
    }

    /**
     * All callbacks are optional defaults; the view calls them only when the listener and the user
     * they need are set.
     */
    public interface PkUserClickListener {
        default void onUserClick(User user, boolean showStarlight) {
        }

        default void onFollowClick(User user) {
        }

        default void onLinkedUserClick(User user) {
        }
    }

    /**
     * A main-looper handler, so the countdown runs on the UI thread, where the text views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView leftName;
    private final TextView rightName;
    private final View leftBar;
    private final View rightBar;
    private final TextView timeText;
    private final TextView resultText;
    private final TextView followButton;
    private final CountTimer countTimer;
    private PkViewChangeListener changeListener;
    private PkUserClickListener userClickListener;
    private User anchor;
    private User opponent;
    private int secondsLeft;
    private boolean pkShowing;
    private boolean resultShowing;

    /**
     * Counts down one second per run and reposts itself while time remains; after a start with 3
     * seconds the text goes 00:03, 00:02, 00:01, 00:00, and then it stops.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showTime();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public GiftPkView(Context context) {
        this(context, null);
    }

    public GiftPkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout: a column holding the names row (the time between two equally weighted names),
        // the two-colour score bar 6 dp high and the hidden follow button; the result text and the
        // count timer sit centred on top in the frame.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout names = new LinearLayout(context);
        leftName = label(context, Gravity.START);
        rightName = label(context, Gravity.END);
        names.addView(leftName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeText = label(context, Gravity.CENTER);
        names.addView(timeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        names.addView(rightName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        column.addView(names);
        LinearLayout bar = new LinearLayout(context);
        leftBar = new View(context);
        leftBar.setBackgroundColor(0xFFFF4D6A);
        rightBar = new View(context);
        rightBar.setBackgroundColor(0xFF3D8BFF);
        int barHeight = (int) (6 * getResources().getDisplayMetrics().density);
        // Both halves start with zero width and weight 1, so the split comes from the weights
        // alone; showScores casts these params to LinearLayout.LayoutParams.
        bar.addView(leftBar, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(rightBar, new LinearLayout.LayoutParams(0, barHeight, 1));
        column.addView(bar);
        followButton = label(context, Gravity.CENTER);
        followButton.setText("关注");
        followButton.setVisibility(View.GONE);
        column.addView(followButton);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultText = label(context, Gravity.CENTER);
        resultText.setTextSize(18);
        resultText.setVisibility(View.GONE);
        addView(resultText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countTimer = new CountTimer(context);
        countTimer.setVisibility(View.GONE);
        addView(countTimer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The left name is the anchor and reports with the flag true; the right name is the
        // opponent, reports with false and also fires onLinkedUserClick.
        leftName.setOnClickListener(v -> {
            if (userClickListener != null && anchor != null) {
                userClickListener.onUserClick(anchor, true);
            }
        });
        rightName.setOnClickListener(v -> {
            if (userClickListener != null && opponent != null) {
                userClickListener.onUserClick(opponent, false);
                userClickListener.onLinkedUserClick(opponent);
            }
        });
        followButton.setOnClickListener(v -> {
            if (userClickListener != null && opponent != null) {
                userClickListener.onFollowClick(opponent);
            }
        });
        // The view stays hidden until startPk.
        setVisibility(View.GONE);
    }

    private static TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setSingleLine();
        view.setGravity(gravity);
        return view;
    }

    public void setPkViewChangeListener(PkViewChangeListener listener) {
        changeListener = listener;
    }

    public void setPkUserClickListener(PkUserClickListener listener) {
        userClickListener = listener;
    }

    /**
     * True during the countdown and while the result is shown; false before the first start and
     * after hidePk.
     */
    public boolean isPkShowing() {
        return pkShowing || resultShowing;
    }

    /** Shows the follow button for the other anchor until the user follows them. */
    public void updateFollowState(boolean followed, User user) {
        // Only an update for the current opponent, matched by uid, changes the button; updates for
        // anyone else are ignored.
        if (user != null && opponent != null && user.uid != null && user.uid.equals(opponent.uid)) {
            followButton.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
    }

    /** Starts the PK bar at 0:0 with the given length in seconds. */
    public void startPk(User anchor, User opponent, int seconds) {
        this.anchor = anchor;
        this.opponent = opponent;
        leftName.setText(anchor == null ? "" : anchor.nickname);
        rightName.setText(opponent == null ? "" : opponent.nickname);
        showScores(0, 0);
        resultText.setVisibility(View.GONE);
        secondsLeft = seconds;
        // Removing any pending tick first keeps a restart from running two countdowns that would
        // take two seconds off per second.
        handler.removeCallbacks(tick);
        showTime();
        handler.postDelayed(tick, 1000);
        setVisibility(View.VISIBLE);
        setState(true, false);
    }

    /** Each side gets its share of the bar; with no score yet both get half. */
    public void showScores(int anchorScore, int opponentScore) {
        // The weights are the raw scores, so 30 to 10 gives the left bar three quarters; a total
        // of 0 falls back to 1 to 1 so that neither half collapses to zero width.
        int total = anchorScore + opponentScore;
        ((LinearLayout.LayoutParams) leftBar.getLayoutParams()).weight = total == 0 ? 1 : anchorScore;
        ((LinearLayout.LayoutParams) rightBar.getLayoutParams()).weight = total == 0 ? 1 : opponentScore;
        // One layout request is enough, since it lays out again the bar that holds both halves.
        leftBar.requestLayout();
    }

    private void showTime() {
        // Negative counts show as 00:00 (a start with 0 seconds ticks once, to -1); 125 seconds
        // shows as 02:05.
        timeText.setText(String.format("%02d:%02d", Math.max(secondsLeft, 0) / 60, Math.max(secondsLeft, 0) % 60));
        // The timer images are used only from 9 down to 1 seconds; any other value hands the timer
        // 0.
        if (secondsLeft > 0 && secondsLeft <= 9) {
            countTimer.setVisibility(View.VISIBLE);
            countTimer.showCount(secondsLeft);
        } else {
            countTimer.showCount(0);
        }
    }

    /** Shows the result: won, lost or drawn for the anchor. */
    public void showResult(int anchorScore, int opponentScore) {
        // Stopping the tick and zeroing the seconds freeze the countdown before the final scores
        // and verdict are shown.
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        showScores(anchorScore, opponentScore);
        countTimer.showCount(0);
        // The verdict is from the anchor's side: a higher score wins (胜利), a lower one loses (失败),
        // an equal one is a draw (平局).
        resultText.setText(anchorScore > opponentScore ? "胜利" : anchorScore < opponentScore ? "失败" : "平局");
        resultText.setVisibility(View.VISIBLE);
        setState(false, true);
    }

    public void hidePk() {
        handler.removeCallbacks(tick);
        resultText.setVisibility(View.GONE);
        countTimer.showCount(0);
        setVisibility(View.GONE);
        setState(false, false);
    }

    private void setState(boolean showing, boolean result) {
        pkShowing = showing;
        resultShowing = result;
        if (changeListener != null) {
            changeListener.onPkViewChanged(showing, result);
            changeListener.onPkViewChange(showing, result);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so the handler stops reposting it once the view has left the
        // window.
        handler.removeCallbacks(tick);
    }
}
