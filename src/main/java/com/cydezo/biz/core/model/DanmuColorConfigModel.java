/*
 * Response envelope for bullet-comment color settings. Code and message wrap a DataBean that holds
 * the price, the user's amount, the tip lines and the color palette.
 */
package com.cydezo.biz.core.model;

import java.util.List;

/**
 * 弹幕颜色配置数据模型
 */
public class DanmuColorConfigModel {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int price;
        public UserBean user;
        public List<TipBean> tip;
        public List<ColorsBean> colors;

        public static class UserBean {

            public int amount;
        }

        public static class TipBean {

            public String txt;
            /**
             * Unlike ColorsBean.color, this color is an int.
             */
            public int color;
        }

        public static class ColorsBean {

            public int colorNo;
            public String color;
        }
    }
}
