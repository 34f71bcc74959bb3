/*
 * Modal loading dialog that shows a layout wrapped in a MultiStateView in transparent loading
 * mode, with no title bar and no cancelling by outside touches.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;

import com.cydezo.biz.core.R;
import com.cydezo.lib.widget.MultiStateView;

public class CustomProgressDialog extends Dialog {
    private LinearLayout layout;
    private MultiStateView stateView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        initView();
    }

    /**
     * This constructor uses the platform's default dialog theme instead of the
     * CustomProgressDialog style.
     */
    protected CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Every constructor calls this. The window feature is requested before setContentView because
     * the platform rejects feature requests once content has been set.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.dialog_custom_progress);
        layout = (LinearLayout) findViewById(R.id.ll_layout);
        stateView = MultiStateView.wrap(layout);
        stateView.setTransparentLoading(true);
        setCanceledOnTouchOutside(false);
    }


}
