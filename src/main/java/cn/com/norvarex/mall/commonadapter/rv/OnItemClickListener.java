/*
 * Callback for a click or long click on an item of type T at a position.
 */
package cn.com.norvarex.mall.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
