/*
 * Holds one recreation banner: title, image, link, a participant display text, start and end
 * times, and an activity_show value kept as text.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

public class HomeRecreationBannerBean implements Serializable {


    /**
     * title : 测试四0516
     * show_amount : 909480人已参与
     * activity_show : 2
     */

    public String title;
    public String image;
    public String link;
    public String show_amount;
    public String start_time;
    public String end_time;
    public String activity_show;
}
