/*
 * Drives the gift PK overlay of a live room: a ViewStub inflated on demand into a GiftPkView, plus
 * a button that jumps to the linked co-host's room. Link state arrives through setLinkIn and
 * setLinkedUser and is kept in fields until initView inflates the views and builds the
 * PkLinkController that receives it. initViews must run before initView because it finds the stub.
 * The fullscreen flag drives the layout, the user card and the room switch.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftpk.GiftPkView;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 礼物PK界面
 */
public class GiftPKController extends BaseController<GiftPKContract.Presenter> implements GiftPKContract.View {

    private static final String TAG = "GiftPKController";

    private RoomViewModel roomViewModel;

    private GiftPkView giftPkView;

    private NewRoomInfoModel roomInfo;

    private ViewStub giftPkStub;
    /**
     * Created once in initView around the inflated view; null until then, so every setter checks
     * it before forwarding.
     */
    private PkLinkController giftPkHelper;
    private GiftPKPresenter giftPkPresenter;
    private ImageButton changeRoomButton;

    private User linkedUser;
    /**
     * 1 when the presenter found the linked user among the landscape linkers, 0 when not, and -1
     * once the link has ended; -1 blocks the room switch.
     */
    private int linkersLandscape;

    private int  playerType;

    private FrameLayout videoLayout;
    private int roomId;
    private boolean fullscreen;

    private UserCardDialog userCardDialog;

    /**
     * Guards initView so the stub is inflated only once, since a ViewStub cannot be inflated a
     * second time.
     */
    private boolean inflated = false;
    /**
     * Read when initView runs, and later inside the category observer, to decide whether to lock
     * to landscape; set it before initView for an immediate effect.
     */
    private boolean autoRotate = false;
    private boolean linkIn;

    private LinkInListener linkInListener;

    public GiftPKController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Reads the platform status_bar_height dimension. getIdentifier returns 0 when the resource
     * does not exist, and then 20dp is assumed.
     */
    private int getStatusBarHeight() {
        int defaultHeight = DensityUtils2.dp2px(20.0F);
        int resourceId = getResources3().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources3().getDimensionPixelSize(resourceId);
        }
        return defaultHeight;
    }

    /**
     * Pushes linkIn to the helper and shows the change-room button only when linked in with a
     * known linked user; either one false or null hides it.
     */
    private void refreshLinkIn() {
        if (giftPkHelper != null) {
            giftPkHelper.setLinkIn(linkIn);
        }
        if (changeRoomButton != null) {
            if (!linkIn || linkedUser == null) {
                changeRoomButton.setVisibility(View.GONE);
            } else {
                Logger.log(TAG, (Object) ("updateLinkIn: mLinkIn = " + linkIn));
                changeRoomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initialize() {
        // The owner must implement RoomContext, because roomViewModel is dereferenced on the next
        // line without a null check.
        if (getOwner() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        }
        // roomId is assigned before the base initialization so that autoRegister, if reached from
        // there, passes the real id to the presenter.
        roomId = roomViewModel.getRoomId();
        super.initialize();

    }

    @Override
    protected void autoRegister() {
        giftPkPresenter = new GiftPKPresenter(this);
        giftPkPresenter.setRoomId(roomId);
    }

    @Override
    public void initViews() {
        giftPkStub = (ViewStub) findView(R.id.vs_gift_pk_view);
        presenter.register();
    }

    @Override
    public boolean isPkShowing() {
        return giftPkHelper != null && giftPkHelper.isPkShowing();
    }

    @Override
    public void setChangeButtonHidden(boolean isHide) {
        if (changeRoomButton == null) return;

        Logger.log(TAG, (Object) ("showOrHideChangeBtn: isHide = " + isHide));
        // Unlike refreshLinkIn, this rule ignores linkIn: the button shows whenever isHide is
        // false and a linked user is set.
        changeRoomButton.setVisibility(((isHide || linkedUser == null) ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    public void updatePkView(boolean isFollow) {
        giftPkView.updateFollowState(isFollow, linkedUser);
    }

    @Override
    public void updateLayout() {
        // Does nothing until initView has found all four views, so calls before inflation are
        // skipped and initView applies the layout after inflating.
        if (giftPkView == null || giftPkStub == null || videoLayout == null || changeRoomButton == null) return;
        // The video layout and stub must sit in a ConstraintLayout, and the PK view and button in
        // a FrameLayout, or these casts throw.
        ViewGroup.MarginLayoutParams videoLayoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams giftParams = (ConstraintLayout.LayoutParams) giftPkStub.getLayoutParams();
        FrameLayout.LayoutParams changeRoomButtonParams = (FrameLayout.LayoutParams) changeRoomButton.getLayoutParams();
        FrameLayout.LayoutParams pkViewParams = (FrameLayout.LayoutParams) giftPkView.getLayoutParams();
        // Fullscreen centres a 375dp-wide PK view 50dp above the bottom and raises the button to
        // 140dp. The stub's own params stay as they were.
        if (fullscreen) {
            pkViewParams.bottomMargin = DensityUtils2.dp2px(50.0F);
            pkViewParams.width = DensityUtil.dp2px(375.0F);
            pkViewParams.gravity = Gravity.CENTER_HORIZONTAL;

            changeRoomButtonParams.bottomMargin = DensityUtils2.dp2px(140.0F);
        } else {
            // In portrait the stub starts at the same top offset as the video.
            giftParams.topMargin = videoLayoutParams.topMargin;

            // With no video top margin, the stub sits 21dp below the tv_fennevel_no label's top
            // margin, plus the status bar height.
            if (giftParams.topMargin == 0) {
                TextView tvNo = (TextView) findView(R.id.tv_fennevel_no);
                if (tvNo != null) {
                    FrameLayout.LayoutParams noParams = (FrameLayout.LayoutParams) tvNo.getLayoutParams();
                    if (noParams != null) {
                        // For example, a label margin of 30px, plus 21dp (63px at density 3), plus
                        // a 72px status bar, gives a 165px top margin.
                        giftParams.topMargin = noParams.topMargin + DensityUtils2.dp2px(21.0F) + getStatusBarHeight();
                    }
                }
            }

            giftParams.height = videoLayoutParams.height + DensityUtil.dp2px(80.0F);
            // This value replaces the one computed just above: two thirds of the screen width plus
            // 80dp. For example, a 1080px screen at density 3 gives 720 + 240 = 960px.
            giftParams.height = (int) (ScreenUtils.getScreenWidth() / 1.5F + DensityUtil.dp2px(80.0F));

            pkViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pkViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            changeRoomButtonParams.bottomMargin = DensityUtils2.dp2px(120.0F);
        }
        giftPkStub.setLayoutParams(giftParams);
        giftPkView.setLayoutParams(pkViewParams);
        changeRoomButton.setLayoutParams(changeRoomButtonParams);
    }

    @Override
    public void onOrientationChanged(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateLayout();
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    @Override
    public void destroy() {
        if (giftPkHelper != null) {
            giftPkHelper.destroy();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void setLinkIn(boolean linkIn) {
        Logger.log(TAG, (Object) ("setLinkIn: mLinkIn = " + this.linkIn));
        this.linkIn = linkIn;
        refreshLinkIn();
    }

    @Override
    public void initView() {
        // Repeat calls return here; only the first call inflates and wires listeners.
        if (inflated) return;

        inflated = true;

        videoLayout = (FrameLayout) findView(R.id.fl_video_layout);

        giftPkStub.inflate();
        giftPkView = (GiftPkView) findView(R.id.gift_pk_view);
        changeRoomButton = (ImageButton) findView(R.id.ib_change_room);

        updateLayout();

        if (giftPkView != null) {
            giftPkView.setPkViewChangeListener(new GiftPkView.PkViewChangeListener() {
                @Override
                public void onPkViewChanged(boolean pkShowing, boolean pkResultShowing) {
                    if (linkInListener != null) {
                        linkInListener.onChanged(pkShowing || pkResultShowing);
                    }
                    setChangeButtonHidden(pkShowing || pkResultShowing);
                    RecreationDanmuContract.RecreationDanmuView danmuView = getController(RecreationDanmuContract.RecreationDanmuView.class);
                    if (danmuView != null) {
                        danmuView.setPkShown(pkShowing || pkResultShowing);
                    }
                    String message = "mGiftPkView.setPkViewChangeListener: " +
                            "执行 isShowingPK：" + pkShowing + "  isShowingPKResult：" + pkResultShowing;
                }
            });
            giftPkView.setPkUserClickListener(new GiftPkView.PkUserClickListener() {
                @Override
                public void onUserClick(User user, boolean showStarlight) {
                    showUserCard(UrlUtils.toModelUser(user), showStarlight);
                }

                @Override
                public void onFollowClick(User user) {
                    giftPkPresenter.followUser(UrlUtils.toModelUser(user));
                }

                @Override
                public void onLinkedUserClick(User user) {
                    // Same gate as the change-room button: with no linked user or an ended link
                    // (-1), the click is ignored.
                    if (linkedUser == null || linkersLandscape == -1) return;
                    changeRoom(linkedUser);
                }
            });
        }
        // Built once. A linked user that arrived before inflation is handed over here, and anchor
        // info follows room info updates for the activity's lifetime.
        if (giftPkHelper == null) {
            giftPkHelper = new PkLinkController(giftPkView);
            refreshLinkIn();
            if (linkedUser != null) {
                giftPkHelper.setLinkedUser(linkedUser);
            }
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfo -> {
                this.roomInfo = roomInfo;
                if (this.roomInfo != null && this.roomInfo.user != null) {
                    giftPkHelper.setAnchorUser(UrlUtils.toProtoUser(this.roomInfo.user));
                }
            });
        }

        changeRoomButton.setOnClickListener(view -> {
            if (linkedUser == null || linkersLandscape == -1) {
                Logger.log(TAG, (Object) ("change room clicked: mUser = " + linkedUser + ", landscape = " + linkersLandscape));
            } else {
                changeRoom(linkedUser);
            }
        });

        // The host activity must be a RecreationLiveActivity for this cast.
        final OrientationLockHelper helper = ((RecreationLiveActivity) getActivity2()).getOrientationLockHelper();
        final int categoryId = roomViewModel.getCategoryId();
        // Category 29 never locks orientation. Category 0 defers the check to room info updates,
        // and any other category locks at once if autoRotate is set.
        if (categoryId != 29) {
            if (categoryId == 0) {
                roomViewModel.getRoomInfoLiveData().observe(getActivity2(), new Observer<NewRoomInfoModel>() {
                    @Override
                    public void onChanged(NewRoomInfoModel model) {
                        if (model == null) {
                            return;
                        }
                        if (model.categoryId != 29) {
                            if (autoRotate) {
                                helper.lockToLandscape();
                            }
                        }
                    }
                });
            } else {
                if (autoRotate) {
                    helper.lockToLandscape();
                }
            }
        }
    }

    public void setLinkInListener(LinkInListener linkInListener) {
        this.linkInListener = linkInListener;
    }

    /**
     * Builds a new dialog on each call, and the field keeps only the latest. Vertical mode mirrors
     * the fullscreen flag.
     */
    private void showUserCard(la.shanggou.live.models.User user, boolean showStarlight) {
        userCardDialog = new UserCardDialog.Builder(getActivity2(), user).setRoomId(roomId)
                .setFlags(roomViewModel.getPendingCount()).setExtras(user.nickname, user.no)
                .setVertical(fullscreen).setShowStarlight(showStarlight).build();
        userCardDialog.show();
    }

    @Override
    public void setLinkedUser(User user, int linkersLandscape, int playerType) {
        Logger.log(TAG, (Object) ("setLineUserInfo: user = " + (user == null ? "empty" : user.uid)
                + ", linkersLandscape = " + linkersLandscape + ", playerType = " + playerType));
        // Stored before the helper is updated, so a later initView also hands it over.
        this.linkedUser = user;

        if (giftPkHelper != null) {
            giftPkHelper.setLinkedUser(this.linkedUser);
        }

        this.linkersLandscape = linkersLandscape;
        this.playerType = playerType;

        if (changeRoomButton != null) {
            if (!linkIn || this.linkedUser == null) {
                changeRoomButton.setVisibility(View.GONE);
            } else {
                changeRoomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void changeRoom(User user) {
        // Runs after 150ms, so linkedUser is read at that time. The argument only gates the
        // switch; the target room is always linkedUser's uid.
        ThreadUtils.postDelayed(() -> {
            if (user == null) {
                Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType mPlayerType == 2: user == null");
                return;
            }
            if (linkedUser == null) {
                Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType mPlayerType == 2: mUserLinked == null");
                return;
            }
            // The current room is finished with a fade-out before routing to the transit page with
            // the linked room id and current orientation.
            getActivity2().finish();
            getActivity2().overridePendingTransition(0, android.R.anim.fade_out);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit").withString("roomId", linkedUser.uid + "").withBoolean("liveroom_screen_orientation", fullscreen).navigation();
        }, 150L);
    }

    /**
     * Receives true while a PK or its result is shown, false otherwise.
     */
    public interface LinkInListener {
        void onChanged(boolean linkIn);
    }
}
