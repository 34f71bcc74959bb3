/*
 * Pairs a model User with an int count, set together by the constructor.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.models.User;

public class UserRankEvent {

    public User user;
    public int count;

    public UserRankEvent(User user, int count) {
        this.user = user;
        this.count = count;
    }
}
