package com.cydezo.biz.sharepanel;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;

/**
 * Opens the share panel for the given content at once; the outcome goes to the listener.
 */
public class VerScreenSharePopWindow {

    public VerScreenSharePopWindow(ShareContent shareContent, Activity activity, UMShareListener listener) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            new ShareDialog.Builder()
                    .setShareParams(shareContent)
                    .setShareListener(listener)
                    .build()
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "VerScreenSharePopWindow");
        }
    }
}
