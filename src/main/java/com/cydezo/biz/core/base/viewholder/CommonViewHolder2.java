/*
 * View holder for list adapters that recycle a convertView. obtain either inflates a new row and
 * stores the holder in the row's tag, or takes the holder back out of a recycled row and updates
 * its position. Child views are looked up once by id and then cached, and each setter returns the
 * holder so calls can be chained.
 */
package com.cydezo.biz.core.base.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder2 {
    /**
     * Child views keyed by view id, filled lazily by getView and kept for the life of the row.
     */
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private CommonViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder in the tag is what lets obtain recover it from a recycled row, so nothing
        // else may overwrite this tag.
        convertView.setTag(this);
    }

    public static CommonViewHolder2 obtain(Context context, View convertView, ViewGroup parent,
                                           int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder2(context, parent, layoutId, position);
        }
        // A recycled view whose tag is not a CommonViewHolder2 throws ClassCastException here, and
        // a null tag throws NullPointerException on the next line.
        CommonViewHolder2 holder = (CommonViewHolder2) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public int getPosition() {
        return position;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the row caches null, so the lookup runs again on every call for that
        // id.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public CommonViewHolder2 setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder2 setBackgroundRes(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder2 setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }
}
