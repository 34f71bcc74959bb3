/*
 * User profile returned by the IM user-info call, with a refresh code beside the data.
 */
package la.shanggou.live.models;

public class ImUserInfo {
    public Bean data;
    public int refresh;
    /**
     * Bean and PropsBean are non-static inner classes, so each of their instances keeps a
     * reference to an enclosing ImUserInfo.
     */
    public class Bean {
        public String name;
        public String icon;
        public PropsBean props;
        public String distance;
    }
    public class PropsBean {
        public String level;
        public String gender; // 性别
        public String verified; // 认证标识
        public String offcial; // 官方标识

    }
}
