/*
 * One mount animation: id, type and new_type, update time and name, plus a source string and an
 * md5 string for each of four formats: webp, mp4, svga and frame.
 */
package com.sh.sc.session.model;

public class MountAnimationBean {

    public String id;
    //增加了type 之前默认类型是 WebP图。
    public String type;
    public String new_type;
    public String update_time;
    public String name;
    public String webp_animation;
    public String webp_md5;
    public String mp4_animation;
    public String mp4_md5;
    public String svga_animation;
    public String svga_md5;
    public String frame_animation;
    public String frame_md5;
}
