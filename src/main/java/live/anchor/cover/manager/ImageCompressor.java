package live.anchor.cover.manager;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a cover image to a new JPEG file in the cache dir before upload.
 */
class ImageCompressor {
    private static final int QUALITY = 80;

    /**
     * Returns the path of the compressed file; an IOException becomes an unchecked one, so the
     * calling stream reports it as an error.
     */
    static String compress(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "anchor_cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }
}
