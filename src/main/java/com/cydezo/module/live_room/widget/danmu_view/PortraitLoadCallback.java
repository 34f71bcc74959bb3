/*
 * Image-load callback that hands its stored danmu model and type to the danmu view's addDanmu once
 * the sender's image is ready. A loaded bitmap is cropped round first; on failure, the default
 * avatar drawable is turned into a bitmap and used without cropping.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sh.sc.session.model.NewDanmuSocketModel;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.module_live_room.R;

/**
 * Adds a landscape system or noble danmaku once the sender's portrait is loaded, with the default
 * avatar when loading fails.
 */
class PortraitLoadCallback implements ImageLoadCallback<Bitmap> {
    final GameHorDanmuView danmuView;
    final NewDanmuSocketModel socketModel;
    final int type;

    PortraitLoadCallback(GameHorDanmuView danmuView, NewDanmuSocketModel socketModel, int type) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
        this.type = type;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        danmuView.addDanmu(socketModel, BitmapUtils.toRoundBitmap(bitmap), type);
    }

    @Override
    public void onLoadFailed() {
        Drawable drawable = ContextCompat.getDrawable(danmuView.getContext(), R.drawable.img_default_avatar);
        // If the default drawable can't be resolved, the danmaku is dropped rather than added
        // without an image.
        if (drawable != null) {
            danmuView.addDanmu(socketModel, BitmapUtils.drawableToBitmap(drawable), type);
        }
    }
}
