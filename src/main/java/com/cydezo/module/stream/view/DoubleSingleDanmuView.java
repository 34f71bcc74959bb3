/*
 * Stacks two ColorDanmuView rows of equal height in one FrameLayout, with one of them in the
 * visible position, and routes each incoming message to one row. sendDanmu picks the target view
 * from the caller's preference, the swapped flag and an alternating flag, and queues the message
 * when that view is busy. Each view's onDanmuRemoved callback clears its busy flag and resends one
 * queued message with the last preference. swapPositions slides the rows past each other, and the
 * across listener is told false while both rows show or a slide runs.
 */
package com.cydezo.module.stream.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.concurrent.LinkedBlockingQueue;

public class DoubleSingleDanmuView extends FrameLayout {

    /**
     * Results of getAvailableSlot.
     */
    public static final int ACROSS_NONE = 0;
    public static final int ACROSS_FIRST = 1;
    public static final int ACROSS_SECOND = 2;
    public static final int ACROSS_ANY = -1;

    public interface OnCanShowAcrossListener {
        void onAcrossChanged(boolean canShow);
    }

    public interface OnSingleDanmuClickListener {
        void onSingleDanmuClick(int userId, boolean isNobleDanmu);
    }

    private OnCanShowAcrossListener acrossListener;

    private OnSingleDanmuClickListener singleClickListener;
    private ColorDanmuView firstView;
    private ColorDanmuView secondView;
    /**
     * Messages whose target view was busy; one is drained per onDanmuRemoved.
     */
    private LinkedBlockingQueue<NewDanmuSocketModel> pendingModels = new LinkedBlockingQueue<>();
    /**
     * Toggled by each non-preferred send to alternate between the two views; a preferred send sets
     * it equal to swapped.
     */
    private boolean alternateFlag = false;
    /**
     * Flipped by swapPositions at the start of each slide; true means secondView has been slid
     * into the visible position.
     */
    private boolean swapped = false;
    /**
     * Preference of the last sendDanmu call, reused by drainPending.
     */
    private boolean preferredFirst = false;   //首选第一个

    /**
     * Mirror each view's shown state from its callbacks; sendDanmu reads these rather than
     * isDanmuShown.
     */
    private boolean firstShowing = false;
    private boolean secondShowing = false;

    /**
     * Both the row height and the slide distance, 36 dp.
     */
    private final int slideDistance = DensityUtils2.dp(36f);

    public DoubleSingleDanmuView(Context context) {
        super(context);
        if(isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context);
        secondView = new ColorDanmuView(context);
        initViews();
    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context, attrs);
        secondView = new ColorDanmuView(context, attrs);
        initViews();
    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context, attrs, defStyleAttr);
        secondView = new ColorDanmuView(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        //主控弹幕
        ViewGroup.LayoutParams fml = new ViewGroup.LayoutParams(-1, slideDistance);
        firstView.setLayoutParams(fml);
        secondView.setLayoutParams(fml);
        addView(firstView);
        addView(secondView);
        // secondView starts one row height below, which is where animateSwap slides a view in
        // from.
        secondView.setTranslationY(slideDistance);  //位移隐藏副弹幕

        firstView.setOnDanmuShownListener(new ColorDanmuView.OnDanmuShownListener() {
            @Override
            public void onDanmuShownChanged(boolean shown) {
                firstShowing = shown;
                // Reads the other view's own flag, so across is reported false only while both
                // views show.
                boolean secondShowing = secondView.isDanmuShown();   //副弹幕是否正在显示
                if(shown && secondShowing) {  //如果当前主弹幕显示 副弹幕正在显示 则隐藏跨消息图标
                    if(acrossListener != null) {
                        acrossListener.onAcrossChanged(false);
                    }
                } else {
                    if(acrossListener != null) {
                        acrossListener.onAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuRemoved() {  //消息显示结束
                // Frees this view's slot and resends at most one queued message.
                firstShowing = false;
                drainPending();
            }
        });

        secondView.setOnDanmuShownListener(new ColorDanmuView.OnDanmuShownListener() {
            @Override
            public void onDanmuShownChanged(boolean shown) {
                secondShowing = shown;
                boolean firstShowing = firstView.isDanmuShown();  //主弹幕 是否正在显示
                if(shown && firstShowing) {
                    if(acrossListener != null) {
                        acrossListener.onAcrossChanged(false);
                    }
                } else {
                    if(acrossListener != null) {
                        acrossListener.onAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuRemoved() {
                secondShowing = false;
                drainPending();
            }
        });
        firstView.setDanmuClickCallBack((userId, isNobleDanmu) -> {
            if(singleClickListener != null) {
                singleClickListener.onSingleDanmuClick(userId, isNobleDanmu);
            }
        });
        secondView.setDanmuClickCallBack((userId, isNobleDanmu) -> {
            if(singleClickListener != null) {
                singleClickListener.onSingleDanmuClick(userId, isNobleDanmu);
            }
        });
    }

    public void setOnCanShowAcrossListener(OnCanShowAcrossListener acrossListener) {
        this.acrossListener = acrossListener;
    }

    public void setOnSingleDanmuClickListener(OnSingleDanmuClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    private void drainPending() {
        try {
            // Only one message is taken per removal; the rest wait for later removals.
            if(pendingModels != null && !pendingModels.isEmpty()) {
                NewDanmuSocketModel model = pendingModels.take();
                sendDanmu(model, preferredFirst);
            }
        } catch(InterruptedException ignored) {

        }
    }

    /**
     * 切换两个弹幕控件的位置
     */
    public void swapPositions() {
        // The view currently in place slides out and the other slides in. swapped flips right
        // away, before the 400 ms animation ends.
        if(swapped) {
            animateSwap(secondView, firstView);
        } else {
            animateSwap(firstView, secondView);
        }
        swapped = !swapped;
    }

    /**
     * @param preferredSendFirst 优先发送在第一个弹幕控件中
     */
    public synchronized void sendDanmu(NewDanmuSocketModel model, boolean preferredSendFirst) {
        this.preferredFirst = preferredSendFirst;
        // Example: with swapped false a preferred send goes to secondView, and with swapped true
        // it goes to firstView; only that one view is tried.
        if(preferredSendFirst) {
            if(swapped) {  //逻辑交换了
                alternateFlag = true;
                if(!firstShowing && firstView != null) {
                    firstView.addSocketDanmu(model);
                    return;
                }
            } else {//逻辑没有交换
                alternateFlag = false;
                if(!secondShowing && secondView != null) {
                    secondView.addSocketDanmu(model);
                    return;
                }
            }

        } else {
            //重新定下一条弹幕发到哪
            if(swapped) {
                // Example with swapped true: alternateFlag false becomes true and targets
                // secondView, then the next call makes it false and targets firstView. With
                // swapped false the mapping is reversed.
                alternateFlag = !alternateFlag;  //交替
                if(!alternateFlag) {
                    if(!firstShowing && firstView != null) {
                        firstView.addSocketDanmu(model);
                        return;
                    }
                } else {
                    if(!secondShowing && secondView != null) {
                        secondView.addSocketDanmu(model);
                        return;
                    }
                }
            } else {
                alternateFlag = !alternateFlag;
                if(alternateFlag) {
                    if(!firstShowing && firstView != null) {
                        firstView.addSocketDanmu(model);
                        return;
                    }
                } else {
                    if(!secondShowing && secondView != null) {
                        secondView.addSocketDanmu(model);
                        return;
                    }
                }
            }
        }

        // Reached when the chosen view is busy or released; the message waits for a later
        // onDanmuRemoved even if the other view is idle.
        pendingModels.offer(model);
    }

    /**
     * After release, sendDanmu queues every message and getAvailableSlot counts both missing views
     * as true, returning ACROSS_ANY.
     */
    public void releaseViews() {
        if(firstView != null) {
            firstView.clear();
            firstView.release();
            firstView = null;
        }
        if(secondView != null) {
            secondView.clear();
            secondView.release();
            secondView = null;
        }
    }

    public int getAvailableSlot() {    //哪个槽位可以发送
        // Each flag is the view's isDanmuShown value, which is true while the view shows or has an
        // item pending; a released view counts as true.
        boolean firstAvailable = firstView != null ? firstView.isDanmuShown() : true;
        boolean secondAvailable = secondView != null ? secondView.isDanmuShown() : true;
        Logger.debug("danmu-debug", "canShowAcross = " + firstAvailable + "," + secondAvailable, new Object[0]);
        // Example: firstView showing and secondView not gives ACROSS_FIRST when swapped and
        // ACROSS_SECOND when not.
        if(swapped) {
            if(firstAvailable && secondAvailable) {
                return ACROSS_ANY;
            } else if(firstAvailable && !secondAvailable) {
                return ACROSS_FIRST;
            } else if(!firstAvailable && secondAvailable) {
                return ACROSS_SECOND;
            } else if(!firstAvailable && !secondAvailable) {
                return ACROSS_NONE;
            }
        } else {
            if(firstAvailable && secondAvailable) {
                return ACROSS_ANY;
            } else if(firstAvailable && !secondAvailable) {
                return ACROSS_SECOND;
            } else if(!firstAvailable && secondAvailable) {
                return ACROSS_FIRST;
            } else if(!firstAvailable && !secondAvailable) {
                return ACROSS_NONE;
            }
        }
        return ACROSS_ANY;
    }

    private void animateSwap(View out, View in) {  //in 隐藏位置到0

        // out moves from 0 down to slideDistance while in moves from slideDistance up to 0,
        // together over 400 ms.
        ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "translationY", 0, slideDistance);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "translationY", slideDistance, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animOut, animIn);
        set.setDuration(400);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The across listener is told false while the rows move and on cancel, and true
                // when the slide completes.
                if(acrossListener != null) {
                    acrossListener.onAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(acrossListener != null) {
                    acrossListener.onAcrossChanged(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(acrossListener != null) {
                    acrossListener.onAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

}
