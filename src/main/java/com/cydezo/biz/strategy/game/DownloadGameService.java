package com.cydezo.biz.strategy.game;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

/**
 * Downloads an app package (the update the update dialog offers) through the system's download manager,
 * which shows the progress and, when done, the notification that opens the installer.
 */
public class DownloadGameService extends Service {
    private static DownloadGameService instance;

    /** The running service (the update dialog starts it when it shows); null before that. */
    public static DownloadGameService c() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    /** Starts downloading the package at url. */
    public long a(String url, Context context) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
