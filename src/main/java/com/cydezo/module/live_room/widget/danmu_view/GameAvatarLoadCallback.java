/*
 * Receives an asynchronous avatar load for one chat notify and passes a bitmap to
 * GameDanmuView.showNotify, along with the NewChatNotify captured at construction. A loaded bitmap
 * is cropped round and given a white border of width 4. On failure the default avatar drawable is
 * converted without rounding, and nothing is shown if the drawable or its conversion is null.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewChatNotify;

class GameAvatarLoadCallback implements ImageLoadCallback<Bitmap> {

    final GameDanmuView gameDanmuView;
    final NewChatNotify chatNotify;

    GameAvatarLoadCallback(GameDanmuView gameDanmuView, NewChatNotify chatNotify) {
        this.gameDanmuView = gameDanmuView;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        bitmap = BitmapUtils.toRoundBitmap(bitmap);
        bitmap = BitmapUtils.addBorder(bitmap, 4, Color.WHITE);
        gameDanmuView.showNotify(chatNotify, bitmap);
    }

    @Override
    public void onLoadFailed() {
        Drawable drawable = ContextCompat.getDrawable(gameDanmuView.getContext(), R.drawable.img_default_avatar);
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                gameDanmuView.showNotify(chatNotify, bitmap);
            }
        }
    }
}
