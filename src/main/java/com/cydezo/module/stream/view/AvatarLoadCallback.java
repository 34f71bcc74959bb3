/*
 * Image load callback that turns one avatar load into a danmaku entry. On success the loaded
 * bitmap is scaled to 68 by 68 and passed to the view with the model and position the callback was
 * built with. On failure a default avatar drawable is converted to a bitmap and used instead.
 */
package com.cydezo.module.stream.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class AvatarLoadCallback implements ImageLoadCallback<Bitmap> {

    final ColorDanmuView view;
    final NewDanmuSocketModel model;
    final int position;

    AvatarLoadCallback(ColorDanmuView view, NewDanmuSocketModel model, int position) {
        this.view = view;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onSuccess(Bitmap data) {
        Bitmap avatarBitmap = BitmapUtils.scaleBitmap(data, 68, 68);
        view.addDanmu(model, avatarBitmap, position);
    }

    @Override
    public void onFailure() {
        final Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.img_default_avatar);
        // If the default drawable or its bitmap conversion comes back null, addDanmu is not called
        // and this danmaku is never added.
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                view.addDanmu(model, bitmap, position);
            }
        }
    }

}
