/*
 * Chat-room variant of the beauty popup with its own layout, a taller 440dp height, and an anchor
 * preview area with close, add-anchor and open-camera buttons. The preview container and button
 * clicks go to an OnAnchorActionListener, while refreshIfShown lets callers rebind the current tab
 * once the popup has been shown.
 */
package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtils2;

public class ChatroomBeautyFacePopup extends BeautyFacePopup {
    private Button openCameraButton;
    private ImageView anchorIcon;
    private FrameLayout avatarContainer;
    private ImageView cameraAddButton;
    private FrameLayout closeButtonContainer;
    private FrameLayout anchorContainer;
    private OnAnchorActionListener anchorListener;
    /**
     * Set by showAtCenter and never cleared in this class, so refreshIfShown still rebinds after a
     * dismiss.
     */
    private boolean anchorShown;

    public ChatroomBeautyFacePopup(Context context, View anchorView) {
        super(context, anchorView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_widget_pop_beautyface_common_setting_chatroom;
    }

    @Override
    public void showAtCenter() {
        super.showAtCenter();
        // The container is handed over right after the show is posted, so the listener may get it
        // before the window is on screen.
        anchorShown = true;
        if (anchorListener != null) {
            anchorListener.onAnchorViewReady(anchorContainer);
        }
    }

    @Override
    public int initReceiver() {
        return DensityUtils2.dp2px(440f);
    }

    /**
     * Removes the preview views so the container can be refilled; it does nothing if the layout
     * has no container.
     */
    public void clearAnchorContainer() {
        if(anchorContainer != null) {
            anchorContainer.removeAllViews();
        }
    }

    public void refreshIfShown() {
        if(anchorShown) {
            refreshCurrentTab();
        }
    }

    @Override
    protected void initViews(View view) {
        // This class's views are looked up before super.initViews, which sizes the window and
        // binds the shared controls; the click handlers are attached after it.
        anchorContainer = view.findViewById(R.id.surfaceView_achor);
        openCameraButton = view.findViewById(R.id.btn_open_camera);
        anchorIcon = view.findViewById(R.id.iv_anchor_icon);
        avatarContainer = view.findViewById(R.id.fl_anchor_avatar);
        cameraAddButton = view.findViewById(R.id.camera_add);
        closeButtonContainer = view.findViewById(R.id.biz_widget_fl_close);
        super.initViews(view);
        closeButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cameraAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anchorListener != null) {
                    anchorListener.onAddAnchor();
                }
            }
        });
        openCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anchorListener != null) {
                    anchorListener.onOpenCamera();
                }
            }
        });
    }

    public void setAnchorListener(OnAnchorActionListener anchorListener) {
        this.anchorListener = anchorListener;
    }

    public interface OnAnchorActionListener {
        // 显示预览
        void onAnchorViewReady(FrameLayout container);

        void onAddAnchor();
        // 开启摄像头
        void onOpenCamera();
    }
}
