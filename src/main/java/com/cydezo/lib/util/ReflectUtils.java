/*
 * Reads, writes and logs an object's fields by reflection, looking fields up on the object's
 * runtime class only, so fields inherited from superclasses are not found. Every failure is caught
 * and printed, never thrown.
 */
package com.cydezo.lib.util;

import com.cydezo.lib.util.LogUtil.Logger;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static void printFields(Object obj) {
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            if (fields != null) {
                for (int i = 0; i < fields.length; i++) {
                    // The accessibility flag is read before setAccessible, so the log shows the
                    // field's original state.
                    boolean isAccess = fields[i].isAccessible();
                    fields[i].setAccessible(true);
                    String name = fields[i].getName();
                    Logger.log((Object) ("i:" + i + "_access:" + isAccess + "_name:"
                            + name + "_type:" + fields[i].getType().getName()));
                    Logger.log((Object) ("value:" + getFieldValue(obj, name)));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 功能：获取指定对象的指定的field的值
     *
     * @param targetObject ：对象
     * @param fname        ：字段名
     */
    public static Object getFieldValue(Object targetObject, String fname) {

        Object object = null;
        try {
            Class targetClass = targetObject.getClass();
            Field getfield = targetClass.getDeclaredField(fname);

            // Any exception, such as a missing field or denied access, leaves null, so to the
            // caller a failure looks the same as a field that holds null.
            object = getfield.get(targetObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return object;
    }

    /**
     * 功能：修改指定对象的指定的field的值
     *
     * @param targetObject ：对象
     * @param fname        ：字段名
     * @param value        ：字段值
     */

    public static void setFieldValue(Object targetObject, String fname, Object value) {

        try {
            Class targetClass = targetObject.getClass();
            Field setField = targetClass.getDeclaredField(fname);
            // A missing field, a mismatched value type or denied access is printed and otherwise
            // ignored.
            setField.set(targetObject, value);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
