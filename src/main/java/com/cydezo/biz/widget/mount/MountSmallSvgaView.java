/*
 * Plays a mount's SVGA animation for a numeric id. play opens the cached file for the id through
 * SvgaFileCache, decodes it with SVGAParser, and starts the resulting drawable through
 * SvgaAnimationHelper, whose finish listener reports the end. The registered
 * MountAnimationEndListener gets onAnimationEnd on that normal finish. It also gets it on each
 * failure path: a missing file, a parse error, or an exception from the decode call.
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

public class MountSmallSvgaView extends SVGAImageView implements RoomEnterNotifyView.MountSvgaPlayer {
    /**
     * May be null; every end report checks it first.
     */
    private RoomEnterNotifyView.MountAnimationEndListener mountEndListener;

    public MountSmallSvgaView(Context context) {
        super(context);
    }

    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.MountAnimationEndListener listener) {
        mountEndListener = listener;
    }

    public MountSmallSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void play(int id) {
        // The id is used as a string key, so id 42 looks up the cache entry "42".
        FileInputStream fileInputStream = SvgaFileCache.getInputStream(getContext(), id + "");
        // No cached file means nothing to play, so the end is reported right away instead of
        // leaving the listener waiting.
        if (fileInputStream == null) {
            if (mountEndListener != null) {
                mountEndListener.onAnimationEnd();
            }
            return;
        }
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromInputStream(fileInputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // The helper receives this view and the same id's resource path from
                    // SvgaFileCache; its finish callback is the only point where a successful
                    // playback is reported as ended.
                    SvgaAnimationHelper animationDrawable = new SvgaAnimationHelper(MountSmallSvgaView.this, SvgaFileCache.getResourcePath(BaseApplication.getContext(), id + ""));
                    animationDrawable.setFinishListener(() -> {
                        if (mountEndListener != null) {
                            mountEndListener.onAnimationEnd();
                        }
                    });
                    animationDrawable.start(drawable);
                }

                @Override
                public void onError() {
                    if (mountEndListener != null) {
                        mountEndListener.onAnimationEnd();
                    }
                }
            },true);
        } catch (Exception e) {
            // Exceptions thrown directly by the decode call are logged by message only and end
            // playback just like a parse error.
            Logger.info(e.getMessage(), new Object[0]);
            if (mountEndListener != null) {
                mountEndListener.onAnimationEnd();
            }
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface MountPlayer {
        void play(int mountId);
        void setMountAnimationEndListener(RoomEnterNotifyView.MountAnimationEndListener listener);
    }

    public MountSmallSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
