/*
 * Draws each camera frame into the main EGL surface, then into an optional output display surface
 * and an optional overlay surface, and finally hands the camera texture to a listener. setSurface
 * and setOverlay only record the new target and a pending flag under stateLock. drawFrame applies
 * those changes at the start of its next pass, so the surfaces are built or released on the
 * drawing thread. renderLock guards the paused flag against a drawing pass in progress.
 * frameRenderer and textureSource come from setConfig, and drawFrame relies on them whenever
 * mainSurface exists.
 */
package com.talvetra.moment;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.Size;
import com.core.glcore.egl.EglSurface;
import com.core.glcore.util.CameraUtil;
import com.talvetra.moment.processor.TextureProcessor;
import com.talvetra.moment.render.CameraFrameRenderer;

public class CameraPreviewRenderer extends BaseCameraRenderer {

	/**
	 * EGL surface for the overlay target, rebuilt from pendingOverlay by applyPendingChanges.
	 */
	private EglSurface overlayProcessor;

	/**
	 * Called after every drawing pass that isStopped does not cut short.
	 */
	private TextureProcessor.OnTextureReadyListener frameListener;

    /**
     * Same object as frameRenderer, kept with its concrete type so getTextureId can be called.
     */
    private CameraFrameRenderer textureSource;

    /**
     * Stays true until both mainSurface and displaySurface exist, so creating the output surface
     * is retried on every frame until it succeeds.
     */
    private boolean hasPendingSurface = false;
    /**
     * While true, the output surface is skipped and the main surface presents its own frame.
     */
    private boolean paused = false;

    private final int bufferCount = 4;
    private Object renderLock = new Object();

    /**
     * When the flag is set and pendingOverlay is null, the next frame removes the overlay without
     * building a new one.
     */
    private boolean hasPendingOverlay = false;
    private Object pendingOverlay = null;

	public CameraPreviewRenderer(CameraConfig config) {
		super(config);
	}

    @Override
    public void setConfig(CameraConfig config) {
        super.setConfig(config);
        // The old renderer is released before the new one replaces it.
        if(frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }
        this.textureSource = new CameraFrameRenderer(config);
        frameRenderer = textureSource;
    }

    /**
     * Runs with stateLock held, from drawFrame. The old output surface is released even when a new
     * one cannot be built yet. Successfully creating the output surface clears paused and
     * recomputes the output size.
     */
    private void applyPendingChanges() {
        if (hasPendingSurface) {
            if (outputSurface != null) {
                outputSurface.release();
                outputSurface = null;
            }
            if (mainSurface != null && displaySurface != null) {
                outputSurface = new EglSurface();
                outputSurface.init(mainSurface.eglContext, displaySurface);
                hasPendingSurface = false;
                paused = false;
                updateOutputSize();
            }
        }
        if (hasPendingOverlay) {
            if (overlayProcessor != null) {
                overlayProcessor.release();
                overlayProcessor = null;
            }
            if (pendingOverlay != null) {
                overlayProcessor = new EglSurface();
                overlayProcessor.init(mainSurface.eglContext, pendingOverlay);
            }
            hasPendingOverlay = false;
        }
    }

    @Override
    protected void drawFrame() {
        // An early return here also skips the frame listener.
        if(isStopped()) {
            return;
        }
        // Applying pending changes under stateLock keeps setSurface and setOverlay from changing
        // the targets partway through.
        synchronized (stateLock) {
            applyPendingChanges();
            long t1 = System.currentTimeMillis();
            synchronized (renderLock) {
                if (mainSurface != null) {
                    mainSurface.makeCurrent();
                    frameRenderer.renderFrame(0);
                    // The main surface swaps only when nothing else will present the frame.
                    // Otherwise the output surface shows it.
                    if (outputSurface == null || paused) {
                        mainSurface.swapBuffers();
                    }
                }

                if (!paused && outputSurface != null) {
                    outputSurface.makeCurrent();
                    frameRenderer.renderOutput();
                    outputSurface.swapBuffers();
                }
                // t2 covers the main and output draws, and t3 covers only the overlay. For
                // example, with t1 at 1000, output finished at 1012 and overlay finished at 1015,
                // t2 is 12 and t3 is 3.
                long t2 = (System.currentTimeMillis() - t1);
                if (overlayProcessor != null) {
                    overlayProcessor.makeCurrent();
                    frameRenderer.renderOutput();
                    overlayProcessor.swapBuffers();
                }
                long t3 = (System.currentTimeMillis() - t1) - t2;
                reportRenderTime(t2, t3);
            }
        }

        // Runs outside both locks. At rotation 90 or 270, width and height are swapped, so a
        // 1280x720 preview is reported as 720x1280.
        if(this.frameListener != null) {
			switch (cameraConfig.rotation) {
				case 90:
				case 270:
					this.frameListener.onTextureReady(textureSource.getTextureId(), mainSurface.eglContext, cameraConfig.previewHeight, cameraConfig.previewWidth);
					break;
				default:
					this.frameListener.onTextureReady(textureSource.getTextureId(), mainSurface.eglContext, cameraConfig.previewWidth, cameraConfig.previewHeight);
					break;
			}
		}
	}

    /**
     * Taking renderLock makes the change wait for any drawing pass in progress.
     */
    public void pauseRendering() {
        synchronized (renderLock) {
            paused = true;
        }
    }

    public void resumeRendering() {
        synchronized (renderLock) {
            paused = false;
        }
    }

    public boolean isPaused() {
        return paused;
    }

	/**
	 * Only pauses and clears the target. The existing output surface stays until a later
	 * setSurface is applied.
	 */
	public void clearSurface() {
        displaySurface = null;
        synchronized (renderLock) {
            paused = true;
        }
	}

    public void setSurface(Object surface) {
        synchronized (stateLock) {
            displaySurface = surface;
            hasPendingSurface = true;
        }
    }

    /**
     * Passing null removes the current overlay on the next frame.
     */
    public void setOverlay(Object overlay) {
        synchronized (stateLock) {
            hasPendingOverlay = true;
            pendingOverlay = overlay;
        }
    }

	public void setFrameListener(TextureProcessor.OnTextureReadyListener listener) {
		this.frameListener = listener;
	}

	@Override
	public Size updateOutputSize() {
		synchronized (stateLock) {
			Size scaled = CameraUtil.rescalAspectRatio(new Size(cameraConfig.previewWidth, cameraConfig.previewHeight), camera.getOrientation(), new Size(cameraConfig.targetWidth, cameraConfig.targetHeight), false);
			cameraConfig.outputWidth = scaled.getWidth();
			cameraConfig.outputHeight = scaled.getHeight();
			frameRenderer.updateSize(scaled, camera.getFacing(), camera.getOrientation());
			return scaled;
		}
	}

}
