/*
 * Turns an avatar image load into a danmaku on the plain danmu view. A loaded bitmap is scaled to
 * 68 by 68 and passed on together with the message model and the flag. If the load fails, the
 * default avatar resource is used instead.
 */
package com.cydezo.biz.widget.danmu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class QMDanmuAvatarCallback implements ImageLoadCallback<Bitmap> {

    final QMDanmuView view;
    final NewDanmuSocketModel model;
    final boolean flag;

    QMDanmuAvatarCallback(QMDanmuView view, NewDanmuSocketModel model, boolean flag) {
        this.view = view;
        this.model = model;
        this.flag = flag;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // 68 by 68 is the fixed avatar size this path gives to addDanmaku2.
        bitmap = BitmapUtils.scaleBitmap(bitmap, 68, 68);
        view.addDanmaku2(model, bitmap, flag);
    }

    @Override
    public void onFailed() {
        // Fall back to the default avatar when loading fails
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.img_default_avatar);
        // If the resource or its conversion yields null, no danmaku is added for this message.
        if (drawable != null) {
            // The fallback bitmap is passed at the size drawableToBitmap produces; it is not
            // rescaled to 68.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                view.addDanmaku2(model, bitmap, flag);
            }
        }
    }
}
