/*
 * Text, colors, link, action and login need for one dialog button.
 */
package com.sh.sc.session.model;

public class DialogButtonModel {
    public String button;//按钮的text

    public String btnBackC;//按钮的背景

    public String btnTitleC;//按钮的文字的颜色

    public String btnBorderC;//按钮的边框颜色

    public String url;//跳转链接
    public int action;//跳转方式：0为关闭，1为页内跳转，2为webview跳转(android默认webview跳转)
    public boolean needLogin;//跳转页面是否需要登录

    /**
     * Only the text, url and action are set. The color strings stay null and needLogin stays
     * false.
     */
    public DialogButtonModel(String buttonText, String url, int jumptype) {
        this.button = buttonText;
        this.url = url;
        this.action = jumptype;
    }
}
