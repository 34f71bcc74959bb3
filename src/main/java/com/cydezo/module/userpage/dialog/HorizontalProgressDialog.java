/*
 * Shows a dialog with a text label above a horizontal progress bar. The caller updates both by
 * calling updateProgress repeatedly with a path string and a progress value.
 */
package com.cydezo.module.userpage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydezo.module.userpage.R;

/**
 * 水平进度条Dialog
 */

public class HorizontalProgressDialog extends Dialog {

    private final TextView progressText;
    private final ProgressBar progressBar;

    public HorizontalProgressDialog(Context context) {
        // The dialog_base style is applied in the super call, before the layout is set, so both
        // child views exist by the time findViewById runs below.
        super(context, R.style.dialog_base);
        setContentView(R.layout.module_userpage_horizontal_progressbar_dialog);
        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }


    /**
     * 更新进度条信息
     */
    public void updateProgress(String path, int progress) {
        if (progressText != null) {
            progressText.setText(path);
        }
        if (progressBar != null) {
            // On Android N (API 24) and later, the two-argument setProgress animates the change;
            // older versions lack that overload and set the value directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);

            }

        }
    }
}
