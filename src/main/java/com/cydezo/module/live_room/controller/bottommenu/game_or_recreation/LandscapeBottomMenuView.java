/*
 * Drives the bottom control bar shown in fullscreen; its layout sits in a ViewStub that initViews
 * only locates. The first onOrientationChanged call inflates it through setupLandViews, whose
 * callback binds the buttons, joins the presenter to the default event bus and wires the clicks.
 * The visible flag from onOrientationChanged decides whether the bar, its new-message icon and the
 * parent menu's popup are shown. Tapping the input field shows a mute tip, based on the values
 * setMuteState stores, or else calls hideLoading. hideLoading swaps the bar for the send-danmu
 * panel and drops the fullscreen window flag until the panel is dismissed, and listeners from
 * setDanmuListener hear when that panel opens and closes.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.ConfigManager;
import com.cydezo.biz.widget.popup.BanTipsPopup;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.danmu.widget.ChatRoomSendDanmuView;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenterContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorDanmuContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.dialog.hotword.HotWordDialog;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;
import com.cydezo.module.live_room.util.ShareDialogHelper;
import com.cydezo.module.live_room.util.f0.InflateRequest;
import com.cydezo.module.live_room.util.f0.ViewStubInflater;
import com.cydezo.module_live_room.R;

import app.user.cache.UserInfoCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * <p>
 * 全屏状态下底部控制条
 */
public class LandscapeBottomMenuView extends BaseController<BottomLMenuContract.Presenter2> implements BottomLMenuContract.View2, View.OnClickListener {

    /**
     * Fade-in time in ms for showBottomMenu; hiding uses the slightly longer HIDE_DURATION_MS.
     */
    private static final int SHOW_DURATION_MS = 180;
    private static final int HIDE_DURATION_MS = 200;
    /**
     * Located in initViews and set to null once inflation is requested, so setupLandViews inflates
     * at most once.
     */
    private ViewStub bottomMenuStub;
    private RelativeLayout landBottomMenuLayout;
    private ImageView changeButton, playButton, refreshButton, danmuButton, hotButton, giftButton, shareButton, moreButton, newMessageIcon;
    /**
     * The parent portrait menu found by findParent after inflation; it may be null, so every use
     * checks it.
     */
    private BottomMenuContract.View2 presenter2;
    private View bottomMenuLayout;
    private ChatRoomSendDanmuView sendDanmuView;
    private DanmuListContract.DanmuListView danmuListener;
    /**
     * Told onInputShow when the send panel opens and onInputDismiss when it closes; onDestroy
     * clears and nulls the list, after which setDanmuListener drops new listeners.
     */
    List<DanmuListener> danmuItems;
    private BanTipsPopup inputController;
    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    /**
     * Last value passed to onOrientationChanged; it gates bar visibility, mute tips in
     * setMuteState and showUserCard.
     */
    private boolean visible;
    private SeedAvailablePopup popupWindow;
    /**
     * Both stay null until setMuteState; a null banType suppresses every mute tip, and a null
     * banEnabled counts as not cancelable.
     */
    private Boolean banEnabled;
    private Integer banType;
    /**
     * Kept current by the LiveData observer set up in initialize.
     */
    private NewRoomInfoModel roomInfo;
    private TextView inputText;

    @Override
    public void onDetach() {

    }

    public LandscapeBottomMenuView(ControllerActivity controllerActivity) {
        super(controllerActivity);
        // The list does not depend on inflation, so setDanmuListener can collect listeners before
        // the bar exists.
        if (null == danmuItems) {
            danmuItems = new ArrayList<>();
        }
    }

    /**
     * 加载全屏底部菜单
     */
    private void setupLandViews() {
        // Returns before initViews has found the stub, and on every call after the first inflation
        // request.
        if (bottomMenuStub == null) return;
        InflateRequest request = new InflateRequest();
        request.viewStub = bottomMenuStub;
        // Runs once the stub is inflated and binds the views and tip popup the rest of the class
        // dereferences.
        request.callback = view -> {
            bottomMenuLayout = findView(R.id.ll_bottom_menu_land);
            sendDanmuView = findView(R.id.recreation_send_barrage_land);
            landBottomMenuLayout = findView(R.id.bottom_menu_layout_land);
            playButton = findView(R.id.ivBottomMenuPlayLand);
            refreshButton = findView(R.id.ivBottomMenuRefreshLand);
            hotButton = findView(R.id.ivBottomMenuHotLand);
            inputText = findView(R.id.etBottomMenuInputLand);
            giftButton = findView(R.id.ivBottomMenuGiftLand);
            shareButton = findView(R.id.ivBottomMenuShareLand);
            moreButton = findView(R.id.ivBottomMenuMoreLand);
            danmuButton = findView(R.id.ivBottomMenuDanMuLand);
            changeButton = findView(R.id.ivBottomMenuChangeLand);
            newMessageIcon = findView(R.id.ivNewMessage);
            inputController = new BanTipsPopup();
            // Default-bus events start only now; the matching unregisterEvents call is in
            // onDestroy.
            presenter.registerEvents();
            playButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            hotButton.setOnClickListener(this);
            giftButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            danmuButton.setOnClickListener(this);
            changeButton.setOnClickListener(this);

            // Unselected means the horizontal danmu is showing; onClick flips the two together.
            danmuButton.setSelected(false);

            inputText.setOnClickListener(v -> {
                // A known, applicable mute state shows the tip instead of opening the send panel
                // through hideLoading.
                if (banType != null && canShowBanTip() && BanTipsPopup.shouldShow(banType, banEnabled)) {
                    showBanTip();
                } else {
                    hideLoading();
                }
            });

            sendDanmuView.setOnSendTextListener(this::sendDanmuIntent);
            // Closing the panel restores the bar and, 200 ms later, the fullscreen flag that
            // hideLoading cleared.
            sendDanmuView.setOnDismissLister(() -> {
                sendDanmuView.setVisibility(View.GONE);
                resetDanmuItems();
                landBottomMenuLayout.setVisibility(View.VISIBLE);
                landBottomMenuLayout.postDelayed(() -> getActivity2().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN), 200);
            });
            sendDanmuView.setOnInputChangeListener(new GameOrRecreationDispatcher(this));
            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.setRoomViewModel(roomViewModel);
            // Applies the visible flag that onOrientationChanged already stored to the freshly
            // inflated views.
            bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

            updateNewMessageIcon(visible);

            dismissPopupIfVisible(visible);
        };
        ViewStubInflater.inflate(request);
        bottomMenuStub = null;
        // Found once, right after the inflate request, and null when findParent finds no such
        // controller.
        presenter2 = this.findParent(BottomMenuContract.View2.class);
    }

    private void resetDanmuItems() {
        if (danmuItems == null) return;
        for (DanmuListener danmuListener : danmuItems) {
            danmuListener.onInputDismiss();
        }
    }

    private void showBanTip() {
        // Needs the inflated input field as the popup anchor.
        if (inputText == null) return;
        if (!canShowBanTip()) {
            return;
        }
        if (UserInfoCache.isLoggedIn() && banEnabled == null && banType == 1) {
            return;
        }

        // A mute flag that has not arrived yet counts as false; the same value decides shouldShow
        // and whether the tip can be cancelled.
        boolean canHide = false;
        if (banEnabled == null) {
            canHide = false;
        } else {
            canHide = banEnabled;
        }


        // When the tip applies, an open send panel is closed and the bar brought back first, with
        // listeners told the input was dismissed.
        if (sendDanmuView != null && BanTipsPopup.shouldShow(banType, canHide)) {
            sendDanmuView.resetInputFocus();
            sendDanmuView.setVisibility(View.GONE);
            resetDanmuItems();
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }
        // The tip is anchored to the input field at the left-bottom, offset by 118 dp and 45 dp.
        inputController.show(
                this.getContext(),
                new BanTipsPopup.Builder()
                        .setType(banType)
                        .setCancelable(canHide)
                        .setGravity(Gravity.LEFT | Gravity.BOTTOM)
                        .setOffsetX(DensityUtil.dpToPx(118.0F))
                        .setOffsetY(DensityUtil.dpToPx(45.0F))
                        .setAnchor(inputText)
                        .setIconSupplier(() -> {
                            // banType 2 picks the short background, 1 the long one, and any other
                            // type passes 0.
                            switch (banType) {
                                case 2:
                                    return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_short;
                                case 1:
                                    return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_long;
                                default:
                                    return 0;
                            }
                        })
        );



    }


    private void dismissPopupIfVisible(boolean visible) {
        // Acts only when the bar is being shown.
        if (!visible) return;

        // After closing the parent menu's popup, this view's dismissPopup makes the new-message
        // icon visible and opens this view's own popup.
        if (presenter2 != null && presenter2.getPopupWindow() != null) {
            presenter2.getPopupWindow().dismiss();
            dismissPopup();
        }
    }


    private void showBottomMenu() {
        if (landBottomMenuLayout != null) {
            landBottomMenuLayout.setVisibility(View.VISIBLE);
            // Clearing the listener matters: ViewPropertyAnimator keeps the listener from
            // hideBottomMenu, whose onAnimationEnd would otherwise set the bar GONE when this
            // fade-in ends.
            landBottomMenuLayout.animate().setListener(null)
                    .setDuration(SHOW_DURATION_MS)
                    .alpha(1.0f)
                    .start();
        }
    }

    private void updateNewMessageIcon(boolean visible) {
        // While shown, the icon copies the parent menu's badge and is hidden when there is no
        // parent; while hidden it is left as is. Needs the inflated icon.
        if (visible) newMessageIcon.setVisibility(presenter2 != null && presenter2.isNewMessageVisible() ? View.VISIBLE : View.GONE);
    }

    private void hideBottomMenu() {
        if (landBottomMenuLayout != null) {
            // The layout turns GONE only after the 200 ms fade reaches zero alpha, so it keeps its
            // space during the fade.
            landBottomMenuLayout.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (landBottomMenuLayout != null) landBottomMenuLayout.setVisibility(View.GONE);
                }
            })
                    .setDuration(HIDE_DURATION_MS)
                    .alpha(0.0f)
                    .start();

        }
    }

    private boolean canShowBanTip() {
        if (banType == null) {
            // 未收到禁言状态，不展示
            return false;
        }
        // A logged-in user with banType 1 and no mute flag yet gets no tip; e.g. logged in, type 1
        // and banEnabled null give false, while type 2 gives true.
        return !(UserInfoCache.isLoggedIn() && banEnabled == null && banType == 1);
    }

    /**
     * Called by hideLoading as the send panel opens.
     */
    private void onDanmuHide() {
        if (danmuItems != null) {
            for (DanmuListener danmuListener : danmuItems) {
                danmuListener.onInputShow();
            }
        }
    }


    private void showMorePopup() {
        // Runs from the button's message queue; x is the button's horizontal centre and y its top
        // in window coordinates, e.g. left 900 and width 60 give x 930.
        moreButton.post(() -> {
            int[] location = new int[2];
            moreButton.getLocationInWindow(location);
            int x = location[0] + moreButton.getWidth() / 2;
            int y = location[1];
            View contentView = findView(android.R.id.content);
            // Stored so onOrientationChanged and the more button can dismiss it later.
            popupWindow = new SeedAvailablePopup(getContext(), contentView, x, y);
            popupWindow.showAtCenter();
        });
    }


    @Override
    protected void initialize() {
        super.initialize();
        // The room owner's shared view models are preferred; otherwise they come from the
        // activity's ViewModel store.
        if (getOwner() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        }
        if (getOwner() instanceof RoomContext) {
            danmuViewModel = ((RoomContext) getOwner()).getDanmuViewModel();
        } else {
            danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
        }
        // The observer is bound to the activity's lifecycle.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfoModel -> this.roomInfo = roomInfoModel);
    }

    @Override
    protected void autoRegister() {
        // Creates the presenter that feeds this view.
        new BottomLMenuPresenter(this);
    }

    @Override
    public void initViews() {
        // Only locates the stub; inflation waits for onOrientationChanged.
        bottomMenuStub = findView(R.id.vs_bottom_menu_land);
    }

    @Override
    public void onDestroy() {
        // Leaves the default event bus that setupLandViews joined.
        presenter.unregisterEvents();
        if(danmuItems != null){
            danmuItems.clear();
            // Nulling the list makes setDanmuListener and the panel callbacks skip listeners after
            // destruction.
            danmuItems = null;
        }
    }


    /**
     * 控制器视图变化回调
     *
     * @param visible 是否显示
     */
    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // Stored before inflating because the inflate callback reads it.
        this.visible = visible;

        if (playButton != null) {
            // Play state comes from ConfigManager, which onClick updates, so the button reflects
            // the last choice; skipped before inflation.
            playButton.setSelected(ConfigManager.getInstance().isEnabled());
        }
        // The first call inflates the bar; later calls return at once.
        setupLandViews();
        if (bottomMenuLayout != null) {
            bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

            updateNewMessageIcon(visible);

            dismissPopupIfVisible(visible);
        }

        // Any open more popup is closed on each change, and the parent menu's dismissPopup is then
        // called.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (presenter2 != null) {
                presenter2.dismissPopup();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Opens the send panel: listeners hear onInputShow, the fullscreen flag is cleared until
        // the panel is dismissed, and the bar gives way to the panel. Needs the inflated views.
        onDanmuHide();
        getActivity2().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        landBottomMenuLayout.setVisibility(View.GONE);
        sendDanmuView.setVisibility(View.VISIBLE);
        // The keyboard is requested 50 ms later, on a Handler bound to the calling thread's
        // Looper.
        new Handler().postDelayed(() -> {
            sendDanmuView.showKeyboard();
        }, 50);

        // A tap outside the panel drops input focus and runs onBackPressed.
        getActivity2().setOnOutsideClickListener(sendDanmuView, true, () -> {
            if (sendDanmuView != null) sendDanmuView.resetInputFocus();
            onBackPressed();
        });
    }

    @Override
    public void showLoading() {
        // Called from the presenter's stop; it only drops input focus.
        if (sendDanmuView != null) sendDanmuView.resetInputFocus();
    }


    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }


    @Override
    public void showBottomMenuLayout() {
        // Needs the inflated bar and follows the stored visible flag.
        bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Acts as a tap on the send view's normal button.
        if (sendDanmuView != null) sendDanmuView.getNormalBtn().performClick();
    }

    @Override
    public void hideBottomMenuLayout() {
        bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRoom() {
        if (sendDanmuView != null) sendDanmuView.syncPanelsState();
    }

    @Override
    public void setRoomLocked(boolean roomLocked) {
        // true fades the bar out over 200 ms and then hides it; false makes it visible and fades
        // it in over 180 ms.
        if (roomLocked) {
            hideBottomMenu();
        } else {
            showBottomMenu();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Selected means playing: a tap pauses or resumes the player and saves the choice in
        // ConfigManager. When no recreation controller exists, only the button and the saved flag
        // change.
        if (id == R.id.ivBottomMenuPlayLand) {
            RecreationContract.RecreationView recreationView = LandscapeBottomMenuView.this.getController(RecreationContract.RecreationView.class);
            if (playButton.isSelected()) {
                if (recreationView != null) recreationView.getVideoView().pausePlayer();
                playButton.setSelected(false);
                ConfigManager.getInstance().setEnabled(false);
            } else {
                if (recreationView != null) recreationView.getVideoView().resumePlayback();
                playButton.setSelected(true);
                ConfigManager.getInstance().setEnabled(true);
            }

        } else if (id == R.id.ivBottomMenuRefreshLand) {

            // Pauses the player and records playback as off, the same as deselecting play.
            RecreationContract.RecreationView recreationView = LandscapeBottomMenuView.this.getController(RecreationContract.RecreationView.class);
            if (recreationView != null) recreationView.getVideoView().pausePlayer();
            playButton.setSelected(false);
            ConfigManager.getInstance().setEnabled(false);

        } else if (id == R.id.ivBottomMenuHotLand) {

            // Uses the same mute gate as the input field; otherwise opens the hot-word dialog with
            // the room's hot_word list.
            if (banType != null && canShowBanTip() && BanTipsPopup.shouldShow(banType, banEnabled)) {
                showBanTip();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_param_hot_word", (Serializable) roomViewModel.getRoomInfo().hot_word);
                HotWordDialog dialog = new HotWordDialog();
                dialog.setArguments(bundle);
                dialog.show(getActivity2().getSupportFragmentManager(), "hotWordDialog");
                // Makes the dialog transaction run now instead of on a later pass.
                getActivity2().getSupportFragmentManager().executePendingTransactions();
            }

        } else if (id == R.id.ivBottomMenuGiftLand) {
            GiftBagListPresenterContract.View2 giftDialogView = getController(GiftBagListPresenterContract.View2.class);
            if (giftDialogView != null) {
                giftDialogView.show();
            }

        } else if (id == R.id.ivBottomMenuShareLand) {
            new ShareDialogHelper(getActivity2(), roomViewModel.getRoomInfo()).showShareDialog();
        } else if (id == R.id.ivBottomMenuMoreLand) {
            // Hides the badge and any open popup before opening the more-function controller.
            newMessageIcon.setVisibility(View.GONE);
            if (popupWindow != null) popupWindow.dismiss();
            MoreFunctionContract.View2 moreFunctionView = getController(MoreFunctionContract.View2.class);
            if (moreFunctionView != null) {
                moreFunctionView.showMoreFunction();
            }
        } else if (id == R.id.ivBottomMenuDanMuLand) {
            HorDanmuContract.HorDanmuContractView horDanmuContractView = getController(HorDanmuContract.HorDanmuContractView.class);
            // Selected means danmu hidden; the button flips even when the horizontal danmu
            // controller is absent.
            if (!danmuButton.isSelected()) {
                if (horDanmuContractView != null) {
                    horDanmuContractView.hideDanmu();
                }
                danmuButton.setSelected(true);
            } else {
                if (horDanmuContractView != null) {
                    horDanmuContractView.showDanmu();
                }
                danmuButton.setSelected(false);
            }
        } else if (id == R.id.ivBottomMenuChangeLand) {
            // Asks for a sensor-driven portrait orientation.
            getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);


        }
    }

    @Override
    public void dismissPopup() {
        // Needs the inflated icon; shows it and opens the more popup.
        newMessageIcon.setVisibility(View.VISIBLE);
        showMorePopup();
    }

    @Override
    public boolean isNewMessageVisible() {
        // Returns false before inflation.
        return newMessageIcon != null && newMessageIcon.getVisibility() == View.VISIBLE;
    }


    private void sendDanmuIntent(Intent intent) {
        // Intents from the send view go to the danmu list chosen in openPage and are dropped until
        // one is set.
        if (danmuListener != null) danmuListener.startIntent(intent);
    }


    @Override
    public void showUserCard(User user) {
        // Acts only when the send view exists and the bar is visible; it fills the input with the
        // user, then opens the panel as an input tap would.
        if (sendDanmuView != null && visible) {
            getActivity2().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            sendDanmuView.showInputAtUser(user);
            hideLoading();
        }
    }

    @Override
    public void openPage(Class<?> c) {
        Object object = getController(c);
        // Keeps the controller only when it is a danmu list view; any other class leaves the
        // current target unchanged.
        if (object != null && object instanceof DanmuListContract.DanmuListView) {
            danmuListener = (DanmuListContract.DanmuListView) object;
        }
    }

    @Override
    public void closeRoom() {
        if (sendDanmuView != null) {
            // Does nothing before inflation; otherwise the danmu view model is fetched again as in
            // initialize, rebound, and the panel reset to normal mode.
            if (getOwner() instanceof RoomContext) {
                danmuViewModel = ((RoomContext) getOwner()).getDanmuViewModel();
            } else {
                danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
            }
            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.resetToNormalMode();
        }
    }

    @Override
    public void setMuteState(boolean isMute, int type) {
        // Stored even while hidden so a later tap sees the state; the tip itself needs the bar
        // visible, e.g. type 2 while visible reaches showBanTip, which applies its own checks.
        banType = type;
        banEnabled = isMute;
        if (!visible) {
            return;
        }
        showBanTip();
    }

    @Override
    public void setNewMessageCount(int newMessageCount) {
        if (newMessageIcon != null) {
            // A count above zero shows the badge and zero or less hides it, e.g. 3 shows and 0
            // hides.
            newMessageIcon.setVisibility(newMessageCount > 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setDanmuListener(DanmuListener danmuListener) {
        // Ignored after onDestroy has nulled the list; duplicates are kept and notified twice.
        if (null != danmuItems) {
            danmuItems.add(danmuListener);
        }
    }

    @Override
    public void setViewerCount(int viewerCount) {
        if (sendDanmuView != null) {
            // Forwards the viewer count to the send view's colour configuration; does nothing
            // before inflation.
            sendDanmuView.setDanmuColorConfig(viewerCount);
        }
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel roomInfoModel) {
        // Passes room info to the send view once inflated.
        if (sendDanmuView != null) sendDanmuView.setRoomInfoModel(roomInfoModel);
    }
}
