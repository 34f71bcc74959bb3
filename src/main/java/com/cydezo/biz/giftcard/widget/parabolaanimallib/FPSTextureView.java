/*
 * A background thread clears the texture each frame, draws every registered view onto it and
 * sleeps out the rest of a 16 ms frame; the thread field is the stop signal, checked on every
 * pass.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A see-through TextureView that redraws its parabola views about 60 times a second, on its own
 * thread, from startTick() until stopTick().
 */
public class FPSTextureView extends TextureView {
    private static final long FRAME_MS = 16;

    /**
     * Copy-on-write, so the ticker thread iterates a snapshot while other threads add or clear
     * views.
     */
    private final List<ParabolaView> views = new CopyOnWriteArrayList<>();
    private volatile Thread ticker;

    public FPSTextureView(Context context) {
        this(context, null);
    }

    public FPSTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPSTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOpaque(false);
    }

    public void addAnimation(ParabolaView view) {
        // Skips a view already present, which would otherwise be drawn twice a frame.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void addContainer(ParabolaContainer container) {
        addAnimation(container);
    }

    public void clearAnimations() {
        views.clear();
    }

    public synchronized void startTick() {
        if (ticker != null) {
            return;
        }
        ticker = new Thread(this::tick, "FPSTextureView");
        ticker.start();
    }

    public synchronized void stopTick() {
        Thread thread = ticker;
        // Clearing the field ends the loop; the interrupt wakes it from sleep so it exits without
        // finishing the wait.
        ticker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void tick() {
        Thread self = Thread.currentThread();
        while (ticker == self) {
            long start = System.currentTimeMillis();
            if (isAvailable()) {
                Canvas canvas = lockCanvas();
                if (canvas != null) {
                    try {
                        // The view is not opaque, so the last frame is wiped first or moving
                        // elements would leave trails.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        for (ParabolaView view : views) {
                            view.draw(canvas);
                        }
                    } finally {
                        // In finally so a throwing view still releases the canvas for the next
                        // lock.
                        unlockCanvasAndPost(canvas);
                    }
                }
            }
            // E.g. a 5 ms frame sleeps 11 ms; a 20 ms frame gives -4 and sleeps the 1 ms floor.
            long rest = FRAME_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(Math.max(rest, 1));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTick();
        super.onDetachedFromWindow();
    }
}
