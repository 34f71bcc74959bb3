/*
 * Computes body-reshaping key points for each camera frame. applyBodyWarp copies the image size,
 * rotation, flip flag and the detected joints of every person into a parameter object kept between
 * frames. It then asks the beauty library for warped body points and attaches the resulting info
 * to the frame's track result. Settings from setBodyParams are read on the next applyBodyWarp, and
 * both methods are synchronized so a frame never sees half of an update. release frees the native
 * processor.
 */
package com.talvetra.moment.mediautils;

import com.galravan.mdlog.MDLog;
import com.core.glcore.cv.FaceTrackResult;
import com.welnotec.MMJoint;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.beauty.BodyWarpGroup;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.beauty.BodyWarpParams;
import com.welnotec.bodylandmark.BodyLandmarkPostInfo;

public class BodyWarpProcessor {

    /**
     * Created on first use and then reused, so every frame result receives this same instance,
     * overwritten by each later call.
     */
    public BodyWarpInfo warpInfo;
    private BodyWarpParams warpParams;
    private BodyWarpGroup warpGroup;
    private float bodyWidth=0.0f;
    private float upBodyScale=0.55f;
    private float legsLength=0.00f;
    private boolean gradualSwitch=true;
    private BeautyProcessor beautyProcessor=new BeautyProcessor();

    public synchronized void setBodyParams(float bodyWidth,float upBodyscale,float legsLength){
        this.bodyWidth=bodyWidth;
        this.upBodyScale=upBodyscale;
        this.legsLength=legsLength;
    }

    public synchronized void applyBodyWarp(FaceTrackResult frameHolder, int imageW, int imageH, int rotateDegree, int restroreDegree,boolean flip ,BodyLandmarkPostInfo bodyLandmarkPostInfo){
        if(warpParams==null){
            warpParams=new BodyWarpParams();
        }
        // The group is built once and stored as the single entry of the params group array, so
        // later writes to warpGroup reach the params through that shared reference.
        if(warpGroup==null){
            warpGroup=new BodyWarpGroup();
            warpParams.body_warp_params_group_=new BodyWarpGroup[1];
            warpParams.body_warp_params_group_[0]=warpGroup;
        }
        // Without landmark data the method returns before touching the frame result, so that frame
        // gets no new warp info.
        if(bodyLandmarkPostInfo==null)
            return;
        MMJoint[][] multi_person_=bodyLandmarkPostInfo.multi_person_;
        if(multi_person_==null)
            return;
        warpParams.image_width_=imageW;
        warpParams.image_height_=imageH;
        warpParams.body_keypoints_=multi_person_;
        warpParams.rotate_degree_=rotateDegree;
        warpParams.restore_degree_=restroreDegree;
        warpParams.fliped_show_=flip;
        warpParams.body_warp_gradual_switch_=gradualSwitch;
        // Fixed threshold; only the on/off switch is configurable through setGradualSwitch.
        warpParams.body_warp_gradual_thresh_=1.0f;
        warpGroup.body_width_=bodyWidth;
        warpGroup.legs_length_=legsLength;
        warpGroup.up_body_scale_factor_=upBodyScale;
        if(warpInfo==null)
            warpInfo=new BodyWarpInfo();
        beautyProcessor.GetWarpedBodyPoints(warpParams,warpInfo);
        frameHolder.setBodyWarpInfo(warpInfo);
    }

    public synchronized void release(){
        if(beautyProcessor!=null){
            beautyProcessor.Release();
            beautyProcessor=null;
        }
        MDLog.i("ImageProcess","BodyWarpProcessor release !!!");
    }

    public void setGradualSwitch(boolean gradualSwitch) {
        this.gradualSwitch = gradualSwitch;
        MDLog.i("ImageProcess","BodyWarpProcessor gradualSwitch = " + this.gradualSwitch);
    }
}
