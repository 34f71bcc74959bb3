// Stand-in for NIM UIKit's StringUtil (UIKit is a source module that no registry serves).
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
