/*
 * Carries a User from the gateway protocol package, a different User type from the one
 * UserInfoEvent and UserRankEvent hold.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.proto.gateway.User;

/***********************************************************************
 * 用户事件
 ***********************************************************************/
public class UserEvent {

    /**
     * 用户信息
     */
    public User user;

    /**
     * 构造
     *
     * @param user 用户信息
     */
    public UserEvent(User user) {
        this.user = user;
    }
}
