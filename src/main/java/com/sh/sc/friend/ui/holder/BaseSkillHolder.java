/*
 * Base holder for skill tiles; subclasses override bindData, which does nothing here.
 */
package com.sh.sc.friend.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseSkillHolder<T> extends RecyclerView.ViewHolder {

    public BaseSkillHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(T data,int position) {

    }
}
