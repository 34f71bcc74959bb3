/*
 * Contract between XERenderView and the object that owns its engine, covering lifecycle
 * forwarding, configuration, scene loading, snapshots and touch control; the view reads the engine
 * back through getEngine for touch and safe-area handling.
 */
package com.dorviria.xeview;

import com.dorviria.xeengine.XEEngine;

public interface ViewContainer {

    void setRenderView(XERenderView renderView);

    void enableRendering();

    void disableRendering();

    void onPause();

    void onResume();

    void setDestroyCallback(DestroyCallback callback);

    void setListener(RenderViewContainer.LegacyRenderListener listener);

    void setConfig(ViewConfig viewConfig);

    void loadScene(String jsonName);

    void takeSnapshot(String savePath, XERenderView.SnapshotListener listener);

    void setTouchEnabled(boolean enabled);

     XEEngine getEngine();

    String getSceneName();

    interface DestroyCallback {
        void onDestroy();
    }
}
