/*
 * Describes the anchor's pushed streams with main-line flags for PC and mobile, a slug, a CDN
 * name, a default flag and the list of lines.
 */
package com.sh.sc.session.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//主播推的流
public class RoomLines implements Serializable {
    /**
     * main_pc : 0
     * main_mobile : 0
     * slug : test1
     * cdn : cdn2
     * default : 0
     * lines : [{"cdn":"cdn1","main_pc":0,"main_mobile":0,"bit_rate":3500,"slug":"/5011/2"},{"cdn":"cdn2","main_pc":0,"main_mobile":0,"bit_rate":4000,"slug":"/5011/3"},{"cdn":"cdn1","main_pc":1,"main_mobile":1,"bit_rate":5000,"slug":"/5011/4"},{"cdn":"cdn3","main_pc":0,"main_mobile":0,"bit_rate":6000,"slug":"/5011/6"},{"cdn":"cdn2","main_pc":1,"main_mobile":1,"bit_rate":10000,"slug":"/5011/8"},{"cdn":"cdn3","main_pc":1,"main_mobile":1,"bit_rate":8000,"slug":"/5011/9"}]
     */

    public int main_pc;
    public int main_mobile;
    public String slug;
    public String cdn;
    /**
     * The JSON key default is a reserved word in Java, so SerializedName maps it to defaultCdn.
     */
    @SerializedName("default")
    public boolean defaultCdn;
    public List<Line> lines;
}
