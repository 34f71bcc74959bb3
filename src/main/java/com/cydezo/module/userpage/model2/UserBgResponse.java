/*
 * Wraps a list of UserBgResult; toString prints it in quotes, giving UserBgResponse{list = 'null'}
 * while the list is unset.
 */
package com.cydezo.module.userpage.model2;

import java.util.List;

import la.shanggou.live.models.UserBgResult;

public class UserBgResponse {

    private List<UserBgResult> list;

    public List<UserBgResult> getList() {
        return list;
    }

    public void setList(List<UserBgResult> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "UserBgResponse{list = '" + list + '\'' + "}";
    }
}
