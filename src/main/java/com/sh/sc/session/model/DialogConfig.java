/*
 * Holds one dialog's settings: a numeric type, title, content, picture, color, button list,
 * display-cycle code, position and show time. The button list starts empty rather than null, so
 * buttons can be appended directly.
 */
package com.sh.sc.session.model;

import java.util.ArrayList;
import java.util.List;

public class DialogConfig {

    public int id;

    // 1 新版本 2 更新公告
    public int type;

    public String title;

    public String content;

    public String pic;

    public String umkey;

    public String activityColor;

    // 1 立即更新 2立即使用
    public List<DialogButtonModel> buttons = new ArrayList<>();

    // 1 每次都显示 2 只显示一次
    public int cycle;


    public int position;

    public int  showTime;

    /**
     * Sets only type, title and content; the other ints stay 0 and the other strings stay null.
     */
    public DialogConfig(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }


    public DialogConfig() {
    }
}
