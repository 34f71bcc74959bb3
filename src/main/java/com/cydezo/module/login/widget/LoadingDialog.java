package com.cydezo.module.login.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.sh.sc.session.boradcast.BroadcastSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks the avatar for the register and profile pages: the camera or the album, started for a
 * result. The picture is copied into the app's cache and its path goes out in the
 * BROAD_ACTION_CHANGE_PHOTO broadcast ("path" extra), which the pages receive.
 */
public class LoadingDialog {
    private static final int REQUEST_CAMERA = 0x6101;
    private static final int REQUEST_ALBUM = 0x6102;

    private final Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    /** camera true takes a photo, false picks one from the album. */
    public void show(boolean camera) {
        if (camera) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        File file = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if (bitmap == null) {
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                if (data.getData() == null) {
                    return;
                }
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent("BROAD_ACTION_CHANGE_PHOTO");
        intent.putExtra("path", file.getAbsolutePath());
        BroadcastSender.send(intent);
    }
}
