/*
 * A TextSwitcher that cycles through a list of strings, one at a time, with vertical slide
 * animations. setAnimTime installs this view as the factory and sets the animations.
 * setTextStillTime creates the Handler whose MSG_SHOW_NEXT message advances the index, sets the
 * text and reschedules itself, while MSG_STOP removes pending advances. Both must be called before
 * startScrolling or stopScrolling, because until then the handler is null and no child views
 * exist. Clicks report the shown item's position.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final static int MSG_SHOW_NEXT = 0x000;// 显示下一个
    private final static int MSG_STOP = 0x001;// 停止滚动
    private final static int STATE_STOPPED = 0x002;// 当前状态,停止滚动
    private final static int STATE_RUNNING = 0x003;// 当前状态,开始滚动

    /**
     * The value -1 means nothing has been shown since the list was last set; it is raised before
     * each display, so the first item shown is index 0.
     */
    private int currentIndex = -1;// 当前View的坐标
    private ArrayList<String> textList;

    private Handler handler;
    private Context context;
    private float textSize = 16;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private int state = STATE_STOPPED;

    private ItemClickListener itemClickListener;

    @Override
    public View makeView() {
        // Called through setFactory for each child view the switcher creates; style values are
        // read at that moment, so setTextStyle only affects views made after it.
        TextView t = new TextView(context);
        t.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);

        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when there is no listener, the list is empty or nothing has been shown
                // yet. With three items and currentIndex 7, position 1 is reported.
                if (itemClickListener != null && textList.size() > 0 && currentIndex != -1) {
                    itemClickListener.onItemClick(currentIndex % textList.size());
                }
            }

        });

        return t;
    }

    // 移除handler的所有消息
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimTime(long time) {
        setFactory(this);
        // time serves both as the duration in ms and as the travel in pixels: with 300, the new
        // text rises from 300 px below over 300 ms while the old one moves to -300.
        TranslateAnimation in = new TranslateAnimation(0, 0, time, 0);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -time);
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTextList(ArrayList<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        // The next MSG_SHOW_NEXT therefore shows the first item.
        currentIndex = -1;
    }

    // 设置handler发送消息间隔
    public void setTextStillTime(final long time) {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_NEXT:
                        if (textList.size() > 0) {
                            // currentIndex keeps growing and the modulo maps it into range: with
                            // four items, 5 shows item 1.
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // Rescheduling happens even when the list is empty, so a list set later is
                        // picked up on a following tick.
                        handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT, time);
                        break;
                    case MSG_STOP:
                        // 移除handler发送消息
                        handler.removeMessages(MSG_SHOW_NEXT);
                        break;
                }

            }
        };
    }

    // 文字控制
    public void setTextStyle(float textSizes, int paddings, int color) {
        this.textSize = textSizes;
        this.padding = paddings;
        this.textColor = color;
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }


    // 开始滚动
    public void startScrolling() {
        state = STATE_RUNNING;
        // Shows the first item at once; the handler then reschedules the following ones.
        handler.sendEmptyMessage(MSG_SHOW_NEXT);
    }

    // 停止滚动
    public void stopScrolling() {
        state = STATE_STOPPED;
        handler.sendEmptyMessage(MSG_STOP);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }
}
