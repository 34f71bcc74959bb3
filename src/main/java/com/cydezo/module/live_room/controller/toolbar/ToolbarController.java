/*
 * Drives the portrait toolbar of a live room. initViews looks up the title, viewer-count and
 * button views, wires click handlers that log analytics events or open the settings and share
 * dialogs, and registers this controller with the bottom toolbar's TouchVisibilityBehavior. The
 * presenter pushes title and viewer-count text in through the ToolbarView methods, and
 * bottom-toolbar visibility changes are relayed to the anchor header controller. When the activity
 * is a RoomContext, the constructor also observes room info to pick the play URL of the default
 * CDN line. The view fields are only set in initViews, so the setters rely on it having run first.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerContract;
import com.cydezo.module.live_room.dialog.RoomSettingDialog;
import com.cydezo.module.live_room.util.ShareDialogHelper;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.RoomLines;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.arch.BaseController;
import tv.fennevel.ui.behavior.BehaviorHelper;
import tv.fennevel.ui.behavior.TouchVisibilityBehavior;

@Presenter(ToolbarPresenter.class)
public class ToolbarController extends BaseController<ToolbarContract.ToolbarPresenterBase>
        implements ToolbarContract.ToolbarView, TouchVisibilityBehavior.VisibilityListener {

    private static final String TAG = "ToolbarUIC";

    private CoordinatorLayout toolbarLayout;
    private TextView titleView;
    private TextView viewerCountView;

    private ImageButton tvButton;
    private ImageButton settingButton;
    private ImageButton shareButton;

    private ImageButton fullscreenButton;


    /**
     * Behavior of the bottom toolbar layout, or null when that layout carries none; every use is
     * null-checked, so the toolbar still works without it.
     */
    private TouchVisibilityBehavior bottomBehavior;

    /**
     * Filled from getAnchorUid in the constructor and passed to RoomSettingDialog; stays 0 when
     * the activity is not a RoomContext.
     */
    private int roomType;
    private String playUrl;

    private RoomViewModel roomViewModel;

    public ToolbarController(ControllerActivity activity) {
        super(activity);
        if (activity instanceof RoomContext) {
            RoomContext context = (RoomContext) activity;
            roomType = context.getAnchorUid();
            roomViewModel = context.getRoomViewModel();

            // The observer is bound to the activity lifecycle, so it runs on each room-info update
            // while the activity is active. Every line group flagged defaultCdn yields the src of
            // its first entry, so if several are flagged, the last one wins.
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), (model) -> {

                List<RoomLines> cdn = model.lines;
                if (cdn != null) {
                    for (int i = 0; i < cdn.size(); i++) {
                        if (cdn.get(i).defaultCdn) {
                            playUrl = cdn.get(i).lines.get(0).src;
                            Logger.info(TAG, "playUrl == " + playUrl);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void initViews() {
        toolbarLayout = (CoordinatorLayout) findView(R.id.layout_toolbar_portrait);

        titleView = (TextView) findView(R.id.txt_toolbar_title);
        viewerCountView = (TextView) findView(R.id.txt_view_num);
        tvButton = (ImageButton) findView(R.id.btn_toolbar_tv);
        settingButton = (ImageButton) findView(R.id.btn_toolbar_setting);
        shareButton = (ImageButton) findView(R.id.btn_toolbar_share);
        fullscreenButton = (ImageButton) findView(R.id.btn_fullscreen);

        bindClickListeners();

        // The looked-up behavior is cast to TouchVisibilityBehavior; a null result leaves
        // auto-hide off and this controller unregistered as a listener.
        bottomBehavior = (TouchVisibilityBehavior) BehaviorHelper.find(findView(R.id.layout_bottom_toolbar));
        if (bottomBehavior != null) {
            // Registers this controller so onVisibilityChanged receives the bottom toolbar's
            // visibility changes.
            bottomBehavior.setAutoHide(true).addListener(this);
        }
    }


    private void bindClickListeners() {
        // Logs event 4678 before handing off to the activity's back handling.
        findView(R.id.btn_nav).setOnClickListener(v -> {
            DogCat.getInstance().trackById(4678);
            getActivity2().onBackPressed();
        });

        // Logs a page click event with v4 set to "2" and the click label from resources, then
        // looks up the game player controller only if one is registered.
        tvButton.setOnClickListener((v) -> {
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "page";
            eventModel.eventType = "click";
            eventModel.v1 = getContext().getResources().getString(R.string.page_click_lebo_touping);
            eventModel.v4 = "2";
            DogCat.getInstance().trackByEvent(eventModel);
            GameLivePlayerContract.GameLivePlayerView playView = getController(GameLivePlayerContract.GameLivePlayerView.class);
            if (playView != null) {
                playView.getVideoView();
            }
        });

        settingButton.setOnClickListener((v) -> {
            DogCat.getInstance().trackById(4679);
            new RoomSettingDialog(roomType, getActivity2()).show(TAG);
        });


        //分享
        shareButton.setOnClickListener((v) -> {
            // Room info is read from the view model at click time, so the share dialog gets the
            // latest value.
            new ShareDialogHelper(getActivity2(),roomViewModel.getRoomInfo()).showShareDialog();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when no behavior was found, whatever the layout itself shows.
     */
    @Override
    public boolean isBottomToolbarVisible() {
        return bottomBehavior != null && bottomBehavior.isVisible();
    }


    /**
     * Keeps the anchor header in step with the bottom toolbar. Showing the toolbar expands a
     * collapsed header. Hiding it while the header is expanded calls setFollowVisible(true) rather
     * than collapsing the header. Nothing happens when no anchor header controller is registered.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        AnchorHeaderContract.AnchorHeaderView anchorHeaderView = getController(AnchorHeaderContract.AnchorHeaderView.class);

        if (visible) {
            if (anchorHeaderView != null && !anchorHeaderView.isExpanded()) {
                anchorHeaderView.setExpanded(true);
            }
        } else {
            if (anchorHeaderView != null && anchorHeaderView.isExpanded()) {
                anchorHeaderView.setFollowVisible(true);
            }
        }
    }
    /**
     * A true argument hides the portrait toolbar and false shows it; ScreenUtils.refresh runs
     * afterwards in both cases.
     */
    @Override
    public void onOrientationChanged(boolean visible) {
        if (visible) {
            toolbarLayout.setVisibility(View.GONE);
        } else{
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        ScreenUtils.refresh();
    }


    /**
     * Restarts the behavior's hide timer; does nothing when no behavior was found.
     */
    @Override
    public void restartAutoHide() {
        if (bottomBehavior != null) {
            bottomBehavior.restartHideTimer();
        }
    }

    @Override
    public void setTitle(String title) {

        titleView.setText(title);
    }

    /**
     * True hides the title with INVISIBLE, so it keeps its layout space, while the TV, settings,
     * viewer-count and fullscreen views use GONE; the share button is never changed here.
     */
    @Override
    public void setControlsVisible(boolean alreadyPlay) {
        //如果alreadyPlay为true，隐藏标题、观看人数及按钮，否则显示
        if (alreadyPlay) {
            titleView.setVisibility(View.INVISIBLE);
            tvButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            viewerCountView.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            viewerCountView.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the bottom toolbar through the behavior's setVisible; does nothing without a
     * behavior.
     */
    @Override
    public void setAutoHideEnabled(boolean enabled) {
        if (bottomBehavior != null) {
            bottomBehavior.setVisible(enabled);
        }
    }

    @Override
    public void setViewerCount(String count) {
        viewerCountView.setText(count);
    }


}
