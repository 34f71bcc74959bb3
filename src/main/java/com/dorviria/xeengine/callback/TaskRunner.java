/*
 * Callback contract: submit hands over a Listener that later gets success, failure text or typed
 * progress.
 */
package com.dorviria.xeengine.callback;

public interface TaskRunner {
    interface Listener {
        void onSuccess();
        void onFailure(String error);
        void onProgress(int type, double progress);
    }
    boolean submit(Listener listener);
}
