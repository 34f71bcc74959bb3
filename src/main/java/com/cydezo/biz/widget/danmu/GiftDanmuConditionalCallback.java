/*
 * Completes one of several parallel image loads for a gift danmu. It scales the loaded bitmap into
 * the view's first-image size, stores it in its own drawable and marks that drawable ready. It
 * then calls showGiftDanmu if the drawables it waits on are also ready, so whichever load finishes
 * last triggers the display.
 */
package com.cydezo.biz.widget.danmu;

import android.graphics.Bitmap;

import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class GiftDanmuConditionalCallback implements ImageLoadCallback<Bitmap> {

    final QmGiftDanmuView view;
    final CircleAvatarDrawable firstDrawable;
    final CircleAvatarDrawable secondDrawable;
    final CircleAvatarDrawable thirdDrawable;
    final NewDanmuSocketModel model;
    /**
     * When false, the third drawable is not waited for and null is passed in its slot.
     */
    final boolean hasSecond;

    GiftDanmuConditionalCallback(QmGiftDanmuView view, CircleAvatarDrawable firstDrawable, boolean hasSecond, CircleAvatarDrawable secondDrawable, CircleAvatarDrawable thirdDrawable, NewDanmuSocketModel model) {
        this.view = view;
        this.firstDrawable = firstDrawable;
        this.hasSecond = hasSecond;
        this.secondDrawable = secondDrawable;
        this.thirdDrawable = thirdDrawable;
        this.model = model;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Scaled to the view's first-image dimensions before the shader is built, so the
        // drawable's intrinsic size equals those dimensions.
        bitmap = BitmapUtils.scaleBitmap(bitmap, view.firstImageWidth, view.firstImageHeight);
        firstDrawable.setBitmap(bitmap);
        firstDrawable.setBounds(0, 0, view.firstImageWidth, view.firstImageHeight);
        firstDrawable.setReady(true);
        if (hasSecond) {
            // The other callbacks set their drawables ready on their own, so checking here lets
            // the last one to finish do the showing.
            if (secondDrawable.isReady() && thirdDrawable.isReady()) {
                view.showGiftDanmu(model, firstDrawable, secondDrawable, thirdDrawable);
            }
        } else {
            if (secondDrawable.isReady()) {
                view.showGiftDanmu(model, firstDrawable, secondDrawable, null);
            }
        }
    }

    @Override
    public void onFailed() {
        // Marks the drawable ready without a bitmap, so the danmu still appears and this slot
        // draws nothing.
        firstDrawable.setReady(true);
        if (hasSecond) {
            if (secondDrawable.isReady() && thirdDrawable.isReady()) {
                view.showGiftDanmu(model, firstDrawable, secondDrawable, thirdDrawable);
            }
        } else {
            if (secondDrawable.isReady()) {
                view.showGiftDanmu(model, firstDrawable, secondDrawable, null);
            }
        }
    }
}
