// Stand-in for DanmakuFlameMaster (not served): a view that plays danmaku.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    void addDanmaku(BaseDanmaku item);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    long getCurrentTime();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
