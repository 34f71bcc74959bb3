/*
 * Holds a list of entries, each with an icon, a title and a link, read through getters. There are
 * no setters, and getList returns null while the list is unset.
 */
package com.cydezo.module.awesome.model;

import java.util.List;

/**
 * <p>描述：贵族特权列表model</p>
 */
public class NobleFunBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String icon;
        private String title;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
