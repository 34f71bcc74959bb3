/*
 * Requests each chat model's sender portrait and passes it to ShowingColorAvatarCallback along
 * with a running position. showAvatarDanmu builds the line from the loaded bitmap: a 24 dp round
 * avatar, the nickname in amber, and the text in the sender's colour. The danmu is tagged with the
 * sender's uid, which onDanmuClicked passes on. Up to three lines scroll at once.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

/**
 * The colour danmu of the broadcaster's screen: the sender's round avatar, name and text in the
 * colour the sender chose. Tapping one gives the sender's uid to the click callback.
 */
public class ShowingColorDanmuView extends LiveDanmuView {

    public interface OnDanmuClickListener {
        void onDanmuClick(int userId);
    }

    private OnDanmuClickListener clickListener;
    /**
     * Starts at 0 and goes up by one after each avatar request.
     */
    private int position;

    public ShowingColorDanmuView(Context context) {
        this(context, null);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 3);
    }

    public void setDanmuClickCallBack(OnDanmuClickListener listener) {
        this.clickListener = listener;
    }

    /** Loads the sender's avatar, then shows the danmu. */
    public void addDanmu(NewDanmuSocketModel model) {
        // Models without a chat or a user are ignored, as is everything while the view is not
        // shown.
        if (model == null || model.roomChatDown == null || model.roomChatDown.user == null || !isShown()) {
            return;
        }
        ImageLoader3.load(getContext(), model.roomChatDown.user.portrait,
                new ShowingColorAvatarCallback(this, model, position++));
    }

    void showAvatarDanmu(NewDanmuSocketModel model, Bitmap avatar, int position) {
        NewChatNotify chat = model.roomChatDown;
        int size = (int) (getResources().getDisplayMetrics().density * 24);
        CircleAvatarDrawable drawable = new CircleAvatarDrawable(getContext(), avatar);
        // A zero barrageColor gives white. Any other value is made opaque by setting the alpha
        // byte: 0x00FF0000 becomes 0xFFFF0000.
        int color = chat.barrageColor != 0 ? chat.barrageColor | 0xFF000000 : 0xFFFFFFFF;
        CharSequence text = new Spannable.Builder(getContext())
                .appendSizedImage(size, drawable)
                .append(" " + chat.user.nickname + ": ", 0xFFFFD54F)
                .append(chat.txt == null ? "" : chat.txt, color)
                .build();
        // The uid is boxed to an Integer tag, which is the type onDanmuClicked checks for.
        addDanmu(text, chat.user.uid);
    }

    @Override
    protected boolean onDanmuClicked(Object tag) {
        if (clickListener != null && tag instanceof Integer) {
            clickListener.onDanmuClick((Integer) tag);
            return true;
        }
        return false;
    }
}
