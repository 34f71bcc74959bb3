/*
 * Shows a share card with a screenshot, room title, anchor nickname, online count and a QR code
 * for a room link, and turns that card into a shareable image. The constructor fills the views
 * from NewRoomInfoModel and the screenshot path, and loadQrCode builds the QR bitmap on a
 * background thread. When the share button is tapped, shareScreenshot renders the card container
 * to a bitmap and saves it as JPEG off the main thread. On success it broadcasts the saved path
 * and opens the share dialog, and it then dismisses the popup.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.window.share.BaseSharePopup;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.util.ShareDialogHelper;
import com.cydezo.module.live_room.util.ShareImageHelper;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import qrcode.QrCodeEncoder;

import java.util.Locale;

public class ScreenshotSharePopup extends BaseSharePopup implements View.OnClickListener {

    /**
     * Container whose rendered pixels become the shared image, so everything laid out inside it
     * appears in the saved picture.
     */
    private RelativeLayout shareContent;

    private ImageView screenshotView;
    private TextView titleView;
    private TextView anchorView;
    private TextView onlineCountView;
    private ImageView qrView;

    private String screenshotPath;
    private NewRoomInfoModel roomInfo;
    /**
     * Room link built from the anchor's user number with "&method=prtsc" appended; this is the
     * string loadQrCode encodes.
     */
    private String shareUrl;

    public ScreenshotSharePopup(Activity context, NewRoomInfoModel roomInfoModel, String screenshotPath) {
        super(context);
        roomInfo = roomInfoModel;
        this.screenshotPath = screenshotPath;

        shareContent = (RelativeLayout) findViewById(R.id.layout_share_content);
        titleView = (TextView) findViewById(R.id.share_room_tile);
        anchorView = (TextView) findViewById(R.id.share_room_anchor);
        onlineCountView = (TextView) findViewById(R.id.share_room_online_user_count);
        titleView.setText(roomInfo.title);
        anchorView.setText(String.format(Locale.getDefault(), "主播:%s", roomInfo.user.nickname));
        // Counts of 10000 or more are shown in units of 万; see formatOnlineCount.
        onlineCountView.setText(formatOnlineCount(roomInfo.online));
        screenshotView = (ImageView) findViewById(R.id.image_screenshot);
        screenshotView.setImageURI(Uri.parse("file://" + this.screenshotPath));
        qrView = (ImageView) findViewById(R.id.image_room_url);
        loadQrCode();
        shareUrl = ShareContentHelper.buildRoomUrl(roomInfo.user.no + "") + "&method=prtsc";

        findViewById(R.id.screenshot_share).setOnClickListener(this);
        findViewById(R.id.screenshot_share_popup_close).setOnClickListener(this);
    }

    /**
     * Capture happens on the main thread. If it returns null, a toast is shown and the popup stays
     * open. Otherwise saving runs in the background, and onPostExecute either shares the image or
     * shows the same failure toast.
     */
    private void shareScreenshot() {
        Bitmap bmp = ScreenUtils.captureView(shareContent);
        if (bmp == null) {
            ToastUtils.showNormal("分享失败！");
            return;
        }

        new AsyncTask<Bitmap, Void, String>() {

            @Override
            protected String doInBackground(Bitmap... bitmaps) {
                // The image path is created under the app's storage directory. doInBackground
                // returns null when saving fails, and onPostExecute treats null as failure.
                String sdcardDir = FileUtil2.getStorageDir(context).getAbsolutePath();
                String shareImagePath = ShareImageHelper.createShareImagePath(sdcardDir);
                return BitmapUtils.saveBitmap(bitmaps[0], shareImagePath, Bitmap.CompressFormat.JPEG) ? shareImagePath : null;
            }

            @Override
            protected void onPostExecute(String shareImagePath) {
                if (shareImagePath != null) {
                    // Receivers must use this exact action and the "intent_screenshot_share_path"
                    // extra key to receive the saved file path.
                    Intent intent = new Intent("BROAD_SCREEN_SHOT_SHARE");
                    intent.putExtra("intent_screenshot_share_path", shareImagePath);
                    BroadcastSender.send(intent);
                    new ShareDialogHelper(context, roomInfo, shareImagePath).showShareDialog();
                } else {
                    ToastUtils.showNormal("分享失败！");
                }
                // Runs on both branches, so the popup closes whether or not the save succeeded.
                dismissPopup();
            }
        }.execute(bmp);
    }

    /**
     * Decodes the logo resource and encodes shareUrl with it into a 500×500 QR bitmap on a
     * background thread. The result is applied to qrView in onPostExecute on the main thread.
     */
    private void loadQrCode() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fennevel_logo_224);
                Bitmap newBitmap = null;
                try {
                    newBitmap = QrCodeEncoder.createQrCode(shareUrl, 500, 500, logo);
                } catch (Exception e) {
                    // a failed QR code leaves the image empty
                }
                return newBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (qrView != null)
                    qrView.setImageBitmap(bitmap);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons registered in the constructor are routed here by id; other ids are ignored.
        if (id == R.id.screenshot_share) {
            shareScreenshot();

        } else if (id == R.id.screenshot_share_popup_close) {
            dismissPopup();
        }
    }

    @Override
    public View getPopupLayout() {
        return findViewById(R.id.screenshot_share_popup_layout);
    }

    @Override
    public View onCreatePopupView() {
        return inflateView(R.layout.module_live_room_popup_screenshot_share);
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getPopupRootView() {
        return this.popupView;
    }

    /**
     * Integer division drops the remainder: 25800 gives 2 and shows "2万", while 9999 shows "9999".
     * No decimal place is kept.
     */
    private String formatOnlineCount(long online) {
        if (online >= 10000) {
            long w = online / 10000;
            return w + "万";
        } else {
            return online + "";
        }
    }
}
