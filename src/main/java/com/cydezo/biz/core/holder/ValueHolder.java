package com.cydezo.biz.core.holder;

/***********************************************************************
 * 值持有者
 ***********************************************************************/
public class ValueHolder<T> {
    /**
     * 数值
     */
    private T value = null;

    /**
     * 返回数值
     * @return 数值
     */
    public T getValue() {
        // Returns null until setValue runs. Access is not synchronized.
        return value;
    }

    /**
     * 设置数值
     * @param v 数值
     */
    public void setValue(T v) {
        value = v;
    }
}
