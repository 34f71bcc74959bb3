/*
 * Adapts the async-task callback interface to a ScannerImageListener; only the completed page is
 * forwarded, and the other hooks are empty.
 */
package cn.com.norvarex.common.image.scanner.task;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.interf.ScannerImageListener;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

public class ScannerImageTaskCallback implements NorvarexAsyncTaskUtil.IAsyncCallback<List<ImageBean>> {
    private ScannerImageListener mScannImageListener;

    public ScannerImageTaskCallback(ScannerImageListener scannImageListener) {
        mScannImageListener = scannImageListener;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(List<ImageBean> imageBeen) {
        if (mScannImageListener != null)
            mScannImageListener.scanComplete(imageBeen);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onException(Exception e) {

    }
}
