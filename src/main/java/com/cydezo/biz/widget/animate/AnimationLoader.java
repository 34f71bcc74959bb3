/*
 * Builds an animation scene tree from a JSON description read from a directory on disk or from the
 * app assets. Each JSON object names its kind in a "ctype" field. parseObject maps that to a
 * class, creates an instance and calls its load(JsonObject) through reflection. Load methods call
 * parseList for nested arrays, so parsing recurses down the tree. Both loaders parse 1.json into a
 * Game, then bind nodes, then load images from the same folder.
 */
package com.cydezo.biz.widget.animate;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnimationLoader {

    /**
     * Maps ctype values to the classes that parseObject creates; the three frame ctypes all become
     * KeyFrame.
     */
    private static HashMap<String, Class<?>> classByCtype = new HashMap<>();

    static {
        //本地配置文件中type与类的映射
        classByCtype.put("LayerObjectData", Layer.class);
        classByCtype.put("GameFileData", Game.class);
        classByCtype.put("SpriteObjectData", Sprite.class);
        classByCtype.put("ImageViewObjectData", Image.class);
        classByCtype.put("TextObjectData", Text.class);
        classByCtype.put("PanelObjectData", Panel.class);
        classByCtype.put("TimelineActionData", Animation.class);
        classByCtype.put("TimelineData", Timeline.class);
        classByCtype.put("PointFrameData", KeyFrame.class);
        classByCtype.put("ScaleValueFrameData", KeyFrame.class);
        classByCtype.put("IntFrameData", KeyFrame.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(JsonObject item) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // A missing or unknown ctype gives a null class and is reported as NoSuchMethodException.
        Class<?> clazz = classByCtype.get(JsonUtil2.optString(item, "ctype"));
        if (clazz == null) {
            throw new NoSuchMethodException("Not find 'ctype' in " + item);
        }
        // Each mapped class needs an accessible no-argument constructor and a public
        // load(JsonObject) method, which is why the load overrides carry @Keep.
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("load", JsonObject.class);
        //由各类型自己的load方法读取数据
        method.invoke(obj, item);
        return (T) obj;
    }

    /**
     * An absent array gives an empty list, not null. Objects are built by their ctype, so clazz
     * only converts non-object entries.
     */
    public static <T> List<T> parseList(JsonArray items, Class<T> clazz) throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, InstantiationException, IllegalAccessException {
        List<T> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        //对象元素按ctype解析，其它元素按给定类型解析
        for (int i = 0; i < items.size(); i++) {
            JsonElement entry = items.get(i);
            if (entry instanceof JsonObject) {
                T item = parseObject((JsonObject) entry);
                list.add(item);
            } else {
                list.add(JsonUtil2.fromJson(entry, clazz));
            }
        }
        return list;
    }

    private static Game parseJson(String content) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        JsonObject content1 = JsonUtil2.toJsonObject(content);
        // The root sits under Content and then Content again; if the inner one is absent, get
        // returns null and getAsJsonObject throws.
        JsonObject content2 = JsonUtil2.getJsonObject(content1, "Content").get("Content").getAsJsonObject();
        return parseObject(content2);
    }

    public static Game loadFromFile(Context context, String dir) throws IllegalAccessException, NoSuchFieldException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException {
        // A null directory yields null instead of a Game.
        if (dir == null) {
            return null;
        }
        Logger.debug((Object) ("Loader_data:" + dir));
        //动画配置文件的格式为json，名称为1.json
        File file = new File(dir + "/1.json");
        String json = MoneyUtil.readToString(new FileInputStream(file));
        Logger.debug((Object) ("Loader_json:" + json));
        Game game = parseJson(json);
        game.bindNodes();
        game.loadImagesFromFiles(context, dir);
        return game;
    }

    public static Game loadFromAssets(Context context, String name) throws IllegalAccessException, NoSuchFieldException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException {
        // For the name "rose" this reads gift/rose/1.json from the assets and later loads images
        // from gift/rose.
        String json = MoneyUtil.readToString(context.getAssets().open("gift/" + name + "/1.json")); // 数据的解析配置文件在1.json中
        Game game = parseJson(json);
        game.bindNodes();
        //图片的资源文件夹
        game.loadImagesFromAssets(context, "gift/" + name);
        return game;
    }

}
