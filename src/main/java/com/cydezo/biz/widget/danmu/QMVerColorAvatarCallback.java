/*
 * Delivers an avatar load result to ShowingColorDanmuView for the row given by position. A
 * successful load is scaled to 68 by 68 before showAvatarDanmu. A failed load substitutes the
 * default avatar drawable, converted to a bitmap.
 */
package com.cydezo.biz.widget.danmu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class QMVerColorAvatarCallback implements ImageLoadCallback<Bitmap> {

    final ShowingColorDanmuView view;
    final NewDanmuSocketModel model;
    /**
     * Passed back unchanged so the danmu lands in the slot chosen when the load began.
     */
    final int position;

    QMVerColorAvatarCallback(ShowingColorDanmuView view, NewDanmuSocketModel model, int position) {
        this.view = view;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        bitmap = BitmapUtils.scaleBitmap(bitmap, 68, 68);
        view.showAvatarDanmu(model, bitmap, position);
    }

    @Override
    public void onFailed() {
        // Fall back to the default avatar when loading fails
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.img_default_avatar);
        // When the drawable or the converted bitmap is null, the message is dropped silently.
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                view.showAvatarDanmu(model, bitmap, position);
            }
        }
    }
}
