/*
 * Hosts a web page fragment under a top bar and reports view and exit analytics events as the page
 * is shown, hidden, paused and resumed. initView builds the web fragment through ARouter, appends
 * the stored session to the entry URL and adds the fragment to the container. isVisibleToUser
 * pairs each view with an exit in onHiddenChanged, while onPause sends an exit and onResume
 * resends the view when the page was visible. log_uuid is renewed on every resume, so events after
 * each resume carry a new id.
 */
package com.cydezo.module.homepage.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.util.UrlUtils;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/homepage/to/home/play/chant")
public class PlayChantFragment extends BaseCleanFragment {
    /**
     * True between a view event and its matching exit from onHiddenChanged. onPause leaves it true
     * so that onResume can resend the view.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set when the page is paused while visible, which tells onResume to send a view again.
     */
    private boolean wasPaused = false;
    private Fragment h5Fragment;


    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_play_chant;
    }

    @Override
    protected void initView() {
        LinearLayout view = (LinearLayout) rootView.findViewById(R.id.ll_play_chant_top);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(48));
        // Pulls the 48 dp bar 10 dp up into the status bar area. For example, a 72 px status bar
        // at density 3 gives a 42 px top margin.
        layoutParam.topMargin = StatusBarUtil.getStatusBarHeight() - DensityUtils2.dp2px(10);
        view.setLayoutParams(layoutParam);

        // Turns off the web fragment's own header; UrlUtils appends the stored session to the
        // entry URL.
        h5Fragment = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                .withBoolean("h5_fragment_needheader", false)
                .withString("title", "玩呗")
                .withString("web", UrlUtils.appendSidParam(H5Urls.ACT_ENTRY_URL, UserInfoCache.getStoredSession()))
                .navigation();
        // Added and shown in this layout's container through the manager this fragment belongs to,
        // using a state-loss commit.
        getFragmentManager().beginTransaction().add(R.id.view_container_play_chant, h5Fragment).show(h5Fragment).commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cast expects the routed fragment to be a HomeH5Fragment. The web view is refreshed
        // every time the page is shown.
        if (h5Fragment != null && !hidden) {
            ((HomeH5Fragment) h5Fragment).refreshWebView();
        }
        if (hidden && isVisibleToUser) {
            isVisibleToUser = false;
            // isAdded() keeps events from being sent while the fragment is detached.
            if (isAdded()) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "exit";
                logEventModel.verify = "16000_030";
                logEventModel.block = "wan_bei";
                logEventModel.zone = "base";
                logEventModel.carrier = "wan_bei";
                logEventModel.uuid = log_uuid;
                logEventModel.evid = 16000;
                logEventModel.type = "s";
                logEventModel.evname = "wan_bei";
                DogCat.getInstance().trackByEvent(logEventModel);
            }

        } else if (!hidden && !isVisibleToUser) {
            isVisibleToUser = true;
            if (isAdded()) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "view";
                logEventModel.verify = "16000_029";
                logEventModel.block = "wan_bei";
                logEventModel.zone = "base";
                logEventModel.carrier = "wan_bei";
                logEventModel.uuid = log_uuid;
                logEventModel.evid = 16000;
                logEventModel.type = "s";
                logEventModel.evname = "wan_bei";
                DogCat.getInstance().trackByEvent(logEventModel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page that is visible sends an exit on pause.
        if (isVisibleToUser) {
            wasPaused = true;
            if (isAdded()) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "exit";
                logEventModel.verify = "16000_030";
                logEventModel.block = "wan_bei";
                logEventModel.zone = "base";
                logEventModel.carrier = "wan_bei";
                logEventModel.uuid = log_uuid;
                logEventModel.evid = 16000;
                DogCat.getInstance().trackByEvent(logEventModel);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new uuid is made on every resume, before any view event, so later events share this
        // fresh id.
        log_uuid = DeviceUtil2.generateUuid();
        if (wasPaused && isVisibleToUser) {
            if (isAdded()) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "view";
                logEventModel.verify = "16000_029";
                logEventModel.block = "wan_bei";
                logEventModel.zone = "base";
                logEventModel.carrier = "wan_bei";
                logEventModel.uuid = log_uuid;
                logEventModel.evid = 16000;
                logEventModel.type = "s";
                logEventModel.evname = "wan_bei";
                DogCat.getInstance().trackByEvent(logEventModel);
            }
        }
    }

}
