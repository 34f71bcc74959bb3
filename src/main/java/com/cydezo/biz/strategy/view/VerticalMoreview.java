/*
 * Rotates through a list of task entries in two stacked banner rows, filling one row per step and
 * sliding both rows vertically so the filled row moves into view. One Runnable on the view's
 * Handler does each step and reposts itself every 5000 ms. startScrolling removes any pending run
 * before posting, so only one cycle is queued. stopScrolling and onDetachedFromWindow remove it.
 * The list must hold at least one entry whenever the runnable runs, since each step reads an
 * element from it.
 */
package com.cydezo.biz.strategy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.strategy.R;
import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.session.model.LiveRoomTasksBean;

import java.util.ArrayList;
import java.util.List;

public class VerticalMoreview extends LinearLayout {
    /**
     * Entries shown in order; setTextList copies callers' items into this list.
     */
    private ArrayList<LiveRoomTasksBean.DetailBean> detailList;
    /**
     * Position of the next entry to show; wraps to 0 when it reaches the list size.
     */
    private int index = 0;
    private int firstTranslation, firstTranslationEnd, secondTranslation, secondTranslationEnd;
    /**
     * Which row gets the next entry; it is flipped at the start of each step, so the first step
     * fills bannerOne.
     */
    private boolean showFirst;

    private final static int STATE_STOPPED = 0x002;// 当前状态,停止滚动
    private final static int STATE_RUNNING = 0x003;// 当前状态,开始滚动
    private final static int MSG_SHOW_NEXT = 0x000;// 显示下一个
    private final static int MSG_STOP = 0x001;// 停止滚动
    private Runnable scrollRunnable;
    private int level;

    TextView titleTextView, coinTextView, titleTwoTextView, coinTwoTextView;
    ImageView coinIconView, coinIconTwoView;
    LinearLayout bannerOne, bannerTwo;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private Handler handler;
    private Context context;
    private float textSize = 16;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private int state = STATE_STOPPED;

    private ItemClickListener itemClickListener;

    // 移除handler的所有消息
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //赋导航文字
    public void setTextList(List<LiveRoomTasksBean.DetailBean> detailBeans) {
        // Resets index so the next step shows the first entry; a running rotation is not
        // restarted.
        detailList.clear();
        detailList.addAll(detailBeans);
        index = 0;
    }

    /**
     * Distance in pixels each row slides per step.
     */
    private int translationDistance = 100;

    public VerticalMoreview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalMoreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        detailList = new ArrayList<>();
        // Inflated with this view as the parent, so the banner rows become its children.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_scroll_vertical, this);
        bannerOne = view.findViewById(R.id.ll_banner_one);
        bannerTwo = view.findViewById(R.id.ll_banner_two);
        titleTextView = view.findViewById(R.id.tv_txt_title);
        coinTextView = view.findViewById(R.id.tv_txt_coin);
        coinIconView = view.findViewById(R.id.iv_coin_icon);
        coinIconTwoView = view.findViewById(R.id.iv_coin_icon_two);
        titleTwoTextView = view.findViewById(R.id.tv_txt_title_two);
        coinTwoTextView = view.findViewById(R.id.tv_txt_coin_two);
        handler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                showFirst = !showFirst;
                // The wrap check comes before the post-increment: with three entries, index goes
                // 0, 1, 2 and is then reset to 0.
                if (index == detailList.size()) {
                    index = 0;
                }
                int next = index++;
                if (showFirst) {
                    // The text reads as the entrance name followed by done/number in parentheses.
                    coinTextView.setText(detailList.get(next).getEntranceName() + "(" + detailList.get(next).getDone() + "/" + detailList.get(next).getNumber() + ")");
                    // With no picture the icon is hidden so the text stands alone; otherwise
                    // ImageLoader3 loads it and the icon is shown.
                    if (TextUtils.isEmpty(detailList.get(next).getPic())) {
                        coinIconView.setVisibility(GONE);
                    } else {
                        ImageLoader3.loadImage(detailList.get(next).getPic(), coinIconView);
                        coinIconView.setVisibility(VISIBLE);
                    }
                } else {
                    coinTwoTextView.setText(detailList.get(next).getEntranceName() + "(" + detailList.get(next).getDone() + "/" + detailList.get(next).getNumber() + ")");
                    if (TextUtils.isEmpty(detailList.get(next).getPic())) {
                        coinIconTwoView.setVisibility(GONE);
                    } else {
                        ImageLoader3.loadImage(detailList.get(next).getPic(), coinIconTwoView);
                        coinIconTwoView.setVisibility(VISIBLE);
                    }
                }
                // When showFirst is true, bannerOne slides from 100 to 0 while bannerTwo leaves
                // from 0 to -100. When false, bannerOne leaves from 0 to -100 and bannerTwo enters
                // from 100 to 0. Each slide lasts 500 ms.
                firstTranslation = showFirst ? translationDistance : 0;
                firstTranslationEnd = showFirst ? 0 : -translationDistance;
                ObjectAnimator.ofFloat(bannerOne, "translationY", firstTranslation, firstTranslationEnd).setDuration(500).start();
                secondTranslation = showFirst ? 0 : translationDistance;
                secondTranslationEnd = showFirst ? -translationDistance : 0;
                ObjectAnimator.ofFloat(bannerTwo, "translationY", secondTranslation, secondTranslationEnd).setDuration(500).start();
                // The 5000 ms delay starts while the 500 ms slide is still running.
                handler.postDelayed(scrollRunnable, 5000);
            }
        };
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    // 开始滚动
    public void startScrolling() {
        // Removing first means repeated calls still leave a single pending run.
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    // 停止滚动
    public void stopScrolling() {
        state = STATE_STOPPED;
        handler.sendEmptyMessage(MSG_STOP);
        // Removing the pending runnable halts the rotation; a slide already started still
        // finishes.
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * 文字控制
     */
    public void setTextStyle(float textSizes, int padding, int color) {
        this.textSize = textSizes;
        this.padding = padding;
        this.textColor = color;
    }


}
