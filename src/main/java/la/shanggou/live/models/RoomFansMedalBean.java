/*
 * Fan-medal record carrying only a name, and Serializable.
 */
package la.shanggou.live.models;

import java.io.Serializable;

public class RoomFansMedalBean implements Serializable {

    /**
     * name : 点灯吧土豪
     */

    public String name;
}
