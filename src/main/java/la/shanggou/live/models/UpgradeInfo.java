/*
 * Serializable wrapper around a list of upgrade entries, each with level and attribute ids, next
 * and progress text, a gid and a nested list of per-level groups.
 */
package la.shanggou.live.models;

import java.io.Serializable;
import java.util.List;

public class UpgradeInfo implements Serializable{

    public List<UpgradeList> list;

    public class UpgradeList{
        public int attrId;
        public int level;
        public String next;
        public String progress;
        public int gid;
        public List<Group> group;

        public class Group{
            public int level;
            public int attrId;
            public String upgrade;
        }
    }

}
