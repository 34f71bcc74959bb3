/*
 * Stand-in for kale CommonAdapter (kale.adapter, not served):  one row's view logic: its layout, view lookup, listeners
 * and data binding.
 */
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {
    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
