/*
 * Holds the keyframes for one animated property of a target node and, for a given frame number,
 * writes that property onto the node. applyFrame finds the keyframes around the frame and either
 * copies one or blends two linearly. load reads the property kind and builds the keyframes through
 * AnimationLoader.parseList.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

import java.util.List;

/**
 * Describe：动画片段，即一系列预设的变换算法（表现为特定属性的入帧）
 */

public class Timeline {

    public Node target;
    public int actionTag;
    public int property;
    //帧动画的关键帧
    public List<KeyFrame> frames;
    //timeline的属性有 1.位移 2.缩放 3.倾斜 4.透明度 5.锚点
    public final int typePosition = 1;
    public final int typeScale = 2;
    public final int typeRotationSkew = 3;
    public final int typeAlpha = 4;
    public final int typeAnchorPoint = 5;

    //根据id到指定的帧
    public void applyFrame(int id) {
        // With no target or no frames nothing changes, so the node keeps its last values.
        if (target == null || frames.size() < 1) {
            return;
        }

        KeyFrame a = frames.get(0);
        if (id == 0) {
            applyKeyFrame(a);
            return;
        }

        // Frames are walked in list order, so this expects frameIndex to rise. For frames at 0, 10
        // and 20 and id 15, frame 10 becomes a, then 15 < 20 blends 10 and 20. An id of 10 copies
        // frame 10, and an id of 25 runs off the end and holds the last frame.
        for (int i = 1; i < frames.size(); i++) {
            KeyFrame b = frames.get(i);
            if (id < b.frameIndex) {
                interpolate(a, b, id);
                return;
            } else if (b.frameIndex == id) {
                applyKeyFrame(b);
                return;
            } else {
                a = b;
            }
        }
        applyKeyFrame(a);
    }

    @Keep
    public void load(JsonObject item) {
        actionTag = JsonUtil2.getInt(item, "ActionTag", 0);
        String prop = JsonUtil2.optString(item, "Property");
        if ("Position".equals(prop)) {
            property = typePosition;
        } else if ("Alpha".equals(prop)) {
            property = typeAlpha;
        } else if ("Scale".equals(prop)) {
            property = typeScale;
        } else if ("RotationSkew".equals(prop)) {
            property = typeRotationSkew;
        } else if ("AnchorPoint".equals(prop)) {
            property = typeAnchorPoint;
        } else {
            // Any other property name stops the whole load with an unchecked exception.
            throw new RuntimeException("Unknown property " + prop);
        }
        try {
            frames = AnimationLoader.parseList(JsonUtil2.getJsonArray(item, "Frames"), KeyFrame.class);
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures are rethrown unchecked because load's signature declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    public void reset() {
    }

    private void interpolate(KeyFrame a, KeyFrame b, int id) {
        // An id before a, such as a negative id when the first frame is at 0, leaves the target
        // unchanged.
        if (id < a.frameIndex) {
            return;
        }
        if (id > b.frameIndex) {
            return;
        }

        int span = b.frameIndex - a.frameIndex;
        int offset = id - a.frameIndex;
        // The weights sum to 1. For a at 10, b at 20 and id 15, a span of 10 and an offset of 5
        // give 0.5 each, so x is the midpoint.
        float weightB = offset / (float) span;
        float weightA = (span - offset) / (float) span;
        switch (property) {
            case typePosition:
                target.positionX = a.x * weightA + b.x * weightB;
                target.positionY = a.y * weightA + b.y * weightB;
                break;
            case typeScale:
                target.scaleX = a.x * weightA + b.x * weightB;
                target.scaleY = a.y * weightA + b.y * weightB;
                break;
            case typeRotationSkew:
                target.rotationSkewX = a.x * weightA + b.x * weightB;
                target.rotationSkewY = a.y * weightA + b.y * weightB;
                break;
            case typeAlpha:
                // Alpha is truncated to int after blending; for example, 255 and 0 at the midpoint
                // give 127.
                target.alpha = (int) (a.value * weightA + b.value * weightB);
                break;
            case typeAnchorPoint:
                target.anchorX = a.x * weightA + b.x * weightB;
                target.anchorY = a.y * weightA + b.y * weightB;
                break;
        }
    }

    private void applyKeyFrame(KeyFrame b) {
        switch (property) {
            case typePosition:
                target.positionX = b.x;
                target.positionY = b.y;
                break;
            case typeScale:
                target.scaleX = b.x;
                target.scaleY = b.y;
                break;
            case typeRotationSkew:
                target.rotationSkewX = b.x;
                target.rotationSkewY = b.y;
                break;
            case typeAlpha:
                target.alpha = b.value;
                break;
            case typeAnchorPoint:
                target.anchorX = b.x;
                target.anchorY = b.y;
                break;
        }
    }
}
