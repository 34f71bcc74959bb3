/*
 * Builds a title-less dialog that tells a user a feature needs VIP. Its positive button opens the
 * VIP web page through the router, with the user's parameters appended to the address. setType
 * must be called before the dialog is first shown, because onCreate reads type only once to pick
 * the message: 1 gives the emoticon text, and any other value, including the default 0, gives the
 * general text. The view is built in code by TipLayout, which the order-confirmation dialog in
 * this package also uses.
 */
package com.cydezo.biz.strategy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;

/**
 * Tells a user without VIP that a feature needs it, and offers the VIP page.
 * Type 1: the VIP emoticons.
 */
public class VipCommonTipDialog extends Dialog {

    /**
     * The only type with its own message. setType returns this, so it can be chained before
     * show().
     */
    public static final int TYPE_EMOTICON = 1;

    private int type;

    public VipCommonTipDialog(Context context) {
        super(context);
    }

    public VipCommonTipDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(TipLayout.make(getContext(),
                type == TYPE_EMOTICON ? "开通VIP后才能使用VIP表情" : "开通VIP后才能使用此功能",
                "取消", v -> dismiss(),
                "去开通", v -> {
                    // The dialog is dismissed first, then the web view route is opened with the
                    // dialog's context.
                    dismiss();
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("web", UrlUtils.appendUserParams(WebLinks.H5Urls.VIP_URL))
                            .navigation(getContext());
                }));
    }

    /** The plain look both VIP tip dialogs share: a message and two buttons. */
    static final class TipLayout {
        static LinearLayout make(Context context, CharSequence message,
                                 CharSequence negative, android.view.View.OnClickListener onNegative,
                                 CharSequence positive, android.view.View.OnClickListener onPositive) {
            // 20 dp in pixels: at density 3, pad is 60 px. The bottom padding is half of that, 30
            // px, because the button row adds its own pad/2 on top.
            int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(0xFF333333);
            text.setTextSize(15);
            text.setGravity(Gravity.CENTER);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            // The buttons are pushed to the end of the row, with the negative one added first, so
            // the positive button is outermost.
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, pad / 2, 0, 0);
            Button no = new Button(context);
            no.setText(negative);
            no.setOnClickListener(onNegative);
            Button yes = new Button(context);
            yes.setText(positive);
            yes.setTextColor(0xFFFF5A5F);
            yes.setOnClickListener(onPositive);
            buttons.addView(no);
            buttons.addView(yes);
            root.addView(buttons);
            return root;
        }
    }
}
