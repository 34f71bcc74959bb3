/*
 * Loads one avatar for a three-avatar gift danmu. It scales the loaded bitmap to the view's square
 * avatarSize, marks its drawable ready, and once the two sibling drawables are ready too calls
 * showGiftDanmu.
 */
package com.cydezo.biz.widget.danmu;

import android.graphics.Bitmap;

import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.BitmapUtils;
import com.sh.sc.session.model.NewDanmuSocketModel;

class GiftDanmuFixedCallback implements ImageLoadCallback<Bitmap> {

    final QmGiftDanmuView view;
    final CircleAvatarDrawable firstDrawable;
    final CircleAvatarDrawable secondDrawable;
    final CircleAvatarDrawable thirdDrawable;
    final NewDanmuSocketModel model;

    GiftDanmuFixedCallback(QmGiftDanmuView view, CircleAvatarDrawable firstDrawable, CircleAvatarDrawable secondDrawable, CircleAvatarDrawable thirdDrawable, NewDanmuSocketModel model) {
        this.view = view;
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.thirdDrawable = thirdDrawable;
        this.model = model;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        bitmap = BitmapUtils.scaleBitmap(bitmap, view.avatarSize, view.avatarSize);
        firstDrawable.setBitmap(bitmap);
        firstDrawable.setBounds(0, 0, view.avatarSize, view.avatarSize);
        firstDrawable.setReady(true);
        if (secondDrawable.isReady() && thirdDrawable.isReady()) {
            // This callback's own drawable is passed last, after the two siblings.
            view.showGiftDanmu(model, secondDrawable, thirdDrawable, firstDrawable);
        }
    }

    @Override
    public void onFailed() {
        // Failure still counts as finished, so the danmu is shown with an empty drawable in the
        // last slot.
        firstDrawable.setReady(true);
        if (secondDrawable.isReady() && thirdDrawable.isReady()) {
            view.showGiftDanmu(model, secondDrawable, thirdDrawable, firstDrawable);
        }
    }
}
