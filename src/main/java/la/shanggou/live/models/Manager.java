/*
 * Room manager record. uid and online are boxed, so they can be null when absent.
 */
package la.shanggou.live.models;

public class Manager {
    public Integer uid;
    public String nickname;
    public String portrait;
    public Boolean online;
    public int verified; //认证类型
    public String description;
}
