/*
 * Shows a not-logged-in panel: a gradient background, a fixed-size login button, and two centred
 * grey text lines below it. Once a login listener is set, the second line gains a red clickable
 * phrase. The button and that phrase both forward to the single listener stored by
 * setOnLoginClickListener. Until then the button does nothing and the second line is empty.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

/**
 * 未登录 layout
 */
public class UnLoginLayout extends BaseTagView {

    private static final String LOGIN_BTN_TEST = "去登录";

    private TextView tipView;
    /**
     * Shared by the button and the clickable span. It is null until setOnLoginClickListener is
     * called.
     */
    private View.OnClickListener mOnClickListener;


    public UnLoginLayout(Context context) {
        super(context);
        setBackground();
        initLoginBtn(context);
        initTextView(context);
        // The empty listener makes the panel clickable, so it consumes taps and views behind it do
        // not receive them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 初始化登录按钮
     */
    private void initLoginBtn(Context context) {
        TextView loginBtn = new TextView(context);
        loginBtn.setText(LOGIN_BTN_TEST);
        loginBtn.setTextColor(Color.parseColor("#DDDDDD"));
        loginBtn.setTextSize(12);
        loginBtn.setGravity(Gravity.CENTER);
        GradientDrawable loginBtnDrawable = new GradientDrawable();
        loginBtnDrawable.setStroke(NorvarexUIUtil.dip2px(context, 1), Color.parseColor("#5C5C5C"));
        loginBtnDrawable.setColor(Color.parseColor("#272727"));
        loginBtnDrawable.setCornerRadius(NorvarexUIUtil.dip2px(context, 1));
        loginBtn.setBackgroundDrawable(loginBtnDrawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Width and height are overwritten after construction, so the WRAP_CONTENT values above
        // never apply. At scale 2 the button is 256 by 70 px and sits 284 px from the top.
        layoutParams.width = (int) (128 * scale);
        layoutParams.height = (int) (35 * scale);
        layoutParams.topMargin = (int) (142 * scale);
        layoutParams.leftMargin = (int) (37 * scale);
        loginBtn.setClickable(true);
        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        addView(loginBtn, layoutParams);
    }

    private void initTextView(Context context) {
        TextView txtView = new TextView(context);
        txtView.setTextSize(10);
        txtView.setClickable(true);
        txtView.setText("选择 去登录");
        txtView.setTextColor(Color.parseColor("#919191"));
        txtView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams txtViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtViewParams.height = (int) (16 * scale);
        txtViewParams.width = (int) (200 * scale);
        txtViewParams.topMargin = (int) (189 * scale);
        tipView = new TextView(context);
        tipView.setTextSize(10);
        tipView.setTextColor(Color.parseColor("#919191"));
        // A transparent highlight keeps the clickable span from showing a coloured background
        // while it is pressed.
        tipView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hrLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hrLayoutParams.height = (int) (16 * scale);
        hrLayoutParams.width = (int) (200 * scale);
        // Placed 20 scaled units below the first line, which starts at 189. At their 16-unit
        // height the two lines therefore stack with a small gap.
        hrLayoutParams.topMargin = (int) (209 * scale);

        addView(txtView, txtViewParams);
        addView(tipView, hrLayoutParams);
    }

    private void setBackground() {
        int[] colors = new int[]{
                Color.parseColor("#454545"),
                Color.parseColor("#2E2E2E")
        };
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        setBackgroundDrawable(drawable);
    }

    /**
     * 设置登录按钮的监听
     */
    public void setOnLoginClickListener(final View.OnClickListener listener) {
        mOnClickListener = listener;
        SpannableString string = new SpannableString("你将进入 竖屏观看 哦");
        // Indices 5 to 9 cover the four characters between the two spaces. Because the span is
        // exclusive at both ends, text inserted at its edges is not included.
        string.setSpan(new Clickable(mOnClickListener), 5, 9, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(string);
        // LinkMovementMethod is what routes taps on the text to the span's onClick; without it the
        // phrase is only coloured.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Forwards span clicks to the listener captured when the span was created. Calling
     * setOnLoginClickListener again replaces the text with a new span.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick(v);
            }
        }

        /**
         * 重写父类updateDrawState方法 可以给超链接设置特殊样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the link is drawn without the
            // default underline.
            ds.setColor(Color.parseColor("#E9595E"));
        }
    }
}
