package com.cydezo.biz.giftpk;

import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.User;

/**
 * Shows the link-mic state fed by LinkHandler: the pending applies and their count, and the user
 * linked in or applying.
 */
public interface LinkView {
    void addApply(LinkApply apply);

    void removeApply(Integer uid);

    int getApplyCount();

    void setApplyCount(int count);

    User getLinkInUser();

    void setLinkInUser(User user);

    /** Shows the user; type is the apply type, 3 for a user linked in. */
    void showUser(User user, int type);

    void showApply();

    void setPanelVisible(boolean visible);

    void dismiss();
}
