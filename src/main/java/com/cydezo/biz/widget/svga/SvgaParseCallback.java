package com.cydezo.biz.widget.svga;

import android.view.View;

import com.cydezo.biz.widget.gift.GiftPlayCallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed gift svga once in the view and reports the end to the play callback; a file
 * that fails to parse ends at once.
 */
public class SvgaParseCallback implements SVGAParser.ParseCompletion {
    private final SVGAImageView view;
    private final Object svgaInfo;
    private GiftPlayCallback playCallback;

    public SvgaParseCallback(SVGAImageView view, Object svgaInfo) {
        this.view = view;
        this.svgaInfo = svgaInfo;
    }

    public void setPlayCallback(GiftPlayCallback callback) {
        this.playCallback = callback;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.setVideoItem(videoItem);
        view.setLoops(1);
        view.setCallback(new SvgaFinishCallback(() -> {
            view.setVisibility(View.INVISIBLE);
            complete();
        }));
        view.startAnimation();
    }

    @Override
    public void onError() {
        complete();
    }

    private void complete() {
        if (playCallback != null) {
            playCallback.onComplete();
        }
    }
}
