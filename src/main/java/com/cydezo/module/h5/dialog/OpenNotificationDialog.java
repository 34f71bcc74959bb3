/*
 * Shows a dialog that sends the user to this app's system settings details page or simply closes.
 * Each constructor applies a theme, then inflates the layout and registers the dialog itself as
 * the click listener for the two views; either click dismisses it.
 */
package com.cydezo.module.h5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.h5.R;

/**
 * <p>引导开启通知dialog</p>
 */

public class OpenNotificationDialog extends Dialog implements View.OnClickListener {
    public OpenNotificationDialog(@NonNull Context context) {
        // With no theme given, R.style.NoTitleDialog is used.
        super(context, R.style.NoTitleDialog);
        init();
    }

    public OpenNotificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.h5_dialog_open_notification, null);
        // The content view must be set before findViewById, because the dialog's findViewById
        // searches that content.
        setContentView(view);
        findViewById(R.id.text_open_notification).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_open_notification) {
            Intent intent = new Intent();
            // This settings action with a package: URI of this app's own package name opens that
            // app's details page, where notification permission can be changed.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
            getContext().startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.image_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
