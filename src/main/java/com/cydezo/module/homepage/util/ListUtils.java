package com.cydezo.module.homepage.util;

import java.util.List;

public class ListUtils {

    /**
     * 判断列表是否是空的
     * @param list 传入的列表
     * @return true为空的
     */
    public static boolean isEmpty(List list) {
        // Null counts as empty, the same as size 0.
        return list == null || list.size() <= 0;
    }

}
