/*
 * Adapts the async-task callback interface to a ScannFolderListener. Only a completed result is
 * forwarded; the pre-execute, cancellation and exception hooks are empty, so a cancelled or failed
 * scan never reaches the listener.
 */
package cn.com.norvarex.common.image.scanner.task;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.interf.ScannFolderListener;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

public class ScannerFolderTaskCallback implements NorvarexAsyncTaskUtil.IAsyncCallback<List<ImageFolderBean>> {
    private ScannFolderListener mScannFolderListener;

    public ScannerFolderTaskCallback(ScannFolderListener scannFolderListener) {
        mScannFolderListener = scannFolderListener;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(List<ImageFolderBean> imageFolderBeen) {
        if (mScannFolderListener != null) {
            mScannFolderListener.scanComplete(imageFolderBeen);
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onException(Exception e) {

    }
}
