/*
 * Supplies the Zego SDK with video filters: each create call builds a new
 * VideoFilterSurfaceTexture2 from the context and local renderer given to the constructor and
 * keeps the latest one in a field, while destroy leaves the filter it receives untouched.
 */
package com.live.zego.filter;

import android.content.Context;

import com.live.stream.control.GLLocalRender;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

public class VideoFilterFactory extends ZegoVideoFilterFactory {

    private FilterType type = FilterType.FilterType_SurfaceTexture;
    private VideoFilterSurfaceTexture2 VideoFilterSurfaceTextureMOMO;

    private ZegoBeautyManager zegoBeautyManager;
    private Context mContext;
    private GLLocalRender mGlLocalRender;

    public enum FilterType {
        FilterType_Mem,
        FilterType_SurfaceTexture,
        FilterType_HybridMem,
        FilterType_SyncTexture,
        FilterType_ASYNCI420Mem,
    }

    /**
     * Stores the renderer and context that every later create call passes on, and builds a
     * ZegoBeautyManager from the same pair.
     */
    public VideoFilterFactory(FilterType type, GLLocalRender glLocalRender, Context context) {
        this.type = type;
        this.mGlLocalRender = glLocalRender;
        this.mContext = context;
        zegoBeautyManager = new ZegoBeautyManager(this.mContext,this.mGlLocalRender);
    }

    @Override
    protected ZegoVideoFilter create() {
        VideoFilterSurfaceTextureMOMO = new VideoFilterSurfaceTexture2(mContext,mGlLocalRender);

        return VideoFilterSurfaceTextureMOMO;
    }

    @Override
    public void destroy(ZegoVideoFilter filter) {
    }

}
