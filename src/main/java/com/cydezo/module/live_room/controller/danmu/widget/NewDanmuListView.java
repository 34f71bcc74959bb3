/*
 * Holds the danmu models in a list that setAdapter hands to the adapter through setData.
 * setDanmuData appends one model, announces the insert and scrolls to the newest row. initView
 * installs a layout manager stacked from the end, so a short list sits against the bottom.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's danmu list: new messages are added at the bottom and the list follows them.
 */
public class NewDanmuListView extends RecyclerView {

    private final List<NewDanmuSocketModel> danmuList = new ArrayList<>();
    private BaseDanmuAdapter danmuAdapter;

    public NewDanmuListView(@NonNull Context context) {
        super(context);
    }

    public NewDanmuListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewDanmuListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overloads rather than overrides RecyclerView.setAdapter; only this overload records the
     * adapter that setDanmuData notifies.
     */
    public void setAdapter(BaseDanmuAdapter adapter) {
        danmuAdapter = adapter;
        adapter.setData(danmuList);
        super.setAdapter(adapter);
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }

    public void setDanmuData(NewDanmuSocketModel danmu) {
        // Null models are dropped, so the list never holds a null row.
        if (danmu == null) {
            return;
        }
        danmuList.add(danmu);
        // Without an adapter the model is still kept, and a later setAdapter passes it along with
        // the rest of the list.
        if (danmuAdapter != null) {
            // The new item's index is the size minus one: after the first add, a size of 1 gives
            // position 0.
            danmuAdapter.notifyItemInserted(danmuList.size() - 1);
        }
        scrollToBottom();
    }

    public void scrollToBottom() {
        // The empty check avoids scrolling to position -1.
        if (!danmuList.isEmpty()) {
            scrollToPosition(danmuList.size() - 1);
        }
    }
}
