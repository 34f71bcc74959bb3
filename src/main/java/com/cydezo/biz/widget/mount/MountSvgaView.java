/*
 * Plays a mount's SVGA animation for a numeric id in the same steps as MountSmallSvgaView: open
 * the cached stream for the id, decode it with SVGAParser, then run the drawable through
 * SvgaAnimationHelper. The MountAnimationEndListener is told onAnimationEnd once playback
 * finishes, or as soon as any step fails.
 */
package com.cydezo.biz.widget.mount;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.svga.SvgaAnimationHelper;
import com.cydezo.lib.util.Logger;

import java.io.FileInputStream;

/**
 * Same flow as MountSmallSvgaView, but it reads SvgaFileCache. Every failure path still calls
 * onAnimationEnd, so the caller can move on.
 */
public class MountSvgaView extends SVGAImageView implements RoomEnterNotifyView.MountSvgaPlayer {
    /**
     * Nullable; each call to setMountAnimationEndListener replaces it, and it is checked before
     * every notification.
     */
    private RoomEnterNotifyView.MountAnimationEndListener mountEndListener;

    public MountSvgaView(Context context) {
        super(context);
    }

    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.MountAnimationEndListener listener) {
        mountEndListener = listener;
    }

    public MountSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void play(int id) {
        // The cache lookup key is the decimal id, so id 7 becomes "7".
        FileInputStream fileInputStream = SvgaFileCache.getInputStream(getContext(), id + "");
        // A null stream means the file is not cached; the end is reported without creating a
        // parser.
        if (fileInputStream == null) {
            if (mountEndListener != null) {
                mountEndListener.onAnimationEnd();
            }
            return;
        }
        SVGAParser parser = new SVGAParser(getContext());
        try {
            // Results arrive through the completion callback: onComplete starts playback, and
            // onError reports the end.
            parser.decodeFromInputStream(fileInputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // The helper gets this id's path in SvgaFileCache. Its finish listener is
                    // the only route for a normal end.
                    SvgaAnimationHelper animationDrawable = new SvgaAnimationHelper(MountSvgaView.this, SvgaFileCache.getResourcePath(BaseApplication.getContext(), id + ""));
                    animationDrawable.setFinishListener(() -> {
                        if (mountEndListener != null) {
                            mountEndListener.onAnimationEnd();
                        }
                    });
                    animationDrawable.start(drawable);
                }

                @Override
                public void onError() {
                    // A decode failure ends playback the same way as a missing file.
                    if (mountEndListener != null) {
                        mountEndListener.onAnimationEnd();
                    }
                }
            },true);
        } catch (Exception e) {
            // Covers exceptions thrown directly by decodeFromInputStream, which are logged with
            // only their message.
            Logger.info(e.getMessage(), new Object[0]);
            if (mountEndListener != null) {
                mountEndListener.onAnimationEnd();
            }
        }
    }

    public MountSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
