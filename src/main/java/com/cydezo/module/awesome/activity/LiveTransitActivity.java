/*
 * Shows a loading screen with an indicator and a close button for the /awesome/transit route, and
 * serves as the LiveRoomView for LiveTransitPresenter. Launch extras reach the fields twice: first
 * through ARouter injection, then through a second read of the same keys in onCreate before
 * super.onCreate runs. The LiveRoomView getters answer from those fields, and onViewClick sets the
 * presenter's finished flag before closing.
 */
package com.cydezo.module.awesome.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.presenter.LiveTransitPresenter;
import com.cydezo.module.awesome.view.LiveRoomView;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/awesome/transit") public class LiveTransitActivity
        extends BaseCommActivity<LiveTransitPresenter> implements LiveRoomView {

    @Autowired(name = "roomId") String roomId;//房间ID
    @Autowired(name = "intoType") String intoType = "0";//进房方式
    @Autowired(name = "LIVEROOM_SIGNIN") String liveRoomSignIn;
    @Autowired(name = "task_type") int taskType;
    @Autowired(name = "play_url") String playUrl;
    @Autowired(name = "encrypt_url") String encryptUrl;
    @Autowired(name = "fromMipushTestActivity") Boolean fromMipush = false;
    @Autowired(name = "isChatRoom") Boolean isChatRoom = false;
    @Autowired(name = "formType") int formType = -1;
    @Autowired(name = "liveroom_screen_orientation") Boolean screenOrientation = false;
    @Autowired(name = "liveroom_lucky_redpacket_info") String luckyRedpacketInfo;
    AnimationDrawable loadingAnimation;

    @Override protected int getLayoutId() {
        return R.layout.module_awesome_activity_live_transit;
    }

    /**
     * Reports formType, which is -1 when the launch carried no formType extra.
     */
    @Override public int getPageNum() {
        return formType;
    }

    /**
     * Sets the title, gives all five indicator colors the same fixed value, and registers the
     * activity itself as the close button's click listener.
     */
    @Override protected void setupViews() {
        setTitleText("直播");
        MonIndicator indicator = (MonIndicator)findViewById(R.id.loading_mon_indicator);
        indicator.setColors(
                new int[] { 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E });
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Returns taskType, which is 0 when no task_type extra was sent.
     */
    @Override public int getTotalCount() {
        return taskType;
    }

    @Override public String getAnchorName() {
        return luckyRedpacketInfo;
    }

    /**
     * Checks connectivity first. With no network, it shows a toast and calls finish().
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        if (!NetworkUtils.isAnyNetworkConnected(this)) {
            ToastUtils.showNormal(getString(R.string.reload_data_text));
            finish();
        }
        Intent intent = getIntent();

        // String extras replace the injected value only when non-empty, so a null or empty extra
        // keeps whatever injection left in the field.
        String tempRoomId = intent.getStringExtra("roomId");
        if (!TextUtils.isEmpty(tempRoomId)) {
            roomId = tempRoomId;
        }
        String tempIntoType = intent.getStringExtra("intoType");
        if (!TextUtils.isEmpty(tempIntoType)) {
            intoType = tempIntoType;
        }
        String tempLiveRoomSignIn = intent.getStringExtra("LIVEROOM_SIGNIN");
        if (!TextUtils.isEmpty(tempLiveRoomSignIn)) {
            liveRoomSignIn = tempLiveRoomSignIn;
        }
        // Numbers and flags are reread with fixed defaults of 0, false and -1, overwriting the
        // injected values. luckyRedpacketInfo is taken as it is, null when absent.
        taskType = intent.getIntExtra("task_type", 0);
        String tempPlayUrl = intent.getStringExtra("play_url");
        if (!TextUtils.isEmpty(tempPlayUrl)) {
            playUrl = tempPlayUrl;
        }
        String tempEncryptUrl = intent.getStringExtra("encrypt_url");
        if (!TextUtils.isEmpty(tempEncryptUrl)) {
            encryptUrl = tempEncryptUrl;
        }
        fromMipush = intent.getBooleanExtra("fromMipushTestActivity", false);
        isChatRoom = intent.getBooleanExtra("isChatRoom", false);
        formType = intent.getIntExtra("formType", -1);
        screenOrientation = intent.getBooleanExtra("liveroom_screen_orientation", false);
        luckyRedpacketInfo = intent.getStringExtra("liveroom_lucky_redpacket_info");
        // super.onCreate runs last so the base class sees every field already set.
        super.onCreate(savedInstanceState);
    }

    @Override public String getCoverUrl() {
        return liveRoomSignIn;
    }

    @Override public String getAvatarUrl() {
        return playUrl;
    }

    @Override public String getNickname() {
        return encryptUrl;
    }

    /**
     * The animation is stopped only when the activity is finishing, so a plain pause leaves it
     * running for when the page returns.
     */
    @Override protected void onPause() {
        super.onPause();
        if (isFinishing() && loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Marks the presenter as finished before closing, so the presenter's state shows that the user
     * closed the page.
     */
    @Override protected void onViewClick(View v) {
        if (v.getId() == R.id.iv_close) {
            ((LiveTransitPresenter)getPresenter()).finished = true;
            finish();
        }
    }

    @Override public String getRoomTitle() {
        return intoType;
    }

    /**
     * This view leaves refreshRoom, showLoading, hideLoading and onRoomClosed empty, so those
     * calls change nothing on screen.
     */
    @Override public void refreshRoom() {

    }

    @Override public String getRoomId() {
        return roomId;
    }

    @Override public Boolean getFollowState() {
        return fromMipush;
    }

    @Override public boolean isLive() {
        return screenOrientation;
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void onRoomClosed() {

    }
}
