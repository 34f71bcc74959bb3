/*
 * Wraps a Gson JsonObject or JsonArray and reads typed values, model objects and lists from it
 * through JsonUtil2. Model reads pass through fillFields, which uses reflection to replace null
 * fields with empty defaults (empty strings, lists and maps, zero numbers, false) and recurses
 * into nested model types, creating instances through newInstanceOf. A helper built from text
 * tries both an object parse and an array parse, so it can serve either getObject or getList. A
 * helper built directly from one element leaves the other null.
 */
package com.cydezo.biz.strategy.room;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydezo.lib.util.InstanceCreator;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMJSONHelper {

    private static final String TAG = "QMJSONHelper";
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final int DEFAULT_INT = 0;
    public static final int DEFAULT_INT_ALT = 0;
    public static final String DEFAULT_STRING = "";
    public static final double DEFAULT_DOUBLE = 0;
    public static final float DEFAULT_FLOAT = 0;

    /**
     * Source for getObject, getObjectOrDefault and the key getters; null when the helper holds an
     * array or the text was not a JSON object.
     */
    private JsonObject jsonObject;
    /**
     * Source for getList only; null unless the helper was built from an array or from text that
     * parses as one.
     */
    private JsonArray jsonArray;

    public QMJSONHelper() {
    }

    public QMJSONHelper(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public QMJSONHelper(JsonArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public QMJSONHelper(String data) {
        parseJson(data);
    }


    /**
     * Parses the text twice, once as an object and once as an array; at most one can succeed, and
     * the other failure is swallowed. Only when both fail is an error logged, carrying the
     * exception from the array attempt.
     */
    private void parseJson(String data) {
        Exception exception = null;
        try {
            jsonObject = new JsonParser().parse(data).getAsJsonObject();
        } catch (Exception e) {
            exception = e;
        }
        try {
            jsonArray = new JsonParser().parse(data).getAsJsonArray();
        } catch (Exception e) {
            exception = e;
        }
        if (jsonObject == null && jsonArray == null) {
            LogUtil.Logger.e(TAG, "String can't be cast", exception);
        }
    }

    /**
     * 构造一个数据模型对象：List与String[]直接创建，其余调用无参构造函数，
     * 失败时由InstanceCreator生成。
     *
     * @return 模型对象
     */
    private Object newInstanceOf(Class clazz) throws Exception {
        Object newInstance;
        try {
            // List is an interface and arrays have no constructor, so these two get an empty
            // ArrayList or a zero-length array directly.
            if (clazz.equals(List.class)) {
                newInstance = new ArrayList<>();
            } else if (clazz.equals(String[].class)) {
                newInstance = new String[0];
            } else {
                // getConstructor finds only a public no-arg constructor; when there is none or it
                // throws, InstanceCreator.create builds the object instead.
                Constructor constructor = clazz.getConstructor();
                constructor.setAccessible(true);
                newInstance = constructor.newInstance();
            }
        } catch (Exception e) {
            newInstance = InstanceCreator.getInstance().create(clazz);
        }

        return newInstance;
    }

    /**
     * Probes a type by calling its no-arg constructor; a type without one, such as Integer, prints
     * the exception and returns false.
     */
    private boolean isStringOrNumber(Class<?> class1) {
        Object object = null;
        try {
            object = class1.newInstance();
            if (object instanceof String)
                return true;
            else if (object instanceof Number)
                return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A non-null argument is returned as is; for null every instanceof test is false, so the
     * result is a new plain Object.
     */
    private Object defaultValueOf(Object object) {
        if (object != null) {
            return object;
        }
        if (object instanceof String) {
            return "";
        }
        if (object instanceof Double) {
            return 0.0;
        }
        if (object instanceof Float) {
            return 0.0F;
        }
        if (object instanceof Boolean) {
            return false;
        }
        if (object instanceof Integer) {
            return 0;
        }
        if (object instanceof Long) {
            return 0;
        }
        Object newObject = null;
        try {
            newObject = Object.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return newObject;
    }

    /**
     * 解析对象，并用反射为值为空的字段填充默认值。
     *
     * @param clazz 需要填充的model类
     * @return 填充后的对象
     */
    public <T> T getObject(Class<T> clazz) {
        // When JsonUtil2 yields null, fillFields creates a fresh instance of clazz before filling
        // it.
        T t = JsonUtil2.getObject(jsonObject, clazz);
        return (T) fillFields(clazz, t);
    }

    public <T> T getObjectOrDefault(Class<T> clazz) {
        T t = (T) JsonUtil2.getObjectOrDefault(jsonObject, clazz);
        return (T) fillFields(clazz, t);
    }

    public <T> List<T> getList(Class<T> clazz) {
        // Unlike getObject, the elements come back from JsonUtil2 without default filling.
        List<T> Ts = JsonUtil2.getList(jsonArray, clazz);

        return Ts;

    }

    public boolean getBoolean(String key, boolean def) {
        return JsonUtil2.getBoolean(jsonObject, key, def);
    }

    public double getDouble(String key, double def) {
        return JsonUtil2.getDouble(jsonObject, key, def);
    }

    public float getFloat(String key, float def) {
        return JsonUtil2.getFloat(jsonObject, key, def);
    }

    public int getInt(String key, int def) {
        return JsonUtil2.getInt(jsonObject, key, def);
    }

    public long getLong(String key, long def) {
        return JsonUtil2.getLong(jsonObject, key, def);
    }

    public String getString(String key, String def) {
        // Only a null result from JsonUtil2 is replaced by def.
        String value = JsonUtil2.getString(jsonObject, key);
        return value == null ? def : value;
    }

    /**
     * Walks only the fields declared by clazz itself, not inherited ones, and fills each null
     * field according to what newInstanceOf builds for its type. Primitive fields are never null
     * when read, so they are left alone. Any exception stops the walk and is printed; the object
     * as filled so far is returned, or null if it could not be created.
     */
    private Object fillFields(Class<?> clazz, Object object) {
        Object newInstance = null;
        try {
            if (object == null)
                newInstance = newInstanceOf(clazz);
            else
                newInstance = object;

            Field[] declaredFields = clazz.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                declaredFields[i].setAccessible(true);
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped.
                if (declaredFields[i].isSynthetic())
                    continue;
                Object value = declaredFields[i].get(newInstance);
                String parentName = clazz.getName();
                // The simple type name is matched against the full class name: a field of type
                // Node inside com.x.Node is skipped, and so is a field of type Line inside a class
                // named RoomLines, because "RoomLines" contains "Line".
                String fieldName = declaredFields[i].getType().getSimpleName();
                // 只处理为空且类型名不包含在当前类名中的字段
                if (value == null && !parentName.contains(fieldName)) {
                    Object newChildInstance = newInstanceOf(declaredFields[i].getType());

                    // newChildInstance only probes the field's kind; a fresh default is stored,
                    // except for String[], where the probe itself, a zero-length array, is stored.
                    if (newChildInstance instanceof String) {
                        declaredFields[i].set(newInstance, "");
                    } else if (newChildInstance instanceof Number) {
                        declaredFields[i].set(newInstance, new Number() {
                            @Override
                            public int intValue() {
                                return 0;
                            }

                            @Override
                            public long longValue() {
                                return 0;
                            }

                            @Override
                            public float floatValue() {
                                return 0;
                            }

                            @Override
                            public double doubleValue() {
                                return 0;
                            }
                        });
                    } else if (newChildInstance instanceof Boolean) {
                        declaredFields[i].set(newInstance, new Boolean(false));
                    } else if (newChildInstance instanceof List) {
                        declaredFields[i].set(newInstance, new ArrayList());
                    } else if (newChildInstance instanceof String[]) {
                        declaredFields[i].set(newInstance, newChildInstance);
                    } else if ((newChildInstance instanceof HashMap) || (newChildInstance instanceof Map)) {
                        // Map fields get an empty HashMap. Any other object type, unless it is
                        // exactly clazz, is filled recursively and assigned, so a nested model
                        // with a null String field ends up holding "".
                        declaredFields[i].set(newInstance, new HashMap());
                    } else if (!declaredFields[i].getType().equals(clazz)) {
                        // 递归填充子对象的字段
                        declaredFields[i].set(newInstance, fillFields(declaredFields[i].getType(), newChildInstance));
                    }
                }
            }


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newInstance;
    }

    /**
     * Builds a class1 instance and passes it as the only argument to whichever constructor
     * getDeclaredConstructors lists first for class2; setAccessible lets that constructor be
     * private.
     */
    private Object wrapInstance(Class class1, Class class2) throws Exception {
        Object newClass1 = newInstanceOf(class1);
        Constructor[] declaredConstructors = class2.getDeclaredConstructors();
        declaredConstructors[0].setAccessible(true);
        Object newClass2 = declaredConstructors[0].newInstance(newClass1);
        return newClass2;
    }
}
