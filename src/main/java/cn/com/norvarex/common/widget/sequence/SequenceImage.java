/*
 * Image view that plays a SequenceInfo as a timed slideshow, with a task runner doing the
 * per-frame work off the UI thread. startPlay wraps each SequenceFrame in a SequenceLoadTask,
 * hands the list to the runner and then passes it the info's looper value. SequenceRunner.execute
 * loads, shows and holds each frame and may call the runner's jumpTaskIndex. Bitmaps are swapped
 * on the UI thread, where the previous one is recycled, and detaching the view cancels a runner
 * that is still working.
 */
package cn.com.norvarex.common.widget.sequence;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.download.ArrayTaskRunner;
import cn.com.norvarex.common.download.MultDownloadListener;
import cn.com.norvarex.common.download.QueueTaskRunner;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.NorvarexImageView;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;

import java.util.ArrayList;
import java.util.List;

public class SequenceImage extends NorvarexImageView {

    /**
     * One runner per view, shared by every startPlay call on it and cancelled on detach.
     */
    private SequenceRunner mRunner = new SequenceRunner();

    public SequenceImage(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a runner that is still working is cancelled, so detaching an idle view skips the
        // cancel.
        if (mRunner.isWorking()) {
            mRunner.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void startPlay(@NonNull final SequenceInfo sequenceInfo, final SequenceListener listener) {
        final List<SequenceFrame> sequenceFrames = sequenceInfo.getFrameList();
        // A null or empty frame list returns without calling the listener, so a caller waiting on
        // end() gets no callback.
        if (sequenceFrames == null || sequenceFrames.size() == 0) {
            return;
        }
        //异步加载sequence
        NorvarexAsyncTaskUtil.doAsyncTask("load_magic_images", new NorvarexAsyncTaskUtil.IDoAsyncTask<Void, Void>() {
            @Override
            public Void doAsyncTask(Void[] params) throws Exception {
                // Tasks keep the frames' order, so task i wraps frame i, and that position is the
                // index space that jumpToIndex is passed into.
                final List<SequenceLoadTask> taskList = new ArrayList<>();
                for (SequenceFrame info : sequenceFrames) {
                    SequenceLoadTask loadTask = new SequenceLoadTask(info);
                    taskList.add(loadTask);
                }

                mRunner.startTasks(taskList, new MultDownloadListener<SequenceLoadTask, Boolean>() {
                    @Override
                    public void onTaskStart(SequenceLoadTask task) {

                    }

                    @Override
                    public void onTaskProgress(SequenceLoadTask task, int progress) {

                    }

                    @Override
                    public void onTasksComplete(List<SequenceLoadTask> finishTasks, List<SequenceLoadTask> lastFailedTasks) {
                        // The end of playback is reported only through the optional listener; the
                        // demo uses it to remove the view.
                        if (listener != null) {
                            listener.end();
                        }
                    }

                    @Override
                    public boolean isFinishing() {
                        return false;
                    }
                });
                // The info's looper value is handed to the runner after the tasks have been
                // started.
                mRunner.looper(sequenceInfo.getLooper());

                return null;
            }
        }, null);
    }


    private class SequenceRunner extends ArrayTaskRunner<SequenceLoadTask, Boolean> {
        @Override
        protected Boolean execute(final SequenceLoadTask info) throws Throwable {
            try {
                SequenceFrame sequenceFrame = info.getSequenceInfo();
                if (sequenceFrame == null || sequenceFrame.getUrl() == null) {
                    return false;
                }
                long duration = sequenceFrame.getIntervalTime();
                long startTime = System.currentTimeMillis();
                NorvarexImageInfo norvarexImageInfo = new NorvarexImageInfo.Builder().setUrl(info.getSequenceInfo().getUrl()).build();
                // A blocking load, whose duration counts against the frame's interval below.
                final Bitmap bitmap = mImageLoader.syncLoadImage(norvarexImageInfo);
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                        // The old bitmap is recycled only after the new one is set, so the view is
                        // not left holding a recycled bitmap; lastBitmap is only touched on the UI
                        // thread.
                        if (lastBitmap != null && !lastBitmap.isRecycled()) {
                            lastBitmap.recycle();
                            lastBitmap = null;
                        }
                        lastBitmap = bitmap;
                    }
                });

                long endTime = System.currentTimeMillis();
                // Example: an interval of 100 ms and a 30 ms load give a 70 ms sleep, while a 120
                // ms load gives -20, so there is no sleep and the next frame follows at once.
                duration -= (endTime - startTime);
                if (duration > 0) {
                    Thread.sleep(duration);
                }
                int jumpCount = sequenceFrame.getJumpCount();
                // Example: with jumpCount 2 and jumpToIndex 0, jumpTaskIndex(0) is called on the
                // first two passes over this frame. The count is written back into the frame
                // object, so later passes skip the jump, even when the same SequenceInfo is played
                // again. A negative jumpToIndex leaves the count untouched.
                if (jumpCount > 0) {
                    int jumpTaskIndex = sequenceFrame.getJumpToIndex();
                    if (jumpTaskIndex >= 0) {
                        jumpTaskIndex(jumpTaskIndex);
                        jumpCount--;
                        sequenceFrame.setJumpCount(jumpCount);
                    }
                }
                return true;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * The bitmap currently shown, kept so it can be recycled when the next frame replaces it.
     */
    private Bitmap lastBitmap;


    /**
     * Wraps one frame for the runner; isComplete always returns false and every task reports id 0.
     */
    private class SequenceLoadTask implements QueueTaskRunner.ITask {

        private SequenceFrame mSequenceFrame;

        private SequenceFrame getSequenceInfo() {
            return mSequenceFrame;
        }

        private SequenceLoadTask(SequenceFrame sequenceFrame) {
            this.mSequenceFrame = sequenceFrame;
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public int getTaskId() {
            return 0;
        }
    }


    /**
     * Callback for the end of playback, fired from the runner's onTasksComplete.
     */
    public interface SequenceListener {
        void end();
    }

}
