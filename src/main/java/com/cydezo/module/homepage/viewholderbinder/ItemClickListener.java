/*
 * Callback given the clicked view and its item's layout position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

/**
 * 此接口用于复杂点击的回调，比如 View 的id等等
 */
public interface ItemClickListener {

    void onItemClick3(View v, int pos);

}
