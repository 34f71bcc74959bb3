package com.sh.sc.friend.model;

import com.cydezo.module.userpage.model2.DynamicBean;

/**
 * The posts of the square: a user page's posts (DynamicBean) with the total count of the list.
 */
public class SquareDynamicBean extends DynamicBean {

    public static class DataBean extends DynamicBean.DataBean {
        public int count;
    }
}
