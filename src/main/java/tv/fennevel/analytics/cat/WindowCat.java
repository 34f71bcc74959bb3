/*
 * Shows an alert on the activity WatchDog reports as current, or nothing when there is none. Its
 * only button copies the dialog title, not the message, to the clipboard under the label md5Id.
 */
package tv.fennevel.analytics.cat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import tv.fennevel.analytics.dog.WatchDog;

public class WindowCat {
    public static void showDialog(String title, String message) {
        Activity activity = WatchDog.getInstance().getCurrentActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("复制到剪切板", (dialog, which) -> {
                        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // When no clipboard service is returned, the button just closes the dialog
                        // without copying.
                        if (manager != null) {
                            ClipData clipData = ClipData.newPlainText("md5Id", title);
                            manager.setPrimaryClip(clipData);
                        }
                    })
                    .create().show();

        }
    }
}
