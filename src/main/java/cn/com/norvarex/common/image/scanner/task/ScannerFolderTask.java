/*
 * Work step that lists image buckets from the media store; ScannerFolderTaskCallback can forward
 * its result to a ScannFolderListener.
 */
package cn.com.norvarex.common.image.scanner.task;

import android.content.Context;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.utils.ImageScannerUtils;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;

import java.util.List;

public class ScannerFolderTask implements NorvarexAsyncTaskUtil.IDoAsyncTask<Context, List<ImageFolderBean>> {
    @Override
    public List<ImageFolderBean> doAsyncTask(Context... contexts) {
        if (contexts != null && contexts.length > 0) {
            // With no context argument or no external storage, the result is null rather than an
            // empty list.
            if (!NorvarexDeviceUtil.existSDcard()) {
                return null;
            }
            // Only the first context is used.
            Context context = contexts[0];
            List<ImageFolderBean> imageFolderBeen = ImageScannerUtils.getAllImageFloders(context);
            return imageFolderBeen;

        }
        return null;
    }
}
