/*
 * Turns a list of image files into a slideshow that is either previewed live on a surface with
 * looping background music, or encoded into a video file with an audio track. Public methods
 * mostly post messages to a TimedRenderHandler, and its callbacks (onBeforeRender, onAfterRender,
 * handleMessage, onEncodeStart and the rest) do the work, so most state is changed on that render
 * thread. On each rendered frame, onAfterRender decides when to move to the next image: by
 * wall-clock time during preview, and by counting encoded frames in render mode 2. switchBitmap
 * then pulls the next decoded image from FrameProvider and hands the outgoing and incoming pair to
 * videoProcessFilter. During export, video timestamps queue in ptsQueue for the encoder to poll,
 * while handleWriteAudio reposts itself to push one audio frame per message; encoding finishes
 * once both the audio and video finished flags are set. Preview cannot start until
 * handleInitBitmaps has run; an earlier startPreview is held as pending.
 */
package com.talvetra.moment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.core.glcore.config.CodecBuffer;
import com.core.glcore.config.Size;
import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.frame.FrameInfo;
import com.talvetra.moment.frame.FrameProvider;
import com.talvetra.moment.mediautils.AudioDecoder;
import com.talvetra.moment.mediautils.MediaEncoder;
import com.talvetra.moment.render.events.RenderEvents;
import com.talvetra.moment.render.TimedRenderHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import project.android.imageprocessing.g.a0.b0;
import project.android.imageprocessing.g.b_2;
import project.android.imageprocessing.g.y.k1;
import project.android.imageprocessing.g.y.m0;
import project.android.imageprocessing.j.h_2;

public class ImageMovieManager {

    private final String TAG = "ImageMovieManager";
    // output sizes: large images are rendered at 720x1280, small ones at 540x960
    private static final int SMALL_HEIGHT = 960;
    /**
     * Starting value of currentFilterIndex, so the first index reported by the transition listener
     * is treated as a change unless it equals this value.
     */
    private static int defaultFilterIndex = 100;
    private static final int CANVAS_WIDTH = 720;
    private static final int CANVAS_HEIGHT = 1280;
    private static final int SMALL_WIDTH = 540;

    // message handler id
    private final int MSG_UPDATE_IMAGES = 1;// update the image list
    private final int MSG_RESTART_PREVIEW = 2;// restart the preview
    private final int MSG_STOP_RECORD = 3;// stop the recording
    private final int MSG_RESET_MUSIC = 4;// reset the music
    private final int MSG_WRITE_AUDIO = 5;// write one audio frame to the encoder
    private final int MSG_LOCK_FRAME = 6;// lock the preview on one image

    /**
     * Guards frameLocked, which lockFrame handling and unlockFrame set and both render hooks read
     * before doing any switching work.
     */
    private Object frameLockObj = new Object();
    /**
     * Held for the whole switching and progress logic of onAfterRender.
     */
    private Object encodeLock = new Object();

    private boolean resetFrameTimer = true;// the first image of the preview also counts the transition time

    private Boolean initialized = false;// preview can only start after the bitmaps were initialized
    /**
     * Set by startPreview when it arrives before initialization; handleInitBitmaps consumes it and
     * starts the preview with the stored surface and size.
     */
    private Boolean pendingPreview = false;
    /**
     * Blocks a second startPreview while true, and decides whether notifyError reports to
     * playbackListener or to exportListener.
     */
    private Boolean previewing = false;

    private boolean needBlankFrame = true;// the first switch starts from an empty bitmap
    /**
     * -1 means no frame is locked; lockFrame ignores a request for the index already locked.
     */
    int lockedFrameIndex = -1;

    /**
     * Index of the FrameInfo most recently returned by the provider; compared with the last path
     * index to detect the watermark tail.
     */
    private int currentImageIndex = 0;
    private int imageDurationMs = 3000;// milliseconds to show an image
    private int transitionDurationMs = 1000;// milliseconds of transition effect
    private List<String> imagePaths;// image paths to be played
    /**
     * One entry per image whose bounds were read without an exception, in path order; handed to
     * FrameProvider.
     */
    private List<FrameInfo> frameInfos = new ArrayList<>();

    private MediaPlayer mediaPlayer;// player for playing background music
    private String musicPath;
    /**
     * Playback window in milliseconds. musicEndMs of 0 means no end cap, because
     * updateMusicProgress only wraps when it is positive; initMusicPlayer clamps both values to
     * the track length.
     */
    private int musicStartMs;
    private int musicEndMs;

    private Bitmap currentBitmap;
    private Bitmap previousBitmap;

    private int totalDurationMs;
    private int totalFrameCount;
    /**
     * Frames rendered in encode mode since resetEncodeState; drives the timestamps, the image
     * switch points and videoProgress.
     */
    private int encodedFrameCount;
    /**
     * When positive, updateDuration uses this count instead of the one computed from the images.
     */
    private int fixedFrameCount = 0;
    private long lastFrameTimeMs = 0L;// time the current image was shown during preview
    private int frameIndex = 0;
    private int currentFilterIndex = defaultFilterIndex;

    private FrameProvider frameProvider;

    private k1 videoProcessFilter;
    private b_2 targetFilter;

    private Size renderSize;
    private Size encodeSize;
    /**
     * previewSize comes from the caller, while renderSize and encodeSize are chosen by
     * handleInitBitmaps from the image dimensions.
     */
    private Size previewSize;
    /**
     * Kept so a deferred preview or a restart can reuse the surface.
     */
    private Object previewSurface = null;
    /**
     * Input surface of the current encoder, registered as a render target in handleStartEncode.
     */
    private Object encoderSurface;

    /**
     * Called once handleStopRecord has stopped encoding and released the encoder.
     */
    private RenderEvents.CompleteListener completeListener;

    private TimedRenderHandler renderThread;

    Map<Float, List<Size>> sizeCounts = new HashMap<>();// image sizes grouped by aspect ratio

    private MediaEncoder videoEncoder;
    private String outputPath;
    /**
     * videoWidth and videoHeight are replaced by encodeSize at the start of each encode, so only
     * fps and bitrate from setVideoParams reach the encoder unchanged.
     */
    private int videoWidth = 720;
    private int videoHeight = 1280;
    private int fps = 25;
    private int videoBitrate = 5000000;

    private AudioDecoder audioDecoder;
    private boolean audioDisabled = false;// no music, silent audio frames are written
    private int audioSampleRate = 44100;
    private int audioChannels = 2;
    private int audioBufferSize = 4096;
    private int audioBitrate = 128000;
    /**
     * With these defaults one audio frame is 1024 samples * 2 channels * 16 bits / 8 = 4096 bytes,
     * which matches audioBufferSize.
     */
    private int samplesPerFrame = 1024;
    private int bitsPerSample = 16;
    /**
     * Presentation time in microseconds of the next audio frame written; each frame adds 1024 *
     * 1e6 / 44100, about 23219 µs.
     */
    private int audioPtsUs = 0;

    private boolean audioFinished;
    private boolean videoFinished;
    private float audioProgress = 0.0F;
    private float videoProgress = 0.0F;
    /**
     * -1 until the encoder reports its first audio pts; audioProgress is measured from that
     * baseline.
     */
    private long firstAudioPts = -1L;

    /**
     * When set, the last image is held for 6000 ms and extra frames are counted for the watermark
     * tail.
     */
    private boolean postWatermark;
    /**
     * When true, the first image is counted for its full duration, not its duration minus the
     * transition.
     */
    private boolean fullFirstImage = false;
    private boolean frameLocked = false;

    private CoverFrameCallback coverCallback = null;

    /**
     * exportListener gets encode progress between 0 and 1; playbackListener gets the music
     * position in milliseconds during preview.
     */
    ProgressListener exportListener;
    ProgressListener playbackListener;

    /**
     * Video timestamps in milliseconds, appended once per encoded frame in onBeforeRender and
     * removed in the same order by pollVideoPts.
     */
    private LinkedList<Long> ptsQueue = new LinkedList<>();

    /**
     * Forwards the render thread's before and after hooks to this class on every frame.
     */
    RenderEvents.RenderLifecycle renderCallback = new RenderEvents.RenderLifecycle() {
        @Override
        public Object onBeforeRender() {
            ImageMovieManager.this.onBeforeRender();
            return null;
        }

        @Override
        public void onAfterRender() {
            ImageMovieManager.this.onAfterRender();
        }
    };

    /**
     * onPrepare runs handleInitBitmaps, and onMessage receives the messages posted by sendMessage.
     */
    RenderEvents.Callback2 bitmapCallback = new RenderEvents.Callback2() {
        @Override
        public void onPrepare() {
            ImageMovieManager.this.handleInitBitmaps();
        }

        @Override
        public void onMessage(Object msg) {
            ImageMovieManager.this.handleMessage(msg);
        }
    };

    RenderEvents.RenderListener encodeCallback = new RenderEvents.RenderListener() {
        @Override
        public void onPreviewStopped() {
            // Resets the provider and clears previewing, because startPreview refuses to run while
            // previewing is still true.
            if (ImageMovieManager.this.frameProvider != null) {
                ImageMovieManager.this.frameProvider.reset();
            }
            ImageMovieManager.this.previewing = false;
        }

        @Override
        @RequiresApi(api = 16)
        public void onEncodeStart() {
            ImageMovieManager.this.handleStartEncode();
        }

        @Override
        public void onRelease() {
            ImageMovieManager.this.handleRelease();
        }

        @Override
        public void onEncodeStop() {
            ImageMovieManager.this.stopRecorder();
        }

        @Override
        public void onError(String tag, int code, String message) {
            ImageMovieManager.this.notifyError(tag, code, message);
        }

        @Override
        public void onEvent(Object obj) {}

        @Override
        public void onIdle() {}
    };

    /**
     * Wires the render handler's three callback objects; nothing is rendered until images and a
     * surface or an encode are supplied.
     */
    public ImageMovieManager() {
        renderThread = new TimedRenderHandler("BmpRenThr");
        renderThread.setRenderLifecycle(renderCallback);
        renderThread.setMessageCallback(bitmapCallback);
        renderThread.setRenderListener(encodeCallback);
    }

    /**
     * Recomputes the encode length before each export. With 4 images at 3000 ms and a 1000 ms
     * transition, the duration is (3000-1000)*4 + 3*1000 = 11000 ms, and the frame count is
     * 25*11000/1000 = 275. This matches computeTotalFrameCount's 50 + 3*75. With both
     * fullFirstImage and postWatermark set, the duration comes from that frame count instead. A
     * positive fixedFrameCount wins last; for example 100 frames at 25 fps gives 4000 ms.
     */
    private void updateDuration() {
        computeTotalFrameCount();
        totalDurationMs = (int) (totalFrameCount * (1000.0F / fps));
        List<String> paths = imagePaths;
        if (paths != null && paths.size() > 0) {
            int size = imagePaths.size();
            if (!fullFirstImage || !postWatermark) {
                int imageDuration = imageDurationMs;
                int transitionDuration = this.transitionDurationMs;
                int duration = (imageDuration - transitionDuration) * size;
                size--;
                totalDurationMs = duration + size * transitionDuration;
            }
            totalFrameCount = (int) (fps * totalDurationMs * 1.0F / 1000.0F);
        }
        int fixed = fixedFrameCount;
        if (fixed > 0) {
            totalFrameCount = fixed;
            totalDurationMs = (int) (totalFrameCount * (1000.0F / fps));
        }
    }

    /**
     * Besides freeing both bitmaps, this resets the switch state, so the next render starts with a
     * transition from an empty image and restarts the preview timer.
     */
    private synchronized void recycleBitmaps() {
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        MDLog.e("MMEdiaSDK", "bitmap is recycled ");
        currentBitmap = null;
        previousBitmap = null;
        lastFrameTimeMs = 0L;
        needBlankFrame = true;
        resetFrameTimer = true;
        lockedFrameIndex = -1;
    }

    /**
     * Sums frames over every path: the first image gets fps * (image - transition) seconds and
     * every later one gets fps * image seconds.
     */
    private void computeTotalFrameCount() {
        totalFrameCount = 0;
        // nextBitmap raises imageDurationMs to 6000 for the watermark tail; when the last image is
        // current, the normal 3000 is restored before counting.
        if (currentImageIndex == imagePaths.size() - 1) {
            imageDurationMs = 3000;
        }
        for (String path : imagePaths) {
            int count = totalFrameCount;
            if (count == 0) {
                // the first image loses the transition time
                totalFrameCount = (int) (count + fps * ((imageDurationMs - transitionDurationMs) * 1.0F / 1000.0F));
                continue;
            }
            totalFrameCount = (int) (count + fps * (imageDurationMs * 1.0F / 1000.0F));
        }
        // Adds one more image duration plus fps frames (one second); at 25 fps and 3000 ms that is
        // 75 + 25 = 100 extra frames.
        if (postWatermark && fullFirstImage) {
            float count = totalFrameCount;
            int rate = fps;
            totalFrameCount = (int) (count + rate * (imageDurationMs * 1.0F / 1000.0F));
            totalFrameCount += rate;
        }
    }

    /**
     * Only a playing player is rewound, so a looping preview restarts its music together with the
     * first image.
     */
    private void seekMusicToStart() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.seekTo(musicStartMs);
        }
    }

    /**
     * Runs before each encode and after stopping. audioDisabled is cleared so initAudioDecoder
     * decides again whether music exists.
     */
    private void resetEncodeState() {
        recycleBitmaps();
        videoFinished = false;
        audioFinished = false;
        videoProgress = 0.0F;
        audioProgress = 0.0F;
        encodedFrameCount = 0;
        audioPtsUs = 0;
        audioDisabled = false;
    }

    /**
     * Continues from the paused position without seeking, unlike startMusic.
     */
    private void resumeMusic() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && !player.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    /**
     * Does nothing if already playing; otherwise rewinds to musicStartMs when it is not negative,
     * then plays.
     */
    private void startMusic() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && !player.isPlaying()) {
            int start = musicStartMs;
            if (start >= 0) {
                this.mediaPlayer.seekTo(start);
            }
            this.mediaPlayer.start();
        }
    }

    /**
     * Acts only while the player is playing; a paused or merely prepared player is left as it is.
     */
    private void releaseMusic() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Returns the provider's next decoded image, or null when there is no provider or it has no
     * further frame. Each call also sets the durations for that image, to 6000/1000 for the
     * watermarked last image and 3000/1000 otherwise, replacing any values chosen by the
     * transition listener.
     */
    private synchronized Bitmap nextBitmap() {
        if (frameProvider != null) {
            FrameInfo info = frameProvider.nextFrame();
            if (info != null) {
                MDLog.e("MMEdiaSDK", "get next frame ! info index is " + info.getIndex());
                int index = info.getIndex();
                currentImageIndex = index;
                // Index 0 means the sequence started over, so onFirstImage resets the filter and
                // rewinds the music.
                if (index == 0) {
                    onFirstImage();
                }
                // the last image is shown longer while the watermark is posted
                if (postWatermark && index == imagePaths.size() - 1) {
                    if (videoProcessFilter != null) {
                        videoProcessFilter.startPostWatermark(true);
                    }
                    imageDurationMs = 6000;
                    transitionDurationMs = 1000;
                } else {
                    if (videoProcessFilter != null) {
                        videoProcessFilter.startPostWatermark(false);
                    }
                    imageDurationMs = 3000;
                    transitionDurationMs = 1000;
                }
                return info.getBitmap();
            }
            return null;
        }
        return null;
    }

    /**
     * Runs after each rendered frame and decides when the next image comes in. In encode mode it
     * counts frames and either switches images, renders the next frame and reports progress, or
     * marks video finished. In preview it measures elapsed wall-clock time instead.
     */
    private void onAfterRender() {
        synchronized (frameLockObj) {
            // While a frame is locked, the same input is rendered again and no switching or
            // counting happens.
            if (frameLocked) {
                renderThread.renderFrame();
                return;
            }
        }
        synchronized (encodeLock) {
            // Mode 2 is the encode mode set by startRecord.
            if (renderThread.getRenderMode() == 2) {
                encodedFrameCount++;
                if (encodedFrameCount < totalFrameCount) {
                    MDLog.i("ImageMove", " index is " + frameIndex + " cur cnt is " + encodedFrameCount);
                    // At 25 fps and 3000 ms, framesPerImage is 75. firstFrames is 50 normally, or
                    // 75 with fullFirstImage, so switches fall on frames 50, 125, 200 and so on.
                    int framesPerImage = (int) (imageDurationMs * fps * 1.0F / 1000.0F);
                    int firstDuration;
                    int rate;
                    if (!fullFirstImage) {
                        firstDuration = imageDurationMs - this.transitionDurationMs;
                        rate = fps;
                    } else {
                        firstDuration = imageDurationMs;
                        rate = fps;
                    }
                    int firstFrames = (int) (firstDuration * rate * 1.0F / 1000.0F);
                    // While the watermarked last image is current, a switch waits until the frames
                    // past the first image are exactly imagePaths.size() multiples of
                    // framesPerImage, both computed from the longer duration nextBitmap set.
                    if (postWatermark && currentImageIndex == imagePaths.size() - 1) {
                        if ((encodedFrameCount - firstFrames) % framesPerImage == 0
                                && (encodedFrameCount - firstFrames) / framesPerImage == imagePaths.size()) {
                            if (previousBitmap != null) {
                                previousBitmap.recycle();
                                previousBitmap = null;
                            }
                            switchBitmap(currentBitmap);
                        }
                    } else if ((encodedFrameCount - firstFrames) % framesPerImage == 0) {
                        if (previousBitmap != null) {
                            previousBitmap.recycle();
                            previousBitmap = null;
                        }
                        switchBitmap(currentBitmap);
                    }
                    // The input is set on every frame so the newly switched bitmap is the one
                    // rendered.
                    renderThread.setInputBitmap(currentBitmap);
                    try {
                        renderThread.renderFrame();
                    } catch (Exception e) {
                        MDLog.e("ImageMove", e.toString());
                    }
                    // For example, 137 of 275 frames gives a videoProgress of about 0.498; the
                    // listener receives the smaller of this and audioProgress.
                    videoProgress = encodedFrameCount * 1.0F / totalFrameCount;
                    MDLog.i("ImageMove",
                            "after render codec data , encodecnt " + encodedFrameCount + " audio progress "
                            + audioProgress + " video progress " + videoProgress);
                    notifyProgress(audioProgress, videoProgress);
                } else {
                    // Once the frame count is reached, no further frame is requested here;
                    // checkEncodeFinished ends the encode only if audio is also done.
                    MDLog.i("ImageMove", "audio encode render complete !");
                    videoFinished = true;
                    videoProgress = 1.0F;
                    notifyProgress(audioProgress, videoProgress);
                    checkEncodeFinished();
                }
            } else if (lastFrameTimeMs == 0L) {
                lastFrameTimeMs = System.currentTimeMillis();
            } else {
                long elapsed = System.currentTimeMillis() - lastFrameTimeMs;
                // For the first image the transition time is added to elapsed. With 3000/1000, the
                // first switch comes after 2000 ms and later ones after 3000 ms, matching the
                // encode frame counts.
                long shown = resetFrameTimer && !fullFirstImage ? elapsed + this.transitionDurationMs : elapsed;
                if (imageDurationMs - shown <= 0L) {
                    if (previousBitmap != null) {
                        previousBitmap.recycle();
                        previousBitmap = null;
                    }
                    switchBitmap(currentBitmap);
                    lastFrameTimeMs = System.currentTimeMillis();
                    resetFrameTimer = false;
                }
            }
            return;
        }
    }

    /**
     * Runs before each frame: it stamps the frame in encode mode and updates the music in preview.
     * It also starts the sequence with a blank outgoing image when needed. A locked frame skips
     * all of this, so no timestamp is queued for it.
     */
    private void onBeforeRender() {
        synchronized (frameLockObj) {
            if (frameLocked) {
                return;
            }
        }
        if (renderThread.getRenderMode() == 2) {
            MDLog.i("ImageMove", "before render one frame encode cnt " + encodedFrameCount);
            // Timestamp in milliseconds is frame count * 1000 / fps; at 25 fps, frame 10 gets 400
            // ms. The same value is queued for the encoder's pts provider.
            renderThread.setTimestamp((long) (encodedFrameCount * (1000.0F / fps)));
            ptsQueue.addLast((long) (encodedFrameCount * (1000.0F / fps)));
        } else {
            renderThread.setTimestamp(-1L);
            updateMusicProgress();
        }
        // After recycleBitmaps, the first switch passes null as the outgoing image, so the first
        // picture enters through a transition from nothing.
        if (needBlankFrame) {
            switchBitmap((Bitmap) null);
            needBlankFrame = false;
        }
    }

    /**
     * Runs on the render thread for MSG_STOP_RECORD: it stops encoding, releases the codecs, then
     * notifies the listener passed to stopRecord.
     */
    private synchronized void handleStopRecord() {
        if (renderThread != null) {
            renderThread.stopEncoding();
            stopRecorder();
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    }

    /**
     * Writes one audio frame per call and reposts itself, so audio is fed in small steps between
     * other render-thread messages. The loop ends when audioPtsUs passes the video length plus 40
     * ms (one frame at 25 fps); for 11000 ms that limit is 11,040,000 µs. Both sides are int
     * microseconds, which holds only below about 35 minutes. If the encoder is null, nothing is
     * written and the loop stops.
     */
    private synchronized void handleWriteAudio() {
        int duration = totalDurationMs;
        if (videoEncoder != null) {
            int pts = audioPtsUs;
            duration += 40;
            if (pts <= duration * 1000) {
                int size = samplesPerFrame * audioChannels * bitsPerSample / 8;
                if (audioDecoder != null && !audioDisabled) {
                    CodecBuffer buffer = new CodecBuffer(size);
                    // If the decoder yields no frame, the pts is not advanced and the message is
                    // reposted, so the read is retried.
                    if (audioDecoder.readFrame(buffer.getData(), size)) {
                        buffer.setInfo(size, 0, 0, audioPtsUs, 0);
                        videoEncoder.writeAudio(buffer);
                        audioPtsUs = (int) (audioPtsUs + samplesPerFrame * 1E06F / audioSampleRate);
                    }
                } else {
                    // no music: write a silent frame
                    CodecBuffer buffer = new CodecBuffer(size);
                    buffer.setInfo(size, 0, 0, audioPtsUs, 0);
                    videoEncoder.writeAudio(buffer);
                    audioPtsUs = (int) (audioPtsUs + samplesPerFrame * 1E06F / audioSampleRate);
                }
                sendMessage(MSG_WRITE_AUDIO);
            }
        }
    }

    /**
     * Hands the oldest queued frame time to the encoder in microseconds, for example 400 ms
     * becomes 400000 µs; an empty queue yields 0.
     */
    private long pollVideoPts() {
        if (ptsQueue.size() > 0) {
            long pts = ptsQueue.pollFirst().longValue();
            MDLog.i("ImageMove", " get video pts is " + pts);
            return pts * 1000L;
        }
        return 0L;
    }

    /**
     * Reads the image bounds, gives the frame list to the provider and picks the render and encode
     * size. A largest image within 720x1280 and under 540x960 uses 540x960, for example 500x900.
     * Anything else within 720x1280 (600x800) and anything larger (1080x1920) uses 720x1280.
     */
    private synchronized void handleInitBitmaps() {
        if (frameProvider != null) {
            frameProvider.reset();
        }
        Size size = loadImageInfos();
        if (frameProvider != null) {
            frameProvider.setFrameInfos(frameInfos);
        }
        // totalFrameCount was just recomputed by loadImageInfos.
        totalDurationMs = (int) (totalFrameCount * (1000.0F / fps));
        if (size.getWidth() <= CANVAS_WIDTH && size.getHeight() <= CANVAS_HEIGHT) {
            if (size.getWidth() < SMALL_WIDTH && size.getHeight() < SMALL_HEIGHT) {
                encodeSize = renderSize = new Size(SMALL_WIDTH, SMALL_HEIGHT);
            } else {
                renderSize = new Size(CANVAS_WIDTH, CANVAS_HEIGHT);
                encodeSize = new Size(CANVAS_WIDTH, CANVAS_HEIGHT);
            }
        } else {
            encodeSize = renderSize = new Size(CANVAS_WIDTH, CANVAS_HEIGHT);
        }
        MDLog.i("MMEdiaSDK",
                new StringBuilder().append("init bitmap size ").append(renderSize.toString())
                .append(" post update image size cur bitmap is ").append(currentBitmap == null ? "null" : "not null")
                .toString());
        renderThread.setImageSize(renderSize);
        // The first call only marks initialization done and starts a preview that was waiting;
        // later calls come from a new image list and restart rendering and music directly.
        if (!initialized) {
            initialized = true;
            if (pendingPreview) {
                pendingPreview = false;
                if (previewSurface != null) {
                    startPreview(previewSurface, previewSize);
                }
            }
            return;
        }
        MDLog.i("MMEdiaSDK", "Already inited !");
        renderThread.startRender();
        startMusic();
    }

    /**
     * Runs from the render thread's release callback and frees the codecs, the provider, the
     * bitmaps and the music. It clears initialized, so a new preview would again wait for
     * handleInitBitmaps.
     */
    private void handleRelease() {
        MediaEncoder encoder = this.videoEncoder;
        if (encoder != null) {
            encoder.release();
            this.videoEncoder = null;
        }
        AudioDecoder decoder = audioDecoder;
        if (decoder != null) {
            decoder.release();
            audioDecoder = null;
        }
        FrameProvider provider = this.frameProvider;
        if (provider != null) {
            provider.release();
            this.frameProvider = null;
        }
        initialized = false;
        pendingPreview = false;
        Bitmap previous = previousBitmap;
        if (previous != null && !previous.isRecycled()) {
            previousBitmap.recycle();
        }
        previousBitmap = null;
        Bitmap current = currentBitmap;
        if (current != null && !current.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
        playbackListener = null;
        imagePaths = null;
        frameInfos = null;
        releaseMusic();
        k1 filter = this.videoProcessFilter;
        if (filter != null) {
            filter.destroy();
        }
    }

    /**
     * Rebuilds the music player, recounts frames and restarts the provider, bitmaps and filter
     * from the first image. It then starts the preview if it was stopped, or only the music if it
     * is still running. A player failure is reported with code 2 and the restart continues.
     */
    private synchronized void handleRestartPreview() {
        releaseMusic();
        MDLog.i("MMEdiaSDK", "handle restart preview !!");
        try {
            initMusicPlayer();
        } catch (IOException e) {
            MDLog.e("ImageMove", "Init audio player error ", e);
            notifyError(TAG, 2, "Init audio Player error");
        }
        computeTotalFrameCount();
        if (frameProvider == null) {
            frameProvider = new FrameProvider();
        } else {
            frameProvider.reset();
        }
        frameProvider.setFrameInfos(frameInfos);
        recycleBitmaps();
        if (videoProcessFilter != null) {
            videoProcessFilter.reset();
        }
        if (!previewing) {
            startPreview(previewSurface, previewSize);
        } else {
            startMusic();
        }
    }

    /**
     * Runs when encoding starts, and the order matters. State and durations are reset first,
     * because initAudioDecoder reads totalDurationMs. A decoder failure (code 4) or encoder
     * failure (code 3) aborts before any target is added. The encoder surface then becomes the
     * only target, one frame is rendered to start the chain, and the audio write loop is started.
     */
    @RequiresApi(api = 16)
    private void handleStartEncode() {
        resetEncodeState();
        updateDuration();
        k1 filter = this.videoProcessFilter;
        if (filter != null) {
            // Both overloads pass the code and message to exportListener; the one with an
            // exception also logs it.
            filter.setProcessErrorListener(new h_2() {
                @Override
                public void a(int code, String message) {
                    ProgressListener listener = ImageMovieManager.this.exportListener;
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(int code, String message, Exception e) {
                    ProgressListener listener = ImageMovieManager.this.exportListener;
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MDLog.e("FilterProcess", "Error ocurror !! ", e);
                }
            });
            this.videoProcessFilter.resetInternalStatusInEglThread();
        }
        try {
            initAudioDecoder();
        } catch (Exception e) {
            notifyError(TAG, 4, "Creaate Media audio encoder error !");
            return;
        }
        try {
            videoWidth = encodeSize.getWidth();
            videoHeight = encodeSize.getHeight();
            initVideoEncoder();
            if (audioDecoder != null) {
                audioDecoder.start();
            }
        } catch (Exception e) {
            notifyError(TAG, 3, "Creaate Media encoder error !");
            return;
        }
        MDLog.i("ImageMove", "Addcodec surface to render target and update image&screen size to ["
                + encodeSize.toString() + "]");
        // Removes any target already registered for this surface so it is not added twice.
        Object surface = encoderSurface;
        if (surface != null) {
            renderThread.removeTarget(surface);
        }
        renderThread.addRenderTarget(encoderSurface, encodeSize);
        renderThread.setImageSize(encodeSize);
        renderThread.renderFrame();
        renderThread.startRender();
        k1 processFilter = this.videoProcessFilter;
        if (processFilter != null) {
            processFilter.reset();
        }
        sendMessage(MSG_WRITE_AUDIO);
    }

    /**
     * Releases both codecs and reports completion only when both the audio and video finished
     * flags are set; stopping earlier releases without onComplete. The bitmaps are recycled either
     * way.
     */
    private void stopRecorder() {
        MDLog.i("ImageMove", "Stop recorder !!");
        MediaEncoder encoder = this.videoEncoder;
        if (encoder != null) {
            encoder.release();
            this.videoEncoder = null;
        }
        AudioDecoder decoder = audioDecoder;
        if (decoder != null) {
            decoder.release();
            audioDecoder = null;
        }
        if (videoFinished && audioFinished) {
            notifyProgress(1.0F, 1.0F);
            ProgressListener listener = exportListener;
            if (listener != null) {
                listener.onComplete();
            }
        }
        resetEncodeState();
    }

    /**
     * A null path drops the player; otherwise the player is rebuilt for the new path and started
     * from musicStartMs.
     */
    private synchronized void handleResetMusic() {
        if (musicPath == null) {
            releaseMusic();
        } else {
            try {
                initMusicPlayer();
            } catch (IOException e) {
                MDLog.e("ImageMove", "Init audio player error ", e);
                notifyError(TAG, 2, "Init audio Player error");
            }
            startMusic();
        }
    }

    /**
     * Reuses one MediaPlayer and prepares it synchronously, so setDataSource and prepare can throw
     * IOException to the caller. Playback state is remembered before reset so a playing track
     * resumes from musicStartMs.
     */
    private void initMusicPlayer() throws IOException {
        if (musicPath == null) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        boolean playing = mediaPlayer.isPlaying();
        mediaPlayer.reset();
        mediaPlayer.setDataSource(musicPath);
        // loop the music from the chosen start position
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player != null) {
                    player.seekTo(ImageMovieManager.this.musicStartMs);
                    player.start();
                }
            }
        });
        mediaPlayer.prepare();
        if (playing) {
            mediaPlayer.seekTo(musicStartMs);
            mediaPlayer.start();
        }
        // Clamps the window to the track length; with a 30000 ms track, a start of 45000 becomes 0
        // and an end of 60000 becomes 30000.
        int duration = mediaPlayer.getDuration();
        if (musicStartMs > duration) {
            musicStartMs = 0;
        }
        if (musicEndMs > duration) {
            musicEndMs = duration;
        }
    }

    private void onFirstImage() {
        k1 filter = this.videoProcessFilter;
        if (filter != null) {
            filter.reset();
        }
        seekMusicToStart();
    }

    private void pauseMusic() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    /**
     * Reads the bounds of every image into the frame info list and picks the render size
     */
    private Size loadImageInfos() {
        // Both collections are rebuilt from scratch on every call, and totalFrameCount is
        // recounted with the same rule as computeTotalFrameCount.
        frameInfos.clear();
        sizeCounts.clear();
        int maxArea = 0;
        totalFrameCount = 0;
        Size size = new Size(0, 0);
        for (String path : imagePaths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixel memory is allocated here.
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(path, options);
                // The largest raw area is kept as the fallback size when no aspect-ratio group has
                // more than one image.
                if (options.outWidth * options.outHeight > size.getHeight() * size.getWidth()) {
                    size = new Size(options.outWidth, options.outHeight);
                }
                if (totalFrameCount == 0) {
                    totalFrameCount = (int) (totalFrameCount + fps * ((imageDurationMs - transitionDurationMs) * 1.0F / 1000.0F));
                } else {
                    totalFrameCount = (int) (totalFrameCount + fps * (imageDurationMs * 1.0F / 1000.0F));
                }
                int degree = ImageUtils.getBitmapDegree(path);
                int width;
                int height;
                // For 90 and 270 degrees width and height swap; any other nonzero angle leaves
                // 0x0.
                if (degree != 0 && degree != 180) {
                    if (degree != 90 && degree != 270) {
                        width = 0;
                        height = 0;
                    } else {
                        width = options.outHeight;
                        height = options.outWidth;
                    }
                } else {
                    width = options.outWidth;
                    height = options.outHeight;
                }
                int sampleSize;
                // This test uses the unrotated bounds, while the size recorded uses the rotated
                // ones.
                if (options.outWidth <= CANVAS_WIDTH && options.outHeight <= CANVAS_HEIGHT) {
                    addSizeCount(width * 1.0F / height, width, height);
                    sampleSize = 1;
                } else {
                    float widthF = width * 1.0F;
                    float heightF = height;
                    float ratio = widthF / heightF;
                    // 0.5625 is 720/1280. A 4000x3000 image (ratio 1.33) gets a sample size of 5
                    // and is recorded as 720x540. A 1080x2400 image (ratio 0.45) gets a sample
                    // size of 1 and is recorded as 576x1280.
                    if (ratio > 0.5625F) {
                        sampleSize = (int) (widthF / 720.0F);
                        addSizeCount(ratio, 720, (int) (720.0F / ratio));
                    } else {
                        sampleSize = (int) (heightF * 1.0F / 1280.0F);
                        addSizeCount(ratio, (int) (1280.0F * ratio), 1280);
                    }
                }
                frameInfos.add(new FrameInfo(path, sampleSize, degree));
            } catch (Exception e) {
                MDLog.e("ImageMove", "Decoder one frame error !", e);
            }
        }
        // Same watermark tail as computeTotalFrameCount: one more image duration plus one second
        // of frames.
        if (postWatermark && fullFirstImage) {
            float count = totalFrameCount;
            int rate = fps;
            totalFrameCount = (int) (count + rate * (imageDurationMs * 1.0F / 1000.0F));
            totalFrameCount += rate;
        }
        // Finds the size of the largest aspect-ratio group.
        int maxGroupSize = 0;
        for (Float ratio : sizeCounts.keySet()) {
            List<Size> list = sizeCounts.get(ratio);
            if (list != null && list.size() > maxGroupSize) {
                maxGroupSize = list.size();
            }
        }
        // the most used aspect ratio decides the size
        for (Float ratio : sizeCounts.keySet()) {
            List<Size> list = sizeCounts.get(ratio);
            // Only a largest group with more than one image counts; among tied groups the one with
            // the biggest dominant area wins. With three 4:3 photos and one portrait, the 4:3
            // group decides.
            if (list.size() == maxGroupSize && maxGroupSize > 1) {
                Size dominant = findDominantSize(list);
                if (maxArea < dominant.getWidth() * dominant.getHeight()) {
                    maxArea = dominant.getWidth() * dominant.getHeight();
                    size = new Size(dominant.getWidth(), dominant.getHeight());
                }
            }
        }
        return size;
    }

    /**
     * Called once per preview frame: wraps playback back to musicStartMs when a positive end is
     * reached and reports the position in milliseconds. IllegalStateException from a player in an
     * unsuitable state is only logged.
     */
    private void updateMusicProgress() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                if (musicEndMs > 0 && position >= musicEndMs) {
                    mediaPlayer.seekTo(musicStartMs);
                }
                if (playbackListener != null) {
                    playbackListener.onProgress(position);
                }
            }
        } catch (IllegalStateException e) {
            MDLog.e("ImageMovieManager", e.toString());
        }
    }

    /**
     * Both the video path (onAfterRender) and the audio path (onAudioEncoded) call this, so
     * encoding ends only when the second of them finishes.
     */
    private synchronized void checkEncodeFinished() {
        if (audioFinished && videoFinished) {
            renderThread.clearTargets();
            renderThread.finishEncoding();
        }
    }

    /**
     * Without music, audioDisabled makes handleWriteAudio write silent frames. Otherwise the
     * decoder range defaults to the video length. It uses end minus start when an end is set or
     * the length is not positive: start 5000 and end 20000 give 15000, while end 0 with an 11000
     * ms video gives 11000. A non-positive difference gives 0.
     */
    private void initAudioDecoder() {
        if (musicPath == null) {
            MDLog.i("MMEdiaSDK", "Do not have audio source, path is null");
            audioDisabled = true;
            return;
        }
        MDLog.i("MMEdiaSDK", "Create audio decoder ! file path[" + musicPath + "]");
        audioDecoder = new AudioDecoder();
        int duration = totalDurationMs;
        if (duration <= 0 || musicEndMs > 0) {
            int end = musicEndMs;
            int start = musicStartMs;
            if (end - start > 0) {
                duration = end - start;
            } else {
                duration = 0;
            }
        }
        audioDecoder.setRange(musicStartMs, duration);
        audioDecoder.setDataSource(musicPath);
        audioDecoder.setLoop(true);
        audioDecoder.setOutputFormat(audioSampleRate, audioChannels, 16);
    }

    /**
     * Configures the muxing encoder from the current fields. On failure it releases the encoder
     * and reports code 3 without throwing, so handleStartEncode goes on. Encoded audio pts feed
     * onAudioEncoded, and video pts are taken from ptsQueue.
     */
    @RequiresApi(api = 16)
    private void initVideoEncoder() {
        MDLog.i("ImageMove", "Create encoder ,Out path is [" + outputPath + "]");
        videoEncoder = new MediaEncoder();
        videoEncoder.setOutputPath(outputPath);
        videoEncoder.setVideoParams(videoWidth, videoHeight, fps, videoBitrate, 1, 0, MediaEncoder.VIDEO_ENCODE_MODE);
        videoEncoder.setAudioParams(audioSampleRate, 16, audioChannels, audioBitrate, audioBufferSize);
        videoEncoder.setAudioPtsListener(new MediaEncoder.AudioPtsListener() {
            @Override
            public void onAudioPts(long pts) {
                ImageMovieManager.this.onAudioEncoded(pts);
            }
        });
        videoEncoder.initialize();
        if (!videoEncoder.isReady()) {
            videoEncoder.release();
            videoEncoder = null;
            notifyError("Encoder", 3, "Create encoder error !");
            return;
        }
        encoderSurface = videoEncoder.getInputSurface();
        videoEncoder.setVideoPtsProvider(new MediaEncoder.VideoPtsProvider() {
            @Override
            public long getVideoPts() {
                return ImageMovieManager.this.pollVideoPts();
            }
        });
    }

    /**
     * Posted to the render thread, where handleRestartPreview does the work.
     */
    public synchronized void restartPreview() {
        sendMessage(MSG_RESTART_PREVIEW);
    }

    public synchronized void resume() {
        if (renderThread != null) {
            renderThread.resume();
        }
        resumeMusic();
    }

    /**
     * Music is released only if it is playing, as in releaseMusic.
     */
    public synchronized void stopPreview() {
        if (renderThread != null) {
            MDLog.i("MMEdiaSDK", "Post stop render command");
            renderThread.stopRender();
        }
        releaseMusic();
    }

    private void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * Stops the preview first if it is running, releases the render handler and the music, and
     * drops every listener.
     */
    public synchronized void release() {
        if (previewing) {
            stopPreview();
        }
        if (renderThread != null) {
            renderThread.release();
        }
        releaseMusic();
        previewing = false;
        if (exportListener != null) {
            exportListener = null;
        }
        if (playbackListener != null) {
            playbackListener = null;
        }
        if (coverCallback != null) {
            coverCallback = null;
        }
    }

    /**
     * The render thread hands the message to bitmapCallback, which dispatches it in handleMessage.
     */
    private void sendMessage(int what) {
        Message message = new Message();
        message.what = what;
        renderThread.sendMessage(message);
    }

    public void setPlaybackListener(ProgressListener listener) {
        playbackListener = listener;
    }

    /**
     * Pauses both rendering and music; resume undoes both without seeking the music.
     */
    public synchronized void pause() {
        if (renderThread != null) {
            renderThread.pause();
        }
        pauseMusic();
    }

    /**
     * Update image file paths, the preview image list can change at runtime
     * @param list The new image path list
     */
    public synchronized void updateImageList(List<String> list) {
        // A null or empty list is ignored and the current images stay.
        if (list == null || list.size() <= 0) {
            return;
        }
        // A list equal element by element to the current one changes nothing.
        if (list != null && imagePaths != null && list.size() == imagePaths.size()) {
            int i;
            for (i = 0; i < imagePaths.size() && list.get(i).equals(imagePaths.get(i)); i++) {}
            if (i >= imagePaths.size()) {
                MDLog.i("MMEdiaSDK", "Image list is same ass current , no need update !!");
                return;
            }
        }
        // The copy keeps later changes to the caller's list away from the render thread. Playback
        // pauses until handleUpdateImages resumes it.
        List<String> images = new ArrayList<>();
        for (String path : list) {
            images.add(path);
        }
        pause();
        Message message = new Message();
        message.what = MSG_UPDATE_IMAGES;
        message.obj = images;
        renderThread.sendMessage(message);
    }

    /**
     * Returns the most frequent size, or the largest one if every size occurs once
     */
    private Size findDominantSize(List<Size> sizes) {
        // Sizes are counted by area, so 720x540 and 540x720 count as the same. For [720x540,
        // 720x540, 720x960] the count 2 selects 720x540; if every area occurs once the largest is
        // returned. The caller only passes lists with more than one entry.
        Map<Integer, Integer> counts = new HashMap<>();
        int maxCount = 0;
        Size largest = null;
        Size mostCommon = null;
        int maxArea = 0;
        for (Size size : sizes) {
            int count = 1;
            int area = size.getWidth() * size.getHeight();
            if (maxArea < area) {
                largest = size;
                maxArea = area;
            }
            if (counts.get(area) == null) {
                counts.put(area, 1);
            } else {
                count = 1 + counts.get(area).intValue();
                counts.put(area, count);
            }
            if (count > maxCount) {
                mostCommon = size;
                maxCount = count;
            }
        }
        return maxCount != 1 ? mostCommon : largest;
    }

    /**
     * Runs on the render thread: it decodes the image at index, shows it with rendering disabled
     * and sets frameLocked so both render hooks skip their work. With no frame, no target filter
     * or no render thread, only an error is logged.
     */
    private void handleLockFrame(int index) {
        synchronized (frameLockObj) {
            FrameInfo info = frameProvider.getFrame(index);
            if (info != null && targetFilter != null && renderThread != null) {
                MDLog.i("MMEdiaSDK", "handle lock frame " + index);
                lockBitmap(info.getBitmap());
                renderThread.setRenderEnabled(false);
                renderThread.setInputBitmap(info.getBitmap());
                renderThread.renderFrame();
                frameLocked = true;
            } else {
                MDLog.e("ImageMove", "Can't decode given index=" + index + " bitmap");
            }
            return;
        }
    }

    /**
     * Read by updateDuration at the start of the next encode.
     */
    public void setFixedFrameCount(int count) {
        fixedFrameCount = count;
    }

    /**
     * The bitmap passed in becomes the outgoing image, and the one it replaces is recycled. The
     * next image is then fetched, and both go to the filter as a transition pair. Passing null
     * gives a transition from nothing; if the provider is exhausted, the incoming image is null.
     */
    private void switchBitmap(Bitmap bitmap) {
        Bitmap previous = previousBitmap;
        if (previous != null && !previous.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        previousBitmap = bitmap;
        currentBitmap = nextBitmap();
        setTransferImages(previousBitmap, currentBitmap);
        renderThread.setInputBitmap(currentBitmap);
    }

    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        renderThread.sendMessage(message);
    }

    /**
     * Message ids not listed here are ignored; MSG_LOCK_FRAME expects an Integer in obj.
     */
    private void handleMessage(Object msg) {
        if (msg == null) {
            return;
        }
        Message message = (Message) msg;
        switch (message.what) {
            case MSG_UPDATE_IMAGES:
                handleUpdateImages(message);
                break;
            case MSG_RESTART_PREVIEW:
                handleRestartPreview();
                break;
            case MSG_STOP_RECORD:
                handleStopRecord();
                break;
            case MSG_RESET_MUSIC:
                handleResetMusic();
                break;
            case MSG_WRITE_AUDIO:
                handleWriteAudio();
                break;
            case MSG_LOCK_FRAME:
                handleLockFrame(((Integer) message.obj).intValue());
                break;
            default:
                break;
        }
    }

    /**
     * Uses the whole track, since an end of 0 means no end cap.
     */
    public void setMusicPath(String path) {
        setMusicPath(path, 0, 0);
    }

    /**
     * With onlyStore, nothing is posted, so the path takes effect at the next restart, music reset
     * or encode.
     */
    public void setMusicPath(String path, boolean onlyStore) {
        if (onlyStore) {
            musicPath = path;
            musicStartMs = 0;
            musicEndMs = 0;
        } else {
            setMusicPath(path, 0, 0);
        }
    }

    public void setFullFirstImage(boolean fullFirstImage) {
        this.fullFirstImage = fullFirstImage;
    }

    /**
     * Stores the window at once; the player is rebuilt on the render thread when MSG_RESET_MUSIC
     * is handled.
     */
    public void setMusicPath(String path, int startMs, int endMs) {
        musicPath = path;
        musicStartMs = startMs;
        musicEndMs = endMs;
        MDLog.i("MMEdiaSDK", "set Music path " + path + " startTime=" + startMs + " endTimeMs=" + endMs);
        sendMessage(MSG_RESET_MUSIC);
    }

    public synchronized void setFilter(b_2 filter) {
        // The render handler is updated only when the filter actually changes; the field is stored
        // even without a handler.
        if (renderThread != null && filter != this.targetFilter) {
            this.targetFilter = filter;
            renderThread.setFilter(this.targetFilter);
        }
        this.targetFilter = filter;
    }

    /**
     * A null argument is ignored. The filter's own render filter becomes the target filter.
     * Transition index changes then set the durations: 2500/500 for the three listed transitions
     * and 3000/1000 otherwise, and a repeated index changes nothing. nextBitmap sets the durations
     * again at the next image.
     */
    public synchronized void setVideoProcessFilter(k1 filter) {
        if (filter == null) {
            return;
        }
        setFilter(filter.getVideoProcessFilter());
        this.videoProcessFilter = filter;
        filter.setTransFieldFilterListener(new m0() {
            @Override
            public void a(int index) {
                if (index == ImageMovieManager.this.currentFilterIndex) {
                    return;
                }
                // these transitions use shorter durations
                if (index != k1.FILTER_DIFFUSION_INDEX && index != k1.FILTER_BOTTOM_TO_TOP_INDEX
                        && index != k1.FILTER_RIGHT_TO_LEFT_INDEX) {
                    ImageMovieManager.this.imageDurationMs = 3000;
                    ImageMovieManager.this.transitionDurationMs = 1000;
                } else {
                    ImageMovieManager.this.imageDurationMs = 2500;
                    ImageMovieManager.this.transitionDurationMs = 500;
                }
                ImageMovieManager.this.currentFilterIndex = index;
            }
        });
    }

    /**
     * fps enters every frame count, timestamp and switch point, so it should be set before images
     * load.
     */
    public void setVideoParams(int width, int height, int fps, int bitrate) {
        videoWidth = width;
        videoHeight = height;
        this.fps = fps;
        videoBitrate = bitrate;
    }

    /**
     * Sample size stays 16 bits; only rate, bitrate and channels change.
     */
    public void setAudioParams(int sampleRate, int bitrate, int channels) {
        audioSampleRate = sampleRate;
        audioChannels = channels;
        audioBitrate = bitrate;
    }

    public synchronized void startPreview(Object surface, Size size) {
        // Needs a render handler and a surface or stored size, and does nothing while a preview
        // runs. Before initialization it only stores the surface and marks the preview as pending.
        // Otherwise it switches to mode 1, replaces the preview target, restores render size and
        // filter, and starts rendering and music.
        if (renderThread != null && (surface != null || previewSize != null) && !previewing) {
            this.previewSurface = surface;
            previewSize = size == null ? previewSize : size;
            if (!initialized) {
                pendingPreview = true;
            } else {
                resetFrameTimer = true;
                renderThread.setRenderMode(1);
                renderThread.resetPreviewTarget(surface);
                renderThread.addRenderTarget(surface, size);
                MDLog.i("MMEdiaSDK",
                        new StringBuilder().append("start preview ! curBitmap is ")
                        .append(currentBitmap == null ? "null" : "not null").toString());
                if (renderSize != null && renderSize.getWidth() > 0 && renderSize.getHeight() > 0) {
                    renderThread.setImageSize(renderSize);
                }
                renderThread.setFilter(targetFilter);
                renderThread.startRender();
                startMusic();
                previewing = true;
            }
        }
    }

    /**
     * Stops rendering before the surface's target is released and forgets the stored surface.
     */
    public synchronized void releasePreviewSurface(Object surface) {
        if (renderThread != null) {
            renderThread.stopRender();
            renderThread.releaseTarget(surface);
            previewSurface = null;
        }
    }

    public void setPreviewSize(Size size) {
        previewSize = size;
    }

    /**
     * Stops the preview and puts the handler in encode mode with no targets. The encoder is built
     * later in handleStartEncode, from the onEncodeStart callback.
     */
    public synchronized void startRecord(String path, ProgressListener listener) {
        setOutputPath(path);
        if (renderThread != null) {
            stopPreview();
            MDLog.i("MMEdiaSDK", "Stop render and clear all target ");
            exportListener = listener;
            renderThread.stopRender();
            renderThread.setRenderMode(2);
            if (!initialized) {
                renderThread.initRender();
            }
            renderThread.clearTargets();
            renderThread.startEncoding();
        }
    }

    /**
     * Targets are cleared at once so no more frames reach the encoder; the actual stop runs on the
     * render thread.
     */
    public synchronized void stopRecord(RenderEvents.CompleteListener listener) {
        this.completeListener = listener;
        Message message = new Message();
        message.what = MSG_STOP_RECORD;
        if (renderThread != null) {
            renderThread.clearTargets();
            renderThread.sendMessage(message);
        }
    }

    public void setExportListener(ProgressListener listener) {
        exportListener = listener;
    }

    public synchronized void lockFrame(int index) {
        // Repeated requests for the same index are ignored. The preview is stopped before the
        // locked image is decoded and shown on the render thread.
        if (renderThread != null && this.lockedFrameIndex != index) {
            MDLog.i("MMEdiaSDK", "Lock frame index is " + index);
            this.lockedFrameIndex = index;
            stopPreview();
            sendMessage(MSG_LOCK_FRAME, Integer.valueOf(index));
        }
    }

    private void addSizeCount(float ratio, int width, int height) {
        // Ratios are rounded to two decimals so near-equal ratios share a group: 1.3333 becomes
        // 1.33 and 0.5625 becomes 0.56.
        float rounded = Math.round(ratio * 100.0F) * 1.0F / 100.0F;
        if (sizeCounts.containsKey(rounded)) {
            sizeCounts.get(rounded).add(new Size(width, height));
        } else {
            List<Size> list = new ArrayList<>();
            list.add(new Size(width, height));
            sizeCounts.put(rounded, list);
        }
    }

    @SuppressWarnings("unchecked")
    private void handleUpdateImages(Message message) {
        Object obj = message.obj;
        if (obj != null) {
            imagePaths = (List<String>) obj;
            FrameProvider provider = this.frameProvider;
            if (provider == null) {
                this.frameProvider = new FrameProvider();
            } else {
                provider.reset();
            }
            if (imagePaths != null) {
                MDLog.i("MMEdiaSDK", "handle init bitmap in update Image list list size is " + imagePaths.size());
                handleInitBitmaps();
                lastFrameTimeMs = 0L;
            }
            k1 filter = this.videoProcessFilter;
            if (filter != null) {
                filter.reset();
            }
            recycleBitmaps();
            resume();
        }
    }

    /**
     * Routes to playbackListener while previewing and to exportListener otherwise, formatting the
     * text as "[tag]:[message]".
     */
    private void notifyError(String tag, int code, String message) {
        if (previewing) {
            ProgressListener listener = playbackListener;
            if (listener != null) {
                listener.onError(code, "[" + tag + "]:[" + message + "]");
            }
        } else {
            ProgressListener listener = exportListener;
            if (listener != null) {
                listener.onError(code, "[" + tag + "]:[" + message + "]");
            }
        }
    }

    /**
     * The first reported pts becomes the baseline, so progress starts at 0. Once progress reaches
     * 1, audio is marked finished exactly once and the encode may end.
     */
    private void onAudioEncoded(long pts) {
        MDLog.i("ImageMove",
                "Audio encode pts " + pts + " diff " + (pts - firstAudioPts) + " mixaudioduration "
                + (musicEndMs - musicStartMs) + " totoal duratin " + totalDurationMs);
        if (firstAudioPts < 0L) {
            firstAudioPts = pts;
        }
        audioProgress = (pts - firstAudioPts) * 1.0F / totalDurationMs;
        MDLog.i("ImageMove", "Audio progress " + audioProgress);
        notifyProgress(audioProgress, videoProgress);
        if (audioProgress >= 1.0F && !audioFinished) {
            audioFinished = true;
            checkEncodeFinished();
        }
    }

    // reports the smaller of audio and video progress
    private void notifyProgress(float audio, float video) {
        // Each value is capped at 1 first; audio 1.2 and video 0.8 report 0.8.
        if (exportListener != null) {
            if (audio > 1.0F) {
                audio = 1.0F;
            }
            if (video > 1.0F) {
                video = 1.0F;
            }
            exportListener.onProgress(audio > video ? video : audio);
        }
    }

    /**
     * The frame rate passed is 25 regardless of the configured fps.
     */
    private synchronized void setTransferImages(Bitmap before, Bitmap after) {
        MDLog.i("MMEdiaSDK",
                new StringBuilder().append("before bitmap is ").append(before == null ? " null" : "not null")
                .append(" after is ").append(after == null ? "null" : "not null").toString());
        if (videoProcessFilter != null) {
            videoProcessFilter.setTransferFieldImage(before, after);
            videoProcessFilter.setFrameRate(25);
        }
    }

    /**
     * Forwards the bitmap to videoProcessFilter, if one is set, to hold it for the locked frame.
     */
    private synchronized void lockBitmap(Bitmap bitmap) {
        MDLog.i("MMEdiaSDK", "lock bitmap");
        if (videoProcessFilter != null) {
            videoProcessFilter.lockFrame(bitmap);
        }
    }

    /**
     * Read when frames are counted and when durations are chosen, so it should be set before the
     * images load.
     */
    public void setPostWatermark(boolean postWatermark) {
        this.postWatermark = postWatermark;
    }

    /**
     * Saves the image at the given index as a jpeg named CoverFrame.jpg
     */
    public void saveCoverFrame(String dir, int index) {
        // Nothing happens, and no callback runs, without a provider or videoProcessFilter. The
        // result arrives asynchronously through the callback, and a null bitmap reports onFailed.
        FrameProvider provider = this.frameProvider;
        if (provider != null) {
            FrameInfo info = provider.getFrame(index);
            k1 filter = this.videoProcessFilter;
            if (filter != null) {
                filter.lockCoverFrame(info.getBitmap(), new b0.a_2() {
                    @Override
                    public void a(Bitmap bitmap) {
                        if (bitmap == null) {
                            if (ImageMovieManager.this.coverCallback != null) {
                                ImageMovieManager.this.coverCallback.onFailed();
                            }
                            return;
                        }
                        try {
                            // The file name is appended to dir directly, so dir must end with a
                            // separator; "covers" would give "coversCoverFrame.jpg".
                            File file = new File(dir + "CoverFrame.jpg");
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                                file.createNewFile();
                            }
                            FileOutputStream stream = new FileOutputStream(file);
                            // Written as JPEG at quality 100; any exception while writing reports
                            // onFailed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.flush();
                            stream.close();
                            if (ImageMovieManager.this.coverCallback != null) {
                                ImageMovieManager.this.coverCallback.onComplete();
                            }
                        } catch (Exception e) {
                            MDLog.i("CoverFrame", "The Cover frame obtain failed !!!");
                            if (ImageMovieManager.this.coverCallback != null) {
                                ImageMovieManager.this.coverCallback.onFailed();
                            }
                        }
                    }
                });
            }
        }
    }

    public void setCoverCallback(CoverFrameCallback callback) {
        this.coverCallback = callback;
    }

    /**
     * Only the flags change, so the render hooks resume their work; the preview that lockFrame
     * stopped must be started again separately.
     */
    public void unlockFrame() {
        synchronized (frameLockObj) {
            frameLocked = false;
            lockedFrameIndex = -1;
            return;
        }
    }

    /**
     * Each save attempt that reaches the filter callback ends in exactly one of these two calls.
     */
    public interface CoverFrameCallback {
        void onFailed();

        void onComplete();
    }

    /**
     * Used both for export, with progress from 0 to 1, and for playback, where onProgress receives
     * the music position in milliseconds.
     */
    public interface ProgressListener {
        void onProgress(float progress);

        void onComplete();

        void onError(int code, String message);
    }
}
