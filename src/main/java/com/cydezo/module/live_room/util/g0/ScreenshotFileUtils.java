/*
 * Builds screenshot paths under the app cache directory and writes a bitmap to such a path through
 * an RxJava Observable. getScreenshotFilePath calls getScreenshotDir, which calls getCacheRoot and
 * creates the folder if it is absent. saveBitmap takes a fresh path for each subscription and
 * emits the written file. The Observable subscribes on the io scheduler, so the file write happens
 * off the subscribing thread.
 */
package com.cydezo.module.live_room.util.g0;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.LogUtil.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotFileUtils {
    private static final String TAG = "ScreenshotFileUtils";

    public static final String SCREENSHOT_PREFIX = "Screenshot";
    /**
     * Relative folder path that ends in a separator, so a file name can be appended to it
     * directly.
     */
    public static final String SCREENSHOT_DIR = new StringBuffer().append("ScreenCapture")
            .append(File.separator).append("Screenshots")
            .append(File.separator).toString();

    public static String getCacheRoot(Context context){
        return FileUtil2.getCacheDir(context).getAbsolutePath();
    }

    public static String getScreenshotDir(Context context) {
        StringBuffer root = new StringBuffer(getCacheRoot(context));
        root.append(File.separator);
        root.append(SCREENSHOT_DIR);

        File path = new File(root.toString());
        // Creates every missing folder on the path before the path string is returned.
        if (!path.exists()) {
            path.mkdirs();
        }
        return root.toString();
    }

    public static String getScreenshotFilePath(Context context) {
        // File names change once a second, so two saves within the same second map to the same
        // name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
        String formattedDate = formatter.format(new Date());
        StringBuffer filePath = new StringBuffer(getScreenshotDir(context));
        filePath.append(SCREENSHOT_PREFIX).append("_").append(formattedDate).append(".png");
        return filePath.toString();
    }

    public static Observable<File> saveBitmap(@NonNull Context context, @NonNull Bitmap bitmap) {
        // Nothing runs until subscription, and each subscription computes its path from the time
        // at that moment.
        return Observable.create((ObservableEmitter<File> emitter) -> {
            OutputStream outputStream = null;
            try {
                File file = new File(getScreenshotFilePath(context));
                // An existing file with the same name is reused and overwritten by the new stream.
                if (!file.exists()) {
                    file.createNewFile();
                }

                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // Writes the bitmap as JPEG at quality 75; flush pushes the buffered bytes into
                // the file before the file is emitted.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                outputStream.flush();

                Logger.d(TAG, "2Thread.currentThread(): " + Thread.currentThread());

                // onNext delivers the file before the stream is closed in the finally block.
                emitter.onNext(file);

                Logger.d(TAG, "Screenshot saved to " + file.getAbsolutePath());
            } catch (IOException e) {
                // An IOException ends the stream with onError instead of emitting a file.
                emitter.onError(e);
            } finally {
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    Logger.error(e, "Failed to close OutputStream");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
