/*
 * Keeps a bitmap texture as the render target of a render-loop thread and drives rendering either
 * from a fixed-rate timer (mode 1) or by other requests. Public methods store data and post
 * numbered events, which handleMessage then dispatches: 1 pushes the stored bitmap into the
 * texture, 2 runs the init callback and then the payload callback, and 3 forwards a payload. The
 * timer is created in start and resume, and cancelled in suspend and stop.
 */
package com.talvetra.moment.render;

import android.graphics.Bitmap;
import android.os.Message;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.texture.BitmapTexture;
import com.talvetra.moment.render.base.RenderEvents;
import com.talvetra.moment.render.base.RenderLoopThread;

import java.util.Timer;
import java.util.TimerTask;

public class TimedRenderHandler extends RenderLoopThread {

    private BitmapTexture renderTarget;
    private Bitmap bitmap;
    private Timer timer;

    private int renderMode;
    // 1 CONTINUOUSLY (timer driven)
    // 2 COUNTER

    private int frameRate = 25;
    /**
     * Stays 0 until setRenderMode(1) sets it. Because only mode 1 schedules the timer, the timer
     * never gets this zero period.
     */
    private int frameInterval = 0;

    private RenderEvents.Callback2 callback;

    public TimedRenderHandler(String name) {
        super(name);
        setRenderSurface(null);
    }

    private void startTimer() {
        if (renderMode == 1) {
            // The null check stops a resume from scheduling a second timer on top of a running
            // one.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        renderOnTimer();
                    }
                },0,frameInterval);
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be reused, so clearing it lets startTimer build a new one.
            timer = null;
        }
    }

    protected void handleUpdateBitmap() {
        MDLog.i("MMEdiaSDK","handle update bitmap");
        // Calling updateBitmap(null) leaves the texture's current bitmap in place.
        if (renderTarget != null && bitmap != null) {
            renderTarget.setBitmap(bitmap);
        }
    }

    protected void handleInitBitmap() {
        MDLog.i("MMEdiaSDK","handle init bitmap");
        if (callback != null) {
            callback.onInitBitmap();
        }
    }

    long lastRenderTime = 0;

    protected void renderOnTimer() {
        MDLog.i("MMEdiaSDK","post render target by timer , timer cycle is " + (System.currentTimeMillis() - lastRenderTime));
        // Until the first tick, lastRenderTime is 0, so the first logged cycle is the full epoch
        // time.
        lastRenderTime = System.currentTimeMillis();
        requestRender();
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestInitBitmap() {
        postEvent(2);
    }

    public void updateBitmap(Bitmap bitmap) {
        MDLog.i("MMEdiaSDK","post update  bitmap command bmp is " + (bitmap == null ? "null" : "not null"));
        this.bitmap = bitmap;
        postEvent(1);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;

        if (renderMode == 1) {
            // Integer division: 25 fps gives 1000 / 25 = 40 ms. Call this before start, or the
            // timer is not scheduled until the next resume.
            frameInterval = 1000 / frameRate;
        } else if (renderMode == 2) {
            MDLog.i("MMEdiaSDK","Set render mode to COUNTER");
        }
    }

    @Override
    protected void prepare() {
        // The guard keeps a repeated prepare from registering a second texture.
        if (renderTarget == null) {
            renderTarget = new BitmapTexture();
            renderTarget.initialize();
            addRenderTarget(renderTarget);
        }
    }

    @Override
    protected void start() {
        super.start();
        startTimer();
    }

    public void postPayload(Object payload) {
        postEventWithObject(3, payload);
    }

    protected void handlePayload(Object payload) {
        if (callback != null) {
            callback.onPayload(payload);
        }
    }

    @Override
    protected void suspendTimer() {
        stopTimer();
    }

    @Override
    protected void resumeTimer() {
        startTimer();
    }

    @Override
    protected void stop() {
        super.stop();
        stopTimer();
    }

    public void setCallback(RenderEvents.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    protected void handleMessage(Message message) {
        // The base class handles its own messages first; only the codes below are added here.
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                handleInitBitmap();
                // falls through: the payload handler runs after init as well
            case 3:
                handlePayload(message.obj);
                break;
            case 1:
                handleUpdateBitmap();
                break;
        }


    }
}
