/*
 * Edit text used inside FreeView that decides, gesture by gesture, whether its parent may take the
 * touch. It blocks interception on press and while the finger stays within the touch slop, and
 * releases it once the finger moves past the slop so FreeView can drag. On release it takes focus
 * and calls the sticker listener's onTextClick.
 */
package com.cydezo.module.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class MyStickerEditText extends EditText {
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    /**
     * Held weakly, so the listener lasts only as long as something else references it.
     */
    private WeakReference<FreeView.OnDragViewClickListener> listenerRef;

    public MyStickerEditText(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                //让父视图不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getRawX() - downX;
                deltaY = event.getRawY() - downY;
                // Example: with a slop of 24, a move of 30 on either axis lets the parent
                // intercept; once it does, this view receives ACTION_CANCEL instead of ACTION_UP.
                if (Math.abs(deltaX) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math
                        .abs(deltaY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 点击 弹出
                if (listenerRef != null && listenerRef.get() != null) {
                    this.setFocusable(true);
                    this.setFocusableInTouchMode(true);
                    this.requestFocus();
                    this.findFocus();
                    listenerRef.get().onTextClick();
                }
                break;
            default:
                break;
        }
        // EditText's own handling still gets every event after this bookkeeping.
        return super.dispatchTouchEvent(event);
    }

    public void setOnClickStickerListener(FreeView.OnDragViewClickListener listener) {
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    public MyStickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
