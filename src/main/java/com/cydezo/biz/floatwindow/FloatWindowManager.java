package com.cydezo.biz.floatwindow;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating live window: the lives of the watch history as pages of a small overlay window,
 * newest first, the page shown playing in the shared player. It can be hidden and shown again
 * (while the app is in the background too), dismissed keeping the history, or closed.
 */
public class FloatWindowManager {
    private static final int MAX_HISTORY = 10;
    private static FloatWindowManager instance;

    private Context context;
    private final List<LiveHistoryBean> history = new ArrayList<>();
    private FloatWindow window;
    private ViewPager pager;
    private final List<LiveView> pages = new ArrayList<>();
    private boolean inBack;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public static void init(Application application) {
        getInstance().context = application;
    }

    private Context context() {
        if (context == null) {
            context = com.cydezo.biz.core.base.BaseApplication.getContext();
        }
        return context;
    }

    public void recordHistory(LiveHistoryBean live) {
        if (live == null) {
            return;
        }
        if (FloatWindowHelper.containsBean(history, live)) {
            history.remove(FloatWindowHelper.indexOfBean(history, live));
        }
        history.add(0, live);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
    }

    public void addHistory(LiveHistoryBean live) {
        recordHistory(live);
    }

    /** Makes the window with its pages if it is not made yet. */
    public void prepare() {
        if (window != null) {
            return;
        }
        Context context = context();
        pager = new ViewPager(context);
        FrameLayout content = new FrameLayout(context);
        content.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(12, 0, 12, 0);
        close.setOnClickListener(v -> FloatWindowHelper.showCloseDialog(v.getContext()));
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playPage(position);
            }
        });
        window = new FloatWindow(context).setView(content).setTouchable(true);
    }

    private void playPage(int position) {
        if (position >= 0 && position < pages.size()) {
            OneVideoView video = SharedVideoViewHolder.getInstance().getVideoView();
            pages.get(position).play(video);
            int[] size = FloatWindowHelper.calcSmallWindowSize(pages.get(position).getLive());
            window.setSize(size[0], size[1]).update();
        }
    }

    /** Shows the window with the given live first. */
    public void showFloat(LiveHistoryBean live) {
        recordHistory(live);
        prepare();
        pages.clear();
        for (LiveHistoryBean bean : history) {
            pages.add(new LiveView(context(), bean));
        }
        pager.setAdapter(new LiveFloatWindowPagerAdapter(pages));
        int[] size = FloatWindowHelper.calcSmallWindowSize(live);
        window.setSize(size[0], size[1]);
        inBack = false;
        window.show();
        playPage(0);
    }

    public void showFloatWindow(LiveHistoryBean live) {
        showFloat(live);
    }

    public boolean isShowing() {
        return window != null && window.isShown();
    }

    public boolean isFloatWindowShown() {
        return isShowing();
    }

    /** The live bar shows while a live is kept in the window, shown or hidden. */
    public boolean isBarVisible() {
        return window != null && !pages.isEmpty() && FloatWindowHelper.isLiveBar();
    }

    public boolean isBottomNavVisible() {
        return isBarVisible();
    }

    public void show() {
        if (window != null && !pages.isEmpty() && !inBack) {
            window.show();
        }
    }

    public void hide() {
        if (window != null) {
            window.hide();
        }
    }

    /** Sends the window behind the app's screens (hidden) or brings it back. */
    public void moveToBack(boolean back) {
        inBack = back;
        if (back) {
            hide();
        } else {
            show();
        }
    }

    /** Keeps the window showing over other apps once this one is in the background. */
    public void showInBackground() {
        inBack = false;
        show();
    }

    /** Takes the window off the screen and stops the player; the history stays. */
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
        SharedVideoViewHolder.getInstance().getVideoView().stopVideo();
    }

    /** Closes the window: the player stops and its pages go. */
    public void close() {
        dismiss();
        pages.clear();
        if (pager != null) {
            pager.setAdapter(null);
        }
    }

    public void release() {
        close();
        history.clear();
        window = null;
        pager = null;
        context = null;
    }
}
