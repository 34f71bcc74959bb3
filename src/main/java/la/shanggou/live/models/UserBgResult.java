/*
 * Holds one background entry (cover address, id, sort key and status) with plain getters and
 * setters. Its natural order follows the sort value, ascending, so Collections.sort puts a list of
 * entries in that order.
 */
package la.shanggou.live.models;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class UserBgResult implements Serializable, Comparable<UserBgResult> {
    private String cover;
    private int id;
    private int sort;
    private int status;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return
                "UserBgResult{" +
                        "cover = '" + cover + '\'' +
                        ",id = '" + id + '\'' +
                        ",sort = '" + sort + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }

    @Override
    public int compareTo(@NonNull UserBgResult userBgResult) {
        // Compares by sort alone: an entry with sort 1 against one with sort 3 returns -1, so it
        // comes first; equal sort values return 0 even when ids differ.
        if (userBgResult.getSort()>getSort()) {
            return -1;
        } else if (userBgResult.getSort()<getSort()){
            return 1;
        } else  {
            return 0;
        }
    }
}
