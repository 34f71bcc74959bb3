/*
 * Starts separate picture requests for each gift banner model: left picture, right picture and,
 * when the sender has a portrait, the avatar. Each picture goes into its own CircleAvatarDrawable,
 * and every callback gets all three drawables plus the hasAvatar flag. showGiftDanmu turns the
 * drawables into one spanned line, skipping any drawable with no bitmap, and tags the danmu with
 * its model. onDanmuClicked hands that model to the listener. Gift banners scroll on a single
 * line.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.session.model.NewDanmuSocketModel;

/**
 * The gift banner danmu: the banner's left picture, the sender's round avatar, the banner text
 * and the banner's right picture. It shows once all pictures are loaded (a failed one is left
 * out). Tapping it gives its model to the click callback.
 */
public class QmGiftDanmuView extends LiveDanmuView {

    public interface OnDanmuClickListener {
        void onDanmuClick(NewDanmuSocketModel model);
    }

    /**
     * Pixel sizes from dp: a 24 dp avatar and 40×30 dp pictures. At density 2, the avatar is 48 px
     * and the pictures 80×60 px. Only the avatar size and the heights are passed as image sizes.
     */
    final int avatarSize;
    final int firstImageWidth;
    final int firstImageHeight;
    final int secondImageWidth;
    final int secondImageHeight;
    private OnDanmuClickListener clickListener;

    public QmGiftDanmuView(Context context) {
        this(context, null);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The line limit passed up is 1.
        super(context, attrs, defStyleAttr, 1);
        float density = context.getResources().getDisplayMetrics().density;
        avatarSize = (int) (24 * density);
        firstImageWidth = (int) (40 * density);
        firstImageHeight = (int) (30 * density);
        secondImageWidth = (int) (40 * density);
        secondImageHeight = (int) (30 * density);
    }

    public void setDanmuClickCallBack(OnDanmuClickListener listener) {
        this.clickListener = listener;
    }

    /** Loads the banner pictures and the sender's avatar, then shows the danmu. */
    public void addDanmu(NewDanmuSocketModel model) {
        // Nothing is loaded while the view is not shown, so banners arriving then are dropped
        // rather than queued.
        if (model == null || model.giftBannerModel == null || model.bannerNotify == null || !isShown()) {
            return;
        }
        CircleAvatarDrawable left = new CircleAvatarDrawable();
        CircleAvatarDrawable right = new CircleAvatarDrawable();
        CircleAvatarDrawable avatar = new CircleAvatarDrawable();
        // Without a portrait no avatar request is made. The flag goes to the two picture callbacks
        // instead.
        boolean hasAvatar = model.bannerNotify.user != null && !TextUtils.isEmpty(model.bannerNotify.user.portrait);
        ImageLoader3.load(getContext(), model.giftBannerModel.bannerLeft,
                new GiftDanmuConditionalCallback(this, left, hasAvatar, right, avatar, model));
        ImageLoader3.load(getContext(), model.giftBannerModel.bannerRight,
                new GiftDanmuSwappedCallback(this, right, hasAvatar, left, avatar, model));
        if (hasAvatar) {
            ImageLoader3.load(getContext(), model.bannerNotify.user.portrait,
                    new GiftDanmuFixedCallback(this, avatar, left, right, model));
        }
    }

    void showGiftDanmu(NewDanmuSocketModel model, Drawable left, Drawable right, Drawable avatar) {
        // The notify's own text wins, and the banner content is used only when that text is null
        // or empty. A null content then becomes an empty string, so the line never reads "null".
        String text = !TextUtils.isEmpty(model.bannerNotify.txt) ? model.bannerNotify.txt : model.giftBannerModel.content;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        appendLoaded(builder, left, firstImageHeight);
        appendLoaded(builder, avatar, avatarSize);
        // The spaces keep the text apart from the pictures on either side.
        builder.append(" " + (text == null ? "" : text) + " ");
        appendLoaded(builder, right, secondImageHeight);
        addDanmu(builder.build(), model);
    }

    private static void appendLoaded(Spannable.Builder builder, Drawable drawable, int size) {
        // Only a CircleAvatarDrawable whose bitmap is set is appended, so a failed or unfinished
        // load leaves that picture out instead of an empty box.
        if (drawable instanceof CircleAvatarDrawable && ((CircleAvatarDrawable) drawable).getBitmap() != null) {
            builder.appendSizedImage(size, drawable);
        }
    }

    @Override
    protected boolean onDanmuClicked(Object tag) {
        // With no listener, or a tag that is not a model, the tap is left unhandled.
        if (clickListener != null && tag instanceof NewDanmuSocketModel) {
            clickListener.onDanmuClick((NewDanmuSocketModel) tag);
            return true;
        }
        return false;
    }
}
