/*
 * Glide image view target that limits how many times a GIF replays. It remembers the last loaded
 * drawable so that lifecycle start and stop calls can resume or pause its animation.
 */
package cn.com.norvarex.common.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

public class CustomImageTarget extends ImageViewTarget<GlideDrawable> {

    /**
     * Applied only when a GIF resource arrives, so a later change affects the next load, not the
     * one already shown.
     */
    private int maxLoopCount;
    /**
     * Stays null until the first resource is ready. Until then onStart and onStop do nothing.
     */
    private GlideDrawable resource;

    public CustomImageTarget(ImageView view) {
        this(view, GlideDrawable.LOOP_FOREVER);
    }

    public CustomImageTarget(ImageView view, int maxLoopCount) {
        super(view);
        this.maxLoopCount = maxLoopCount;
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (resource instanceof GifDrawable) {
            // The loop count is set before handing off to the superclass, so the limit is in place
            // when the drawable is shown.
            resource.setLoopCount(maxLoopCount);
        }
        super.onResourceReady(resource, glideAnimation);
        this.resource = resource;
    }

    @Override
    public void onStart() {
        if (resource != null) {
            resource.start();
        }
    }

    @Override
    public void onStop() {
        if (resource != null) {
            resource.stop();
        }
    }

    public void setMaxLoopCount(int maxLoopCount) {
        // Zero or negative values are ignored. For example, setMaxLoopCount(0) keeps the earlier
        // count, so LOOP_FOREVER can only come from the constructor.
        if(maxLoopCount > 0) {
            this.maxLoopCount = maxLoopCount;
        }
    }
}
