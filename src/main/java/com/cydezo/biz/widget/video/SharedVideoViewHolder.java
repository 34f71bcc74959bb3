/*
 * Holds one OneVideoView for the whole process, inflated from layout_video with the application
 * context on the first getInstance call. QMVideoView instances take it in turn. releaseVideoView
 * suspends, releases and detaches it but keeps the reference, so getVideoView keeps returning the
 * same view.
 */
package com.cydezo.biz.widget.video;

import android.view.View;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.widget.R;

public class SharedVideoViewHolder {
    private static SharedVideoViewHolder instance;
    private OneVideoView videoView;

    private SharedVideoViewHolder() {
        // The cast throws ClassCastException if the layout root is not a OneVideoView.
        videoView = (OneVideoView) View.inflate(BaseApplication.getContext(), R.layout.layout_video, null);
    }

    public static SharedVideoViewHolder getInstance() {
        if (instance == null) {
            synchronized (SharedVideoViewHolder.class) {
                if (instance == null) {
                    instance = new SharedVideoViewHolder();
                }
            }
        }
        return instance;
    }

    public OneVideoView getVideoView() {
        return videoView;
    }

    public void releaseVideoView() {
        if (videoView != null) {
            // Runs in this order: suspend the player, then stop it and clear its listeners, then
            // detach it, which notifies the removed-from-room listener.
            videoView.suspend();
            videoView.releaseResources();
            videoView.removeFromParent();
        }
    }
}
