/*
 * Custom FrameLayout that shows an anchor's square cover in one of four states: no cover, under
 * review, rejected, or approved. Each constructor inflates one layout into the view itself and
 * caches four child views, except in the layout editor. Callers drive it through the
 * AnchorCoverView methods. setAnchorClickListener wires taps on the cover frame, and each state
 * method loads the cover's square image with Glide and sets the visibility and labels of the
 * add-cover block, image, status label and action label. reset() only opens a web page through
 * ARouter.
 */
package com.cydezo.biz.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.RoundedCornersTransformation;
import com.cydezo.lib.util.DensityUtils2;

import live.anchor.cover.AnchorCoverView;

public class AnchorCoverUploadView extends FrameLayout implements AnchorCoverView {
    private static final String TAG = "AnchorCoverUploadView";
    /**
     * Width and height in pixels for every Glide load, from dp2px of 140, so each state shows the
     * cover at the same size.
     */
    private int coverSize = DensityUtils2.dp2px(140.0F);
    /**
     * Corner radius passed to the rounded-corner transform, from dp2px of 20.
     */
    private float cornerRadius = DensityUtils2.dp2px(20.0F);

    public AnchorCoverUploadView(@NonNull Context context) {
        super(context);
        // In the layout editor preview inflation is skipped, so the child view fields stay null
        // there and the state methods must not run.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private RelativeLayout addCoverLayout;
    private ImageView coverImage;
    private TextView stateText;
    private TextView coverText;

    private void initView(Context context) {
        // inflate with this as root attaches the layout to this view and returns this, so looking
        // coverText up on this finds the same child as looking it up on view.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_anchor_layout_anchor_cover, this);

        addCoverLayout = view.findViewById(R.id.rl_add_cover);
        coverImage = view.findViewById(R.id.ivAnchorCover);
        stateText = view.findViewById(R.id.tvAnchorCoverState);
        coverText = findViewById(R.id.tvAnchorCover);

        FrameLayout anchor_cover_fl = view.findViewById(R.id.fl_Anchor_Avatar);
        // The listener field is read at click time, so setAnchorClickListener may be called after
        // construction; until it is set, taps do nothing.
        anchor_cover_fl.setOnClickListener(v -> {
                    if (anchorClickListener != null) {
                        anchorClickListener.onClick(v);
                    }
                }
        );
    }

    /**
     * Assigned only in setVerifySuccessCoverState, so it keeps the last approved state while the
     * other states are shown.
     */
    public AnchorCoverState coverState;

    @Override
    public void reset() {
        // Opens the cover guidelines page, titled 封面规范, through ARouter's common webview route
        // with sharing off; no view state changes.
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", "封面规范")
                .withString("web", "https://m.live.example//article/2180")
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
        // Glide decodes to coverSize square, center-crops, then rounds the corners, so the
        // rounding is applied to the already cropped square.
        Glide.with(getContext()).load(coverState.square).override(coverSize, coverSize)
                .transform(new CenterCrop(), new RoundedCornersTransformation(getContext(), cornerRadius, cornerRadius, 0, cornerRadius)).into(coverImage);

        stateText.setText("审核中");

        // Each state method sets all four visibilities, so the result never depends on the
        // previous state; coverText keeps its old text here but is hidden.
        addCoverLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        coverText.setVisibility(View.GONE);
    }

    @Override
    public void setVerifyFailConverState(AnchorCoverState coverState) {
        Glide.with(getContext()).load(coverState.square).override(coverSize, coverSize)
                .transform(new CenterCrop(), new RoundedCornersTransformation(getContext(), cornerRadius, cornerRadius, 0, cornerRadius)).into(coverImage);

        // Rejected: the status label reads 照片不合规 and the action label 重新添加, over the rejected
        // image.
        stateText.setText("照片不合规");
        coverText.setText("重新添加");

        addCoverLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        coverText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVerifySuccessCoverState(AnchorCoverState coverState) {

        this.coverState = coverState;

        Glide.with(getContext()).load(coverState.square).override(coverSize, coverSize)
                .transform(new CenterCrop(), new RoundedCornersTransformation(getContext(), cornerRadius, cornerRadius, 0, cornerRadius)).into(coverImage);

        // stateText is hidden, so its previous label is left as it was; the action label becomes
        // 更换封面.
        coverText.setText("更换封面");

        addCoverLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
        coverText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoCover() {
        // No image is loaded; the add-cover block takes the image's place and the action label
        // reads 添加封面.
        coverText.setText("添加封面");

        addCoverLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        coverText.setVisibility(View.VISIBLE);
    }

    /**
     * Used for XML inflation, with the same edit-mode guard as the one-argument constructor.
     */
    public AnchorCoverUploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public AnchorCoverUploadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }


}
