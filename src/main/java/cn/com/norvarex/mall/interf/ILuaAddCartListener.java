/*
 * Contract through which a listener is handed a new current size value.
 */
package cn.com.norvarex.mall.interf;

public interface ILuaAddCartListener {

    void updateSize(int currentSize);
}
