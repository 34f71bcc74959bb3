/*
 * A compound row view advertising a live anchor. It inflates its item layout into itself and
 * forwards three clicks (the whole row, the avatar and the chat button) to one optional listener.
 * updateData fills the avatar, a nickname line with a gender icon and a level badge, and a fixed
 * prompt. Both constructors end in initView, so the child views exist before updateData or any
 * click.
 */
package com.netease.nim.uikit.session.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.contact.core.item.LiveInfo;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.nim.R;

public class P2pAnchorContactView extends RelativeLayout {

    private OnChatToAnchorListener mListener;

    private TextView descView;

    private TextView msgView;

    private TextView chatBtView;

    private ImageView avatorView;

    private VerifyImageView verifyView;

    private void initView() {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the row click below covers the whole widget.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.nim_contact_anchor__item, this);

        avatorView = view.findViewById(R.id.img_head);
        verifyView = view.findViewById(R.id.verify_image);
        descView = view.findViewById(R.id.tv_desc);
        msgView = view.findViewById(R.id.tv_message);
        chatBtView = view.findViewById(R.id.chat_anchor_bt);
        // 设置点击事件
        view.setOnClickListener(v -> {
            // Each click checks the listener at click time, so clicks before
            // setOnChatToAnchorListener are ignored and a later listener replaces the earlier one.
            if (mListener != null) {
                mListener.onItemClick();
            }
        });

        avatorView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAvatorClick();
            }
        });

        chatBtView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChatClick();
            }
        });
    }


    public P2pAnchorContactView(Context context) {
        this(context, null);
    }

    public P2pAnchorContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnChatToAnchorListener(OnChatToAnchorListener listener) {
        mListener = listener;
    }

    public void updateData(LiveInfo data) {
        // A null LiveInfo leaves the previous contents untouched.
        if (data == null) {
            return;
        }
        ImageLoader3.loadWithPlaceholder(getContext(), data.avator, R.drawable.img_default_avatar, avatorView);

        // 处理昵称和等级
        Spannable.Builder builder = new Spannable.Builder(getContext());
        // Gender 0 picks the female icon; every other value picks the male icon.
        Drawable sexBg = data.gender == 0 ? getResources().getDrawable(R.drawable.ic_profile_female) : getResources().getDrawable(R.drawable.ic_profile_male);
        // The label is assembled as nickname, space, gender icon, space, level span, and built
        // into one CharSequence.
        builder.append(data.nickname + " ");
        builder.append(sexBg);
        builder.append(" ");
        builder.append(new LevelSpan(getContext(), data.level, descView));
        updateNickLabel(builder.build());

        msgView.setText("喜欢主播，那就私聊TA");
    }

    protected void updateNickLabel(CharSequence content) {
        // Leaves 120dp for the avatar and button; example: a 1080px screen at density 3 gives 1080
        // - 360 = 720px.
        int width = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
        // A non-positive width leaves the text view's existing maximum width unchanged.
        if (width > 0) {
            descView.setMaxWidth(width);//最大宽度
        }
        descView.setText(content);
    }


    /**
     * Callbacks for the row, avatar and chat-button taps; all three take no arguments, so the
     * receiver must already know which anchor the view shows.
     */
    public interface OnChatToAnchorListener {

        void onItemClick();

        void onAvatorClick();

        void onChatClick();

    }


}
