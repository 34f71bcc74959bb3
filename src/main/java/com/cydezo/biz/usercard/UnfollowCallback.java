/*
 * Handles the reply to an unfollow request for the user shown by a UserCardDialog. Failures go
 * only to the ApiCallback base. Success clears the follow flag, drops the user from the followed
 * cache, posts a StateEvent with false and the uid, and redraws the follow button.
 */
package com.cydezo.biz.usercard;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.StateEvent;

import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

class UnfollowCallback extends ApiCallback<GeneralResponse<Object>> {
    final UserCardDialog owner;

    UnfollowCallback(UserCardDialog p) {
        owner = p;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<Object> res) {
        owner.user.isfollow = 0;
        UserInfoCache.removeFollowedUser(owner.user);
        EventBus.getDefault().post(new StateEvent(false, owner.user.uid));
        owner.updateFollowButton(false);
    }
}
