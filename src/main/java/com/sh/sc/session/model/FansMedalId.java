/*
 * Immutable key made of owid and level. equals and hashCode both use exactly these two fields, so
 * equal instances land in the same hash bucket and can serve as map or set keys.
 */
package com.sh.sc.session.model;

public class FansMedalId {
    /**
     * 佩戴用户id
     */
    public final int owid;

    /**
     * 等级
     */
    public final int level;

    public FansMedalId(int owid, int level) {
        this.owid = owid;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FansMedalId that = (FansMedalId) o;

        if (owid != that.owid) return false;
        return level == that.level;

    }

    @Override
    public int hashCode() {
        // With owid 5 and level 3, the hash is 31 * 5 + 3 = 158.
        int result = owid;
        result = 31 * result + level;
        return result;
    }
}
