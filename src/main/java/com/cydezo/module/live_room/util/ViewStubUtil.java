/*
 * Inflates the stub held in a request and passes the inflated view to the request's callback. It
 * does nothing when the request or its stub is null, and it skips the callback when the callback
 * is null.
 */
package com.cydezo.module.live_room.util;

import android.view.View;
import android.view.ViewStub;

/**
 * Inflates a ViewStub and hands the inflated view to a callback.
 */
public class ViewStubUtil {

    public interface Callback {
        void onInflated(View view);
    }

    public static class InflateRequest {
        public ViewStub viewStub;
        public Callback callback;
    }

    public static class ViewStubInflater {

        public static void inflate(InflateRequest request) {
            if (request == null || request.viewStub == null) {
                return;
            }
            View view = request.viewStub.inflate();
            if (request.callback != null) {
                request.callback.onInflated(view);
            }
        }
    }
}
