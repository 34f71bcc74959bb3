/*
 * Carries the outcome of processing one camera frame: frame metadata, the VideoInfo produced by
 * detection, and per-face data unpacked from it. Passing a FaceRigResult to setVideoSession adopts
 * its VideoInfo and rebuilds the face list and per-face arrays via buildFaceArrays. setVideoInfo
 * alone does not rebuild, so refreshFaces must follow it for the getters to match. Warp points are
 * held both here and in videoInfo so a rebuild reads back what was set. Body data is held
 * separately and takes no part in the face rebuild.
 */
package com.core.glcore.cv;

import com.core.glcore.util.BodyLandData;
import com.welnotec.SingleFaceInfo;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.videoprocessor.FaceAttribute;
import com.welnotec.videoprocessor.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceTrackResult {
    public boolean active = false;
    public int frameType = 0;
    public int width = 0;
    public int height = 0;
    public int mode = 0;
    public int frameIndex = 0;
    /**
     * Defaults to 17 until setContourCount changes it; nothing here derives it from the face data.
     */
    private int contourCount = 17;
    /**
     * Rebuilt by buildFaceArrays; entry i matches videoInfo.facesinfo_[i].
     */
    private List<FaceInfo> faceInfos = new ArrayList<>();
    public boolean valid = true;
    public float smoothFactor = -1;

    public FaceRigResult videoSession;
    /**
     * Starts as a new VideoInfo, so getFaceCount and the warp setters have an object to use before
     * any session is set.
     */
    public VideoInfo videoInfo = new VideoInfo();

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    //body data
    public BodyLandData bodyLandData;
    public BodyWarpInfo bodyWarpInfo;

    public float[] srcWarpPoints;
    public float[] dstWarpPoints;


    /**
     * Per-face arrays filled by buildFaceArrays; each slot holds the SingleFaceInfo's own array,
     * not a copy.
     */
    float faceRects[][];
    float origLandmarks96[][];
    float landmarks96[][];
    float[][] origFaceRects;
    float[][] modelviewMatrices;
    float[][] projectionMatrices;
    byte[][] featureArrays;
    private byte[] rawData;
    public byte[] imageBytes;

    public BodyLandData getBodyLandData() {
        return bodyLandData;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    /**
     * Falls back to face 0 when index is past the end, and returns null when there are no faces.
     * Example: with two faces, index 5 returns the first face.
     */
    public FaceInfo getFaceInfo(int index) {

        int faceIndex = index;
        if (index >= faceInfos.size()) {
            faceIndex = 0;
        }
        if (faceInfos.size() > 0) {
            return faceInfos.get(faceIndex);
        }
        return null;

    }

    public FaceTrackResult() {

    }

    public int getContourCount() {
        return contourCount;
    }


    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public byte[] getRawData() {
        return rawData;
    }


    public byte[][] getFeatureArrays() {
        return featureArrays;
    }

    public int getFrameIndex() {
        return frameIndex;
    }


    public float[][] getLandmarks96() {
        return landmarks96;
    }


    /**
     * Counts faces in videoInfo directly, so it can differ from the faceInfos list if videoInfo
     * was replaced without refreshFaces.
     */
    public int getFaceCount() {
        if (videoInfo.facesinfo_ != null) return videoInfo.facesinfo_.length;
        return 0;
    }


    public float[][] getOrigFaceRects() {
        return origFaceRects;
    }


    public float[][] getOrigLandmarks96() {
        return origLandmarks96;
    }

    public FaceRigResult getVideoSession() {
        return videoSession;
    }

    public float[] getSrcWarpPoints() {
        return srcWarpPoints;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Checks the arrays in bodyWarpInfo, not the srcWarpPoints and dstWarpPoints fields.
     */
    public boolean hasWarpPoints() {
        if (bodyWarpInfo == null)
            return false;
        return bodyWarpInfo.src_warp_points_ != null && bodyWarpInfo.dst_warp_points_ != null;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * A null session, or one without videoInfo, is stored but keeps the previous videoInfo and
     * face list.
     */
    public void setVideoSession(FaceRigResult videoSession) {
        this.videoSession = videoSession;
        if (videoSession != null && videoSession.videoInfo != null) {
            this.videoInfo = videoSession.videoInfo;
            refreshFaces();
        }

    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public BodyWarpInfo getBodyWarpInfo() {
        return bodyWarpInfo;
    }

    public void setContourCount(int contourCount) {
        this.contourCount = contourCount;
    }

    public float[] getDstWarpPoints() {
        return dstWarpPoints;
    }

    public float[][] getModelviewMatrices() {
        return modelviewMatrices;
    }

    public float[][] getProjectionMatrices() {
        return projectionMatrices;
    }

    public float[][] getFaceRects() {
        return faceRects;
    }

    /**
     * Also written into videoInfo, since buildFaceArrays reloads srcWarpPoints from there;
     * setDstWarpPoints does the same.
     */
    public void setSrcWarpPoints(float[] srcWarpPoints) {
        this.srcWarpPoints = srcWarpPoints;
        this.videoInfo.src_warp_points_ = srcWarpPoints;
    }

    public void setBodyLandData(BodyLandData bodyLandData) {
        this.bodyLandData = bodyLandData;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }


    public void setBodyWarpInfo(BodyWarpInfo bodyWarpInfo) {
        this.bodyWarpInfo = bodyWarpInfo;
    }

    public void setDstWarpPoints(float[] dstWarpPoints) {
        this.dstWarpPoints = dstWarpPoints;
        this.videoInfo.dst_warp_points_ = dstWarpPoints;
    }


    /**
     * Rebuilds with warped 0, so the landmarks stay the tracked ones.
     */
    public void refreshFaces() {
        buildFaceArrays(0);
    }

    /**
     * Rebuilds the face list and per-face arrays from videoInfo. With no videoInfo or no faces,
     * the list is cleared but arrays from an earlier call stay.
     */
    public void buildFaceArrays(int warped) {
        faceInfos.clear();
        if (videoInfo == null) {
            return;
        }
        if (videoInfo.facesinfo_ == null)
            return;
        int count = videoInfo.facesinfo_.length;
        modelviewMatrices = new float[count][16];
        projectionMatrices = new float[count][16];
        faceRects = new float[count][4];
        origLandmarks96 = new float[count][4];
        landmarks96 = new float[count][4];
        origFaceRects = new float[count][4];
        // Warp points are taken from videoInfo, replacing whatever was held in these fields.
        srcWarpPoints = videoInfo.src_warp_points_;
        dstWarpPoints = videoInfo.dst_warp_points_;
        for (int i = 0; i < count; i++) {
            FaceInfo faceInfo = new FaceInfo();
            SingleFaceInfo faceInfos_ = videoInfo.facesinfo_[i];

            faceInfo.setFaceInfo(faceInfos_);
            FaceAttribute[] facesAttrs_ = videoInfo.faces_attributes_;
            // Attributes are optional; a missing or empty array leaves the FaceInfo without them.
            if (facesAttrs_ != null && facesAttrs_.length > 0) {
                FaceAttribute attribute = videoInfo.faces_attributes_[i];
                faceInfo.setAttribute(attribute);
            }

            faceInfos.add(i, faceInfo);
            modelviewMatrices[i] = faceInfos_.modelview_matrix_;
            projectionMatrices[i] = faceInfos_.projection_matrix_opengl_;
            faceRects[i] = faceInfos_.face_rect_;

            origLandmarks96[i] = faceInfos_.orig_landmarks_96_;
            origFaceRects[i] = faceInfos_.orig_face_rect_;
            // Saves the tracked 104-point landmarks on the SingleFaceInfo before the warped branch
            // may replace landmarks_104_.
            faceInfos_.orig_landmarks_104_ = faceInfos_.landmarks_104_;

            // Any non-zero warped swaps each landmark set for its warped version when present,
            // changing the SingleFaceInfo in place; this branch needs faces_attributes_ to hold an
            // entry for every face.
            if (warped != 0) {
                if (videoInfo.faces_attributes_[i].warped_landmarks68_ != null) {
                    faceInfos_.landmarks_68_ = videoInfo.faces_attributes_[i].warped_landmarks68_;
                }
                if (videoInfo.faces_attributes_[i].warped_landmarks96_ != null) {
                    faceInfos_.landmarks_96_ = videoInfo.faces_attributes_[i].warped_landmarks96_;
                }
                if (videoInfo.faces_attributes_[i].warped_landmarks104_ != null) {
                    faceInfos_.landmarks_104_ = videoInfo.faces_attributes_[i].warped_landmarks104_;
                }

            }

            // Read after the swap, so with warped set this holds the warped 96 points.
            landmarks96[i] = faceInfos_.landmarks_96_;

            // Features are kept only when features_quality_ is 1 and the array is non-empty;
            // featureArrays is created on first use, and slots of other faces stay null.
            if (faceInfos_.features_quality_ == 1) {
                if (faceInfos_.features_ != null && faceInfos_.features_.length > 0) {
                    if (featureArrays == null) {
                        featureArrays = new byte[count][];
                    }
                    featureArrays[i] = faceInfos_.features_;
                }

            }

        }

    }


}
