/*
 * Holder for an ImageScannerListItemView row in an adapter. It is created once per row view and
 * recovered from the view's tag on reuse.
 */
package cn.com.norvarex.common.image.scanner.vholder;

import android.content.Context;
import android.view.View;

import cn.com.norvarex.common.image.scanner.view.ImageScannerListItemView;

public class ImageScannerListItemViewHolder extends BaseViewHolder {
    public ImageScannerListItemViewHolder(Context context, int position) {
        super(context, position);
        // Tagging the view with this holder is what lets get find it again when the row is
        // recycled.
        mConvertView = new ImageScannerListItemView(context);
        mConvertView.setTag(this);

    }

    /**
     * On reuse only the position changes, and the cached child views stay valid. convertView must
     * come from this holder, since its tag is cast directly.
     */
    public static ImageScannerListItemViewHolder get(Context context, View convertView, int position) {
        ImageScannerListItemViewHolder holder;
        if (convertView == null) {
            holder = new ImageScannerListItemViewHolder(context, position);
        } else {
            holder = (ImageScannerListItemViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

}
