/*
 * Carries the anchors found by a link-mic search as User entries; the list may be null.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 连麦搜索结果: 搜到的主播.
 */
public class SearchLinkResult implements Serializable {
    private List<User> list;

    public List<User> getList() {
        return list;
    }
}
