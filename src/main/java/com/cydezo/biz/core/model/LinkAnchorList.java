/*
 * Holds an anchor list and a user list of any element type. Its checks count a null list and an
 * empty list alike as empty.
 */
package com.cydezo.biz.core.model;

import java.util.List;

/**
 * 用户连麦列表
 */
public class LinkAnchorList<T> {
    public List<T> anchorList;
    public List<T> list;

    public boolean isUserLinkEmpty() {
        return list == null || list.isEmpty();
    }

    public boolean isAnchorLinkEmpty() {
        return anchorList == null || anchorList.isEmpty();
    }

    //两个列表都为空时返回 true
    public boolean isEmpty(){
        return isUserLinkEmpty() && isAnchorLinkEmpty();
    }
}
