/*
 * Gives the app one entry point for publishing, playing, link-mic, voice chat, camera, sticker and
 * beauty controls by forwarding its calls to a single StreamController. The two constructors pick
 * the controller's setup: one takes publish and DNS-cache flags, the other a voice-chat callback
 * with audio-mixing, blacklist and test-environment flags. Most statistic getters check the
 * controller for null and return 0 in that case, while most action methods call it directly. DNS
 * analysis and the dot-event callback go to static methods on StreamController and QSError instead
 * of this instance's controller.
 */
package com.live.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.live.stream.control.StreamController;
import com.live.stream.utils.QSError;

import java.util.List;

public class StreamManager
{

    private static final String  TAG = "StreamManager";
    /**
     * Assigned only in the constructors and never replaced, which the methods without a null check
     * depend on.
     */
    private StreamController    mStreamCtrl; //推流


    public StreamManager(Context context, ZegoCallback loginCallback, boolean isPublishStream,boolean enableDnsCache){
        // This path passes a login callback plus publish and DNS-cache flags, and no voice-chat
        // callback.
        mStreamCtrl = new StreamController(context, loginCallback,isPublishStream,enableDnsCache);
    }

    /**
     * Static, so DNS analysis can start before any StreamManager instance exists.
     */
    public static void startZegoDNSAnalyze(Context context){
        StreamController.startZegoDNSAnalyze(context);
    }

    public StreamManager(Context context, ZegoCallback loginCallback, VoiceChatCallback voiceChatCallback,
                         boolean enableAudioMixing, boolean enableBlackList, boolean useTestEnv){
        // This path wires a voice-chat callback next to the login callback, for sessions started
        // with the voice-chat methods below.
        mStreamCtrl = new StreamController(context,loginCallback,voiceChatCallback,enableAudioMixing,enableBlackList,useTestEnv);
    }

    public float getNetVideoFps(){
        // Returns the controller's network video fps, or 0 with no controller. The audio fps,
        // reconnect, codec size, fps, preview size and human-action getters below follow the same
        // fallback.
        if (mStreamCtrl != null){
            return mStreamCtrl.getNetVideoFps();
        }
        return 0;
    }

    public float  getNetAudioFps(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getNetAudioFps();
        }
        return 0;
    }

    public int getRealTimeLostFrame() {
        return 0;
    }

    public int getReconnectCount() {
        if (mStreamCtrl != null){
            return mStreamCtrl.getReconnectCount();
        }
        return 0;
    }

    public int getCodecWidth(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getCodecWidth();
        }
        return 0;
    }

    public int getCodecHeight(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getCodecHeight();
        }
        return 0;
    }

    public int getRealTimeBitrate() {
        if (mStreamCtrl != null){
            // The controller's getBytes value is returned unchanged; no unit conversion happens
            // here.
            return mStreamCtrl.getBytes();
        }
        return  0;
    }

    public int    getSettingBitrate() {
        if (mStreamCtrl != null){
            return mStreamCtrl.getSettingBitrate();
        }
        return 0;
    }

    public void setVideoBitrate(int bitrate){
        if (mStreamCtrl != null){
            mStreamCtrl.setVideoBitrate(bitrate);
        }
    }

    public float  getVideoSettingFps(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getVideoSettingFps();
        }
        return 0;
    }

    public float  getVideoCodecFps(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getVideoCodecFps();
        }
        return 0;
    }

    public float  getPreviewFps(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getPreviewFps();
        }
        return 0;
    }

    public float  getHumanActionCost(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getHumanActionCost();
        }
        return 0;
    }

    public void setExtraInfo(String info){
        if (mStreamCtrl != null){
            mStreamCtrl.setExtraInfo(info);
        }
    }

    public void generateAnchorStickerData(Bitmap bitmap, int textureWdith, int textureHeight, int x, int y){
        // Forwards the bitmap, target texture size and x,y placement for the anchor sticker.
        // Unlike the getters, this call has no null check.
        mStreamCtrl.generateAnchorStickerData(bitmap, textureWdith, textureHeight, x, y);
    }

    public void closeSticker(){
        mStreamCtrl.closeSticker();
    }

    public void destroyZegoSdk(){
        mStreamCtrl.destroyZegoSdk();
    }

    public void initZegoSdk(String appKey, String appSignature){
        mStreamCtrl.initZegoSdk(appKey, appSignature);
    }

    public void  setCaptureMethod(boolean enableExtCapture, boolean useVideoCapture, boolean mimicAudioCapture){
        mStreamCtrl.setCaptureMethod(enableExtCapture, useVideoCapture, mimicAudioCapture);
    }
    public void setDisplayPreview(SurfaceView view){
        // The SurfaceView and TextureView overloads both set the local preview through the
        // matching controller overload.
        mStreamCtrl.setDisplayPreview(view);
    }

    public void setDisplayPreview(TextureView view) {
        mStreamCtrl.setDisplayPreview(view);
    }

    public void setRemoteDisplayPreview(TextureView view){
        // A remote TextureView goes to setRemoteDisplayPreview. Both SurfaceView variants,
        // setDisplayRemotePreview and setRemoteDisplayPreview, reach setDisplayRemoteView, so
        // either name has the same effect.
        mStreamCtrl.setRemoteDisplayPreview(view);
    }

    public void setDisplayRemotePreview(SurfaceView view){
        mStreamCtrl.setDisplayRemoteView(view);
    }

    public void setFocusView(ImageView  focusView){
        mStreamCtrl.setFocusView(focusView);
    }

    public void setBeautyType(int type){
        mStreamCtrl.setBeautyType(type);
    }

    public  boolean onTouchEventForCamera(View view, MotionEvent event){
        // Returns the controller's boolean for this touch on the camera view unchanged.
        return mStreamCtrl.onTouchEvent(view, event);
    }

    public void  openFlashLight(){
        mStreamCtrl.openFlashLight();
    }

    public void  setStreamType(int type){
        mStreamCtrl.setStreamType(type);
    }

    public void setMirror(boolean mirror){
        mStreamCtrl.setMirror(mirror);
    }

    public void enableMultiTextureOutput(boolean enable) {
        mStreamCtrl.enableMultiTextureOutput(enable);
    }

    public boolean isMultiTextureOutput() {
        return mStreamCtrl.isMultiTextureOutput();
    }

    public void closeFlashLight(){
        mStreamCtrl.closeFlashLight();
    }

    public boolean isOpenFlashLight(){
        return mStreamCtrl.isOpenFlashLight();
    }

    public boolean getScrCapStatus(){
        return  mStreamCtrl.getScrCapStatus();
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public  void  setStreamParams(int width,
                                  int height,
                                  int videoFps,
                                  int videoBitrate,
                                  String streamId)
    {
        // Camera-path overload: output size, frame rate, bitrate and the stream id to publish
        // under.
        mStreamCtrl.setStreamParams(width,height, videoFps,videoBitrate,streamId);
    }

    public void  setStreamParams(MediaProjection mediaProjection,
                                 Bitmap bitmap,
                                 String encodeConfig,
                                 int rotation,
                                 int videoFps,
                                 int videoBitrate,
                                 int index){
        // Screen-capture overload: it takes a MediaProjection source plus a bitmap, an encoder
        // config string, a rotation and an index along with fps and bitrate.
        mStreamCtrl.setStreamParams(mediaProjection,bitmap,encodeConfig,rotation,videoFps,videoBitrate,index);
    }

    public boolean isFrontCamera(){
        return  mStreamCtrl.isFrontCamera();
    }

    public void setRemoteDisplayPreview(SurfaceView videoView){
        mStreamCtrl.setDisplayRemoteView(videoView);
    }

    public void setPerFormanceListener(PerFormanceListener performancelistener){
        mStreamCtrl.setPerFormanceListener(performancelistener);
    }

    public void setCameraType(boolean frontCamera){
        mStreamCtrl.setCameraType(frontCamera);
    }


    public void setFilterStrength(float level){
    }


    public void startLinkMic(List<String> userids, String serverDomain, boolean enableMix){
        // One overload starts link-mic with a list of user ids. The other takes a thread id with
        // one user and stream id; both pass the mix flag through.
        mStreamCtrl.startLinkMic(userids,serverDomain,enableMix);
    }

    public void startLinkMic(int threadId, String ServerDomain, String userId, String streamid, boolean enableMix){
        mStreamCtrl.startLinkMic(threadId, ServerDomain,  userId,  streamid, enableMix);
    }

    public void stopLinkMic(){
        mStreamCtrl.stopLinkMic();
    }

   public void startVoiceChatSession(List<String> userids, String serverDomain){
        // Voice chat can start with an explicit user-id list or with only a server domain. Capture
        // is started and stopped separately.
        mStreamCtrl.startVoiceChatSession(userids, serverDomain);
   }

    public void startVoiceChatSession(String serverDomain){
        mStreamCtrl.startVoiceChatSession(serverDomain);
    }

    public void startVoiceChatCapture(){
        mStreamCtrl.startVoiceChatCapture();
    }

    public void stopVoiceChatSession(){
        mStreamCtrl.stopVoiceChatSession();
    }

    public void stopVoiceChatCapture(){
        mStreamCtrl.stopVoiceChatCapture();
    }

   public void shutupUser(String streamid){
        // The single-argument form leaves the mute decision to the controller, while the
        // two-argument form states it explicitly.
        mStreamCtrl.shutupUser(streamid);
   }

   public void shutupUser(String streamId, boolean isShutUp){
        mStreamCtrl.shutupUser(streamId,isShutUp);
   }

   public void kickoutUser(String streamId){
       mStreamCtrl.kickoutUser(streamId);
   }

    public boolean isShutupUser(String streamid){
        return mStreamCtrl.isShutupUser(streamid);
    }

    public void updatePlayView(String streamId, SurfaceView view){
        // Null-guarded, so a missing controller makes this a silent no-op.
        if (mStreamCtrl != null){
            mStreamCtrl.updatePlayView(streamId, view);
        }
    }

    public void  startPublishStream(String channel){
        // Forwards to the controller's startPublishStreaming with the channel name.
        mStreamCtrl.startPublishStreaming(channel);
    }

    public void  stopPublishStream(){
        mStreamCtrl.stopPublishingStream();
    }

    public boolean isConnect() {
        return mStreamCtrl.isConnect();
    }

    public void setDotEvtCbk(DotEvent dotCbk){
        // Goes to a static QSError method rather than the controller, so it does not depend on
        // this instance's controller.
        QSError.setDotEvtCbk(dotCbk);
    }

    public void muteMic(boolean isMute){
        mStreamCtrl.muteMic(isMute);
    }

    public boolean isMuteMic(){
        return mStreamCtrl.isMuteMic();
    }

    public void switchCamera(){
        mStreamCtrl.switchCamera();
    }

    public void switchFocusMode(){
        mStreamCtrl.switchFocusMode();
    }

    public void enableHumanAction(boolean isEnable){
        if (mStreamCtrl != null){
            mStreamCtrl.enableHumanAction(isEnable);
        }
    }

    public float[] getSMBeautyParams(){
       // Returns the controller's beauty parameter array as given. setSMBeautyParam writes one
       // value by index.
       return mStreamCtrl.getSMBeautyParams();
    }

    public void setSMBeautyParam(int index, float value){
        mStreamCtrl.setSMBeautyParam(index, value);
    }

    public void setRemoteWinowFillet(boolean isNeedDrawRect){
        if (mStreamCtrl != null){
            mStreamCtrl.setRemoteWinowFillet(isNeedDrawRect);
        }
    }

    public void setFilterType(int type){
        mStreamCtrl.setFilterType(type);
    }

    public int getPreviewWidth(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getPreviewWidth();
        }
        return  0;
    }

    public int getPreviewHeight(){
        if (mStreamCtrl != null){
            return mStreamCtrl.getPreviewHeight();
        }
        return 0;
    }

    public void openEffect(){
        mStreamCtrl.openEffect();
    }

    public void closeEffect(){
        mStreamCtrl.closeEffect();
    }

    public int getBeautyType(){
        return mStreamCtrl.getBeautyType();
    }

    public boolean isHorScreen(){
        return mStreamCtrl.isHorScreen();
    }

    public void enableBGMusic(IBGMusicBuffer bgMusicBuffer) {
        // Hands the controller an IBGMusicBuffer as the background music source.
        mStreamCtrl.enableBGMusic(bgMusicBuffer);
    }

    public void release(){
        // Null-guarded teardown of the controller.
        if (mStreamCtrl != null){
            mStreamCtrl.release();
        }
    }


    public void openSticker(String filePath, long stickerId){
        // Passes the sticker file path and its numeric id to the controller.
        mStreamCtrl.openSticker(filePath, stickerId);
    }

    private void toast(final String info)
    {
        if (!TextUtils.isEmpty(info))
        {
        }
    }
}
