/*
 * Carries a cover string and an int sort behind getters and setters; toString quotes both values,
 * for example UpdateUserBgParam{cover = 'x',sort = '3'}.
 */
package com.cydezo.module.userpage.model2;

public class UpdateUserBgParam {
    private String cover;
    private int sort;

    public String getCover() {
        return cover;
    }

    public int getSort() {
        return sort;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "UpdateUserBgParam{cover = '" + cover + '\'' + ",sort = '" + sort + '\'' + "}";
    }
}
