/*
 * Prompts the user to update, using a CheckUpdate that supplies the tips, version name and
 * download link. The OK button asks for storage write permission, checks that the link starts with
 * "http", and then hands the link to DownloadGameService. The cancel button records the current
 * time in preferences and dismisses. A forced update hides cancel, swallows the back key and keeps
 * the dialog open after the download starts. setForceUpdate must therefore be called before
 * show(), which reads the flag.
 */
package com.cydezo.module.homepage.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.game.DownloadGameService;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.sh.sc.session.model.CheckUpdate;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;

/**
 * 描述：普通的提示更新Dialog
 */
public class NewUpdateNormalDialog extends Dialog implements View.OnClickListener {

    private CheckUpdate updateInfo;

    private String downloadUrl;//下载apk的链接
    private String apkPath;    //本地apk的路径
    private boolean forceUpdate;
    private Context context;
    private boolean allowInstall;

    private TextView contentText;
    private TextView versionText;
    private Button okButton;
    private Button cancelButton;

    /**
     * 构造
     */
    public NewUpdateNormalDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor sets context and updateInfo before init(), and init() needs both for
     * inflating views and binding text.
     */
    public NewUpdateNormalDialog(Context context, CheckUpdate updateInfo) {
        super(context, R.style.transparent_bg_dialog);
        // A custom enter/exit animation for this dialog's window.
        getWindow().setWindowAnimations(R.style.normal_updata_dialogAnim);
        this.context = context;
        this.updateInfo = updateInfo;
        init();
    }


    protected NewUpdateNormalDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }


    public NewUpdateNormalDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        initViews(context);
        bindUpdateInfo(context);
        bindListeners(context);
    }

    /**
     * Only file.exists() decides the result.
     */
    private boolean apkExists(String filePath) {
        File file = new File(filePath);
        file.isFile();
        return file.exists();
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.new_update_dialog, null);
        setContentView(view);
        contentText = (TextView) findViewById(R.id.umeng_update_content);
        versionText = (TextView) findViewById(R.id.umeng_update_versionName);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    private void bindUpdateInfo(Context context) {
        downloadUrl = updateInfo.link;
        // The target path is derived from the external storage root and the current version code,
        // so each app version maps to its own file name.
        apkPath = Environment.getExternalStorageDirectory() + "/tuji/" + "tuji" + AppUtil2.getVersionCode() + ".apk";
        // Turns literal backslash-n sequences from the server into real line breaks, so "a\\nb"
        // displays on two lines.
        String info = "" + updateInfo.tips.replace("\\n", "\n");
        contentText.setText(info);
        // Without a version name, the headline drops the version suffix.
        if (updateInfo.versionName != null) {
            versionText.setText("发现新版本 V" + updateInfo.versionName);
        } else {
            versionText.setText("发现新版本");
        }
    }


    private void bindListeners(Context context) {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /*设置是否强制更新*/
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // The context must be a HomepageActivity or this cast throws ClassCastException.
            RxPermissions rxPermissions = new RxPermissions((HomepageActivity) context);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (!granted) {
                            ToastUtils.showNormal(context.getString(R.string.write_extend_permission_denied));
                        } else {
                            // Links not starting with "http" are rejected with a server-error
                            // toast and nothing is downloaded.
                            if (downloadUrl.startsWith("http")){
                                ToastUtils.showNormal(context.getApplicationContext(), context.getString(R.string.start_download));
                                DownloadGameService.c().a(downloadUrl, context);
                                // For a forced update the dialog stays up after the download
                                // starts, with a reminder toast. Otherwise it closes.
                                if (forceUpdate) {
                                    ToastUtils.showNormal(getContext().getApplicationContext(), "为了给您更好的体验，请下载更新至最新版本");
                                } else {
                                    dismiss();
                                }
                            }else {
                                ToastUtils.showNormal(getContext().getApplicationContext(), context.getString(R.string.server_exception));
                                return;
                            }
                        }
                    }, Throwable::printStackTrace);
        } else if (id == R.id.btn_cancel) {
            // The cancel time is saved under this key in the "Constant" preferences.
            PreferenceUtils.getInstance("Constant").putLong("UPDATA_CURRENT_TIMEMILLIS", System.currentTimeMillis());
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first press is handled. Repeats from a held key fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (forceUpdate) {
                ToastUtils.showNormal(getContext().getApplicationContext(), "您的版本过低，更新才可以使用哦~");
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        if (forceUpdate) {
            // Hides cancel only. Calling setForceUpdate(false) later does not bring it back.
            cancelButton.setVisibility(View.GONE);
        }
        // Starts the download service before the dialog appears, so it is running before any OK
        // click.
        context.startService(new Intent(context, DownloadGameService.class));
        super.show();
    }


    private void installApk(String apkPath) {
        try {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
