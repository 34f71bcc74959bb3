/*
 * Carries a model User; the no-argument constructor leaves it null.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.models.User;

public class UserInfoEvent {

    public User user;

    public UserInfoEvent() {

    }

    public UserInfoEvent(User user) {
        this.user = user;
    }
}
