/*
 * Builds a fixed-height popup whose background and prompt text are chosen by the type given to the
 * constructor. Type 1 gets one background and message pair, and any other value gets the other
 * pair. The constructor does all of the setup. This includes a tap handler that forwards to the
 * callback from setClickListener and then dismisses the popup. The handler calls that callback
 * without a null check, so setClickListener must be called before the popup can be tapped.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module_live_room.R;

/**
 * 喇叭栏广播权限弹屏
 */
public class TrumpetPermissionPopup extends PopupWindow {
    private TextView popupText;
    private LinearLayout bgLayout;
    private OnClickCallback clickListener;
    private int trumpetType = 1;

    /**
     * Created without a looper argument, so it posts to the thread that constructs the popup.
     */
    private Handler handler = new Handler();

    public TrumpetPermissionPopup(Context context, int type) {
        super(context);
        trumpetType = type;
        View view = LayoutInflater.from(context).inflate(R.layout.module_live_room_pop_trumpet_permission, null );
        // Measuring with no constraints gives the content its natural size, since the window
        // itself only fixes the height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setContentView(view);

        popupText = (TextView) view.findViewById(R.id.trumpet_pop_text);
        bgLayout = (LinearLayout) view.findViewById(R.id.trumpet_pop_bg);

        int bgRes = trumpetType == 1 ? R.drawable.module_live_room_img_trumpet_pop_bg : R.drawable.module_live_room_img_trumpet_pop_center_bg;
        bgLayout.setBackgroundResource(bgRes);

        popupText.setText(trumpetType == 1 ? "开通国王及以上贵族可获得全区\uf90b叭使用机会" : "续费贵族，可立即获得下\u2f49\uf90b叭");

        //setOutsideTouchable设置是否允许点击弹框外部的地方取消弹框。true:允许点击外部的位置关闭;false:不允许点击外部的位置关闭
        setOutsideTouchable(false);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗口的宽高
        setHeight(DensityUtil.dpToPx(38));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The callback runs first, then the popup closes; the isShowing check skips dismiss if the
        // popup is already gone.
        view.setOnClickListener(v -> {
            clickListener.onClick();
            if (isShowing()) {
                this.dismiss();
            }
        });

        // The three-second timer starts at construction, not at showing. A popup shown later gets
        // less time on screen, and the isShowing check makes the timer do nothing if the popup was
        // never shown or is already closed.
        handler.postDelayed(() -> {
            if (isShowing()) {
                this.dismiss();
            }
        }, 3000);
    }

    public void setClickListener(OnClickCallback callback) { clickListener = callback; }

    public interface OnClickCallback {
        void onClick();
    }
}
