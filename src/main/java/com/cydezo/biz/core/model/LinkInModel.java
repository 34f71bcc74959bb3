/*
 * Pairs a User with an int type for a link request.
 */
package com.cydezo.biz.core.model;

import la.shanggou.live.models.User;

/**
 * 连麦请求的数据模型
 */
public class LinkInModel {
    public User user;
    public int type;

    public LinkInModel(User user, int type) {
        this.user = user;
        this.type = type;
    }
}
