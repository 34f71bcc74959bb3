/*
 * Holds an animation's length in frames and its timelines, and steps through frames at a fixed 16
 * ms each using the wall clock. bindNodes links each timeline to a node by action tag. reset
 * rewinds to frame 0, and advance catches up on elapsed time before applying the current frame to
 * every timeline.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

import java.util.List;
import java.util.Map;

public class Animation {

    public int duration;

    /**
     * 各属性的时间轴。
     * */
    public List<Timeline> timelines;

    public void bindNodes(Map<Integer, Node> map) {
        if (timelines == null) return;
        for (Timeline t: timelines) {
            // A tag with no matching node leaves that timeline's target null.
            t.target = map.get(t.actionTag);
        }
    }

    public int currentFrame;

    /**
     * 16ms per frame
     * */
    public long lastFrameTime;

    public void reset() {
        currentFrame = 0;
        lastFrameTime = System.currentTimeMillis();
        applyFrame();
    }

    /**
     * 时间到了，就播放下一帧。
     * */
    public void advance() {
        long ts = System.currentTimeMillis();

        // Catches up on every whole 16 ms step that has elapsed, capped at duration; 50 ms after
        // lastFrameTime it advances 3 frames and carries 2 ms over.
        while (ts - 16 >= lastFrameTime && currentFrame < duration){
            lastFrameTime += 16;
            currentFrame += 1;
        }
        applyFrame();
    }

    public void applyFrame() {
        for(Timeline t: timelines){
            t.applyFrame(currentFrame);
        }
    }

    @Keep public void load(JsonObject data) {
        duration = JsonUtil2.getInt(data, "Duration", 0);
        try {
            timelines = AnimationLoader.parseList(JsonUtil2.getJsonArray(data, "Timelines"), Timeline.class);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public boolean isFinished() {
        return currentFrame >= duration;
    }
}
