/*
 * Plays a frame animation on an image view from either a list of image paths or a list of drawable
 * resource ids, stepping through the frames on a Handler. Setting one list clears the other and
 * shows its first frame. startAnimationDelayed picks mode 1 for paths or mode 2 for resources,
 * resets the index and posts frameRunnable, which re-posts itself each interval until stop() or
 * the end of the frames. Path frames are decoded asynchronously through ImageLoader3 into
 * currentBitmap, and the next tick displays it. The listener hears start, each frame change, the
 * second-to-last frame and finish.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;

import java.util.LinkedList;
import java.util.List;

public class FrameAnimImageView extends AppCompatImageView {
    private static final String TAG = "FrameAnimImageView";
    private LinkedList<String> framePaths;
    private LinkedList<Integer> frameResIds;
    /**
     * Once this is true, scheduleFrame posts nothing, so any tick already queued ends the chain.
     */
    private boolean stopped = false;
    /**
     * -1 means before the first frame. Each tick increments before use, so the first index shown
     * is 0.
     */
    private int frameIndex = -1;
    private int interval;
    /**
     * 0 means none, 1 means paths and 2 means resource ids. frameRunnable also checks that the
     * chosen list is non-empty before stepping.
     */
    private int mode = 0;
    private boolean loop;
    private FrameAnimListener listener;
    private Bitmap currentBitmap;

    public interface FrameAnimListener {
        void onStart();

        void onFinish();

        void onFrameChanged(int index);

        void onAlmostFinished(int index);
    }

    private void finishAnimation() {
        frameIndex = -1;
        if (listener != null) {
            listener.onFinish();
        }
    }


    private Runnable frameRunnable = () -> {
        // Any exception thrown while stepping ends playback through finishAnimation, which fires
        // onFinish without scheduling another tick.
        try {
            if (mode == 1 && framePaths != null && framePaths.size() > 0) {
                showNextPathFrame();
            } else if (mode == 2 && frameResIds != null && frameResIds.size() > 0) {
                showNextResFrame();
            }
        } catch (Exception e) {
            finishAnimation();
        }
    };

    private void showNextPathFrame() {
        frameIndex++;

        if (frameIndex < framePaths.size()) {
            // Shows the bitmap loaded on the previous tick, or the one setFrameDir loaded for
            // frame 0. If a load has not finished yet, the older bitmap stays on screen.
            setImageBitmap(currentBitmap);
            scheduleFrame(interval);

            if (listener != null) {
                listener.onFrameChanged(frameIndex);
            }
            // With loop true this fires at index size - 2, for example index 8 of 10 frames. It is
            // never called when loop is false.
            if (loop && frameIndex == framePaths.size() - 2) {
                if (listener != null) {
                    listener.onAlmostFinished(frameIndex);
                }
            }

            String bmpPath = framePaths.get(frameIndex);
            String sbPath = "bmpPath = " + bmpPath + ", index = " + frameIndex;
            // The bitmap loaded here is shown on the next frame tick
            ImageLoader3.load(framePaths.get(frameIndex), new ImageLoadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    currentBitmap = result;
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // Past the last frame, loop false resets the index and plays again from the start.
            // Loop true fires onFinish and posts no further tick.
            if (!loop) {
                restartAnimation();
            } else {
                finishAnimation();
            }
        }
    }

    private void showNextResFrame() {
        frameIndex++;
        if (frameIndex < frameResIds.size()) {
            setImageResource(frameResIds.get(frameIndex));
            if (listener != null) {
                listener.onFrameChanged(frameIndex);
            }
            if (loop && frameIndex == frameResIds.size() - 2) {
                if (listener != null) {
                    listener.onAlmostFinished(frameIndex);
                }
            }
            scheduleFrame(interval);
        } else {
            if (!loop) {
                restartAnimation();
            } else {
                finishAnimation();
            }
        }
    }

    private void restartAnimation() {
        frameIndex = -1;
        scheduleFrame(interval);
    }

    private Handler handler;

    public FrameAnimImageView(Context context) {
        super(context);
        if (isInEditMode()) return;
        init();
    }

    public FrameAnimImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        init();
    }

    public FrameAnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        init();
    }

    private void init() {
        framePaths = new LinkedList<>();
        frameResIds = new LinkedList<>();
        // The no-argument Handler binds to the constructing thread's Looper, so ticks and image
        // updates run on that thread.
        handler = new Handler();
        interval = 84;
    }

    public void stop() {
        // handler is null when the view is built in edit mode, so stop does nothing there.
        if (handler == null) return;
        frameIndex = -1;
        stopped = true;
        currentBitmap = null;
        setImageDrawable(null);
        clearAnimation();
        handler.removeCallbacksAndMessages(null);
    }


    public void start() {
        // Loops with 84 ms frames, about 12 per second.
        startAnimation(true, 84);
    }

    public void setFrameDir(List<String> dir) {
        frameResIds.clear();
        framePaths.clear();
        framePaths.addAll(dir);

        if (dir != null && dir.size() > 0) {
            ImageLoader3.load(dir.get(0), new ImageLoadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    currentBitmap = result;
                    setImageBitmap(currentBitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    public void setFrameResId(List<Integer> resId) {
        frameResIds.clear();
        framePaths.clear();
        frameResIds.addAll(resId);

        if (resId != null && resId.size() > 0) {
            setImageResource(resId.get(0));
        }
    }

    public void setOnFrameAnimListener(FrameAnimListener listener) {
        this.listener = listener;
    }

    public void startAnimation(boolean loop, int interval) {
        startAnimationDelayed(loop, interval, 0);
    }

    public void startAnimationDelayed(boolean loop, int interval, int delay) {
        this.loop = loop;
        this.interval = interval;
        // Resetting stopped lets a view that was stopped earlier play again.
        frameIndex = -1;
        stopped = false;

        if (framePaths != null && framePaths.size() > 0) {
            mode = 1;
        } else if (frameResIds != null && frameResIds.size() > 0) {
            mode = 2;
        }

        if (listener != null) {
            listener.onStart();
        }

        // The first tick waits for delay; every later tick waits for interval.
        scheduleFrame(delay);
    }

    private void scheduleFrame(int delay) {
        if (!stopped) {
            handler.postDelayed(frameRunnable, delay);
        }
    }
}
