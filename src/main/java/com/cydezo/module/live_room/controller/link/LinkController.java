/*
 * Hosts the link-mic fragment on the room screen and keeps the voice-link list in step with link
 * state. initialize takes the room view model from the owning activity, records the room id and
 * keeps the latest room info from LiveData. autoRegister then creates the presenter that calls
 * joinLink and the event callbacks. joinLink builds a LinkFragment, starts its stream manager
 * before the fragment transaction, hides the player video and posts a type-1 LinkEvent.
 * removeLinkFragment reverses this: it shows the video again, removes the fragment and re-adds the
 * current user to the linker list.
 */
package com.cydezo.module.live_room.controller.link;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.StreamInfo;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * <p>连麦控制器，管理连麦Fragment的添加和移除</p>
 */

public class LinkController extends BaseController<LinkContract.LinkPresenter> implements LinkContract.LinkView {

    private static final String TAG = "d";
    LinkFragment linkFragment;
    private int uid;
    private NewRoomInfoModel roomInfo;
    private RoomViewModel roomViewModel;
    private FrameLayout cameraPreviewContainer;
    private RecreationContract.RecreationView playerRecreation;


    public LinkController(ControllerActivity activity) {
        super(activity);

    }

    @Override
    protected void initialize() {
        if (getOwner() instanceof RoomContext) {
            this.roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        }
        // Requires the owner to be a RoomContext, because roomViewModel is only assigned in that
        // case; the room id becomes the key the presenter registers its socket handler under.
        this.uid = this.roomViewModel.getRoomId();

        // roomInfo stays null until the LiveData emits, and joinLink refuses to start a session
        // while it is null.
        this.roomViewModel.getRoomInfoLiveData().observe(this.getActivity2(), roomInfo -> this.roomInfo = roomInfo);
        super.initialize();
    }

    @Override
    protected void autoRegister() {
        // setUid must come before the presenter's create, which registers the socket handler using
        // this id.
        new LinkWithAnchorPresenter(this).setUid(this.uid);

    }

    @Override
    public void initViews() {
        cameraPreviewContainer=findView(R.id.fl_camera_preview);
    }


    @Override
    public void stopLinkFragment(boolean destoryed) {
        if (linkFragment != null) {
            linkFragment.stopLink(destoryed);
        }
    }

    @Override
    public void onDestroy() {
        presenter.release();
    }


    @Override
    public void joinLink(List<StreamInfo> streams, String roomName, String token) {
        // A session needs a room name, a token and the room info that the fragment serializes into
        // its arguments.
        if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token) || roomInfo == null) {
            Logger.error(TAG, ", [joinLink]: TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token) || null == liveInfo");
            return;
        }
        // Only one fragment exists at a time; further accepts are ignored until removeLinkFragment
        // clears the field.
        if (linkFragment != null) {
            return;
        }

        // When streams is null the list stays null, and the fragment then treats the stream info
        // as incomplete and delays its start by 2 seconds.
        ArrayList<String> streamSidsList = null;
        if (streams != null) {
            streamSidsList = new ArrayList<>();
            for (StreamInfo stream : streams) {
                if (stream.uid == UserInfoCache.getUid()) {
                    streamSidsList.add(stream.streamSid);
                } else {
                    streamSidsList.add(stream.streamSid);
                }
            }
        }
        linkFragment = LinkFragment.newInstance(roomInfo, streamSidsList, roomName, token);
        // initStream must run before the fragment's view is created, because startLinkMic returns
        // early when no stream manager is set.
        linkFragment.initStream(getActivity2());
        getActivity2().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, linkFragment).commit();
        // The player controller is cached so that removeLinkFragment can show its video again.
        playerRecreation=this.getController(RecreationContract.RecreationView.class);
        if (playerRecreation != null) {
            playerRecreation.hideVideo();
        }
        // The presenter receives this type-1 event and answers by calling addLinkUser.
        EventBus.getDefault().post(new LinkEvent(UserInfoCache.getCurrentUser(), 1));
    }

    @Override
    public void addLinkUser() {
        VoiceLinkContract.VoiceLinkView linkViewProxy = this.getController(VoiceLinkContract.VoiceLinkView.class);
        if (linkViewProxy != null) {
            User currentUser = UserInfoCache.getCurrentUser();
            // The user is removed and then refreshed so that the voice-link list re-renders this
            // entry with the new type.
            currentUser.linkType = 3; // 改变用户连麦类型
            linkViewProxy.removeLinker(currentUser);
            linkViewProxy.refreshLinker(currentUser);
        }
    }

    @Override
    public boolean isLinkActive() {
        // Both a fragment and its linking flag are required; the fragment clears linking as soon
        // as it quits, which can happen before this controller removes it.
        return linkFragment != null && linkFragment.isLinking();
    }

    @Override
    public void removeLinkFragment() {
        if (linkFragment == null) {
            return;
        }

        if (playerRecreation != null) {
            playerRecreation.showVideo();
        }
        // Clears any camera preview views left in the container by the session.
        cameraPreviewContainer.removeAllViews();
        try {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getActivity2().getSupportFragmentManager().beginTransaction().remove(linkFragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        // Clearing the field lets the next joinLink create a fresh fragment.
        linkFragment = null;

        // 通知主播列表刷新
        VoiceLinkContract.VoiceLinkView voiceLinkView = this.getController(VoiceLinkContract.VoiceLinkView.class);
        if (voiceLinkView != null) {
            voiceLinkView.removeLinker(UserInfoCache.getCurrentUser());
            voiceLinkView.addLinker(UserInfoCache.getCurrentUser());
            voiceLinkView.clearLinkPanel();
        }
    }
}
