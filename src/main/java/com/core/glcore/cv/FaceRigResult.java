/*
 * Carries one face-rig result. The constructor creates an empty FacerigV3Info so that
 * getFacerigScores works right away, while videoInfo stays null until setVideoInfo is called.
 */
package com.core.glcore.cv;

import com.welnotec.facerigv3.FacerigV3Info;
import com.welnotec.videoprocessor.VideoInfo;

public class FaceRigResult {

    public FacerigV3Info facerigInfo;

    public VideoInfo videoInfo;


    public FaceRigResult() {
        facerigInfo = new FacerigV3Info();
    }


    public void setFacerigInfo(FacerigV3Info facerigV3Info) {
        this.facerigInfo = facerigV3Info;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public float[] getFacerigScores() {
        return facerigInfo.facerigV3_scores_;
    }

    @Deprecated
    public int getLegacyIndex() {
        // Returns the constant 0 whatever state the object holds.
        return 0;
    }

    public void setVideoInfo(VideoInfo videoInfo_) {
        this.videoInfo = videoInfo_;
    }
}
