/*
 * Lets web pages pick a file by launching a system chooser whose main entry is any openable
 * content and whose extra entry is a camera capture into a cache temp file, then hands the chosen
 * or captured Uri back to the page. onShowFileChooser and the openFileChooser overloads store the
 * page's callback in one of two fields and launch the chooser; the host activity must forward its
 * onActivityResult here so that callback receives the result. The remaining overrides only log,
 * and only when AppConfig reports a debuggable build; otherwise they defer to default handling.
 */
package com.cydezo.module.h5.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

@Keep
public class SyliveWebChromeClient extends WebChromeClient {
    private static final String TAG = SyliveWebChromeClient.class.getSimpleName();
    /**
     * Request codes are drawn from RequestCodeGenerator when the class loads, and onActivityResult
     * compares against them to decide whether a result belongs to this client.
     */
    private static final int REQUEST_FILE_CHOOSER = RequestCodeGenerator.next();
    private static final int REQUEST_IMAGE_CHOOSER = RequestCodeGenerator.next();
    /**
     * Set by onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> mFilePathCallback0 = null;
    /**
     * Set by the openFileChooser overloads, which expect a single Uri; if both fields are set, a
     * result is delivered to each.
     */
    private ValueCallback<Uri> mFilePathCallback1 = null;
    private final Activity mActivity;
    /**
     * One temp file per client instance, reused by every camera capture it launches.
     */
    private final File mCameraTemp;

    public SyliveWebChromeClient(Activity activity) {
        mActivity = activity;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The name repeats the same elapsed-realtime value, e.g. 5000 ms gives
        // cache/tmp_5000-5000.
        mCameraTemp = new File(FileUtil2.getCacheDir(BaseApplication.getContext()), "tmp_" + elapsedRealtime + "-" + elapsedRealtime);
    }

    private static Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private static Intent createCameraIntent(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(BaseApplication.getContext(),
                    BaseApplication.getContext().getApplicationInfo().packageName + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Deleting the file first means that, after the result, mCameraTemp.exists() is true only
        // if the camera wrote a new picture.
        file.delete();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    private static Intent createChooserIntent(Intent... intentArr) {
        Intent intent = new Intent("android.intent.action.CHOOSER");
        // Initial intents appear as extra entries beside whatever EXTRA_INTENT resolves to.
        intent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArr);
        return intent;
    }

    private Intent createSoundRecorderIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    private void requestFileChooser() {
        // The chooser is built and started through ThreadUtils.runOnUiThread because
        // startActivityForResult is an activity call.
        ThreadUtils.runOnUiThread(() -> {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            // The camera intent is built inside the runnable, so the temp file is deleted just
            // before the chooser starts.
            Intent fileChooserIntent = SyliveWebChromeClient.createChooserIntent(SyliveWebChromeClient.createCameraIntent(mCameraTemp));
            // The GET_CONTENT intent for any openable type becomes the chooser's main target, with
            // the camera capture as the extra option.
            fileChooserIntent.putExtra("android.intent.extra.INTENT", intent);
            fileChooserIntent.putExtra("android.intent.extra.TITLE", "请选择");
            SyliveWebChromeClient.this.mActivity.startActivityForResult(fileChooserIntent, SyliveWebChromeClient.REQUEST_FILE_CHOOSER);
        });
    }

    /**
     * Returns true when the request code is one of this client's, so the caller can stop
     * dispatching; any other code returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (REQUEST_FILE_CHOOSER == requestCode) {
            if (!(this.mFilePathCallback0 == null && this.mFilePathCallback1 == null)) {
                // A written camera file takes precedence over returned data. For example, after a
                // photo capture the uri is the temp file's Uri even if an Intent came back.
                boolean cameraTemp = mCameraTemp.exists();
                if (cameraTemp) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(BaseApplication.getContext(),
                                BaseApplication.getContext().getApplicationInfo().packageName + ".fileprovider", mCameraTemp);
                    } else {
                        uri = Uri.fromFile(mCameraTemp);
                    }
                } else if (-1 == resultCode && data != null) {
                    uri = data.getData();
                }
                Logger.log(TAG, (Object) (", [onActivityResult], file: " + (uri == null ? "null" : uri.toString())));
                if (this.mFilePathCallback0 != null) {
                    // With no uri, the array callback receives null rather than an empty array.
                    Uri[] uriArr = null;
                    ValueCallback<Uri[]> valueCallback = this.mFilePathCallback0;
                    if (uri != null) {
                        uriArr = new Uri[]{uri};
                    }
                    valueCallback.onReceiveValue(uriArr);
                }
                if (this.mFilePathCallback1 != null) {
                    this.mFilePathCallback1.onReceiveValue(uri);
                }
                return true;
            }
            // The code is still claimed when no callback is waiting.
            return true;
        } else if (REQUEST_IMAGE_CHOOSER == requestCode) {
            // Image chooser results are claimed without further action.
            return true;
        }

        return false;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // Callbacks from here on follow one pattern: in non-debuggable builds they return false or
        // nothing so default handling applies, and otherwise they log and, where a boolean is
        // returned, report the event as handled.
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) ", [onCloseWindow] ...");
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (!AppConfig.isDebuggable()) {
            return false;
        }
        Logger.log(TAG, (Object) (", [onConsoleMessage], messageLevel: " + consoleMessage.messageLevel()
                + ", message: " + consoleMessage.message() + ", sourceId: " + consoleMessage.sourceId()
                + ", lineNumber: " + consoleMessage.lineNumber()));
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        if (!AppConfig.isDebuggable()) {
            return false;
        }
        Logger.log(TAG, (Object) (", [onJsAlert], url: " + str + ", message: " + str2));
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        if (!AppConfig.isDebuggable()) {
            return false;
        }
        Logger.log(TAG, (Object) (", [onJsBeforeUnload], url: " + str + ", message: " + str2));
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        if (!AppConfig.isDebuggable()) {
            return false;
        }
        Logger.log(TAG, (Object) (", [onJsConfirm], url: " + str + ", message: " + str2));
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        if (!AppConfig.isDebuggable()) {
            return false;
        }
        Logger.log(TAG, (Object) (", [onJsPrompt], url: " + str + ", message: " + str2 + ", defaultValue: " + str3));
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // The superclass is called before the debug check, so progress handling runs in every
        // build.
        super.onProgressChanged(webView, newProgress);
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) (", [onProgressChanged], newProgress: " + newProgress));
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) (", [onReceivedIcon], icon: " + bitmap));
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) (", [onReceivedTitle], title: " + str));
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) (", [onReceivedTouchIconUrl], url: " + str + ", precomposed: " + z));
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (!AppConfig.isDebuggable()) {
            return;
        }
        Logger.log(TAG, (Object) ", [onRequestFocus] ...");
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the web view that the result will arrive later through
        // valueCallback.
        this.mFilePathCallback0 = valueCallback;
        requestFileChooser();
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The one-argument form passes an empty accept type to the two-argument form.
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        try {
            // The accept type is not forwarded: the three-argument form gets empty strings, and
            // any Throwable it raises is logged and swallowed.
            openFileChooser(uploadMsg, "", "");
        } catch (Throwable th) {
            Logger.log(TAG, th);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        this.mFilePathCallback1 = valueCallback;
        requestFileChooser();
    }
}
