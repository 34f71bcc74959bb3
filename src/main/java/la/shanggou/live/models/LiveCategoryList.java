/*
 * Wraps a list of live categories behind a getter and setter. The list is null until it is set.
 */
package la.shanggou.live.models;

import java.util.List;

public class LiveCategoryList {
    private List<LiveCategory> lists;

    public List<LiveCategory> getLists() {
        return lists;
    }

    public void setLists(List<LiveCategory> lists) {
        this.lists = lists;
    }
}
