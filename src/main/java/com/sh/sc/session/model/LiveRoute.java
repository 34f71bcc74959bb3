/*
 * Serializable route with a uid plus url, bgColor and bgImage strings that start empty rather than
 * null.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class LiveRoute implements Serializable {

    public int uid;
    public String url = "";
    //背景色
    public String bgColor = "";
    //背景图片
    public String bgImage = "";

}
