/*
 * Holds a single User in a public, reassignable field.
 */
package com.cydezo.biz.giftpk.model;

import la.shanggou.live.proto.gateway.User;

/**
 * 包装一个连麦用户
 */
public class LinkUserWrapper {
    public User user;

    public LinkUserWrapper(User user) {
        this.user = user;
    }
}
