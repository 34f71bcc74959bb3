/*
 * Forwards a view's click to a shared callback along with the fixed position given at
 * construction, so one handler can serve many indexed views.
 */
package com.cydezo.module.awesome.listener;

import android.view.View;

/**
 * 用于带有索引标记的目标类，将其OnClick事件移交给自己所持有的Target统一管理
 */
public final  class IndexedClickListener implements View.OnClickListener {
    final  OnItemClickCallback target;
    final int position;

    public IndexedClickListener(OnItemClickCallback target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override public void onClick(View view) {
        target.onItemClick(position, view);
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }
}
