/*
 * Receives the result of an asynchronous avatar load for one danmaku and passes a bitmap to
 * ColorDanmuView.showDanmaku, along with the socket model and position captured at construction.
 * On success the loaded bitmap is scaled to 68 by 68. On failure the default avatar drawable is
 * converted and used instead.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class AvatarLoadCallback implements ImageLoadCallback<Bitmap> {
    final ColorDanmuView danmuView;
    final NewDanmuSocketModel socketModel;
    final int position;

    AvatarLoadCallback(ColorDanmuView danmuView, NewDanmuSocketModel socketModel, int position) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
        this.position = position;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        Bitmap resultBm = bitmap;
        resultBm = BitmapUtils.scaleBitmap(resultBm, 68, 68);
        danmuView.showDanmaku(socketModel, resultBm, position);
    }

    @Override
    public void onLoadFailed() {
        Drawable drawable = ContextCompat.getDrawable(danmuView.getContext(), R.drawable.img_default_avatar);
        // Both the drawable lookup and its conversion are null-checked; if either yields null,
        // showDanmaku is not called and the message is not shown.
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                danmuView.showDanmaku(socketModel, bitmap, position);
            }
        }
    }
}
