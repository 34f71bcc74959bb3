/*
 * Wires one FrameSource into a FrameProducer whose frames reach a PreviewSurface and an
 * EncoderSurface, alongside an AudioEncoder. startRecording starts the producer and creates a
 * DefaultMuxer shared by the audio encoder and the encoder surface; finishRecording or
 * stopRecording close it. setOutputPath must come before startRecording, and setOutput starts the
 * preview.
 */
package com.dorviria.recorder.pipeline;

import android.graphics.Point;

import com.dorviria.log.Logger;
import com.dorviria.recorder.media.listener.OutputCallback;
import com.dorviria.recorder.media.muxer.DefaultMuxer;
import com.dorviria.recorder.media.muxer.Muxer;
import com.dorviria.recorder.media.surface.EncoderSurface;
import com.dorviria.recorder.media.surface.PreviewSurface;
import com.dorviria.recorder.observe.FrameSource;

import java.io.File;

public class RecordSession {

    private FrameProducer frameProducer;
    private AudioEncoder audioEncoder;
    private boolean audioNoiseSuppress;
    private PreviewSurface previewSurface;
    private EncoderSurface outputSurface;
    private boolean recording;
    private Muxer recorder;
    private String outputPath;

    /**
     * Preview and encoder sizes come from the source; observers are added preview first, so each
     * frame reaches the preview before the encoder.
     */
    public RecordSession(FrameSource source) {
        Point outputSize = source.getOutputSize();
        Point previewSize = source.getPreviewSize();
        previewSurface = new PreviewSurface();
        previewSurface.setSize(previewSize.x, previewSize.y);
        outputSurface = new EncoderSurface();
        outputSurface.setSize(outputSize.x, outputSize.y);
        audioEncoder = new AudioEncoder();
        frameProducer = new FrameProducer();
        frameProducer.setSource(source);
        frameProducer.addObserver(previewSurface);
        frameProducer.addObserver(outputSurface);
    }

    public void setFrameSource(FrameSource frameSource) {
        if (frameProducer != null) {
            frameProducer.setSource(frameSource);
        }
    }

    public void stopFrameProducer() {
        frameProducer.stop();
    }

    public void setOutput(Object output) {
        previewSurface.setSurface(output);
        previewSurface.start();
    }

    public void setSize(int width, int height) {
        previewSurface.setSize(width, height);
    }

    /**
     * The path must have a parent directory; missing parent directories are created.
     */
    public void setOutputPath(String outputPath) {
        File file = new File(outputPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        this.outputPath = outputPath;
    }

    public void setPreviewCallback(String path, OutputCallback callback) {
        previewSurface.setOutputCallback(path, callback);
    }

    /**
     * Same as stopRecording except the listener is attached before close; requestStop only raises
     * a flag, so the audio worker ends after its current frame.
     */
    public void finishRecording(Muxer.CloseListener listener) {
        audioEncoder.requestStop();
        outputSurface.stop();
        try {
            if (recorder != null) {
                recorder.setCloseListener(listener);
                recorder.close();
                recorder = null;
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        recording = false;
    }

    /**
     * Kept and forwarded to the audio encoder, which reads it on each frame.
     */
    public void setAudioNoiseSuppress(boolean b) {
        audioNoiseSuppress = b;
        if (audioEncoder != null) {
            audioEncoder.setNoiseSuppressEnabled(b);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startFrameProducer() {
        frameProducer.start();
    }

    /**
     * The producer is stopped first, blocking until its GL thread is torn down, so no frames reach
     * the surfaces being released.
     */
    public void release() {
        stopFrameProducer();
        stopPreview();
        previewSurface.release();
        outputSurface.release();
    }

    /**
     * Starting the producer is a no-op if it already runs; the muxer is handed to both encoders
     * before either starts, so their first samples have a destination.
     */
    public void startRecording() {
        startFrameProducer();
        recorder = new DefaultMuxer(true);
        recorder.setOutputPath(outputPath);
        audioEncoder.setOutputListener(recorder);
        outputSurface.setMuxer(recorder);
        audioEncoder.start();
        outputSurface.start();
        recording = true;
    }

    public void stopPreview() {
        previewSurface.stop();
    }

    public void stopRecording() {
        audioEncoder.requestStop();
        outputSurface.stop();
        try {
            if (recorder != null) {
                recorder.close();
                recorder = null;
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        recording = false;
    }

}
