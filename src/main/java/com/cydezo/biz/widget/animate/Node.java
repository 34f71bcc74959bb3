/*
 * The base element of the scene tree: it stores layout and transform fields read from JSON and
 * renders itself and its children recursively. render applies position, rotation, scale and anchor
 * offset on a saved canvas. It then draws the subclass content and the children with combined
 * alpha, and restores the canvas. The other methods walk the same tree to attach bitmaps, register
 * nodes by action tag and find a node by name.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

import java.util.List;
import java.util.Map;

public class Node {
    public int tag;
    public int actionTag;
    public String name;
    /**
     * 图层宽高
     * */
    public float width, height;

    public int alpha = 255;

    /**
     * 锚点[x,y]（相对宽高的比例），默认为[0,0]
     * */
    public float anchorX = 0f, anchorY = 0f;
    /**
     * 缩放
     * */
    public float scaleX = 1, scaleY = 1;
    /**
     * 图元位置
     * */
    public float positionX = 0, positionY = 0;
    /**
     * 图元旋转
     * */
    public float rotationSkewX = 0, rotationSkewY=0;

    public List<Node> children;

    protected void drawContent(Canvas canvas, int alpha) {

    }

    public void render (Canvas canvas, int parentAlpha) {
        // Alpha multiplies down the tree on a 0..255 scale: parent 128 and own 128 give 64 by
        // integer division, and a result of 0 skips the node and its whole subtree.
        int alpha = parentAlpha * this.alpha / 255;
        if (alpha <= 0) return;
        canvas.save ();

        // 偏移到指定位置
        canvas.translate (positionX, positionY);
        //旋转
        canvas.rotate(- rotationSkewX );
        //// Scale
        canvas.scale (scaleX, scaleY);

        //// Translation
        // 偏移中心点 至 (0,0) 以应用缩放与旋转
        canvas.translate (-anchorX * width, -anchorY * height);

        // Content is drawn before the children, so children paint over their parent.
        drawContent (canvas, alpha);

        if (children != null && !children.isEmpty ()) {
            for (Node child: children) {
                child.render (canvas, alpha);
            }
        }

        canvas.restore ();
    }

    public void attachBitmaps (Map<String, Bitmap> resourceMap) {
        // Reaches every descendant; subclasses that own a bitmap resolve it before calling this.
        for(Node child: children){
            child.attachBitmaps(resourceMap);
        }
    }

    @Keep
    public void load (JsonObject data) {
        // Size
        JsonObject size = data.getAsJsonObject ("Size");
        // Keys missing from the JSON leave the matching fields at their defaults.
        if (size != null) {
            width = JsonUtil2.getFloat (size, "X", 0f);
            height = JsonUtil2.getFloat (size, "Y", 0f);
        }
        name    = JsonUtil2.getString (data, "Name");
        tag = JsonUtil2.getInt (data, "Tag", 0);
        actionTag = JsonUtil2.getInt (data, "ActionTag", 0);

        try {
            // Any failure while parsing the children aborts the whole load as an unchecked
            // exception.
            children = AnimationLoader.parseList (JsonUtil2.getJsonArray (data, "Children"), Node.class);
        } catch (Throwable e) {
            e.printStackTrace ();
            throw new RuntimeException (e);
        }

        // Alpha is overwritten only when the key is present, otherwise it stays 255.
        if (data.has ("Alpha")) {
            alpha = JsonUtil2.getInt (data, "Alpha", 255);
        }
        JsonObject anchor = data.getAsJsonObject("AnchorPoint");

        if (anchor != null) {
            if (anchor.has("ScaleX")) {
                anchorX = JsonUtil2.getFloat (anchor, "ScaleX", 0f);
            }
        }
        if (anchor != null) {
            if (anchor.has("ScaleY")) {
                anchorY = JsonUtil2.getFloat (anchor, "ScaleY", 0f);
            }
        }

        JsonObject pos = data.getAsJsonObject ("Position");
        if (pos != null) {
            positionX = JsonUtil2.getFloat (pos, "X", 0f);
            positionY = JsonUtil2.getFloat (pos, "Y", 0f);
        }

        JsonObject scale = data.getAsJsonObject ("Scale");
        if (scale != null) {
            scaleX = JsonUtil2.getFloat (scale, "ScaleX", 1f);
            scaleY = JsonUtil2.getFloat (scale, "ScaleY", 1f);
        }

        rotationSkewX = JsonUtil2.getFloat (data, "RotationSkewX", 0f);
        rotationSkewY = JsonUtil2.getFloat (data, "RotationSkewY", 0f);
    }

    public void collectActionTags(Map<Integer, Node> map) {
        // Nodes with action tag 0 are not registered, so no timeline can be bound to them.
        if (actionTag != 0) {
            map.put (actionTag, this);
        }
        for (Node child: children) {
            child.collectActionTags (map);
        }
    }

    static Paint debugPaint = new Paint();
    public static final boolean DEBUG = false;

    static {
        debugPaint.setTextSize(14);
        debugPaint.setColor(Color.RED);
        debugPaint.setStyle(Paint.Style.STROKE);
    }

    public Node findByName(String name) {
        // Checks this node first, then the children depth first in list order; it returns the
        // first match, or null when nothing matches.
        if (this.name.equals (name)) {
            return this;
        }
        for (Node child: children) {
            Node target = child.findByName (name);
            if (target != null) {
                return target;
            }
        }
        return null;
    }
}
