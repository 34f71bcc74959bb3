/*
 * Restarts an app from a started service: it reads a pid and package name from the intent, waits
 * 320 ms, kills that pid, waits 80 ms more, then starts the package's launch activity. The delays
 * run on RxJava's computation scheduler, so onStartCommand returns at once.
 */
package tv.fennevel.api.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Description: 重启App调用的Service，用于增加延时
 */
public class ReopenService extends Service {

    public static final String PID_KEY = "pid";
    public static final String PACKAGE_NAME_KEY = "packageName";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String packageName = intent.getStringExtra(PACKAGE_NAME_KEY);
            // A missing pid extra reads as 0, which killProcess skips.
            int pid = intent.getIntExtra(PID_KEY, 0);
            Observable
                    .just(new Pair<>(pid, packageName))
                    .delay(320, TimeUnit.MILLISECONDS)
                    .doOnNext(pair -> killProcess(pair.first))
                    .delay(80, TimeUnit.MILLISECONDS)
                    .doOnNext(pair -> launchApp(pair.second))
                    .subscribe();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void killProcess(int pid) {
        if (pid != 0)
            android.os.Process.killProcess(pid);
    }

    public void launchApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }
}
