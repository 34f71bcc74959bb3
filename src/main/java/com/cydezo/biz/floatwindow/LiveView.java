package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.biz.widget.video.OneVideoView;

/**
 * One page of the float window: a live from the watch history, with its title. The page being
 * shown holds the shared player; tapping it opens the live's room.
 */
public class LiveView extends FrameLayout {
    private final LiveHistoryBean live;
    private final TextView titleView;

    public LiveView(Context context, LiveHistoryBean live) {
        super(context);
        this.live = live;
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(10);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(live.title);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> FloatWindowHelper.openRoom(this.live));
    }

    public LiveHistoryBean getLive() {
        return live;
    }

    /** Moves the player into this page and plays this live in it. */
    public void play(OneVideoView video) {
        if (video.getParent() != this) {
            if (video.getParent() != null) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            addView(video, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        String[] urls = FloatWindowHelper.buildPlayUrls(live);
        String url = !TextUtils.isEmpty(urls[1]) ? urls[1] : urls[0];
        video.setPlayUrl(live.cover, url);
    }
}
