/*
 * Turns a text pattern into display text by reading fields of a BannerNotify through reflection.
 * Reflection also reaches one level down into a User field. Every failure gives an empty string.
 * The color and text fields hold one colored text piece.
 */
package com.sh.sc.session.model;

import android.text.TextUtils;

import java.lang.reflect.Field;

import la.shanggou.live.proto.gateway.BannerNotify;
import la.shanggou.live.proto.gateway.User;

public class ColorModel {
    public String color;
    public String text;

    /**
     * The named field must be declared on BannerNotify's own class. A missing field, or a null
     * value whose toString throws, gives "".
     */
    private static String getClassField(BannerNotify bannerNotify, String fieldName) {
        try {
            Field field = bannerNotify.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(bannerNotify).toString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Text without "{" is returned unchanged, and null or empty text gives "". Otherwise only the
     * placeholder's value is returned, and the text around it is dropped. For example, "Hi
     * {user.nickname}" returns just the nickname.
     */
    public static String getRealText(BannerNotify bannerNotify, String test) {
        try {
            if (TextUtils.isEmpty(test)) return "";
            if (test.contains("{")) {
                // The name runs from the last "{" to the first "}". If "}" comes before that "{",
                // substring throws, and the catch returns "".
                String fieldName = test.substring(test.lastIndexOf("{") + 1, test.indexOf("}"));
                if (fieldName.contains(".")) {
                    String[] strings = fieldName.split("\\.");
                    // Only the first two dot-separated parts are used: a User field, then a field
                    // on that User.
                    return getUserClassField(bannerNotify, strings[0], strings[1]);
                } else {
                    return getClassField(bannerNotify, fieldName);
                }
            } else {
                return test;
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The parent field must hold a User. Any other type fails the cast, and the result is "".
     */
    private static String getUserClassField(BannerNotify bannerNotify, String parentName, String fieldName) {

        try {
            Field field = bannerNotify.getClass().getDeclaredField(parentName);
            field.setAccessible(true);
            User user = (User) field.get(bannerNotify);
            Field field1 = user.getClass().getDeclaredField(fieldName);
            field1.setAccessible(true);
            return field1.get(user).toString();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String toString() {
        return "ColorModel{" +
                "color='" + color + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
