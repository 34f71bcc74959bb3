/*
 * Drives the like drawer in the live room. On each tap, sendZan inflates the drawer lazily from
 * its ViewStub, may send a single ZanUp over the socket if ZanRegulator allows it, and always
 * animates locally. HeartDrawerPresenter, created in autoRegister with the room id as its
 * priority, calls back into showZan for likes from other users. roomId must be read in initialize
 * before autoRegister uses it, and initViews must run before the first inflateDrawer, or no stub
 * is found.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.widget.drawer.HeartDrawerView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.heart_drawer.zan.ZanRegulator;
import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.ZanUp;
import la.shanggou.live.socket.SocketSender;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 心心: heart drawer
 * 点击发赞
 */
public class HeartDrawerController extends BaseController<HeartDrawerContract.HeartDrawerContractPresenter> implements HeartDrawerContract.HeartDrawerContractView {

    private static final String TAG = "b";

    private ViewStub drawerStub;

    private HeartDrawerView heartDrawerView;

    private int roomId;

    // zan
    private ZanRegulator zanRegulator = new ZanRegulator();
    /**
     * A random value from 0 to 9, picked once per controller. Every tap sends and animates this
     * same value.
     */
    private int zanCount = (int) (Math.random() * 10.0); // 赞
    // 确保非快捷组件点击情况下连点不发起请求
    private boolean zanSent = false;
    private RoomViewModel roomViewModel;

    public HeartDrawerController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        // roomId is set before delegating to the base initialize, so it already holds the room id
        // when autoRegister hands it to the presenter.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();
        super.initialize();
    }

    @Override
    protected void autoRegister() {
        // The room id becomes the presenter's priority, which it passes to SocketManager.register
        // on each resume.
        new HeartDrawerPresenter(this).setPriority(roomId);
    }

    @Override
    public void initViews() {
        drawerStub = (ViewStub) findView(R.id.vs_heart_drawer_view);
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        if (heartDrawerView != null) {
            // The visibility is inverted: the drawer shows when visible is false and hides when it
            // is true.
            heartDrawerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void sendZan() {
        inflateDrawer();
        // zanSent is only ever set to true in this class, so at most one ZanUp is sent per
        // controller. Later taps skip the request and only animate.
        if (!zanSent) { // 只请求一次
            final ZanUp zanUp = new ZanUp(roomId, zanCount);
            // checkResult.first is true when any strategy accepts. With the default interval
            // strategy the very first tap is accepted, because its window count of 1 meets the
            // limit of 1.
            Pair<Boolean, Integer> checkResult = zanRegulator.checkZan(zanUp);
            if (checkResult.first) { // 可以点赞才发送点赞协议
                zanSent = true;
                SocketSender.send(zanUp); // 发送点赞
            }
        }


        // Runs on every tap, whether or not a request went out.
        showZan(zanCount);

    }

    @Override
    public void showZan(Integer zanRed) {
        inflateDrawer();
        heartDrawerView.animateItem(zanRed);
    }

    @Override
    public void inflateDrawer() {
        // drawerStub is set to null after the first inflation, so ViewStub.inflate runs only once;
        // a ViewStub cannot be inflated a second time.
        if (drawerStub != null) {
            drawerStub.inflate();
            heartDrawerView = (HeartDrawerView) findView(R.id.drawer_view);
            drawerStub = null;
        }
    }

}
