package com.cydezo.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Allows the commit() calls below, which write synchronously when the caller asks for it.
 */
@SuppressLint("ApplySharedPref")
public class PreferenceUtils {

    //默认的SharedPreferences name
    private static final String DEFAULT_NAME = "QuanMing_PREFERENCES";

    private static final String DEFAULT_SECURE_NAME = "quanmintv";

    /**
     * Class.getName() gives "int" for a primitive field and "java.lang.Integer" for its wrapper,
     * so each type is matched by both names.
     */
    private static final String TYPE_INT = "int";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_INTEGER_CLASS = "java.lang.Integer";
    private static final String TYPE_LONG_CLASS = "java.lang.Long";
    private static final String TYPE_FLOAT_CLASS = "java.lang.Float";
    private static final String TYPE_BOOLEAN_CLASS = "java.lang.Boolean";
    private static final String TYPE_STRING_CLASS = "java.lang.String";
    //<PreferName,PreferUtils>
    private static SimpleArrayMap<String, PreferenceUtils> instances = new SimpleArrayMap<>();
    /**
     * SharedPreferences
     */
    private SharedPreferences preferences;

    /**
     * AppContextHolder must return a context by the time each name is first requested.
     */
    private PreferenceUtils(String name) {
        //获取全局ContextHolder
        this.preferences = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * 获取PreferUtils实例
     *
     * @return Preference实例
     */
    public static PreferenceUtils getDefault() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * 获取自定义名称的PreferUtils实例
     *
     * @param name 自定义的Name
     * @return PreferenceUtils
     */
    public static PreferenceUtils getNamed(String name) {
        return getInstance(name);
    }

    /**
     * 获取PreferUtils实例
     *
     * @param name SharedPreferences Name
     * @return PreferenceUtils
     */
    public static PreferenceUtils getInstance(String name) {
        // Null, empty or all-whitespace names share the default file.
        if (isBlank(name)) name = DEFAULT_NAME;
        // One instance is cached per file name and reused on later calls.
        PreferenceUtils instance = instances.get(name);
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                instance = new PreferenceUtils(name);
                instances.put(name, instance);
            }
        }
        return instance;

    }

    private static boolean isBlank(String cs) {
        if (cs == null)
            return true;
        int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(cs.charAt(i)) == false)
                return false;
        }
        return true;
    }

    /**
     * 放值(可选择立即保存)
     *
     * @param key    key
     * @param value  value
     * @param commit 是否立即保存
     */
    public void putString3(@NonNull String key, @NonNull String value, boolean commit) {
        // commit() writes before returning; apply() queues the write and returns at once. The
        // result of commit() is not checked.
        if (commit) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 取值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return String类型值
     */
    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 放值
     *
     * @param key   key
     * @param value value
     */
    public void putString2(@NonNull String key, @NonNull String value) {
        this.putString3(key, value, false);
    }

    /**
     * 取值
     *
     * @param key key
     * @return long类型值
     */
    public long getLong(@NonNull String key) {
        // The one-argument getters and the getXxx2 getters read plain values written by the
        // putXxx3/putXxx4 methods. The two-argument getInt, getLong, getBoolean and getFloat read
        // encrypted strings written by putInt2, putLong2, putBoolean2 and putFloat2. A key must be
        // written and read through the same family.
        return getLong2(key, 0);
    }

    /**
     * 取值
     *
     * @param key key
     * @return String类型值
     */
    public String getStringOrEmpty(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * 取值
     *
     * @param key key
     * @return Set<String>类型值
     */
    public Set<String> getStringSet(@NonNull String key) {
        // The returned set may be the stored instance and must not be modified.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 删除指定值
     *
     * @param key key
     */
    public void remove2(@NonNull String key) {
        remove3(key, false);
    }

    /**
     * 取值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return int类型值
     */
    public int getInt2(@NonNull String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 放值
     *
     * @param key   key
     * @param value value
     */
    public void putInt3(@NonNull String key, int value) {
        putInt4(key, value, false);
    }

    /**
     * 取值
     *
     * @param key key
     * @return int类型值
     */
    public int getInt(@NonNull String key) {
        return getInt2(key, 0);
    }

    /**
     * 删除指定值
     *
     * @param key    key
     * @param commit 是否立即保存
     */
    public void remove3(@NonNull String key, boolean commit) {
        if (commit) {
            //立即存储
            preferences.edit().remove(key).commit();
        } else {
            //异步存储
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * 放值
     *
     * @param key    key
     * @param value  value
     * @param commit 是否立即保存
     */
    public void putInt4(@NonNull String key, int value, boolean commit) {
        if (commit) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 取值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return long类型值
     */
    public long getLong2(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 放值
     *
     * @param key   key
     * @param value value
     */
    public void putLong3(@NonNull String key, long value) {
        putLong4(key, value, false);
    }

    /**
     * 加密存字符串
     *
     * @param key   键
     * @param value 值
     */
    public void putEncrypted(String key, String value) {
        // An empty key or a null value is ignored and nothing is written.
        if (!TextUtils.isEmpty(key) && value != null) {
            try {
                preferences.edit().putString(key, CipherUtils.encrypt(value + "")).apply();
            } catch (Exception e) {
                // If encryption fails, the key is removed so an older value under it cannot be
                // read back.
                preferences.edit().remove(key).apply();
            }
        }
    }

    /**
     * 按类型取出字段值
     *
     * @param keyName   数据字段名
     * @param fieldType 字段值类型描述
     */
    private Object getValueByType(String keyName, String fieldType) {
        // A missing int, long or float key reads as -1, a boolean as false and a string as "". Any
        // other field type gives null.
        Object value = null;
        if (keyName == null || fieldType == null) {
            return value;
        }
        try {
            if (TYPE_STRING_CLASS.equals(fieldType)) {
                //取字符串值
                value = getEncrypted(keyName, "");
            } else if (TYPE_INT.equals(fieldType) || TYPE_INTEGER_CLASS.equals(fieldType)) {
                //取整数型数据
                value = getInt(keyName, -1);
            } else if (TYPE_LONG.equals(fieldType) || TYPE_LONG_CLASS.equals(fieldType)) {
                //取长整型数据
                value = getLong(keyName, -1L);
            } else if (TYPE_BOOLEAN.equals(fieldType) || TYPE_BOOLEAN_CLASS.equals(fieldType)) {
                //取布尔值
                value = getBoolean(keyName, false);
            } else if (TYPE_FLOAT.equals(fieldType) || TYPE_FLOAT_CLASS.equals(fieldType)) {
                //取浮点数
                value = getFloat(keyName, -1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return value;
    }

    /**
     * 取值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return float类型值
     */
    public float getFloat2(@NonNull String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * 放值
     *
     * @param key   key
     * @param value value
     */
    public void putFloat3(@NonNull String key, float value) {
        putFloat4(key, value, false);
    }

    /**
     * 放值
     *
     * @param key    key
     * @param value  value
     * @param commit 是否立即保存
     */
    public void putLong4(@NonNull String key, long value, boolean commit) {
        if (commit) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * 取值
     *
     * @param key key
     * @return boolean类型值
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean2(key, false);
    }

    /**
     * 取值
     *
     * @param key key
     * @return float类型值
     */
    public float getFloat(@NonNull String key) {
        return getFloat2(key, 0f);
    }

    /**
     * 取值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return boolean类型值
     */
    public boolean getBoolean2(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 放值
     *
     * @param key   key
     * @param value value
     */
    public void putBoolean3(@NonNull String key, boolean value) {
        putBoolean4(key, value, false);
    }

    /**
     * 加密存Int
     *
     * @param key   键
     * @param value 值
     */
    public void putInt2(String key, int value) {
        putEncrypted(key, "" + value);
    }

    /**
     * 获取固定名称分区的PreferenceUtils实例
     *
     * @return PreferenceUtils
     */
    public static PreferenceUtils getSecure() {
        return getInstance(DEFAULT_SECURE_NAME);
    }

    /**
     * 放值
     *
     * @param key    key
     * @param value  value
     * @param commit 是否立即保存
     */
    public void putFloat4(@NonNull String key, float value, boolean commit) {
        if (commit) {
            preferences.edit().putFloat(key, value).commit();
        } else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    /**
     * 放值
     *
     * @param key    key
     * @param values values
     */
    public void putStringSet2(@NonNull String key, @NonNull Set<String> values) {
        putStringSet3(key, values, false);
    }

    /**
     * 加密存Long
     *
     * @param key   键
     * @param value 值
     */
    public void putLong2(String key, long value) {
        putEncrypted(key, "" + value);
    }

    /**
     * 取所有值
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 加密存boolean
     *
     * @param key   键
     * @param value 值
     */
    public void putBoolean2(String key, boolean value) {
        // "1" and "0" are the forms getBoolean parses; only "1" reads back as true.
        putEncrypted(key, (value ? "1" : "0") + "");
    }

    /**
     * 放值
     *
     * @param key    key
     * @param value  value
     * @param commit 是否立即保存
     */
    public void putBoolean4(@NonNull String key, boolean value, boolean commit) {
        if (commit) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 加密存float
     *
     * @param key   键
     * @param value 值
     */
    public void putFloat2(String key, float value) {
        putEncrypted(key, "" + value);
    }

    /**
     * 以JSON格式存储对象
     *
     * @param key key
     * @param obj Object 需要序列化的对象
     */
    public void putObject(String key, Object obj) {
        String json = JsonUtil2.toJson(obj);
        // The "Object" prefix keeps these entries apart from plain keys of the same name. Both
        // getObject overloads read with the same prefix.
        preferences.edit().putString("Object" + key, json).apply();
    }

    /**
     * 获取以JSON格式存储的对象
     *
     * @param key   key
     * @param clazz Object
     * @return 对象，不存在或解析失败时为null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        T obj;
        String json = preferences.getString("Object" + key, null);
        // A missing or empty entry gives null without parsing.
        if (TextUtils.isEmpty(json))
            return null;
        try {
            obj = (T) JsonUtil2.fromJson(json, clazz);
        } catch (JsonParseException e) {
            obj = null;
        }
        return obj;
    }

    /**
     * 以JSON格式获取存储的对象
     *
     * @param key key
     * @param type TypeToken
     * @return <T>
     */
    public <T> T getObject(String key, TypeToken type) {
        T obj;
        String json = preferences.getString("Object" + key, null);
        if (TextUtils.isEmpty(json))
            return null;
        try {
            obj = (T) JsonUtil2.fromJson(json, type);
        } catch (JsonParseException e) {
            obj = null;
        }
        return obj;
    }

    /**
     * 保存完整对象
     *
     * @param obj 需要保存的对象
     */
    public void saveObject(Object obj) {
        try {
            String className = obj.getClass().getName();
            preferences = AppContextHolder.getContext().getSharedPreferences(className, Context.MODE_PRIVATE);
            Field[] fields = obj.getClass().getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    String keyName = field.getName();
                    String fieldType = field.getType().getName();
                    Object value = ReflectUtils.getFieldValue(obj, keyName);
                    //以键名、字段数据类型存取该值
                    this.putValueByType(keyName, fieldType, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按数据类型加密存储字段值
     *
     * @param keyName    数据字段名
     * @param fieldType  字段值类型描述
     * @param fieldValue 字段值
     */
    private void putValueByType(String keyName, String fieldType, Object fieldValue) {
        if (keyName == null || fieldType == null) {
            return;
        }
        try {
            // Field types other than these five are not stored.
            if (TYPE_STRING_CLASS.equals(fieldType)) {
                //存字符串值
                this.putEncrypted(keyName, (String) fieldValue);
            } else if (TYPE_INT.equals(fieldType) || TYPE_INTEGER_CLASS.equals(fieldType)) {
                //存整数型数据
                this.putInt2(keyName, (int) fieldValue);
            } else if (TYPE_LONG.equals(fieldType) || TYPE_LONG_CLASS.equals(fieldType)) {
                //存长整型数据
                this.putLong2(keyName, (long) fieldValue);
            } else if (TYPE_BOOLEAN.equals(fieldType) || TYPE_BOOLEAN_CLASS.equals(fieldType)) {
                //存布尔值
                this.putBoolean2(keyName, (boolean) fieldValue);
            } else if (TYPE_FLOAT.equals(fieldType) || TYPE_FLOAT_CLASS.equals(fieldType)) {
                //存浮点数
                this.putFloat2(keyName, (float) fieldValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载对象
     *
     * @param clazz 需要加载的对象类型
     * @return 对象实例，失败时为null
     */
    public Object loadObject(Class<?> clazz) {

        try {
            String className = clazz.getName();
            preferences = AppContextHolder.getContext().getSharedPreferences(className, Context.MODE_PRIVATE);
            Object object = null;
            try {
                //以反射创建这个类的实例
                object = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Field[] fields = clazz.getDeclaredFields();
            if (object != null && fields != null) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    String keyName = field.getName();
                    String fieldType = field.getType().getName();
                    //以键名从存储区中取出值
                    Object value = this.getValueByType(keyName, fieldType);
                    //将这个值设置给Object实例域
                    ReflectUtils.setFieldValue(object, keyName, value);
                }
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取加密字符串
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public String getEncrypted(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            // String concatenation turns a null default into the text "null".
            return defaultValue + "";
        }
        String value;
        try {
            // A missing key falls back to the encrypted default, so the decrypt step turns it back
            // into defaultValue.
            value = CipherUtils.decrypt(preferences.getString(key, CipherUtils.encrypt(defaultValue + "")));
        } catch (Exception e) {
            value = defaultValue;
            // An entry that cannot be read or decrypted is removed synchronously, so later reads
            // get the default without failing again.
            preferences.edit().remove(key).commit();
        }
        // An empty decrypted value also gives the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 读整数型字段值
     *
     * @param key          字段名
     * @param defaultValue 默认值
     * @return 整型值
     */
    public int getInt(String key, int defaultValue) {
        // The default is passed as text so a missing key parses back to it. For example, a stored
        // "42" gives 42, and "abc" gives defaultValue.
        String value = getEncrypted(key, defaultValue + "");
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 读长整型字段值
     *
     * @param key          字段名
     * @param defaultValue 默认值
     * @return 长整型值
     */
    public long getLong(String key, long defaultValue) {
        String value = getEncrypted(key, defaultValue + "");
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 读布尔型字段值
     *
     * @param key          字段名
     * @param defaultValue 默认值
     * @return 布尔值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // A missing key reads as "0". Any value other than 1, including 0 or unparsable text,
        // returns defaultValue unchanged, so passing true returns true even when false was stored.
        String value = getEncrypted(key, "0");
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            // 存储值为1时返回true，否则返回默认值
            if (Integer.parseInt(value) == 1) {
                defaultValue = true;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 读浮点数型字段值
     *
     * @param key          字段名
     * @param defaultValue 默认值
     * @return 浮点值
     */
    public float getFloat(String key, float defaultValue) {
        String value = getEncrypted(key, defaultValue + "");
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 判断是否包含指定key
     *
     * @param key key
     * @return boolean类型值
     */
    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    /**
     * 清除所有值
     */
    public void clear4() {
        clear3(false);
    }

    /**
     * 清除所有值
     *
     * @param commit 是否立即保存
     */
    public void clear3(boolean commit) {
        if (commit) {
            preferences.edit().clear().commit();
        } else {
            preferences.edit().clear().apply();
        }
    }

    /**
     * 放值
     *
     * @param key    key
     * @param values values
     * @param commit 是否立即保存
     */
    public void putStringSet3(@NonNull String key, @NonNull Set<String> values, boolean commit) {
        if (commit) {
            preferences.edit().putStringSet(key, values).commit();
        } else {
            preferences.edit().putStringSet(key, values).apply();
        }
    }

    /**
     * 取值
     *
     * @param key              key
     * @param defaultStringSet 默认值
     * @return Set<String>类型值
     */
    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultStringSet) {
        return preferences.getStringSet(key, defaultStringSet);
    }



    // The plain put / remove / clear methods under the names callers use.

    public static PreferenceUtils getInstance() {
        return getDefault();
    }

    public void putString(@NonNull String key, @NonNull String value) {
        putString2(key, value);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean3(key, value);
    }

    public void putInt(@NonNull String key, int value) {
        putInt3(key, value);
    }

    public void putLong(@NonNull String key, long value) {
        putLong3(key, value);
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat3(key, value);
    }

    public void remove(@NonNull String key) {
        remove2(key);
    }

    public void clear() {
        clear4();
    }
}
