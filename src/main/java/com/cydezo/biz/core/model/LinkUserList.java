package com.cydezo.biz.core.model;

import java.util.List;

import la.shanggou.live.models.User;

/**
 * 用户连麦列表
 */
public class LinkUserList {
    /**
     * 互粉用户列表
     */
    public List<User> follows;
    /**
     * 最近连麦
     */
    public List<User> recently;
    /**
     * 系统推荐
     */
    public List<User> recommand;
}
