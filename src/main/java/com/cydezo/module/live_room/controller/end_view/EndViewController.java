/*
 * Shows the end-of-broadcast screen in a live room and the follow-anchor prompt, and drives both
 * from EndViewPresenter, which calls showEndView, hideEndView, showFollowGuide and hideFollowGuide
 * as room socket messages arrive. The end view sits in a ViewStub that is inflated on the first
 * showEndView. Its callback wires the close, follow, avatar and enter-room buttons and then binds
 * room info and the recommendation list. Before showing, it quiets sibling controllers it finds by
 * contract class: the recreation player, bottom menu, voice link panel and red-packet dialogs.
 * EndViewViewModel is fetched per activity and supplies the recommendation and follow requests,
 * and FollowClickListener reads its fields directly.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.RoundedCornersTransformation;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.model.CategorySubBean;
import com.cydezo.module.live_room.model.VodShowingRecModel;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.cydezo.module.live_room.util.ViewStubUtil;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class EndViewController extends BaseController<EndViewContract.Presenter2> implements EndViewContract.View2 {

    private int pageType = 2;

    private int roomId;

    private boolean isRecreation;

    private ViewStub endViewStub;

    EndViewViewModel viewModel;

    RoomViewModel roomViewModel;

    private View endViewRoot;

    private CircleImageView anchorAvatar;

    private TextView anchorName;

    private LinearLayout recommendBlock;

    private LinearLayout endViewContainer;

    private RelativeLayout guideFollowParent;

    private LinearLayout guideFollowLayout;

    private RelativeLayout guideFollowButtonLayout;

    private LinearLayout guideFollowedLayout;

    /**
     * Set only through registerPlayerCallback; while null, showEndView skips showing the loading
     * state.
     */
    private RoomInfoContract.RoomInfoView playerCallback;

    private BottomMenuContract.BottomMenuListener bottomMenuCallback;//底部菜单的回调

    /**
     * Created in autoRegister; the enter-room button also writes its ended flag, so later status-0
     * updates do not bring the end view back.
     */
    private EndViewPresenter presenter3;

    public EndViewController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The owner must be a RoomContext, because roomViewModel is read right after the check with no
     * fallback. The room id and the category check are taken before the base initialization runs.
     */
    @Override
    protected void initialize() {
        if (getOwner() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        }
        roomId = roomViewModel.getRoomId();
        isRecreation = (roomViewModel.getCategoryId() == 29);
        super.initialize();
    }

    /**
     * The room id is passed as the presenter's room type, which is the key it uses to register
     * with SocketManager on resume.
     */
    @Override
    protected void autoRegister() {
        presenter3 = new EndViewPresenter(this);
        presenter3.setRoomType(roomId);
    }

    private TextView title1;
    private TextView title2;
    private TextView hotValue1;
    private TextView hotValue2;

    private ImageView thumbImage1;
    private ImageView thumbImage2;

    private ImageView floatCloseButton;


    @Override
    public void initViews() {
        floatCloseButton = (ImageView) findView(R.id.iv_float_close);
        guideFollowParent = (RelativeLayout) findView(R.id.guide_follow_ll_parent);
        // INVISIBLE rather than GONE keeps the prompt's space in the layout until showFollowGuide
        // makes it visible.
        guideFollowParent.setVisibility(View.INVISIBLE);
        guideFollowLayout = (LinearLayout) findView(R.id.guide_follow_ll);
        guideFollowButtonLayout = (RelativeLayout) findView(R.id.guide_follow_rl);
        guideFollowedLayout = (LinearLayout) findView(R.id.guide_followed_ll);
    }

    /**
     * Called on every showEndView, so each call adds another room-info observer and starts another
     * recommendation request. anchorAvatar and anchorName come from the inflate callback and
     * viewModel from showEndView, so both must be set first.
     */
    private void bindViewModel() {
        // The observer is tied to the activity's lifecycle, and it skips room info that has no
        // user.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfo -> {
            if (roomInfo != null && roomInfo.user != null) {
                ImageLoader3.loadImage(UrlUtils.toMediumUri(roomInfo.user.getPortrait()), R.drawable.img_default_avatar, anchorAvatar);
                anchorName.setText(roomInfo.user.nickname);
            }
        });
        viewModel.loadEndingRecList()
                .subscribe(new ApiCallback<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>> response) {
                        showRecommendList(response.data);
                    }
                });
    }


    /**
     * Returns early if the stub was never inflated or the view is already hidden. Otherwise it
     * hides the view, brings back the floating close button and restarts recreation playback when
     * that player exists.
     */
    @Override
    public void hideEndView() {
        if (endViewRoot == null || endViewRoot.getVisibility() == View.GONE) {
            return;
        }
        endViewRoot.setVisibility(View.GONE);
        if (floatCloseButton != null) {
            floatCloseButton.setVisibility(View.VISIBLE);
        }
        // Playback restarts only when both the recreation controller and its video view are
        // present.
        RecreationContract.RecreationView playerView = getController(RecreationContract.RecreationView.class);
        if (playerView != null && playerView.getVideoView() != null) {
            playerView.getVideoView().startPlayback();
        }
    }

    /**
     * The view model is looked up per activity, so this returns the same instance that showEndView
     * uses.
     */
    @Override
    public void showFollowGuide() {
        viewModel = ViewModelProviders.of(getActivity2()).get(EndViewViewModel.class);
        guideFollowParent.setVisibility(View.VISIBLE);
        // The follow action is offered only when room info is loaded, the user is logged in and
        // the anchor's uid is not in the followed cache.
        if (roomViewModel.getRoomInfo() != null && UserInfoCache.isLoggedIn() && !UserInfoCache.isFollowedUid(roomViewModel.getRoomInfo().uid)) {
            guideFollowLayout.setVisibility(View.VISIBLE);
            guideFollowedLayout.setVisibility(View.INVISIBLE);
            // The click reads the room info again at click time, so the room info must still be
            // non-null then.
            guideFollowButtonLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {
                    viewModel.followAnchor(roomViewModel.getRoomInfo().uid)
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {
                                    ErrorHandler.showErrorMessage(e, "关注失败");
                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> result) {
                                    ToastUtils.showNormal("关注成功");
                                    guideFollowLayout.setVisibility(View.INVISIBLE);
                                    guideFollowedLayout.setVisibility(View.VISIBLE);
                                    // The uid is added to the local follow cache and a StateEvent
                                    // is posted on the default EventBus, so other views can
                                    // update. FollowClickListener does the same on success.
                                    UserInfoCache.addFollowedUser(new User(roomViewModel.getRoomInfo().uid));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(true, roomViewModel.getRoomInfo().uid));
                                }
                            });
                }
            });
        } else {
            // Users who are not logged in, or whose room info is not loaded, also see the followed
            // state here and get no follow button.
            guideFollowLayout.setVisibility(View.INVISIBLE);
            guideFollowedLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showEndView() {
        // 红包弹窗显示时不处理
        LuckyRedPacketContract.View2 redPacketView = getController(LuckyRedPacketContract.View2.class);
        // Does nothing while the red-packet dialog is open, so the end view cannot cover it.
        if (redPacketView != null && redPacketView.isDialogVisible()){
            return;
        }
        // The recreation player is released and stopped before the end view covers it. hideEndView
        // is what starts it again.
        RecreationContract.RecreationView recreationPlayerView = getController(RecreationContract.RecreationView.class);
        if (recreationPlayerView != null) {
            recreationPlayerView.getVideoView().releasePlayer();
            recreationPlayerView.getVideoView().stopPlayback();
        }
        // The lookup uses the game_or_recreation bottom-menu contract class, but the result is
        // used through the base listener type.
        BottomMenuContract.BottomMenuListener bottomMenuView = getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
        if (bottomMenuView != null) {
            bottomMenuView.hideSendKeyboard();
        }
        VoiceLinkContract.VoiceLinkView voiceLinkView = getController(VoiceLinkContract.VoiceLinkView.class);
        if (voiceLinkView != null) {
            voiceLinkView.clearLinkPanel();
            voiceLinkView.onBackPressed();
        }
        LuckyRedPacketContract.View2 redPacketView2 = getController(LuckyRedPacketContract.View2.class);
        if (redPacketView2 != null) {
            redPacketView2.hideDialogs();
        }
        // Only a controller registered earlier through registerBottomMenuCallback is hidden here.
        if (bottomMenuCallback != null) {
            bottomMenuCallback.hideBottomMenu();
        }
        if (playerCallback != null) {
            playerCallback.showLoading();
        }
        if (floatCloseButton != null) {
            floatCloseButton.setVisibility(View.GONE);
        }
        // Must be set before inflation, because the inflate callback calls bindViewModel and the
        // follow listener both read viewModel.
        viewModel = ViewModelProviders.of(getActivity2()).get(EndViewViewModel.class);
        // A null stub means the view was never inflated. After this branch the stub field is
        // non-null, so later calls take the else branch and only show the view again and rebind.
        if (endViewStub == null) {
            endViewStub = (ViewStub) findView(R.id.vs_end_view);
            ViewStubUtil.InflateRequest inflateRequest = new ViewStubUtil.InflateRequest();
            inflateRequest.viewStub = endViewStub;
            // Runs once the stub is inflated, and looks up every end-view widget before
            // bindViewModel uses the avatar and name.
            inflateRequest.callback = view -> {
                endViewRoot = findView(R.id.end_view_root);
                findView(R.id.ib_end_close).setOnClickListener(v -> getActivity2().finish());
                anchorAvatar = (CircleImageView) findView(R.id.anchor_avatar);
                ImageButton follow = (ImageButton) findView(R.id.ib_follow);
                anchorName = (TextView) findView(R.id.anchor_name);
                Button enter_room = (Button) findView(R.id.btn_enter_room);
                recommendBlock = (LinearLayout) findView(R.id.ll_recommand_block);
                thumbImage1 = (ImageView) findView(R.id.riv_thumb_2);
                thumbImage2 = (ImageView) findView(R.id.riv_thumb_3);
                title1 = (TextView) findView(R.id.tv_title_2);
                title2 = (TextView) findView(R.id.tv_title_3);
                hotValue1 = (TextView) findView(R.id.tv_hotvalue2);
                hotValue2 = (TextView) findView(R.id.tv_hotvalue3);
                follow.setOnClickListener(new FollowClickListener(this, follow));
                // The room id is passed as the user-page uid.
                anchorAvatar.setOnClickListener(v -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", roomId)
                        .navigation());
                // The root is hidden before hideEndView runs, so hideEndView returns at its first
                // check and neither restores the close button nor restarts playback. The button is
                // made visible again below.
                enter_room.setOnClickListener(v -> {
                    endViewRoot.setVisibility(View.GONE);
                    presenter3.ended = true;
                    hideEndView();
                    if (floatCloseButton != null) {
                        floatCloseButton.setVisibility(View.VISIBLE);
                    }
                });
                bindViewModel();
            };
            ViewStubUtil.ViewStubInflater.inflate(inflateRequest);
        } else {
            // Null-checked because the root is assigned only inside the inflate callback.
            if (endViewRoot != null) {
                endViewRoot.setVisibility(View.VISIBLE);
            }
            bindViewModel();
        }
    }

    /**
     * Screen 0 opens the horizontal VOD route and any other value opens the vertical one. Both get
     * the uid as a string room id, the video id and the anchor-jump flag, and then the current
     * activity is finished.
     */
    private void jumpToVod(VodShowingRecModel.DataBean.ListBean bean, boolean jumpTypeAnchor) {
        if (bean.screen == 0) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/hor")
                    .withString("room_id", bean.uid + "")
                    .withString("vidoe_id", bean.videoId)
                    .withBoolean("jump_type_anchor", jumpTypeAnchor)
                    .navigation();
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/ver")
                    .withString("room_id", bean.uid + "")
                    .withString("vidoe_id", bean.videoId)
                    .withBoolean("jump_type_anchor", jumpTypeAnchor)
                    .navigation();
        }
        getActivity2().finish();
    }

    /**
     * Fetches the target room and chooses the route by player type. Types 2 and 4 go to the
     * transit route with the uid, and all other types open the game live room with the uid, room
     * number and category.
     */
    private void enterRoom(int roomId) {
        roomViewModel.fetchRoomInfo(roomId).subscribe(new ApiCallback<NewRoomInfoModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoModel roomInfoModel) {
                if (roomInfoModel.playerType == 2 || roomInfoModel.playerType == 4) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit")
                            .withString("roomId", roomInfoModel.uid + "")
                            .navigation();
                } else {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(roomInfoModel.uid)
                            .setRoomNo(roomInfoModel.no + "")
                            .setCategoryId(roomInfoModel.categoryId)
                            .openGameLive();
                }
            }

            @Override
            public void onFail(Throwable ex) {
                // Keeps the callback's default failure handling and also logs the error.
                super.onFail(ex);
                LogUtil.Logger.log(ex);
            }
        });
    }

    /**
     * Consumes back by finishing the activity only while the container is visible. Otherwise the
     * base controller decides.
     */
    @Override
    public boolean onBackPressed() {
        if (endViewContainer != null && endViewContainer.getVisibility() == View.VISIBLE) {
            getActivity2().finish();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void hideFollowGuide() {
        if (null != guideFollowParent) {
            guideFollowParent.setVisibility(View.GONE);
        }
    }

    /**
     * The controller is kept only if it implements the bottom-menu listener; otherwise any earlier
     * callback stays in place.
     */
    @Override
    public void registerBottomMenuCallback(Class<?> cls) {
        Object object = getController(cls);
        if (object instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuCallback = (BottomMenuContract.BottomMenuListener) object;
        }
    }

    /**
     * As with the bottom menu, a controller that does not match the type leaves playerCallback
     * unchanged.
     */
    @Override
    public void registerPlayerCallback(Class<?> cls) {
        Object object = getController(cls);
        if (object instanceof RoomInfoContract.RoomInfoView) {
            playerCallback = (RoomInfoContract.RoomInfoView) object;
        }
    }

    /**
     * Fills the two recommendation cards from the first two entries. A null list or a list with
     * fewer than two entries hides the whole block. A null entry skips only its own card, and the
     * block is still shown.
     */
    private void showRecommendList(List<CategorySubBean.LiveRoomInfoBean> list) {
        if (list == null || list.size() < 2) {
            recommendBlock.setVisibility(View.GONE);
            return;
        }
        // The 5dp radius is converted to pixels and applied to all four corners after a center
        // crop.
        float radius = DensityUtils2.dpToPx(5.0F);
        final CategorySubBean.LiveRoomInfoBean bean1 = list.get(0);
        if (bean1 != null) {
            com.bumptech.glide.Glide.with(getContext()).load(UrlUtils.toMediumUri(bean1.beauty_cover))
                    .placeholder(R.drawable.live_img_default)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(getContext(), radius, radius, radius, radius)).into(thumbImage1);
            // A blank title falls back to the nickname plus a fixed suffix.
            title1.setText(StringUtil2.isBlank(bean1.title) ? bean1.nick + "的直播间" : bean1.title);
            long view = 0l;
            // A missing or unparsable view count shows as 0.
            if (!TextUtils.isEmpty(bean1.view)) {
                try {
                    view = Long.valueOf(bean1.view);
                } catch (Exception e) {
                    view = 0l;
                }
            }
            // Counts above 10000 are shown in units of 10000, rounded half-up to one decimal. For
            // example 123456 becomes 12.3 and 15550 becomes 1.6. Exactly 10000 stays as the plain
            // number.
            if (view > 10000l) {
                BigDecimal temp = new BigDecimal(view);
                BigDecimal t2 = new BigDecimal(10000);
                hotValue1.setText(String.valueOf(temp.divide(t2, 1, BigDecimal.ROUND_HALF_UP).doubleValue()) + "万");
            } else {
                hotValue1.setText(String.valueOf(view));
            }
            // The activity is finished first, and then enterRoom fetches the target room and
            // navigates.
            thumbImage1.setOnClickListener(v -> {
                getActivity2().finish();
                enterRoom(bean1.uid);
            });
        }
        final CategorySubBean.LiveRoomInfoBean bean2 = list.get(1);
        if (bean2 != null) {
            com.bumptech.glide.Glide.with(getContext()).load(UrlUtils.toMediumUri(bean2.beauty_cover))
                    .placeholder(R.drawable.live_img_default)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(getContext(), radius, radius, radius, radius)).into(thumbImage2);
            title2.setText(StringUtil2.isBlank(bean2.title) ? bean2.nick + "的直播间" : bean2.title);
            long view = 0l;
            if (!TextUtils.isEmpty(bean2.view)) {
                try {
                    view = Long.valueOf(bean2.view);
                } catch (Exception e) {
                    view = 0l;
                }
            }
            if (view > 10000l) {
                BigDecimal temp = new BigDecimal(view);
                BigDecimal t2 = new BigDecimal(10000);
                hotValue2.setText(String.valueOf(temp.divide(t2, 1, BigDecimal.ROUND_HALF_UP).doubleValue()) + "万");
            } else {
                hotValue2.setText(String.valueOf(view));
            }
            thumbImage1.setOnClickListener(v -> {
                getActivity2().finish();
                enterRoom(bean1.uid);
            });
            thumbImage2.setOnClickListener(v -> {
                getActivity2().finish();
                enterRoom(bean2.uid);
            });
        }
        recommendBlock.setVisibility(View.VISIBLE);
    }
}
