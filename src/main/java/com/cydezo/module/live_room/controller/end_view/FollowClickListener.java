/*
 * Handles the follow button inside the inflated end view by reading the controller's
 * package-visible viewModel and roomViewModel fields. showEndView sets viewModel before inflating,
 * and this listener is attached in the inflate callback, so the field is ready at click time. On
 * success it hides the button, shows a toast, records the anchor in the follow cache and posts a
 * StateEvent, in the same way as the follow prompt. On failure it shows the error with a fixed
 * fallback message.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.lib.util.ToastUtils;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class FollowClickListener implements View.OnClickListener{

    final EndViewController controller;
    final ImageButton followButton;

    FollowClickListener(EndViewController controller, ImageButton followButton){
        this.controller = controller;
        this.followButton = followButton;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Room info must be loaded when the button is clicked, because its uid is read without a
        // null check.
        controller.viewModel.followAnchor(controller.roomViewModel.getRoomInfo().uid)
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showErrorMessage(e, "关注失败");
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> result) {
                        followButton.setVisibility(View.GONE);
                        ToastUtils.showNormal("关注成功");
                        UserInfoCache.addFollowedUser(new User(controller.roomViewModel.getRoomInfo().uid));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(true, controller.roomViewModel.getRoomInfo().uid));
                    }
                });

    }
}
