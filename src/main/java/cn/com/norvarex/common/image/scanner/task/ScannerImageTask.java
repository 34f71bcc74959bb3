/*
 * Work step that loads one page of images from the media store, using the folder id and paging
 * values packed in ImageParams. ScannerImageTaskCallback can forward the result.
 */
package cn.com.norvarex.common.image.scanner.task;

import android.content.Context;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.utils.ImageScannerUtils;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

public class ScannerImageTask implements NorvarexAsyncTaskUtil.IDoAsyncTask<ScannerImageTask.ImageParams, List<ImageBean>> {
    @Override
    public List<ImageBean> doAsyncTask(ImageParams... imageParamses) {
        // Only the first parameter object is used; with none, the result is null.
        if (imageParamses != null && imageParamses.length > 0) {
            ImageParams imageParams = imageParamses[0];
            List<ImageBean> imageBeanList = ImageScannerUtils.getImages(imageParams.context, imageParams.folderId, imageParams.page, imageParams.pageSize);
            return imageBeanList;
        }
        return null;
    }

    /**
     * page is 1-based and defaults to 1. pageSize has no default, so leaving it at 0 asks for a
     * LIMIT of zero rows. A folderId of String.valueOf(Integer.MIN_VALUE) selects every bucket.
     */
    public static class ImageParams {
        public Context context;
        public String folderId;
        public int page = 1;
        public int pageSize;
    }
}
