/*
 * Voice-room form of the anchor cover view: a FrameLayout that inflates its own layout and shows a
 * cover image with a status badge and an edit icon. None of its methods hide the cover image; the
 * state methods toggle the edit icon and the badge, and the badge's look comes from a background
 * drawable, not text. Covers load through ImageLoader3, and the no-cover state shows a bundled
 * default drawable. reset() opens the cover guidelines page through ARouter.
 */
package com.cydezo.biz.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.ImageLoader3;

import live.anchor.cover.AnchorCoverView;

public class AnchorCoverVoiceView extends FrameLayout implements AnchorCoverView {

    private static final String TAG = "AnchorCoverVoiceView";

    public AnchorCoverVoiceView(@NonNull Context context) {
        super(context);
        // The layout editor preview skips inflation, which leaves every child view field null
        // there.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private ImageView modifyImage;
    private ImageView coverImage;
    private TextView stateText;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_anchor_layout_anchor_cover_voice, this);

        //状态文本
        stateText = view.findViewById(R.id.anchor_cover_state_tv);
        //封面图
        coverImage = view.findViewById(R.id.anchor_cover_iv);
        //编辑图标
        modifyImage = findViewById(R.id.anchor_cover_modify_iv);

        FrameLayout anchor_cover_fl = view.findViewById(R.id.anchorAvatar_fl);
        // The listener is read when the tap happens, so a listener set later still receives
        // clicks; a null listener makes taps a no-op.
        anchor_cover_fl.setOnClickListener(v -> {
            if (anchorClickListener != null) {
                anchorClickListener.onClick(v);
            }
        });
    }

    @Override
    public void reset() {
        // Opens the guidelines web page with sharing disabled; the view's state is untouched.
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", "封面规范")
                .withString("web", "https://m.live.example/article/2180")
                .withBoolean("shareable", false)
                .navigation();
    }

    private View.OnClickListener anchorClickListener;

    @Override
    public void setAnchorClickListener(View.OnClickListener listener) {
        anchorClickListener = listener;
    }

    @Override
    public void setVerifyConverState(AnchorCoverState coverState) {
        // Under review: the edit icon is hidden and the badge shows the verifying background; no
        // text is set on the badge.
        modifyImage.setVisibility(View.GONE);
        ImageLoader3.loadImage(coverState.square, coverImage);
        stateText.setVisibility(View.VISIBLE);
        stateText.setBackgroundResource(R.drawable.biz_anchor_anchor_cover_verifying);
    }

    @Override
    public void setVerifyFailConverState(AnchorCoverState coverState) {
        // Rejected: the edit icon returns and the badge switches to the fail background.
        modifyImage.setVisibility(View.VISIBLE);
        ImageLoader3.loadImage(coverState.square, coverImage);
        stateText.setVisibility(View.VISIBLE);
        stateText.setBackgroundResource(R.drawable.biz_anchor_anchor_cover_verify_fail);
    }

    @Override
    public void setVerifySuccessCoverState(AnchorCoverState coverState) {
        // Approved: the badge is hidden and the edit icon shown; the image comes from the same
        // square field as the other states.
        modifyImage.setVisibility(View.VISIBLE);
        ImageLoader3.loadImage(coverState.square, coverImage);
        stateText.setVisibility(View.GONE);
    }

    @Override
    public void showNoCover() {
        modifyImage.setVisibility(View.VISIBLE);
        // No load call here; the default drawable replaces whatever image the view showed last.
        coverImage.setImageResource(R.drawable.biz_anchor_anchor_cover_voice_default);
        stateText.setVisibility(View.GONE);
    }

    /**
     * XML constructor; same edit-mode guard before inflating.
     */
    public AnchorCoverVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public AnchorCoverVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

}
