// Stand-in for DanmakuFlameMaster (not served): a set of danmaku in time order.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    boolean isEmpty();

    void clear();

    /** A copy of the items, safe to walk while others are added. */
    List<BaseDanmaku> snapshot();
}
