/*
 * Base controller for a live-room activity that passes room commands on to its presenter. setState
 * stores a room id and hands it to setRoomId. showMode switches the room, refreshView asks for
 * room info, and applyDefaultState joins the room with the default state. onDestroy leaves the
 * room and drops queued handler work, and onExit releases the bottom-menu listener before
 * finishing the activity. bindHeartNumber renders the user's number into a TextView and, when a
 * bottom-menu listener is set, hides or shows that view as danmu listeners fire.
 */
package com.cydezo.module.live_room.controller.activity.base;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BaseActivityP.class)
public abstract class AbstractBaseActivityPresenter<T extends ActivityBaseContract.ActivityBasePresenterContract> extends BaseController<T> implements ActivityBaseContract.ActivityBaseViewContract<T> {
    /**
     * Set only through setState and returned by getState; its zero default is never sent to the
     * presenter until setState runs.
     */
    protected int currentState;
    /**
     * applyDefaultState joins the room with this value, so it stays 2 unless setDefaultState
     * replaces it first.
     */
    protected int defaultState = 2;
    protected BottomMenuContract.BottomMenuListener listener;
    /**
     * Left for subclasses to set; the recreation subclass uses it to run its first-render batch
     * once.
     */
    protected boolean rendered;
    /**
     * Subclasses create this when they first post work, so it can still be null at destroy time.
     */
    protected Handler handler;

    public AbstractBaseActivityPresenter(ControllerActivity activity) {
        super(activity);

    }

    @Override
    public void onDestroy() {
        presenter.leaveRoom();
        if (handler != null) {
            // A null token removes every pending post and postDelayed message, so queued tasks do
            // not run after the room has been left.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onExit() {
        // The listener is null unless setListener ran, so the release is skipped in that case.
        if (listener != null)
            listener.release();
        getActivity2().finish();
    }

    @Override
    public void setListener(BottomMenuContract.BottomMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void findPresenter(Class<?> clz) {
        getController(clz);
    }

    @Override
    public void setState(int state) {
        currentState = state;
        presenter.setRoomId(currentState);
    }

    @Override
    public void setDefaultState(int state) {
        this.defaultState = state;
    }

    @Override
    public void showMode(int mode) {
        presenter.switchRoom(mode);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public int getState() {
        return currentState;
    }

    @Override
    public void refreshView() {
        presenter.getRoomInfo();
    }

    //获取默认状态
    @Override
    public int getDefaultState() {
        return defaultState;
    }

    /**
     * Returns without touching the view when either the model or its user is null. If noType is
     * above zero, the background and padding are cleared, the text size becomes 11 and the number
     * is drawn by a 71 by 19 dp NoTypeSpan. Otherwise the fixed label and the plain number are
     * shown at size 9.
     */
    protected void bindHeartNumber(NewRoomInfoModel model, TextView textView) {
        if (model == null || model.user == null)
            return;
        User user = model.user;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        if (user.noType > 0) {
            builder.append("");
            textView.setBackground(null);
            textView.setTextSize(11f);
            textView.setPadding(0, 0, 0, 0);
            builder.append(new NoTypeSpan(getContext(), user.no + "", user.noType, textView, DensityUtils2.dpToPx(71.0F), DensityUtils2.dpToPx(19.0F)));
        } else {
            builder.append("心动号 ");
            textView.setTextSize(9f);
            builder.append(user.no + "");
        }
        textView.setText(builder.build());
        // The view follows danmu hide and show only if setListener ran before this call.
        if (listener != null)
            listener.addDanmuListener(createVisibilityListener(textView));
    }

    @Override
    public void applyDefaultState() {
        presenter.joinRoom(getDefaultState());
    }

    /**
     * onHide sets the view GONE and onShow sets it VISIBLE; reset and clear leave it as it is.
     */
    private DanmuListener createVisibilityListener(TextView textView) {
        return new DanmuListener() {
            @Override
            public void onHide() {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onClear() {

            }

        };
    }
}
