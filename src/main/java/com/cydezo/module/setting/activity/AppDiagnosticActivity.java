/*
 * Runs a network diagnosis screen at /setting/diagnostic/network and then offers a log upload.
 * initToolbar builds a NetDiagnosisTask and calls fetchPublicIp. That lookup calls the task's b()
 * whether it succeeds or fails, setting the client IP first on success. Log text streams into
 * primaryView. After onDiagnosisFinished fires, tapping secondaryView opens the upload route for a
 * result, and a successful result ends further uploads. Page view and leave events are tracked in
 * onResume and onPause.
 */
package com.cydezo.module.setting.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.databinding.ModuleSettingActivityAppDiagnosticBinding;
import com.cydezo.module.setting.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.cydezo.module.setting.netease.LDNetDiagnoService.NetDiagnosisTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/diagnostic/network")
public class AppDiagnosticActivity extends BindableToolbarActivity<ModuleSettingActivityAppDiagnosticBinding> {

    private static final String TAG = "AppDiagnosticActivity";

    /**
     * Request code matched in onActivityResult to recognise the log upload screen's result.
     */
    private static final int REQUEST_UPLOAD_LOG = 0x92;

    /**
     * Set in initToolbar and cleared in onDiagnosisFinished, so onDestroy only calls a(true) on a
     * task that has not reported finishing.
     */
    private NetDiagnosisTask diagnosisTask;
    /**
     * Together with logUploaded, this gates the secondary click: uploading is offered only after
     * the diagnosis finishes and until one upload succeeds.
     */
    private boolean diagnosisFinished = false;
    private boolean logUploaded = false;

    private void fetchPublicIp() {
        final ApiMigrater migrater = new ApiMigrater(this);
        migrater.retain(
                ApiFactory.create(ApiServiceSY.class)
                        .getPublicIp()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // If this throws, RxJava's lambda observer passes the exception to the
                            // error callback, so b() still runs once, without a client IP.
                            ApiMigrater.throwIfError(result);
                            diagnosisTask.setClientIp(result.data.ip);
                            diagnosisTask.b();
                        }, error -> {
                            // A failed lookup still calls b(), so the task reaches b() on both
                            // paths.
                            diagnosisTask.b();
                        })
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_app_diagnostic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the upload screen changes the text and blocks further
        // upload taps.
        if (requestCode == REQUEST_UPLOAD_LOG
                && resultCode == RESULT_OK) {
            binding.setSecondaryText(getString(R.string.diagnostic_done));
            logUploaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null once the diagnosis has finished, so a(true) is skipped for a completed task.
        if (this.diagnosisTask != null) {
            this.diagnosisTask.a(true);
        }
    }

    @Override
    protected void onPause() {
        // The leave event is sent before super.onPause, mirroring onResume, which sends the view
        // event after super.onResume.
        DogCat.getInstance().trackById(
                3360,
                AppDiagnosticActivity::trackPageLeave
        );
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(
                3360,
                AppDiagnosticActivity::trackPageView
        );
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        // Lets the log view scroll as text is appended.
        binding.primaryView.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.setSecondaryText(getString(R.string.diagnostic_start));
        // Taps before the diagnosis finishes, or after a successful upload, are ignored.
        binding.secondaryView.setOnClickListener(v -> {
            if (diagnosisFinished && !logUploaded) {
                ARouter.getInstance().build("/setting/log/upload").navigation(this, REQUEST_UPLOAD_LOG);
            }
        });

        // getSystemService may return null, so the operator name below falls back to "unknown".
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        diagnosisTask = new NetDiagnosisTask(
                getApplicationContext(),
                AppUtil2.getAppName(),
                AppUtil2.getAppName(),
                AppUtil2.getVersionName(),
                UserInfoCache.getNoOrZero(),
                DeviceUtil2.getDeviceId(),
                "m.streaming.example",
                telephonyManager == null ? "unknown" : telephonyManager.getNetworkOperatorName(),"skipped", "skipped",
                "skipped",
                new LDNetDiagnoListener() {
                    // appends diagnosis output to the log view
                    @Override
                    public void onLogMessage(String s) {
                        // Concatenates onto the current text, then scrolls to the bottom so the
                        // newest output stays visible.
                        binding.primaryView.setText(binding.primaryView.getText() + s);
                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    }

                    @Override
                    public void onDiagnosisFinished(String log) {
                        // Clearing the field keeps onDestroy from calling a(true) on a finished
                        // task.
                        diagnosisTask = null;

                        if (log != null) {
                            Logger.log(TAG, log);
                        }
                        binding.setSecondaryText(getString(R.string.diagnostic_finished));
                        diagnosisFinished = true;
                    }
                });

        // Called after diagnosisTask is assigned, because both callbacks dereference it.
        fetchPublicIp();

    }

    /**
     * Used by method reference with tracking id 3360; fills category and event type on the builder
     * and returns it.
     */
    static LogEventModel trackPageView(LogEventModel builder) {
        builder.category = "page";
        builder.eventType = "view";
        return builder;
    }

    static LogEventModel trackPageLeave(LogEventModel builder) {
        builder.category = "page";
        builder.eventType = "leave";
        return builder;
    }

}
