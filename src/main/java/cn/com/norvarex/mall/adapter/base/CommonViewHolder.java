/*
 * Holds the child views of one list item for reuse. getInstance either inflates a fresh layout and
 * tags its root with a new holder, or takes the holder from a recycled view's tag and updates its
 * position. getView caches child lookups by id, and each setter uses it and returns the holder so
 * calls can chain.
 */
package cn.com.norvarex.mall.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    private int mPosition;
    private SparseArray<View> mViews;
    private View convertView;

    private CommonViewHolder(Context context, int position, int layoutId, ViewGroup parent) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();

        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how getInstance finds this holder again when the same view comes back as
        // convertView.
        convertView.setTag(this);//关联
    }


    public static CommonViewHolder getInstance(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new CommonViewHolder(context, position, layoutId, parent);
        }
        // A non-null convertView must carry a CommonViewHolder tag; otherwise this cast or the
        // next line fails.
        CommonViewHolder commonViewHolder = (CommonViewHolder) convertView.getTag();
        commonViewHolder.mPosition = position;
        return commonViewHolder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public <T extends View> T getView(int viewId) {
        // The first lookup for an id searches the view tree, and later lookups come from the
        // SparseArray.
        View view = mViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setBitmap(int viewId, Bitmap bitmap) {
        // The assignment picks the cast type, so an id that names a view that is not an ImageView
        // throws ClassCastException.
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setText(resId);
        return this;
    }

}
