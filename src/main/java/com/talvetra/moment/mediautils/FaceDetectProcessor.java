/*
 * Prepares NV21 camera frames for face detection, loads the two-file detection model in the
 * background, runs detection and computes face-reshaping warp points. Each frame goes through
 * configureFrame to fill the frame holder and detect params. processFrame then starts a model load
 * when needed and detects once a VideoProcessor exists, and applyFaceWarp turns the tracked
 * landmarks into source and destination warp points. The volatile loading flag is shared with the
 * worker task: a failed load clears it so the next frame retries, and setModelPaths clears it to
 * force a new load.
 */
package com.talvetra.moment.mediautils;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.cv.DetectParams;
import com.core.glcore.cv.FaceTrackResult;
import com.core.glcore.cv.ImageFrameHolder;
import com.talvetra.moment.process.callback.ProcessCallback;
import com.talvetra.moment.util.LandmarkUtils;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.beauty.BeautyWarpInfo;
import com.welnotec.beauty.BeautyWarpParams;
import com.welnotec.beauty.XCameraWarpLevelParams;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import app.thread.TaskExecutor;

import java.nio.ByteBuffer;
import java.util.List;

public class FaceDetectProcessor {

    private VideoProcessor videoProcessor;
    private boolean needReload;
    private List<String> modelPaths = null;
    private boolean ready = false;
    private ProcessCallback callback = null;
    private BeautyProcessor beautyProcessor = null;
    /**
     * Stays true after a successful load, so no further load starts until setModelPaths clears it.
     */
    private volatile boolean loading = false;//正在加载模型
    private int warpMode=0;

    /**
     * Keeps error 1009 to at most one report per instance; failureTime records that first failure
     * for the 1010 report in release.
     */
    private boolean failureReported = false;
    private long failureTime = 0;

    public void configureFrame(CameraConfig cameraConfig, byte[] data, ImageFrameHolder frameHolder, DetectParams detectParams
            , int rotateDegree, boolean flipShow, int warpType,float level1,float level2,boolean pro,boolean getBlendShapeEnable,boolean getFaceAttributeEnable){
        frameHolder.setFormat(ImageFormat.NV21);
        frameHolder.setWidth(cameraConfig.frameWidth);
        frameHolder.setHeight(cameraConfig.frameHeight);
        // wrap(data).array() returns data itself, so the holder shares the caller's buffer rather
        // than a copy.
        frameHolder.setData(ByteBuffer.wrap(data).array());
        frameHolder.setDataLength(data.length);
        frameHolder.setStride(cameraConfig.frameWidth);

        // With no camera rotation the caller's degree is used; otherwise it is 270 minus the
        // rotation, e.g. cameraRotation 90 gives 180. The restore degree below always uses the
        // caller's value.
        detectParams.setRotateDegree((cameraConfig.cameraRotation==0) ? rotateDegree : (270-cameraConfig.cameraRotation));

        detectParams.setDetectMode(1);
        detectParams.setRestoreDegree(rotateDegree);

        detectParams.setFlipShow(flipShow);
        detectParams.setFaceTrackEnabled(true);
        detectParams.setSmoothEnabled(false);
        detectParams.setAlignEnabled(true);
        detectParams.setWarpType(warpType);
        detectParams.setWarpLevel1(level1);
        detectParams.setWarpMode(warpMode);
        // In pro mode the second warp level is forced to zero whatever level2 is.
        if(pro)
            detectParams.setWarpLevel2(0.0F);
        else
            detectParams.setWarpLevel2(level2);
        detectParams.setBlendShapeEnabled(getBlendShapeEnable);
        detectParams.setFaceAttributeEnabled(getFaceAttributeEnable);
        detectParams.setAngleThreshold(45.0);
        detectParams.setTimeThreshold(2000.0);
        detectParams.setScoreThreshold(0.01);
        detectParams.setDebugEnabled(false);

    }

    /**
     * 设置人脸检测模型路径
     */
    public void setModelPaths(List<String> modelPaths) {
        // A reload is flagged only when both the current and the new list hold exactly two paths
        // and either path differs; otherwise the existing VideoProcessor is kept and LoadModel is
        // called on it again.
        if (this.modelPaths != null && this.modelPaths.size() == 2
                && modelPaths != null && modelPaths.size() == 2) {
            if (!TextUtils.equals(modelPaths.get(0), this.modelPaths.get(0)) || !TextUtils.equals(modelPaths.get(1), this.modelPaths.get(1))) {
                needReload = true;
                loading = false;
            }
        }
        this.modelPaths = modelPaths;
        // Clearing loading lets the next processFrame start a load with the new paths.
        this.loading = false;
        MDLog.i("ImageProcess","FaceDetectProcess faceDetectModelPath = " + modelPaths);
    }

    public void processFrame(ImageFrameHolder frameHolder, DetectParams detectParams, FaceTrackResult result,int faceCount){
        //加载模型
        if (modelPaths != null && modelPaths.size() == 2 && !loading) {
            loading = true;
            // The load runs on a TaskExecutor worker; until it assigns videoProcessor, frames skip
            // detection.
            TaskExecutor.execute(2, new Runnable() {
                @Override
                public void run() {
                    // A pending path change releases the old native processor first, so the new
                    // model loads into a fresh one.
                    if (needReload && videoProcessor != null) {
                        videoProcessor.Release();
                        videoProcessor = null;
                        needReload = false;
                    }

                    if (videoProcessor == null) {
                        videoProcessor = new VideoProcessor();
                    }
                    if (!videoProcessor.LoadModel(modelPaths.get(0), modelPaths.get(1))) {
                        // Clearing loading after a failure makes the next processFrame call
                        // schedule another attempt.
                        loading = false;
                        if (callback != null && !failureReported) {
                            failureReported = true;
                            failureTime = System.currentTimeMillis();
                            callback.onError(1009, "Load face Detect mode failed !!!");
                        }
                        MDLog.e("ImageProcess","Load face Detect mode failed !!!");
                    }

                }
            });
        }
        if (videoProcessor != null) {
            // The face count comes from the caller's argument and is set only when ProcessFrame
            // reports success; otherwise the result's count is left unchanged.
            if(videoProcessor.ProcessFrame(frameHolder.getFrame(), (VideoParams) detectParams.getVideoParams(),result.getVideoInfo())){
                result.setFaceCount(faceCount);
            }
        }
    }

    public void release(){

        // loading is false after a failed attempt or a setModelPaths call but stays true after
        // success. Error 1010, carrying the time since the first failure, is therefore sent only
        // when a failure happened and no later load has succeeded.
        if (callback != null && !loading){
            if (failureTime != 0){
                String log = "Load face Detect mode always failed !!! CostTime:" + (System.currentTimeMillis() - failureTime);
                callback.onError(1010, log);
                MDLog.e("ImageProcess",log);
            }
        }

        if(videoProcessor != null){
            videoProcessor.Release();
            videoProcessor = null;
        }

        if (beautyProcessor != null){
            beautyProcessor.Release();
            beautyProcessor = null;
        }

        // The callback is dropped last so the 1010 report above can still reach it.
        if (callback != null){
            callback = null;
        }

        MDLog.i("ImageProcess","FaceDetectProcessor release !!!");
    }

    public void applyFaceWarp(DetectParams detectParams,FaceTrackResult frameHolder, boolean landmarkIsFix) {

        if ( frameHolder.faceInfo.facesinfo_!= null ) {

            if( beautyProcessor==null )
                beautyProcessor=new BeautyProcessor();

            BeautyWarpInfo beautyWarpInfo = new BeautyWarpInfo();
            BeautyWarpParams beautyWarpParams = new BeautyWarpParams();

            beautyWarpParams.image_width_ = frameHolder.getWidth();
            beautyWarpParams.image_height_ = frameHolder.getHeight();
            beautyWarpParams.is_stable_ = false;
            beautyWarpParams.multifaces_switch_ = true;

            // Warp type 9 is passed to the library as 10; every other type is passed unchanged.
            if (detectParams.getBeautyParams().warp_type_ != 9) {
                beautyWarpParams.warp_type_ = detectParams.getBeautyParams().warp_type_;
            } else{
                beautyWarpParams.warp_type_ = 10;
            }

            beautyWarpParams.restore_degree_ = frameHolder.restoreDegree;
            beautyWarpParams.rotate_degree_ = frameHolder.rotateDegree;

            // These arrays are sized from facesinfo_ while the loop below runs to getFaceCount().
            // Slots for faces without a rect stay null in warp_level_group_ and keep zeroed angle
            // rows.
            beautyWarpParams.landmarks104_ = new float[frameHolder.faceInfo.facesinfo_.length][104];
            beautyWarpParams.warp_level_group_ = new XCameraWarpLevelParams[frameHolder.faceInfo.facesinfo_.length];
            beautyWarpParams.euler_angle_ = new float[frameHolder.faceInfo.facesinfo_.length][3];

            float[] warp_level1 = {detectParams.getBeautyParams().warp_level1_};
            float[] warp_level2 = {detectParams.getBeautyParams().warp_level2_};

            beautyWarpParams.warp_level1_ = warp_level1;
            beautyWarpParams.warp_level2_ = warp_level2;

            if (frameHolder != null && frameHolder.getFaceCount() > 0) {
                for (int faceid = 0; faceid < frameHolder.getFaceCount(); ++faceid) {
                    if (frameHolder.getFace(faceid) != null && frameHolder.getFace(faceid).getFaceRect() != null) {
                        if (frameHolder.getFace(faceid).getLandmarks104() != null) {
                            int landmarkLength = frameHolder.getFace(faceid).getLandmarks104().length;
                            // The preallocated 104-float row is replaced by one matching the
                            // face's actual landmark array length.
                            beautyWarpParams.landmarks104_[faceid] = new float[landmarkLength];
                            if (landmarkIsFix) {
                                LandmarkUtils.fixLandmarks(beautyWarpParams.landmarks104_[faceid], frameHolder.getFace(faceid).getLandmarks104());
                            } else {
                                System.arraycopy(frameHolder.getFace(faceid).getLandmarks104(), 0, beautyWarpParams.landmarks104_[faceid], 0, landmarkLength);
                            }
                        }
                        beautyWarpParams.euler_angle_[faceid] = frameHolder.getFace(faceid).getEulerAngles();
                        // Every face slot points to the same group object from the detect params,
                        // so these writes change that shared object: thin-face takes warp_level1
                        // and eye size is set to zero.
                        beautyWarpParams.warp_level_group_[faceid]=detectParams.getBeautyParams().warp_level_group_;
                        beautyWarpParams.warp_level_group_[faceid].mm_thin_face_ = detectParams.getBeautyParams().warp_level1_;
                        beautyWarpParams.warp_level_group_[faceid].eye_size_=0.0f;
                    }
                }
            }
            if(beautyProcessor!=null)
                beautyProcessor.GetWarpKeyPoints(beautyWarpParams, beautyWarpInfo);

            frameHolder.setSrcWarpPoints(beautyWarpInfo.src_warp_points_);
            frameHolder.setDstWarpPoints(beautyWarpInfo.dst_warp_points_);

             if (beautyWarpInfo.warped_landmarks104_ != null) {
                 // Warped landmarks are written back by index, so face i of the library output
                 // goes to face i of the result.
                 for (int faceid = 0; faceid < beautyWarpInfo.warped_landmarks104_.length; ++faceid) {
                    frameHolder.getFace(faceid).setWarpedLandmarks(beautyWarpInfo.warped_landmarks104_[faceid]);
                 }
             }
        }
    }

    public void setWarpEnabled(boolean enabled){
        // Stored here and copied into the detect params by configureFrame, so a change takes
        // effect on the next configured frame.
        if(enabled)
            warpMode=2;
        else
            warpMode=0;
    }
    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }

}
