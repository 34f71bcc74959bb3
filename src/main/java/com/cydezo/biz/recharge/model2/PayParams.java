package com.cydezo.biz.recharge.model2;

/**
 * Public-field holder for one payment option: title, subtitle, action URL and a selected flag. The
 * four-argument constructor sets all four; the empty constructor leaves them null and false.
 */
public class PayParams {
    public String title;
    public String subtitle;
    public String actionUrl;
    public boolean selected; //选中

    public PayParams(String title, String subtitle, String actionUrl, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.actionUrl = actionUrl;
        this.selected = selected;
    }

    public PayParams() {}
}
