/*
 * Hosts the landscape barrage list and a new-message hint. The list reports through DanmuCallback:
 * state 1 shows the hint and turns off list notification so new items wait. Reaching the end or
 * tapping the hint hides it, turns notification back on and flushes the waiting items.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.widget.danmu.HorBarrageRecyclerView;

public class HorBottomView extends ReceiveBroadFrameLayout implements View.OnClickListener, HorBarrageRecyclerView.DanmuCallback {

    private HorBarrageRecyclerView barrageView;

    // 消息提示, 有新弹幕显示
    private TextView messageHint;

    public HorBottomView(Context context) {
        super(context);
        // Skips inflation in the layout editor preview; each constructor does the same.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_hor_recycle_view, null);
        barrageView = view.findViewById(R.id.recycle_view);
        barrageView.setOnCallBackListener(this);
        messageHint = view.findViewById(R.id.tx_mes);
        messageHint.setOnClickListener(this);
        addView(view);
    }

    public HorBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public HorBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public void scrollBarrageTo(int position) {
        // Forwards the value to setRoomId as is.
        barrageView.setRoomId(position);
    }

    public void clearBarrage() {
        // Stops the barrage list's scheduler.
        barrageView.stopScheduler();
    }

    @Override
    public void onReachEnd() {
        // Acts only while the hint is showing, so repeated end-reached calls do nothing.
        if (messageHint.getVisibility() == VISIBLE) {
            messageHint.setVisibility(GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushPending();
            barrageView.release();
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tx_mes) {
            messageHint.setVisibility(GONE);
            // Same release sequence as onReachEnd.
            barrageView.setAllowNotify(true);
            barrageView.flushPending();
            barrageView.release();
        }
    }

    @Override
    public void setMesState(final int state) {
        switch (state) {
            case 1:
                // Notification is turned off only when the hint first appears; later state-1 calls
                // while it shows change nothing.
                if (messageHint.getVisibility() == GONE) {
                    messageHint.setVisibility(VISIBLE);
                    barrageView.setAllowNotify(false);
                }
                break;
            case 2:
                // State 2 hides the hint without turning notification back on or flushing waiting
                // items.
                messageHint.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
