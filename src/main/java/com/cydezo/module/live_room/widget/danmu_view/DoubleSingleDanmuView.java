/*
 * Stacks two ColorDanmuView rows, each 36dp tall, in a FrameLayout and uses a translation to place
 * the second row one row lower. It sends incoming chat models to one row at a time. dispatch picks
 * the row from the isTop hint, the swapped state and an alternating toggle. When the chosen row is
 * busy or released, the model waits in an unbounded queue, and each row's passed callback pulls
 * one queued model back through dispatch. Row shown changes and swap animations report a boolean
 * to an across listener, clicks from both rows go to one single-click listener, and swapViews
 * animates the rows trading places.
 */
package com.cydezo.module.live_room.widget.danmu_view;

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

/**
 * 滚动的单排弹幕View封装
 */
public class DoubleSingleDanmuView extends FrameLayout {

    /** 无 */
    public static final int SLOT_NONE = 0;
    /** 上 */
    public static final int SLOT_FIRST = 1;
    /** 下 */
    public static final int SLOT_SECOND = 2;
    /** 无所谓 */
    public static final int SLOT_ANY = -1;

    /**
     * Told false while both rows report a danmu shown, and at the start or cancel of a swap
     * animation; told true after any other shown change and when a swap animation ends.
     */
    private OnCanShowAcrossListener acrossListener;

    /**
     * Created only outside edit mode and set to null by release, so later code checks for null
     * before using the rows.
     */
    private ColorDanmuView topView;
    private ColorDanmuView bottomView;
    private OnSingleDanmuClickListener singleClickListener;
    /**
     * Unbounded, so offer never rejects; models wait here until a row reports onDanmuPassed.
     */
    private LinkedBlockingQueue<NewDanmuSocketModel> pendingQueue = new LinkedBlockingQueue<>();
    /**
     * Alternation toggle. dispatch with isTop false flips it and picks one row when it is true and
     * the other when it is false; dispatch with isTop true sets it to true when swapped and false
     * otherwise.
     */
    private boolean pendingFlag = false;
    /**
     * True after an odd number of swapViews calls; it flips when the animation starts, not when it
     * ends.
     */
    private boolean swapped = false;
    /**
     * Hint from the latest dispatch, reused by drainPending for queued models whatever hint they
     * first arrived with.
     */
    private boolean lastIsTop = false;
    /**
     * Mirror of each row's shown state, set by its listener and cleared on onDanmuPassed; dispatch
     * only writes to a row whose flag is false.
     */
    private boolean topShown = false;
    private boolean bottomShown = false;
    /**
     * Row height and also the vertical offset of the lower row.
     */
    private final int itemHeight = DensityUtils2.dp2px(36.0F);

    public DoubleSingleDanmuView(Context context) {
        super(context);
        // Layout preview skips creating the rows, so both stay null and no children are added.
        if (isInEditMode()) {
            return;
        }
        topView = new ColorDanmuView(context);
        bottomView = new ColorDanmuView(context);
        setupViews();
    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        topView = new ColorDanmuView(context, attrs);
        bottomView = new ColorDanmuView(context, attrs);

        setupViews();
    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        topView = new ColorDanmuView(context, attrs, defStyleAttr);
        bottomView = new ColorDanmuView(context, attrs, defStyleAttr);

        setupViews();
    }

    /**
     * Both rows share one LayoutParams instance of full width and itemHeight, and FrameLayout
     * places both at the top, so only translationY separates them.
     */
    private void setupViews() {
        // 层叠在顶部
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        topView.setLayoutParams(params);
        bottomView.setLayoutParams(params);
        addView(topView);
        addView(bottomView);
        // Pushes the second row down by one row; animateSwap later moves both offsets between 0
        // and itemHeight.
        bottomView.setTranslationY(itemHeight);
        topView.setOnDanmuShownListener(new ColorDanmuView.OnDanmuShownListener() {
            @Override
            public void onDanmuShownChanged(boolean shown) {
                topShown = shown;
                // The across flag goes false only when this row has just become shown and the
                // other row also reports shown; any other change reports true.
                boolean canShowBottom = bottomView.isDanmuShown();
                if (shown && canShowBottom) {
                    if (acrossListener != null) {
                        acrossListener.onCanShowAcrossChanged(false);
                    }
                } else {
                    if (acrossListener != null) {
                        acrossListener.onCanShowAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuPassed() {
                topShown = false;
                drainPending();
            }
        });
        bottomView.setOnDanmuShownListener(new ColorDanmuView.OnDanmuShownListener() {
            @Override
            public void onDanmuShownChanged(boolean shown) {
                bottomShown = shown;
                boolean canShowTop = topView.isDanmuShown();
                if (shown && canShowTop) {
                    if (acrossListener != null) {
                        acrossListener.onCanShowAcrossChanged(false);
                    }
                } else {
                    if (acrossListener != null) {
                        acrossListener.onCanShowAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuPassed() {
                bottomShown = false;
                drainPending();
            }
        });
        // Both rows pass their click arguments through unchanged to the same listener, so the
        // listener is not told which row was clicked.
        topView.setDanmuClickCallBack((async, noble) -> {
            if (singleClickListener != null) {
                singleClickListener.onSingleDanmuClick(async, noble);
            }
        });

        bottomView.setDanmuClickCallBack((async, noble) -> {
            if (singleClickListener != null) {
                singleClickListener.onSingleDanmuClick(async, noble);
            }
        });
    }

    public void setOnCanShowAcrossListener(OnCanShowAcrossListener acrossListener) {
        this.acrossListener = acrossListener;
    }

    public void setOnSingleDanmuClickListener(OnSingleDanmuClickListener singleDanmuClickListener) {
        singleClickListener = singleDanmuClickListener;
    }

    /**
     * take does not block because the queue was just seen non-empty and only this class reads it.
     * The model is dispatched again with lastIsTop, and if its row is still busy it goes back to
     * the tail of the queue.
     */
    private void drainPending() {
        try {
            if (pendingQueue != null && !pendingQueue.isEmpty()) {
                dispatch(pendingQueue.take(), lastIsTop);
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Unswapped, topView slides from 0 down to itemHeight and bottomView slides up to 0, and the
     * next call reverses this. The flag flips at once, so dispatch routes by the new layout while
     * the 400ms animation is still running.
     */
    public void swapViews() {
        if (swapped) {
            animateSwap(bottomView, topView);
        } else {
            animateSwap(topView, bottomView);
        }
        swapped = !swapped;
    }

    /**
     * Synchronized so the toggle and flags change together. With isTop, the model goes to the row
     * that sits at offset itemHeight: bottomView when unswapped, topView when swapped. Without
     * isTop, rows alternate. Unswapped and starting from pendingFlag false, the first call goes to
     * topView, the second to bottomView and the third to topView again. The other row is never
     * tried.
     */
    public synchronized void dispatch(NewDanmuSocketModel model, boolean isTop) {
        lastIsTop = isTop;
        if (isTop) {
            if (swapped) {
                pendingFlag = true;
                if (!topShown && topView != null) {
                    topView.showChatNotify(model);
                    return;
                }
            } else {
                pendingFlag = false;
                if (!bottomShown && bottomView != null) {
                    bottomView.showChatNotify(model);
                    return;
                }
            }
        } else {
            if (swapped) {
                pendingFlag = !pendingFlag;
                if (pendingFlag) {
                    if (!bottomShown && bottomView != null) {
                        bottomView.showChatNotify(model);
                        return;
                    }
                } else {
                    if (!topShown && topView != null) {
                        topView.showChatNotify(model);
                        return;
                    }
                }
            } else {
                pendingFlag = !pendingFlag;
                if (pendingFlag) {
                    if (!topShown && topView != null) {
                        topView.showChatNotify(model);
                        return;
                    }
                } else {
                    if (!bottomShown && bottomView != null) {
                        bottomView.showChatNotify(model);
                        return;
                    }
                }
            }
        }
        // Reached only when the chosen row is busy or null.
        pendingQueue.offer(model);
    }

    /**
     * After this, dispatch can only queue models, and getAvailableSlot treats each missing row as
     * true.
     */
    public void release() {
        if (topView != null) {
            topView.clear();
            topView.release();
            topView = null;
        }
        if (bottomView != null) {
            bottomView.clear();
            bottomView.release();
            bottomView = null;
        }
    }

    /**
     * Maps the two rows' isDanmuShown values to a slot constant, and a released row counts as
     * true. Unswapped, topView alone true gives SLOT_SECOND and bottomView alone true gives
     * SLOT_FIRST; swapped reverses this. Both true gives SLOT_ANY and both false gives SLOT_NONE;
     * the four branches cover every case, so the final return is not reached.
     */
    public int getAvailableSlot() {

        boolean canShowTop = true;
        boolean canShowBottom = true;
        if (topView != null) {
            canShowTop = topView.isDanmuShown();
        }
        if (bottomView != null) {
            canShowBottom = bottomView.isDanmuShown();
        }
        Logger.log("zhangsan", "canShowAcross = " + canShowTop + "," + canShowBottom);
        if (swapped) {
            if (canShowTop && canShowBottom) {
                return SLOT_ANY;
            } else if (canShowTop && !canShowBottom) {
                return SLOT_FIRST;
            } else if (!canShowTop && canShowBottom) {
                return SLOT_SECOND;
            } else if (!canShowTop && !canShowBottom) {
                return SLOT_NONE;
            }
        } else {
            if (canShowTop && canShowBottom) {
                return SLOT_ANY;
            } else if (canShowTop && !canShowBottom) {
                return SLOT_SECOND;
            } else if (!canShowTop && canShowBottom) {
                return SLOT_FIRST;
            } else if (!canShowTop && !canShowBottom) {
                return SLOT_NONE;
            }
        }
        return SLOT_ANY;
    }

    /**
     * Moves up from 0 to itemHeight and down from itemHeight to 0 together over 400ms.
     */
    private void animateSwap(View up, View down) {
        ObjectAnimator translateUp = ObjectAnimator.ofFloat(up, "translationY", 0, itemHeight);
        ObjectAnimator translateDown = ObjectAnimator.ofFloat(down, "translationY", itemHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateUp, translateDown);
        animatorSet.setDuration(400);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (acrossListener != null) {
                    acrossListener.onCanShowAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (acrossListener != null) {
                    acrossListener.onCanShowAcrossChanged(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the listener then receives
                // true right after this false.
                if (acrossListener != null) {
                    acrossListener.onCanShowAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Receives the boolean computed by the row listeners and by the swap animation.
     */
    public interface OnCanShowAcrossListener {
        void onCanShowAcrossChanged(boolean canShowAcross);
    }

    /**
     * Receives the two values from a row's click callback, unchanged.
     */
    public interface OnSingleDanmuClickListener {
        void onSingleDanmuClick(int slotIndex, boolean isNobleRequired);
    }
}
