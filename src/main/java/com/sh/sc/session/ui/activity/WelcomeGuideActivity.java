/*
 * Shows the first-run guide: three layouts are inflated once and paged by a ViewPager through
 * WelcomePagerAdapter. A row of bar indicators is slid and resized by IndicatorPageChangeListener
 * as the user swipes. The enter button on the last page opens a fixed view URI, stores the
 * first_open flag and finishes. Back must be pressed twice within two seconds to exit, which ends
 * the process. Analytics events go to DogCat on resume, on pause, 500 ms after setup, on the enter
 * click and on exit; the static build*Params helpers are reached through the
 * WelcomeGuide*TrackEvent singletons.
 */
package com.sh.sc.session.ui.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.R;
import com.sh.sc.session.presenter.PermissionPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 新手引导
 */
@Route(path = "/app/welcome/guide")
public class WelcomeGuideActivity extends BaseCommActivity<PermissionPresenter> {

    /**
     * Time in ms of the last back press that showed the toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    // 存放引导页面的数据的list
    private List<View> views;
    // 引导页面列表的资源id的数组
    private final static int[] GUIDE_LAYOUTS = new int[]{R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3};
    // 引导页面viewpager适配器
    private WelcomePagerAdapter adapter;

    @Override
    protected void initView() {
        // 初始化ViewPager
        viewPager = (ViewPager) findView(R.id.vp_guide);
        indicatorContainer = (LinearLayout) findView(R.id.indicator_container);

        views = new ArrayList<View>();
        // 装入对应的资源id
        for (int layoutId : GUIDE_LAYOUTS) {
            // Inflated with no parent; the adapter attaches each view when its page is
            // instantiated and detaches it in destroyItem, so a view has at most one parent at a
            // time.
            View mView = LayoutInflater.from(this).inflate(layoutId, null);
            views.add(mView);
        }

        adapter = new WelcomePagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener());
        // Must run after views is filled, since it adds one bar per page, and the scroll listener
        // later reads bars 0 and 1.
        setupIndicators();

        // Posted to viewPager, so the guide-shown event runs on the main thread 500 ms after
        // setup.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                trackGuideShown();
            }
        }, 500);

    }

    /**
     * Distance in px between the left edges of the first two bars; 0 means not yet measured, and
     * it is measured again on each scroll while it stays 0.
     */
    private int indicatorOffset;

    @Override
    protected void handleView(View view) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back cannot close this screen except through the
        // double-press exit.
        handleBackPress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }


    /**
     * 开屏打点：点击了“引导屏”
     */
    private void trackGuideShown() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.type = "s";
        eventModel.evid = 12000;
        eventModel.evname = "huoyue_statis";
        eventModel.new_flag = 1;
        eventModel.zone = "app";
        eventModel.carrier = "app_icon";
        eventModel.action = "click";
        eventModel.extra = "welcomeguid";
        eventModel.block = "app";
        // Besides action, this verify value (app_01 here, app_03 in trackOut) is the only field
        // that tells the two events apart.
        eventModel.verify = "app_01";
        DogCat.getInstance().trackByEvent(eventModel);
    }

    /**
     * 开屏打点：双击离开APP
     */
    private void trackOut() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.type = "s";
        eventModel.evid = 12000;
        eventModel.evname = "huoyue_statis";
        eventModel.new_flag = 1;
        eventModel.zone = "app";
        eventModel.carrier = "app_icon";
        eventModel.action = "leave";
        eventModel.extra = "welcomeguid";
        eventModel.block = "app";
        eventModel.verify = "app_03";
        DogCat.getInstance().trackByEvent(eventModel);
    }

    // 设置指标点，根据引导页面的数量
    private void setupIndicators() {
        // The container is hidden here, and nothing in this class makes it visible again.
        indicatorContainer.setVisibility(View.GONE);
        int i;
        for (i = 0; i < views.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.welcome_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.welcome_indicator_default);
            }
            // Worked sizes: the first bar is 10 dp wide, the rest 6 dp with a 6 dp left margin,
            // all 1.5 dp high; with three pages the bars start at 0, 16 and 28 dp.
            int imgWidth = DensityUtils2.dp2px(6.0f);
            int imgHeight = DensityUtils2.dp2px(1.5f);
            if (i == 0) {
                imgWidth = DensityUtils2.dp2px(10.0f);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            if (i != 0) {
                params.leftMargin = imgWidth;
            }
            indicatorContainer.addView(imageView, params);
        }
    }

    /**
     * The base intent of this activity's task, for the log.
     */
    private String getTaskInfo() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // Tasks are matched on persistentId; if none matches, the loop ends and an empty
            // string is returned.
            if (info.persistentId == getTaskId()) {
                return String.valueOf(info.baseIntent);
            }
        }
        return "";
    }


    /*
                    «---------------------------------viewpager的适配器----------------------------------»
                */
    class WelcomePagerAdapter extends PagerAdapter {
        /**
         * The activity's own list, which the adapter reads but never changes.
         */
        private List<View> views;

        public WelcomePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the cached view but keeps it in the list, so instantiateItem can add the
            // same view again later.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            // 判断是否最后一个页面，设置跳转按钮的点击事件
            if (position == views.size() - 1) {
                FrameLayout mEnterBtn = views.get(position).findViewById(R.id.btn_enter);
                mEnterBtn.setOnClickListener(v -> {
                    // Drops taps that ClickUtil2 judges too quick, so a double tap cannot run this
                    // block twice.
                    if (ClickUtil2.isFastClick()) return;
                    LogUtil.Logger.log("taskId", (Object) (getTaskId() + " " + getTaskInfo()));
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("xindongtv://mobile.app/homepage/all"));
                    // 发送点击跳转的按钮打点
                    LogEventModel eventModel = new LogEventModel();
                    eventModel.new_flag = 1;
                    eventModel.action = "welcome_click";
                    DogCat.getInstance().trackByEvent(eventModel);
                    // The URI is started only if some activity resolves it; whether or not it
                    // starts, even when startActivity throws, the flag is still written and finish
                    // still runs.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.Logger.log(e);
                        }
                    }
                    // 将点击进入app的标志put进preference
                    PreferenceUtils.getInstance("Constant").putBoolean2("first_open", true);
                    finish();
                });
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return arg0 == arg1;
        }
    }

    // 设置viewpager的绑定监听器
    class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Needs at least two bars; with a single page the offset stays 0 and the container
            // never moves.
            if (indicatorOffset == 0 && views.size() > 1) {
                indicatorOffset = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer.getChildAt(0).getLeft();
            }
            // Example: with an offset of 48 px, position 1 and offset 0.25 give 48 + 12 + 0.5 =
            // 60.5, which is cast to 60; the 0.5 rounds instead of truncating.
            int leftMargin = (int) (indicatorOffset * position + indicatorOffset * offset + 0.5f);
            // The cast assumes the container's parent is a RelativeLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
            params.leftMargin = leftMargin;
            indicatorContainer.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int arg0) {
            // Resets every bar to the 6 dp default, then widens the selected one to 10 dp; left
            // margins keep the values set in setupIndicators.
            for (int i = 0; i < views.size(); i++) {
                ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
                imageView.setImageResource(R.drawable.welcome_indicator_default);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = DensityUtils2.dp2px(6.0f);
                imageView.setLayoutParams(params);

                if (arg0 == i) {
                    imageView.setImageResource(R.drawable.welcome_indicator_selected);

                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params2.width = DensityUtils2.dp2px(10.0f);
                    imageView.setLayoutParams(params2);
                }

            }

        }

    }

    private void handleBackPress() {
        long current = System.currentTimeMillis();
        // Example: a press at 10000 ms after one at 8500 ms is 1500 ms apart, not over 2000, so
        // the app exits; presses exactly 2000 ms apart also exit.
        if (current - lastBackPressTime > 2 * 1000) {
            showToast(getString(R.string.click_again_exit));
            lastBackPressTime = current;
        } else {
            // Both tracking calls and onKillProcess come before System.exit, since nothing runs
            // after the process ends.
            trackOut();
            finish();
            DogCat.getInstance().trackById(2760);
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        // Sent before super.onPause; it shares id 3316 with the view event in onResume, and the
        // two differ only in the eventType that their singletons set.
        DogCat.getInstance().trackById(3316, WelcomeGuideLeaveTrackEvent.INSTANCE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3316, WelcomeGuideViewTrackEvent.INSTANCE);
        LogEventModel eventModel = new LogEventModel();
        eventModel.new_flag = 1;
        eventModel.action = "welcome_view";
        DogCat.getInstance().trackByEvent(eventModel);
        GdtAdManager.logAction("START_APP");
    }

    /**
     * Called through WelcomeGuideViewTrackEvent; it changes the given model in place and returns
     * it, so the model must not be null.
     */
    static LogEventModel buildViewParams(LogEventModel params) {
        params.category = "page";
        params.eventType = "view";
        return params;
    }

    /**
     * Called through WelcomeGuideLeaveTrackEvent; it changes the given model in place and returns
     * it.
     */
    static LogEventModel buildLeaveParams(LogEventModel params) {
        params.category = "page";
        params.eventType = "leave";
        return params;
    }
}
