/*
 * Wraps a bottom-anchored Dialog that offers portrait, landscape, dynamic and making-friends live
 * options. Each option runs its OpenLiveCallback method and then dismisses the dialog. The inner
 * dialog does not exist until build(), so call setShowMakingFriends before build() and call show,
 * setCancelable, setOutsideTouchCancelable, isShowing and dismiss only after it. The callback is
 * read at click time, so it can be set after build() but must be set before any option is tapped.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.callback.OpenLiveCallback;

public class OpneLiveDialog {
    private Context context;
    private Dialog dialog;//弹出框
    private Display display;
    private RelativeLayout portraitButton;
    private RelativeLayout landscapeButton;
    private RelativeLayout dynamicButton;
    private RelativeLayout makingFriendsButton;
    private ImageView closeButton;
    private OpenLiveCallback callback;
    private boolean showMakingFriends;

    /**
     * Keeps the default display so build() can stretch the content to the full screen width.
     */
    public OpneLiveDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    public void setShowMakingFriends(boolean is){
        // Read only inside build(), so changing it afterwards does not change the button's
        // visibility.
        showMakingFriends = is;
    }

    public void show() {
        dialog.show();
    }

    public OpneLiveDialog build() {
        // 获取布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.module_homepage_dialog_openlive, null);
        // 设置自定义Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        makingFriendsButton = (RelativeLayout) view.findViewById(R.id.making_friends);
        // The making-friends option is hidden unless it was enabled before build().
        makingFriendsButton.setVisibility(showMakingFriends?View.VISIBLE:View.GONE);
        makingFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onMakingFriends();
                dialog.dismiss();
            }
        });

        portraitButton = (RelativeLayout) view.findViewById(R.id.portrait_screen);
        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPortrait();
                dialog.dismiss();
            }
        });

        landscapeButton = (RelativeLayout) view.findViewById(R.id.landscape_screen);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLandscape();
                dialog.dismiss();
            }
        });

        dynamicButton = (RelativeLayout) view.findViewById(R.id.dynamic);
        dynamicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDynamic();
                dialog.dismiss();
            }
        });
        closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses and calls no callback.
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.OpneLiveDialogStyle);
        dialog.setContentView(view);

        // 设置相关位置
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero x and y offsets pins the sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标

        dialogWindow.setAttributes(lp);

        // Returns this so build() can be chained with the setters and show().
        return this;
    }

    public OpneLiveDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public OpneLiveDialog setOutsideTouchCancelable(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCallback(OpenLiveCallback callback) {
        this.callback = callback;
    }

}
