/*
 * Asks the user to turn on push notifications. The open action launches the system app-details
 * settings screen for this app's package and then closes the dialog, while the close icon only
 * dismisses it.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.homepage.R;

/**
 * <li>Description:推送通知打开弹窗
 */
public class OpenNotificationDialog extends Dialog implements View.OnClickListener {

    public OpenNotificationDialog(@NonNull Context context) {
        // Defaults to the NoTitleDialog style.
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
        View view = View.inflate(getContext(), R.layout.module_homepage_dialog_open_notification, null);
        setContentView(view);
        findViewById(R.id.text_open_notification).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_open_notification) {
            Intent localIntent = new Intent();
            // Opens the system settings screen for this app's details, identified by a "package:"
            // URI built from the application's package name.
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
            getContext().startActivity(localIntent);
            dismiss();
        }else if (v.getId() == R.id.image_close){
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
