/*
 * Holds a ShareDialog built from share content and a share listener, and shows it over the context
 * it was built with. The Builder collects the settings on a ShareDialog.Builder, and build()
 * creates the dialog right away. The panel only appears when show() is called later.
 */
package com.cydezo.biz.sharepanel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;

/**
 * The share panel of a web page, built with its content and listener and then shown.
 */
public class H5ScreenSharePopWindow {
    private final Context context;
    private final ShareDialog dialog;

    private H5ScreenSharePopWindow(Context context, ShareDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void show() {
        // The panel is shown only when the context is a FragmentActivity that is not finishing. In
        // every other case, show() does nothing and reports nothing.
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "H5ScreenSharePopWindow");
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Each setter forwards straight to this builder, so calling a setter again overwrites the
         * earlier value.
         */
        private final ShareDialog.Builder builder = new ShareDialog.Builder();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShareContent(ShareContent content) {
            builder.setShareParams(content);
            return this;
        }

        public Builder setShareListener(UMShareListener listener) {
            builder.setShareListener(listener);
            return this;
        }

        public H5ScreenSharePopWindow build() {
            return new H5ScreenSharePopWindow(context, builder.build());
        }
    }
}
