/*
 * Base list-item holder that keeps a root view and caches child lookups by id. It offers helpers
 * to load a local image file with Glide or to set text. Subclasses must assign mConvertView before
 * any lookup helper runs.
 */
package cn.com.norvarex.common.image.scanner.vholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

class BaseViewHolder {
    protected View mConvertView;
    /**
     * Lookup cache keyed by view id, filled lazily by getViewById.
     */
    protected final SparseArray<View> mViews;
    protected int mPosition;

    public BaseViewHolder(Context context, int position) {
        this.mPosition = position;
        mViews = new SparseArray<>();

    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The url is treated as a local file path; thumbnail(0.01f) shows a 1%-size preview while the
     * full image loads.
     */
    public void setImageByUrl(int viewId, String url) {
            Glide.with(this.getConvertView().getContext())
                    .load(new File(url))
                    .thumbnail(0.01f)
                    .into((ImageView) getViewById(viewId));

    }

    public void setText(int viewId, String text) {
        TextView view = (TextView) getViewById(viewId);
        view.setText(text);
    }
}
