/*
 * Callback receiving the list of image buckets once a folder scan completes.
 */
package cn.com.norvarex.common.image.scanner.interf;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;

import java.util.List;

public interface ScannFolderListener {
    void scanComplete(List<ImageFolderBean> imageFolderBeans);
}
