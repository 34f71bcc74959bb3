/*
 * Inflates a ViewStub described by an InflateRequest and hands the inflated view to the request's
 * callback on a later pass of the view's message queue. Before inflating, the stub's id goes into
 * a static list, and the inflate listener removes it again, so a second call for the same id is
 * ignored while that inflation is under way. Once the callback has run, the request's view, id and
 * task fields are cleared.
 */
package com.cydezo.module.live_room.util.f0;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.cydezo.module.live_room.util.f0
 */
public class ViewStubInflater {
    /**
     * Holds the ids of stubs that are being inflated right now, not of every stub inflated so far.
     */
    private static List<Integer> inflatedIds = new ArrayList<>();

    public static void inflate(final InflateRequest request) {
        if (request == null) return;

        if (request.viewStub == null) return;

        request.viewId = request.viewStub.getId();
        if (isInflated(request.viewId)) return;
        inflatedIds.add(request.viewId);
        request.viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                // viewId is an Integer, so this calls remove(Object) and drops the id by value,
                // not by index.
                inflatedIds.remove(request.viewId);
                request.view = inflated;
                request.completeTask = new Runnable() {
                    @Override
                    public void run() {
                        // Removes any still-queued copy of this task before the callback runs.
                        request.view.removeCallbacks(request.completeTask);
                        request.callback.onComplete(request.view);
                        request.viewId = null;
                        request.view = null;
                        request.completeTask = null;
                    }

                };
                // Posting defers the callback until the view's queue runs it, after inflate() has
                // returned.
                request.view.post(request.completeTask);
            }

        });
        request.viewStub.inflate();
    }

    public static boolean isInflated(@IdRes int viewId) {
        return inflatedIds.contains(viewId);
    }
}
