/*
 * Saves a Bitmap as a JPEG on external storage and shares it to WeChat through the open SDK.
 * registerApi must run first, because it creates the static IWXAPI that sendImage uses.
 * shareBitmap checks the storage permission and the WeChat install, saves the image, then sends it
 * to a chat session by file path with a thumbnail.
 */
package com.cydezo.biz.core.url;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydezo.lib.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 涉及到微信相关的处理方法
 *
 */

public class WeChatShare {


    private static IWXAPI api;

    /**
     * 微信分享
     */
    public static void registerApi(Context context, String wechatAppKey) {
        // Replaces any earlier api. Until this runs, sendImage's call on the null api throws and
        // is caught, so nothing is sent.
        api = WXAPIFactory.createWXAPI(context, wechatAppKey, true);
    }

    public static String saveBitmapToGallery(Bitmap bmp) {


        // 首先保存图片
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tuji";
        File filePath1 = new File(filePath);
        if (!filePath1.exists()) {
            // mkdir creates only this last directory level.
            filePath1.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(filePath1, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            // Writes the JPEG at quality 60. A write failure is only printed, and the path below
            // is returned even if no file was written.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);

            fos.flush();

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  filePath + "/" + fileName;

    }

    /**
     * 分享图片
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {

        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this requests it with code 1 and returns without sharing, so
            // the caller must share again after the grant.
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return;
        }
        if (!DeviceUtils.isWeChatInstalled(activity)) {
            ToastUtils.showNormal(activity, "请安装微信客户端");
            return;
        }


        String filePath = saveBitmapToGallery(bitmap);
        WeChatShare.sendImage("tuji" + System.currentTimeMillis(), true,
                bitmap, filePath);
    }

    /**
     * filePath 非空时按文件路径分享，否则使用 image；缩略图总是由 image 生成
     *
     * @param sessionFlag true : 分享到会话界面（好友） ，false：发送到朋友圈
     */
    public static void sendImage(String req, boolean sessionFlag, Bitmap image, String filePath) {
        try {
            WXImageObject imageObject;
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(filePath)) {
                imageObject = new WXImageObject();
                imageObject.setImagePath(filePath);
            } else {
                imageObject = new WXImageObject(image);
            }

            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = imageObject;


            // The thumbnail is always a 100x200 scale of image, so image must be non-null even
            // when filePath is given. image is recycled right after, which leaves the caller's
            // bitmap unusable.
            Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 200, true);
            image.recycle();
            wxMediaMessage.thumbData = toPngBytes(thumb);


            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
            // The transaction is req plus the current time. shareBitmap's req already carries a
            // timestamp, so its transaction holds two.
            req1.transaction = req + Long.toString(System.currentTimeMillis());
            req1.message = wxMediaMessage;
            req1.scene = sessionFlag ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

}
