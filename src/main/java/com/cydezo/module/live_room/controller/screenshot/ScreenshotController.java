/*
 * Lets the viewer share the game room's current video frame: a tap on the screenshot button asks
 * the player controller for its video view's drawing cache, saves that bitmap through
 * ScreenshotFileUtils, and opens the share dialog for the saved file on the main thread. There is
 * no shared state; each tap runs the whole path again.
 */
package com.cydezo.module.live_room.controller.screenshot;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerContract;
import com.cydezo.module.live_room.util.ShareDialogHelper;
import com.cydezo.module.live_room.util.g0.ScreenshotFileUtils;
import com.cydezo.module_live_room.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 截屏分享: the screenshot button takes the current video frame from the player, saves it under
 * the screenshot folder and opens the share panel with it.
 */
public class ScreenshotController extends BaseController<Object> implements ScreenshotContract.View {

    public ScreenshotController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        // The click listener is set once, when the views are built, so a tap only works after
        // initViews has run.
        findView(R.id.iv_game_screenshot).setOnClickListener(v -> takeScreenshot());
    }

    private void takeScreenshot() {
        GameLivePlayerContract.GameLivePlayerView player = getController(GameLivePlayerContract.GameLivePlayerView.class);
        // A missing player controller, a missing video view and a null drawing cache all give a
        // null frame, so they all end in the same failure toast.
        Bitmap frame = player == null || player.getVideoView() == null ? null : player.getVideoView().getDrawingCache();
        if (frame == null) {
            ToastUtils.showNormal(getContext().getString(R.string.game_screenshot_failed));
            return;
        }
        // The view model is read now, but getRoomInfo is only called when the save succeeds, so
        // the share dialog gets the room info current at that moment.
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // The success and error callbacks run on the main thread because of observeOn, so building
        // the dialog and showing the toast both happen on the UI thread.
        ScreenshotFileUtils.saveBitmap(getContext(), frame)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> new ShareDialogHelper(getActivity2(), roomViewModel.getRoomInfo(), file.getAbsolutePath()).showShareDialog(),
                        e -> ToastUtils.showNormal(getContext().getString(R.string.game_screenshot_failed)));
    }
}
