/*
 * Callback receiving one page of image beans once an image scan completes.
 */
package cn.com.norvarex.common.image.scanner.interf;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;

import java.util.List;

public interface ScannerImageListener {
    void scanComplete(List<ImageBean> images);
}
