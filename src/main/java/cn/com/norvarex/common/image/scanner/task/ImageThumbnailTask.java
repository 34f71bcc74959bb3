/*
 * Background task that writes a scaled-down copy of one image to the file named by the bean's
 * thumbnail path.
 */
package cn.com.norvarex.common.image.scanner.task;

import android.os.AsyncTask;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.utils.NorvarexBitmapUtil;
import cn.com.norvarex.common.utils.NorvarexLog;

import java.io.File;

public class ImageThumbnailTask extends AsyncTask<ImageBean, Void, Void> {
    @Override
    protected Void doInBackground(ImageBean... params) {
        // Only the first bean is used, and both paths must already be set, for example through
        // ImageScannerUtils.createThumbnailFileName. The factor 2 is the same one
        // parseImageCursorAndCreateThumImage passes.
        if (params != null && params.length > 0) {
            NorvarexLog.i("--创建缩略图－－");
            ImageBean imageBean = params[0];
            String thumName = imageBean.thumbnailPath;
            String originalPath = imageBean.originalPath;
            NorvarexBitmapUtil.compressAndSaveImage(new File(thumName), originalPath, 2);
        }
        return null;
    }
}
