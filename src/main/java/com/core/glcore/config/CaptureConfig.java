/*
 * Holds capture, encoding, audio and face-detection settings in one mutable bean. Instances come
 * only from createDefault, because the constructor is private, and callers then adjust values
 * through setters. Most setters store their argument as given, but two have side rules.
 * setEncodeSize aligns the size according to alignEncodeSize at the moment it is called, so
 * setAlignEncodeSize must come first to have any effect. setEncodeMode can switch on flipPreview.
 * The nested classes supply int constants for rotation, mode, facing and buffer flags, which are
 * used as field values.
 */
package com.core.glcore.config;

public class CaptureConfig {

    /**
     * outputSize and previewSize are stored exactly as passed, with no alignment, and stay null
     * until set; createDefault sets both to 640x480.
     */
    private Size outputSize;
    /**
     * Always a new Size built by setEncodeSize, rounded to multiples of 16 if alignEncodeSize was
     * true at that call.
     */
    private Size encodeSize;
    private Size previewSize;
    /**
     * setEncodeMode also turns this on for any mode other than MODE_AUTO; only setFlipPreview
     * turns it back off.
     */
    private boolean flipPreview = false;
    /**
     * 2 is the value of Mode.MODE_AUTO, the one mode that leaves flipPreview untouched.
     */
    private int encodeMode = 2;

    public static class Rotation {

        /**
         * These are quarter-turn indices from 0 to 3, not degrees; createDefault passes ROTATE_0
         * to both setCameraRotation and setOrientation.
         */
        public static final int ROTATE_0   = 0;
        public static final int ROTATE_90  = 1;
        public static final int ROTATE_180 = 2;
        public static final int ROTATE_270 = 3;
    }

    public static class Option {

        public static final int OPTION_FIRST  = 1;
        public static final int OPTION_SECOND = 2;
    }

    public static class Level {

        public static final int LEVEL_LOW  = 1;
        public static final int LEVEL_HIGH = 2;
    }

    public static class Mode {

        /**
         * setEncodeMode compares only against MODE_AUTO, so MODE_OFF and MODE_ON both turn on
         * flipPreview.
         */
        public static final int MODE_OFF  = 0;
        public static final int MODE_ON   = 1;
        public static final int MODE_AUTO = 2;
    }

    public static class Flags {

        /**
         * Each flag is a distinct power of two, so several can be combined with | and tested one
         * by one with &.
         */
        public static final int FLAG_AUDIO = 1;

        public static final int FLAG_VIDEO = 2;

        public static final int FLAG_KEY_FRAME = 16;

        public static final int FLAG_CONFIG = 32;

        public static final int FLAG_END = 64;

        public static final int FLAG_PARTIAL = 128;
    }

    public static class Facing {

        /**
         * Plain ints; nothing in this class keeps them in step with cameraId or frontCamera.
         */
        public static final int BACK = 0;

        public static final int FRONT = 1;
    }
    /**
     * Video codec type
     */
    private int encoderType;
    /**
     * Video media format
     */
    private int videoFormat;
    /**
     * Video I frame interval
     */
    private int gopSize;
    /**
     * Video bit rate
     */
    private int bitrate;
    /**
     * Max frame rate for video
     */
    private int maxFps;
    /**
     * Camera rotation
     */
    private int cameraRotation;
    /**
     * Block size
     */
    private int blockSize;
    /**
     * Threshold
     */
    private int threshold;
    /**
     * Align size
     */
    private int alignSize;
    /**
     * Buffer count
     */
    private int bufferCount;
    /**
     * The specific media source ID
     */
    private int cameraId;
    /**
     * Image aspect ratio
     */
    private float aspectRatio;
    /**
     * Audio channel count
     */
    private int audioChannels;

    /**
     * Separate from flipPreview; setEncodeMode changes only flipPreview, never this flag.
     */
    private boolean flipHorizontal;

    private int orientation;
    /**
     * Audio media format
     */
    private int audioFormat;
    /**
     * Sample rate of audio
     */
    private int audioSampleRate;

    private boolean hardwareEncode = false;

    private int quality;

    /**
     * Read only inside setEncodeSize, at the time of that call, so changing it later does not
     * re-align an encodeSize already stored. createDefault leaves it true.
     */
    private boolean alignEncodeSize = true;

    private boolean audioEnabled = false;
    private boolean videoEnabled = false;

    private int filterType = 0;
    /**
     * createDefault leaves beautyEnabled and frontCamera at their field defaults of false.
     */
    private boolean beautyEnabled = false;
    /**
     * Face Detection
     */
    // Face detection and landmark are enabled or not
    private boolean faceDetectEnabled;
    // max Face count
    private int maxFaces;
    // Current camera is front camera or not
    private boolean frontCamera;

    /**
     * Each call returns a new object, so changes to one config never reach another.
     */
    public static CaptureConfig createDefault() {
        //Default param
        CaptureConfig config = new CaptureConfig();
        config.setVideoFormat(2);
        config.setEncoderType(0x1);
        config.setPreviewSize(new Size(640, 480));
        config.setOutputSize(new Size(640, 480));
        // alignEncodeSize is still true here, so 352x640 is aligned: 352 >> 4 << 4 = 352 and 640
        // >> 4 << 4 = 640, which keeps it unchanged.
        config.setEncodeSize(new Size(352, 640));
        config.setMaxFps(20);
        config.setCameraRotation(Rotation.ROTATE_0);
        config.setGopSize(5);
        config.setBitrate(2000000);
        config.setVideoEnabled(false);
        config.setCameraId(0);
        config.setBlockSize(16);
        config.setAlignSize(16);
        config.setBufferCount(20);
        config.setThreshold(5);
        config.setAudioChannels(2);
        config.setOrientation(Rotation.ROTATE_0);
        // The f suffixes force float division, giving about 1.778; with ints, 16 / 9 would give 1.
        config.setAspectRatio(16f / 9f);
        config.setFlipHorizontal(false);
        config.setAudioFormat(2);
        config.setAudioSampleRate(44100);
        config.setQuality(23);
        config.setMaxFaces(1024);
        // Passing MODE_AUTO keeps flipPreview false; any other mode at this point would turn it
        // on.
        config.setEncodeMode(Mode.MODE_AUTO);
        config.setHardwareEncode(false);
        config.setAudioEnabled(false);
        config.setFilterType(0);
        config.setFaceDetectEnabled(false);
        return config;
    }

    /**
     * Fields that createDefault does not set keep their declaration defaults.
     */
    private CaptureConfig() {

    }

    /**
     * @return the media source video frame rate
     */
    public int getMaxFps() {
        return maxFps;
    }

    /**
     * @return camera rotation
     */
    public int getCameraRotation() {
        return cameraRotation;
    }

    public Size getOutputSize() {
        // Returns the stored reference; Size has only final fields, so callers cannot change it
        // through this value.
        return outputSize;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Affects only later setEncodeSize calls.
     */
    public void setAlignEncodeSize(boolean alignEncodeSize) {
        this.alignEncodeSize = alignEncodeSize;
    }

    /**
     * Stores the reference as given, without the alignment that setEncodeSize applies.
     */
    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public void setOutputSize(Size outputSize) {
        this.outputSize = outputSize;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAlignSize(int alignSize) {
        this.alignSize = alignSize;
    }

    public int getVideoFormat() {
        return videoFormat;
    }



    /**
     * Set video encoding mode; any mode other than auto also turns on preview flipping.
     */
    public void setEncodeMode(int mode) {
        // Switching back to MODE_AUTO later does not reset flipPreview, which stays true.
        if (mode != Mode.MODE_AUTO) {
            setFlipPreview(true);
        }
        encodeMode = mode;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAlignSize() {
        return alignSize;
    }

    public void setGopSize(int gopSize) {
        this.gopSize = gopSize;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getBufferCount() {
        return bufferCount;
    }

    /**
     * Get video flip horizontal flag or not.
     * @return true: video flips horizontally, false video not flip horizontally.
     */
    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getGopSize() {
        return gopSize;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    /**
     * setEncodeMode also calls this, so whichever of the two runs last decides the value.
     */
    public void setFlipPreview(boolean flipPreview) {
        this.flipPreview = flipPreview;
    }

    public int getQuality() {
        return quality;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public boolean isFaceDetectEnabled() {
        return faceDetectEnabled;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isFlipPreview() {
        return flipPreview;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    /**
     * @return video audio enable or not.
     */
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getEncodeMode() {
        return encodeMode;
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }
    public void setEncodeSize(Size encodeSize) {
        // Round both dimensions down to a multiple of 16 when alignment is on
        if (alignEncodeSize) {
            // Shifting right and then left by 4 clears the low four bits. A width of 350 becomes
            // 21 << 4 = 336, and 720 stays 720. For negative values the arithmetic shift rounds
            // toward negative infinity, so -1 becomes -16.
            this.encodeSize = new Size(encodeSize.getWidth() >> 4 << 4, encodeSize.getHeight() >> 4 << 4);
        } else {
            // Builds a new Size instead of keeping the caller's object; a null argument throws
            // NullPointerException on either branch.
            this.encodeSize = new Size(encodeSize.getWidth(), encodeSize.getHeight());
        }
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setHardwareEncode(boolean hardwareEncode) {
        this.hardwareEncode = hardwareEncode;
    }

    /**
     * Stored separately from cameraId; nothing here keeps the two consistent.
     */
    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /**
     * @param audioEnabled video audio enable or disable
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public Size getEncodeSize() {
        // Null until setEncodeSize is called; after that it holds the value as aligned at the time
        // of that call.
        return encodeSize;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isHardwareEncode() {
        return hardwareEncode;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
    }

    /**
     * Set face detection and landmark enabled or not.
     */
    public void setFaceDetectEnabled(boolean faceDetectEnabled) {
        this.faceDetectEnabled = faceDetectEnabled;
    }

    /**
     * Max face count.
     */
    public int getMaxFaces() {
        return maxFaces;
    }

    /**
     * Max face count.
     */
    public void setMaxFaces(int numInMax) {
        // No bounds check is applied; createDefault uses 1024.
        this.maxFaces = numInMax;
    }
}
