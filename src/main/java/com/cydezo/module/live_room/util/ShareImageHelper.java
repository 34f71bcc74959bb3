/*
 * Builds a timestamped .jpg path under the given directory: the directory, a separator, then
 * Share_Image_ plus the current local time formatted as yyyy-MM-dd-hh-mm-ss.
 */
package com.cydezo.module.live_room.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageHelper{

    public  static String createShareImagePath(String shareImageDirPath){
        String fileName = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());
        StringBuffer shareImageDirBuff = new StringBuffer(shareImageDirPath);
        shareImageDirBuff.append(File.separator).append("Share_Image").append("_").append(fileName).append(".jpg");
        File shareImageFile = new File(shareImageDirBuff.toString());
        if(!shareImageFile.exists()){
            shareImageFile.mkdirs();
        }
        return shareImageDirBuff.toString();
    }
}
