/*
 * Controller that shows color danmu in a two-row DoubleSingleDanmuView inflated lazily from a
 * ViewStub. Danmu arrive through showDanmu, which goes through the presenter's own-message filter,
 * or straight from the presenter through showDanmuWithAcross. showDanmuWithAcross inflates the
 * view on first use and delays the very first danmu by 1000 ms. Orientation changes register or
 * unregister the presenter on the socket and hide or show the view. A tap on a danmu logs an
 * analytics event and opens a user card for the reported id.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.widget.danmu_view.DoubleSingleDanmuView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class ColorDanmuView extends BaseController<ColorDanmuContract.Presenter2> implements ColorDanmuContract.View2 {
    /**
     * Cleared by the first showDanmuWithAcross call, so only that dispatch is delayed.
     */
    private boolean firstShow = true;
    /**
     * Non-null until resetDanmu inflates it; null afterwards marks the danmu view as ready.
     */
    private ViewStub acrossStub;
    private DoubleSingleDanmuView danmuView; // 双排弹幕
    private RoomViewModel roomViewModel;
    private int roomId;
    private ColorDanmuStateViewModel stateViewModel;

    public ColorDanmuView(ControllerActivity activity) {
        super(activity);
    }

    private void ensureInflated() {
        if (acrossStub != null) {
            resetDanmu();
        }
    }

    @Override
    public void setAcross(boolean across) {
        if (across) {
            // The two rows are swapped only when the view reports an available slot of 2.
            if (danmuView != null && danmuView.getAvailableSlot() == 2) {
                danmuView.swapViews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
        if (danmuView != null) {
            danmuView.release();
        }
    }

    private boolean hidden;

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // The stored value equals visible, and showUserCard passes it as the vertical flag.
        hidden = visible;
        if (visible) {
            presenter.unregister();
        } else {
            presenter.register();
        }
        if (danmuView != null) {
            danmuView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();
        presenter.register();
        // Fetched after register, and read only by the across listener that resetDanmu sets.
        stateViewModel = ViewModelProviders.of(getActivity()).get(ColorDanmuStateViewModel.class);
    }

    @Override
    protected void autoRegister() {
        new ColorDanmuPresenter(this);
    }

    @Override
    public void initViews() {
        acrossStub = findView(R.id.vs_across_color_danmu);
    }

    @Override
    public void resetDanmu() {
        if (acrossStub == null) {
            return;
        }
        // A ViewStub can be inflated only once, which is why acrossStub is set to null at the end.
        acrossStub.inflate();
        danmuView = findView(R.id.scd_across_color_danmu);
        // 有没有跨界链接
        danmuView.setOnCanShowAcrossListener(
                area -> {
                    stateViewModel.getAcrossState().postValue(area);
                });
        danmuView.setOnSingleDanmuClickListener((id, areadCertified) -> {
            if (areadCertified) {
                DogCat.getInstance().trackById(3922, new AcrossDanmuTrackEvent(id));
            } else {
                DogCat.getInstance().trackById(3921, new NonAcrossDanmuTrackEvent(id));
            }

            showUserCard(id);
        });
        acrossStub = null;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void showDanmuWithAcross(NewDanmuSocketModel danmuSocketModel, boolean hasAcross) {
        ensureInflated();
        // 是不是第一个弹幕
        if (firstShow) {
            firstShow = false;
            // The first dispatch waits 1000 ms on the view's handler; later ones go through at
            // once.
            danmuView.postDelayed(() -> danmuView.dispatch(danmuSocketModel, hasAcross), 1000);
        } else {
            danmuView.dispatch(danmuSocketModel, hasAcross);
        }
    }

    @Override
    public void showDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        presenter.onNewDanmu(newDanmuSocketModel);
    }

    private void showUserCard(int userId) {
        // Only the id is known here, so the user is built with an empty name.
        User user = new User(userId, "");
        new UserCardDialog.Builder(getActivity(), user)
                .setRoomId(roomId)
                .setFlags(roomViewModel.getPendingCount())
                .setVertical(hidden)
                .build()
                .show();
    }
}
