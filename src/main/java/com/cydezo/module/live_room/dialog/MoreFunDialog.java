/*
 * Expression menu that lists ChatExpressionBean items in the MenuListDialog grid, labelled by
 * their name, and passes a tapped one to an outside listener.
 */
package com.cydezo.module.live_room.dialog;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.sh.sc.session.model.bean.ChatExpressionBean;

import java.util.List;

/**
 * The chat room's expression dialog: a tap sends the chosen expression.
 */
public class MoreFunDialog extends MenuListDialog<ChatExpressionBean> {

    public interface OnItemClickListener {
        void onItemClick(ChatExpressionBean bean);
    }

    /**
     * When no listener is set, a tap does nothing and the dialog stays open.
     */
    private OnItemClickListener listener;

    public MoreFunDialog(@NonNull Context context, @LayoutRes int layoutId, List<ChatExpressionBean> expressions) {
        super(context, layoutId, expressions);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(ChatExpressionBean item) {
        // A null name gives an empty cell, since TextView shows null text as empty.
        return item.name;
    }

    @Override
    protected void onItemClick(ChatExpressionBean item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
