/*
 * Tag description with type, name, client, colour type, colour list, URL, single colour string and
 * icon id.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

public class HornSubBean {

    public int subType;
    public String subName;
    public String client;

    public int colorType;

    public List<String> color;



    public String  subUrl;
    public String  subColor;
    public String iconId; //图标id


}
