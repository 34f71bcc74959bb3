/*
 * A ViewHolder that looks up child views by id once and caches them, with setters that each return
 * this so calls can be chained.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    /**
     * Cache keyed by view id; a lookup that finds nothing stores null, so the next call searches
     * the item view again.
     */
    private final SparseArray<View> views;

    private RecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public static RecyclerViewHolder create(Context context, View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    public static RecyclerViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type throws ClassCastException at the
        // caller's assignment. A missing id returns null, so the setters here need ids that exist
        // in the item view.
        return (T) view;
    }

    /**
     * 设置文字
     * */
    public RecyclerViewHolder setText(int viewId, int stringId) {
        TextView view = getView(viewId);
        // stringId is a string resource id; setTextString takes literal text.
        view.setText(stringId);
        return this;
    }

    /**
     * 设置文字
     * */
    public RecyclerViewHolder setTextString(int viewId, String string) {
        TextView view = getView(viewId);
        view.setText(string);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setTagText(int viewId, String strId) {
        return this;
    }

    public RecyclerViewHolder setHintText(int viewId, String strId) {
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setOnLongClickListener(int viewId, final View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
