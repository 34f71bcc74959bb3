/*
 * Hosts the mount animation views in a ViewStub that is inflated on first use and plays them when
 * the presenter asks. requestMountAnimation hands the id to MountsPresenter, which calls back
 * playJsonMount or playSvgaMount; each play method first inflates the stub if that is still
 * pending, and both views report completion through the presenter's shared end listener. The
 * container is hidden whenever onOrientationChanged gets true, and that flag is kept so views
 * inflated later start in the same state. After an animation ends, playGameEnter asks the game
 * enter-room controller to hide its badge.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(MountsPresenter.class)
public class MountsController extends BaseController<MountsContract.MountsContractPresenter>
        implements MountsContract.MountsContractView {

    private static final String TAG = "MountsController";
    private ViewStub mountStub;
    private View inflatedView;
    private MountView jsonMountView;
    private MountSmallSvgaView svgaMountView;
    private FrameLayout mountContainer;
    /**
     * Last value passed to onOrientationChanged, reapplied by inflateViews because the container
     * may not exist when the value arrives.
     */
    private boolean hidden;
    private GameEnterRoomContract.GameEnterRoomViewContract enterRoomController;
    private BottomMenuContract.BottomMenuListener bottomMenuController;

    public MountsController(ControllerActivity host) {
        super(host);
    }

    /**
     * A non-null stub means the views are not inflated yet, because inflateViews sets it to null
     * once it is done.
     */
    private void ensureInflated() {
        if (mountStub != null) {
            inflateViews();
        }
    }

    @Override
    protected void autoRegister() {
        new MountsPresenter(this);
    }

    @Override
    public void initViews() {
        mountStub = findView(R.id.vs_mounts);
    }

    @Override
    public void onOrientationChanged(boolean hd) {
        super.onOrientationChanged(hd);
        hidden = hd;
        if (mountContainer != null) {
            mountContainer.setVisibility(hd ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindController(Class<?> clazz) {
        // Only a controller that implements BottomMenuListener is kept; any other result, null
        // included, is ignored.
        Object o = getController(clazz);
        if (o instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuController = (BottomMenuContract.BottomMenuListener) o;
        }
    }

    @Override
    public void onRoomStateChanged(boolean isOpen, boolean isOldOpen) {

    }

    @Override
    public void inflateViews() {
        // Later calls return here because the stub is set to null below, and a ViewStub can be
        // inflated only once.
        if (mountStub == null)
            return;
        inflatedView = mountStub.inflate();

        jsonMountView = findView(R.id.mv_json_mount);
        svgaMountView = findView(R.id.mv_svg_mount);
        mountContainer = findView(R.id.fl_mount);
        // Both views share one listener, so the end of either animation clears the presenter's
        // playing flag.
        jsonMountView.setMountAnimationEndListener(presenter.getAnimationEndListener());
        svgaMountView.setMountAnimationEndListener(presenter.getAnimationEndListener());
        // Applies the stored hidden flag to the newly found container.
        onOrientationChanged(hidden);
        mountStub = null;
    }

    @Override
    public boolean isRecreationOrVoiceShowing() {
        // True only when a recreation or voice enter-room controller is registered and reports
        // that it is showing.
        EnterRoomContract.EnterRoomView enterRoomView = getController(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        if (enterRoomView != null && enterRoomView.isShowing()) {
            return true;
        }

        return false;
    }

    @Override
    public void playGameEnter() {
        ensureInflated();
        // The lookup result is cached; a null result is looked up again on the next call.
        if (enterRoomController == null) {
            enterRoomController = getController(GameEnterRoomContract.GameEnterRoomViewContract.class);
        }
        EnterRoomContract.EnterRoomView enterRoomView = enterRoomController;
        if (enterRoomView != null) {
            enterRoomView.hideBadge();
        }
    }

    @Override
    public void playJsonMount(int mountId) {
        ensureInflated();
        jsonMountView.play(mountId);
    }

    @Override
    public void playSvgaMount(int mountId) {
        ensureInflated();
        svgaMountView.play(mountId);
    }

    @Override
    public boolean isAnimating() {
        return presenter.isAnimating();
    }

    @Override
    public void requestMountAnimation(int mountId) {
        presenter.playMountAnimation(mountId);
    }
}
