/*
 * Loads and plays one animated scene: a node tree, the image files it uses, and an animation that
 * drives node properties. Callers load the JSON, attach bitmaps from files or assets, and bind
 * timelines to nodes. They then alternate update and draw each frame. Once the animation has
 * finished, draw outputs nothing. Two helpers rewrite text nodes, found by name, before playback.
 */
package com.cydezo.biz.widget.animate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game {

    public List<String> resourceNames;
    public Node rootNode;
    public Animation animation;

    public void draw(Canvas canvas, int frameWidth, int frameHeight){
        if (animation.isFinished()) {
            return;
        }

        canvas.save();

        // scale to fill the frame
        float scale = Math.max((float)frameWidth/rootNode.width, (float)frameHeight / rootNode.height);

        // Together with the translate two steps below, this centres the scene: the frame centre
        // becomes the origin, and after scaling the scene's centre is moved onto it.
        canvas.translate((float)frameWidth/2, (float)frameHeight/2);
        // The negative y scale makes the scene's y axis point up; nodes that draw bitmaps flip it
        // back locally.
        canvas.scale(scale, -scale);
        canvas.translate(-rootNode.width/2, -rootNode.height/2);

        // draw into canvas
        rootNode.render(canvas, 255);

        canvas.restore ();
    }

    public boolean isFinished(){
        return animation.isFinished();
    }

    public void restart(){
        animation.reset();
    }

    public void update(){
        if (animation.isFinished()) {
            return;
        }
        this.animation.advance();
    }

    @Keep public void load(JsonObject data) throws NoSuchMethodException, NoSuchFieldException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // The resource names read here later become the keys of the bitmap map passed to
        // attachBitmaps.
        resourceNames = AnimationLoader.parseList(data.getAsJsonArray ("UsedResources"), String.class);
        rootNode = (Node) AnimationLoader.parseObject(data.getAsJsonObject ("ObjectData"));
        animation = (Animation) AnimationLoader.parseObject(data.getAsJsonObject ("Animation"));
    }


    public void loadImagesFromFiles(Context context, String objectDirPath) throws IOException {

        Map<String, Bitmap> resourceMap = new HashMap<String, Bitmap> ();
        for (String filename: resourceNames) {
            // decodeFile returns null for a file it cannot read, so that name maps to null and its
            // node draws nothing.
            resourceMap.put (filename, BitmapFactory.decodeFile(objectDirPath + "/" + filename));
        }

        rootNode.attachBitmaps (resourceMap);
    }

    public void loadImagesFromAssets(Context context, String objectDirPath) throws IOException {

        Map<String, Bitmap> resourceMap = new HashMap<>();
        AssetManager am = context.getAssets();
        for (String filename: resourceNames) {
            try {
                // A file that cannot be opened is skipped and its name stays out of the map.
                resourceMap.put(filename, BitmapFactory.decodeStream(am.open(objectDirPath + "/" + filename)));
            } catch (IOException e) {
                // ignore
            }
        }

        rootNode.attachBitmaps (resourceMap);
    }

    /**
     * Must run after load; nodes with action tag 0 are not registered, and a later node with the
     * same tag replaces an earlier one.
     */
    public void bindNodes() {
        HashMap<Integer, Node> map = new HashMap<> ();
        rootNode.collectActionTags (map);
        animation.bindNodes (map);
    }

    public void setLabelTexts(Context context, String name, String greeting) {
        // 名字
        Node canbin = (Panel) rootNode.findByName ("Canbin");
        if (canbin == null) {
            return;
        }
        Text font = (Text) canbin.findByName ("Font");
        if (font == null) {
            return;
        }
        TextPaint paint = new TextPaint ();
        paint.density = context.getResources ().getDisplayMetrics ().density;
        paint.setTextSize (font.fontSize);
        float nameWidth = paint.measureText (name);
        font.text = name;
        font.width = nameWidth;
        font.color = Color.WHITE;

        // 打招呼
        float greetingWidth = paint.measureText (greeting);
        Text greetingText = new Text ();
        greetingText.width = greetingWidth;
        greetingText.height = font.height;
        // The greeting starts 6 units past the end of the name; for example, a name at x 20
        // measuring 80 gives x 106.
        greetingText.positionX = font.positionX + nameWidth + 6;
        greetingText.positionY = font.positionY;
        greetingText.anchorY = 0.5f;
        greetingText.text = greeting;
        greetingText.color = Color.YELLOW;
        greetingText.fontSize = font.fontSize;
        greetingText.children = new ArrayList<> ();
        canbin.children.add (greetingText);

        // The panel is widened to end 12 units after the greeting; for example, a greeting at 106
        // with width 50 gives 168.
        canbin.width = greetingText.positionX + greetingText.width + 12;
    }

    public void setFontTexts(Context context, String value1, String value2) {
        float density = context.getResources().getDisplayMetrics().density;
        applyFontText("Font_1", density, value1);
        applyFontText("Font_2", density, value2);
    }

    private void applyFontText(String fontName, float density, String value) {
        // A null value is shown as an empty label whose measured width is 0.
        if (value == null) {
            value = "";
        }
        Text font = (Text) rootNode.findByName(fontName);
        if (font == null) {
            return;
        }
        TextPaint paint = new TextPaint();
        paint.density = density;
        paint.setTextSize(font.fontSize);
        float width = paint.measureText(value);
        font.width = width;
        font.text = value;
        font.color = Color.WHITE;
    }

}
