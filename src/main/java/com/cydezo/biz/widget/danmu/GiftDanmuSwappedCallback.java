/*
 * Loads the image for the second slot of a gift danmu. The bitmap is scaled to the view's
 * second-image size and stored in this callback's drawable, which is passed in the middle position
 * of showGiftDanmu. When hasSecond is false, only the other drawable is waited for, and null fills
 * the third position.
 */
package com.cydezo.biz.widget.danmu;

import android.graphics.Bitmap;

import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class GiftDanmuSwappedCallback implements ImageLoadCallback<Bitmap> {

    final QmGiftDanmuView view;
    final CircleAvatarDrawable firstDrawable;
    final CircleAvatarDrawable secondDrawable;
    final CircleAvatarDrawable thirdDrawable;
    final NewDanmuSocketModel model;
    /**
     * When false, readiness of the third drawable is ignored and showGiftDanmu receives null for
     * it.
     */
    final boolean hasSecond;

    GiftDanmuSwappedCallback(QmGiftDanmuView view, CircleAvatarDrawable firstDrawable, boolean hasSecond, CircleAvatarDrawable secondDrawable, CircleAvatarDrawable thirdDrawable, NewDanmuSocketModel model) {
        this.view = view;
        this.firstDrawable = firstDrawable;
        this.hasSecond = hasSecond;
        this.secondDrawable = secondDrawable;
        this.thirdDrawable = thirdDrawable;
        this.model = model;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Uses the second-image dimensions, which differ from the first-image size used by the
        // conditional callback.
        bitmap = BitmapUtils.scaleBitmap(bitmap, view.secondImageWidth, view.secondImageHeight);
        firstDrawable.setBitmap(bitmap);
        firstDrawable.setBounds(0, 0, view.secondImageWidth, view.secondImageHeight);
        firstDrawable.setReady(true);
        if (hasSecond) {
            if (secondDrawable.isReady() && thirdDrawable.isReady()) {
                // Order is swapped: the other drawable comes first and the one this callback
                // loaded comes second.
                view.showGiftDanmu(model, secondDrawable, firstDrawable, thirdDrawable);
            }
        } else {
            if (secondDrawable.isReady()) {
                view.showGiftDanmu(model, secondDrawable, firstDrawable, null);
            }
        }
    }

    @Override
    public void onFailed() {
        // Marking ready on failure lets the danmu display with an empty middle image instead of
        // never appearing.
        firstDrawable.setReady(true);
        if (hasSecond) {
            if (secondDrawable.isReady() && thirdDrawable.isReady()) {
                view.showGiftDanmu(model, secondDrawable, firstDrawable, thirdDrawable);
            }
        } else {
            if (secondDrawable.isReady()) {
                view.showGiftDanmu(model, secondDrawable, firstDrawable, null);
            }
        }
    }
}
