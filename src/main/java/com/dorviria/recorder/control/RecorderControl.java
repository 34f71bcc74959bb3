/*
 * Operations a recorder controller offers: preview and recording control, output paths and
 * callbacks, effect scene loading, transforms and timestamps, access to the XEEngine and lifecycle
 * hooks. RecordTextureViewController implements it and requires configure() before prepare().
 */
package com.dorviria.recorder.control;

import com.dorviria.KeepInterface;
import com.dorviria.recorder.RecordTextureViewController.StateListener;
import com.dorviria.recorder.media.listener.OutputCallback;
import com.dorviria.renderrecorder.widget.RecordTextureView;
import com.dorviria.xeengine.XEEngine;

@KeepInterface
public interface RecorderControl {
    public void startPreview();

    public void stopPreview();

    public long getDuration();

    public void prepare();

    public void release();

    public void startRecording();

    public XEEngine getEngine();

    public String getRecordPath();

    public void discardScene();

    public void setOutputFile(String path);

    public void setScenePath(String path);

    public void setTransform(float[] matrix);

    public void setTimestamp(long timestamp);

    /**
     * The config carries output size, frame rate, output path and audio setting for the view.
     */
    public void configure(RecordTextureView.RecordConfig config);

    public void setListener(StateListener listener);

    public void onCreate();

    public void onResume();

    public void onStart();

    public void onDestroy();

    void attachCallback(String path, OutputCallback listener);
}
