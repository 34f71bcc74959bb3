/*
 * Open-animation config entry for a noble weight; getWeight returns that int as a string, so 600
 * becomes "600".
 */
package com.sh.sc.session.model;

public class NobleOpenAnimationBean {

    public int weight;
    public String noble;
    public String md5_webp;
    public String md5_svga;
    public String timeWebp;
    public String update_time;
    public String open_animation_webp;
    public String open_animation_svga;

    public String getWeight() {
        return weight + "";
    }
}
