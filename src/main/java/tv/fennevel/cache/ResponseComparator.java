/*
 * Decides whether two BaseResponse objects carry the same payload by reading each one's public
 * data field and comparing it field by field through reflection. Wrapper numbers, booleans and
 * character sequences are compared with equals. AbstractList values are compared element by
 * element, and other objects recursively by their declared fields. NetworkResource uses it to skip
 * posting a response that matches the cached one.
 */
package tv.fennevel.cache;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.Logger;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ListIterator;

import tv.fennevel.api.impl.model.BaseResponse;

public class ResponseComparator {

    /**
     * Two identical references match at once. A response class without a public data field makes
     * getField throw, and that case returns false.
     */
    public static boolean isSameData(BaseResponse newData, BaseResponse oldData) {
        if (newData == oldData) return true;
        if (newData == null || oldData == null) return false;
        try {
            // data参数利用反射获取
            Field dataField = newData.getClass().getField("data");
            // data参数利用反射获取
            Field oldDataField = oldData.getClass().getField("data");

            // A NoSuchFieldException from the nested getDeclaredField lookups lands in the catch
            // below and also yields false.
            return null != dataField && null != oldDataField && isSameFields(dataField.get(newData), oldDataField.get(oldData));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only fields declared on the exact class are compared, not inherited ones. Both classes must
     * declare the same number of fields with the same names.
     */
    private static boolean isSameFields(Object newData, Object oldData) throws NoSuchFieldException, IllegalAccessException {
        if (newData == null && oldData == null) return true;
        if (newData == null || oldData == null) return false;

        Field[] newFields = newData.getClass().getDeclaredFields();
        Field[] oldFields = oldData.getClass().getDeclaredFields();
        if (newFields.length != oldFields.length) return false;

        for (Field field1 : newFields) {
            field1.setAccessible(true);
            String name = field1.getName();
            // getDeclaredField throws when the old class lacks the name, so a renamed field ends
            // the comparison through the exception path.
            Field field2 = oldData.getClass().getDeclaredField(name);
            if (null == field2) return false;
            boolean sameFieldValue = isSameFieldValue(field1, field2, newData, oldData);
            if (!sameFieldValue) {
                Logger.warn("NetworkResource", "compareData: " + field1 + ", " + field2 + ", " + newData + ", " + oldData);
                return false;
            }
        }
        return true;
    }

    /**
     * Field types must match exactly, so an int field and an Integer field with equal values count
     * as different.
     */
    private static boolean isSameFieldValue(@NonNull Field newField, @NonNull Field oldField, @NonNull Object newObj, @NonNull Object oldObj) throws IllegalAccessException, NoSuchFieldException {
        newField.setAccessible(true);
        oldField.setAccessible(true);

        // 判断类型是不是一致
        if (!newField.getType().equals(oldField.getType())) return false;

        // 获取内容，用于进一步的比较
        Object valueNew = newField.get(newObj);
        Object valueOld = oldField.get(oldObj);

        // 如果内容都是空的，直接返回true
        if (valueNew == null && valueOld == null) return true;

        // 如果内容中有空，不一致，返回false
        if (valueNew == null || valueOld == null) return false;

        // 是否是基本数据类型
        if (valueNew instanceof Integer || // 原始数据类型，直接用equals判断
                valueNew instanceof Short ||
                valueNew instanceof Byte ||
                valueNew instanceof Long ||
                valueNew instanceof Boolean ||
                valueNew instanceof Float ||
                valueNew instanceof Double ||
                valueNew instanceof String ||
                valueNew instanceof CharSequence
        ) {
            return valueNew.equals(valueOld);
        } else if (valueNew instanceof AbstractList && valueOld instanceof AbstractList) { // List类型
            // List类型，依次循环做字段判断
            AbstractList listNew = (AbstractList) valueNew;
            AbstractList listOld = (AbstractList) valueOld;
            // Sizes are checked first, so the lockstep loop below always walks both lists to the
            // end together.
            if (listNew.size() != listOld.size()) return false;

            ListIterator iteratorNew = listNew.listIterator();
            ListIterator iteratorOld = listOld.listIterator();
            while (iteratorNew.hasNext() && iteratorOld.hasNext()) {
                Object next1 = iteratorNew.next();
                Object next2 = iteratorOld.next();
                if (next1 == null || next2 == null) continue;
                boolean sameFields = isSameFields(next1, next2);
                if (!sameFields) return false;
            }
            return true;
        } else { // 对象类型，递归判断里面的字段
            // Recurses through isSameFieldValue, the same way isSameFields compares top-level
            // objects but without the warning log.
            Field[] declaredFields1 = valueNew.getClass().getDeclaredFields();
            Field[] declaredFields2 = valueOld.getClass().getDeclaredFields();
            if (declaredFields1.length != declaredFields2.length) return false;

            for (Field field1 : declaredFields1) {
                field1.setAccessible(true);
                String name = field1.getName();
                Field field2 = valueOld.getClass().getDeclaredField(name);
                if (null == field2) return false;

                boolean sameFieldValue = isSameFieldValue(field1, field2, valueNew, valueOld);
                if (!sameFieldValue) return false;
            }
            return true;
        }
    }
}
