/*
 * Shows the voice link seat panel in a live room: the anchor plus up to four linked users, each
 * with a portrait, name and mute icon, and opens a user card when a seat is tapped. showVoicePanel
 * inflates the layout once and binds the views. It then starts observing the linked-user list in
 * VoiceStreamViewModel and the anchor details in RoomViewModel, and asks the presenter to load
 * users and subscribe to messages. Every list update goes through showUserList, which picks one of
 * three layouts by list size. The latest list is kept in users so that clicks map each seat to the
 * right user.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoiceDisplayPresenter.class)
public class VoiceDisplayView extends BaseController<VoiceDisplayContract.Presenter2> implements VoiceDisplayContract.View2, View.OnClickListener {
    /**
     * Null until showVoicePanel runs; it also marks whether the panel has already been inflated.
     */
    private ViewStub voicePanelStub;
    private LinearLayout anchorInfoLayout;
    private CircleImageView anchorPortrait;
    private TextView anchorName;
    /**
     * Row holding the first and second user seats; it is hidden when nobody is linked.
     */
    private LinearLayout userPanel1;
    private LinearLayout user1InfoLayout;
    private CircleImageView user1Portrait;
    private ImageView user1Mute;
    private TextView user1Name;
    private LinearLayout user2InfoLayout;
    private CircleImageView user2Portrait;
    private ImageView user2Mute;
    private TextView user2Name;
    /**
     * Row holding the third and fourth seats; it is shown only when more than two users are
     * linked.
     */
    private LinearLayout userPanel2;
    private LinearLayout user3InfoLayout;
    private CircleImageView user3Portrait;
    private ImageView user3Mute;
    private TextView user3Name;
    private LinearLayout user4InfoLayout;
    private CircleImageView user4Portrait;
    private ImageView user4Mute;
    private TextView user4Name;

    private VoiceStreamViewModel voiceStreamViewModel;
    private RoomViewModel roomViewModel;

    /**
     * Last list received from LiveData. onClick reads it and checks its size before indexing, so a
     * tap on an empty seat does nothing.
     */
    private List<User> users;

    /**
     * Start from RoomViewModel values and are replaced by the room info user's portrait and
     * nickname whenever room info arrives. They are read only when the user list is redrawn.
     */
    private String anchorAvatar;
    private String anchorNickname;

    public VoiceDisplayView(ControllerActivity context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the socket registration made by subscribeMessages, so the presenter stops
        // receiving room messages once the view is gone.
        presenter.unsubscribe();
    }

    @Override
    public void showVoicePanel() {
        // A ViewStub can be inflated only once, so the null check turns later calls into no-ops.
        // The fields below are valid only after this first call.
        if (voicePanelStub == null) {
            voicePanelStub = findView(R.id.vs_voice_display);
            voicePanelStub.inflate();

            // main panel
            anchorInfoLayout = findView(R.id.ll_voice_anchor_info);
            anchorInfoLayout.setOnClickListener(this);
            anchorPortrait = findView(R.id.iv_voice_anchor_portrait);
            anchorName = findView(R.id.tv_voice_anchor_name);

            // user panel 1
            userPanel1 = findView(R.id.ll_voice_user_panel1);
            user1InfoLayout = findView(R.id.ll_voice_user1_info);
            user1InfoLayout.setOnClickListener(this);
            user1Portrait = findView(R.id.iv_voice_user1_portrait);
            user1Mute = findView(R.id.iv_voice_user1_mute);
            user1Name = findView(R.id.tv_voice_user1_name);
            user2InfoLayout = findView(R.id.ll_voice_user2_info);
            user2InfoLayout.setOnClickListener(this);
            user2Portrait = findView(R.id.iv_voice_user2_portrait);
            user2Mute = findView(R.id.iv_voice_user2_mute);
            user2Name = findView(R.id.tv_voice_user2_name);

            // user panel 2
            userPanel2 = findView(R.id.ll_voice_user_panel2);
            user3InfoLayout = findView(R.id.ll_voice_user3_info);
            user3InfoLayout.setOnClickListener(this);
            user3Portrait = findView(R.id.iv_voice_user3_portrait);
            user3Mute = findView(R.id.iv_voice_user3_mute);
            user3Name = findView(R.id.tv_voice_user3_name);
            user4InfoLayout = findView(R.id.ll_voice_user4_info);
            user4InfoLayout.setOnClickListener(this);
            user4Portrait = findView(R.id.iv_voice_user4_portrait);
            user4Mute = findView(R.id.iv_voice_user4_mute);
            user4Name = findView(R.id.tv_voice_user4_name);

            // The observer is bound to the activity's lifecycle, so list updates stop reaching it
            // once the activity is destroyed.
            voiceStreamViewModel = ViewModelProviders.of(getActivity2()).get(VoiceStreamViewModel.class);
            voiceStreamViewModel.getLinkedUsers().observe(getActivity2(), this::showUserList);

            roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
            anchorAvatar = roomViewModel.getSessionId();
            anchorNickname = roomViewModel.getSource();
            // Changes here update only the cached anchor fields. The anchor seat is redrawn with
            // them on the next linked-user update.
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), newRoomInfoModel -> {
                if (newRoomInfoModel != null && newRoomInfoModel.user != null) {
                    anchorAvatar = newRoomInfoModel.user.getPortrait();
                    anchorNickname = newRoomInfoModel.user.nickname;
                }
            });

            // Load first, then subscribe: the presenter's message handler ignores broadcasts until
            // loadVoiceUsers has set its view model.
            presenter.loadVoiceUsers();
            presenter.subscribeMessages();
        }
    }

    /**
     * Chooses the layout by count. Null or empty shows the anchor alone. One user shows the anchor
     * and seat 1 with equal 104dp portraits. Two or more shrink seat 1 to 56dp and fill up to four
     * seats; for example, three users show the whole first row and user 3 in the second row.
     */
    private void showUserList(List<User> users) {
        this.users = users;
        if (users == null || users.isEmpty()) {
            showAnchorOnly();
        } else if (users.size() == 1) {
            showSingleUser(users.get(0));
        } else {
            showMultipleUsers(users);
        }
    }

    /**
     * Anchor alone: the name is hidden, both user rows are gone and the portrait is enlarged to
     * 116dp. If the avatar is empty, nothing is loaded and the portrait keeps whatever image it
     * had.
     */
    private void showAnchorOnly() {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorName.setVisibility(View.GONE);
        userPanel1.setVisibility(View.GONE);
        userPanel2.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchorPortrait.getLayoutParams();
        params.width = DensityUtils2.dp2px(116.0F);
        params.height = DensityUtils2.dp2px(116.0F);
        anchorPortrait.setLayoutParams(params);
        if (!TextUtils.isEmpty(anchorAvatar)) {
            ImageLoader3.load(anchorAvatar, R.drawable.img_default_avatar, anchorPortrait);
        }
    }

    private void showSingleUser(@NonNull User user1) {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorName.setVisibility(View.VISIBLE);
        userPanel1.setVisibility(View.VISIBLE);
        // Only seat 1 is used, so seat 2 is hidden inside the visible first row.
        user2InfoLayout.setVisibility(View.GONE);
        userPanel2.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchorPortrait.getLayoutParams();
        params.width = DensityUtils2.dp2px(104.0F);
        params.height = DensityUtils2.dp2px(104.0F);
        anchorPortrait.setLayoutParams(params);
        if (!TextUtils.isEmpty(anchorAvatar)) {
            ImageLoader3.load(anchorAvatar, R.drawable.img_default_avatar, anchorPortrait);
        }
        if (!TextUtils.isEmpty(anchorNickname)) {
            anchorName.setText(anchorNickname);
        }

        // Seat 1's portrait is set to 104dp here to match the anchor. showMultipleUsers sets it to
        // 56dp, so each layout resets the size it needs.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) user1Portrait.getLayoutParams();
        params1.width = DensityUtils2.dp2px(104.0F);
        params1.height = DensityUtils2.dp2px(104.0F);
        user1Portrait.setLayoutParams(params1);

        // An empty portrait or name leaves the previous image or text in place, since nothing is
        // cleared first.
        if (!TextUtils.isEmpty(user1.getPortrait())) {
            ImageLoader3.load(user1.getPortrait(), R.drawable.img_default_avatar, user1Portrait);
        }
        if (!TextUtils.isEmpty(user1.getName())) {
            user1Name.setText(user1.getName());
        }
        if (user1.isMuted()) {
            user1Mute.setVisibility(View.VISIBLE);
        } else {
            user1Mute.setVisibility(View.GONE);
        }
    }

    private void showMultipleUsers(@NonNull List<User> users) {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorName.setVisibility(View.VISIBLE);
        userPanel1.setVisibility(View.VISIBLE);
        user2InfoLayout.setVisibility(View.VISIBLE);
        // Two users show only the first row; three or four also show the second row.
        if (users.size() > 2) {
            userPanel2.setVisibility(View.VISIBLE);
        } else {
            userPanel2.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchorPortrait.getLayoutParams();
        params.width = DensityUtils2.dp2px(104.0F);
        params.height = DensityUtils2.dp2px(104.0F);
        anchorPortrait.setLayoutParams(params);
        if (!TextUtils.isEmpty(anchorAvatar)) {
            ImageLoader3.load(anchorAvatar, R.drawable.img_default_avatar, anchorPortrait);
        }
        if (!TextUtils.isEmpty(anchorNickname)) {
            anchorName.setText(anchorNickname);
        }

        User user1 = users.get(0);
        // Only seat 1's portrait is resized; seats 2 to 4 keep their existing size.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) user1Portrait.getLayoutParams();
        params1.width = DensityUtils2.dp2px(56.0F);
        params1.height = DensityUtils2.dp2px(56.0F);
        user1Portrait.setLayoutParams(params1);

        if (!TextUtils.isEmpty(user1.getPortrait())) {
            ImageLoader3.load(user1.getPortrait(), R.drawable.img_default_avatar, user1Portrait);
        }
        if (!TextUtils.isEmpty(user1.getName())) {
            user1Name.setText(user1.getName());
        }
        if (user1.isMuted()) {
            user1Mute.setVisibility(View.VISIBLE);
        } else {
            user1Mute.setVisibility(View.GONE);
        }

        User user2 = users.get(1);
        if (!TextUtils.isEmpty(user2.getPortrait())) {
            ImageLoader3.load(user2.getPortrait(), R.drawable.img_default_avatar, user2Portrait);
        }
        if (!TextUtils.isEmpty(user2.getName())) {
            user2Name.setText(user2.getName());
        }
        if (user2.isMuted()) {
            user2Mute.setVisibility(View.VISIBLE);
        } else {
            user2Mute.setVisibility(View.GONE);
        }

        // Seat 3 is filled only when there is a third user and seat 4 only when there is a fourth;
        // users past the fourth are not shown.
        if (users.size() > 2) {
            User user3 = users.get(2);
            if (!TextUtils.isEmpty(user3.getPortrait())) {
                ImageLoader3.load(user3.getPortrait(), R.drawable.img_default_avatar, user3Portrait);
            }
            if (!TextUtils.isEmpty(user3.getName())) {
                user3Name.setText(user3.getName());
            }
            if (user3.isMuted()) {
                user3Mute.setVisibility(View.VISIBLE);
            } else {
                user3Mute.setVisibility(View.GONE);
            }
        }
        if (users.size() > 3) {
            User user4 = users.get(3);
            if (!TextUtils.isEmpty(user4.getPortrait())) {
                ImageLoader3.load(user4.getPortrait(), R.drawable.img_default_avatar, user4Portrait);
            }
            if (!TextUtils.isEmpty(user4.getName())) {
                user4Name.setText(user4.getName());
            }
            if (user4.isMuted()) {
                user4Mute.setVisibility(View.VISIBLE);
            } else {
                user4Mute.setVisibility(View.GONE);
            }
        }
    }

    private void openUserCard(User user) {
        // The room id is compared with the current user's uid, so the card shows starlight only
        // when the viewer is this room's anchor. onClick uses the same room id as the anchor's
        // user id.
        boolean isAnchor = roomViewModel.getRoomId() == UserInfoCache.getUid();
        UserCardDialog dialog = new UserCardDialog.Builder(getActivity2(), user)
                .setRoomId(roomViewModel.getRoomId())
                .setFlags(roomViewModel.getPendingCount())
                .setVertical(false)
                .setShowStarlight(isAnchor)
                .build();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_voice_anchor_info) {
            // The anchor seat builds a User from the room id and the source instead of taking a
            // list entry.
            openUserCard(new User(roomViewModel.getRoomId(), roomViewModel.getSource()));
        } else if (v.getId() == R.id.ll_voice_user1_info) {
            // Each seat checks the list size before indexing; for example, tapping seat 3 with two
            // linked users opens nothing.
            if (users != null && users.size() > 0) {
                openUserCard(users.get(0));
            }
        } else if (v.getId() == R.id.ll_voice_user2_info) {
            if (users != null && users.size() > 1) {
                openUserCard(users.get(1));
            }
        } else if (v.getId() == R.id.ll_voice_user3_info) {
            if (users != null && users.size() > 2) {
                openUserCard(users.get(2));
            }
        } else if (v.getId() == R.id.ll_voice_user4_info) {
            if (users != null && users.size() > 3) {
                openUserCard(users.get(3));
            }
        }
    }
}
