package com.dorviria.xeengine.xnative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * augmented reality support class, wrapper of Native Code XEARCore.
 * <br/>c++ class: XEARCore
 */
public final class XEARCore extends XENativeBinding {

    public interface AnchorProvider {
        Map<Double, float[]> hitTest(float screenX, float screenY);
    }


    private static List<AnchorProvider> anchorProviders = new ArrayList<>();

    private AnchorProvider anchorProvider;

    private static double[] anchorIds;
    private static int lastFloatCount;

    public XEARCore(XEDirector director, long pointer) {
        super(director, pointer);
    }

    /**
     * Hands over the ids from the last hit test and clears them, so a second call returns null
     * until the next hit test.
     */
    private double[] takeAnchorIds() {
        double[] anchorIds = XEARCore.anchorIds;
        XEARCore.anchorIds = null;
        return anchorIds;
    }

    /**
     * Same hand-over rule as takeAnchorIds: the count is read once and reset to 0.
     */
    private int takeLastFloatCount() {
        int count = lastFloatCount;
        lastFloatCount = 0;
        return count;
    }

    /**
     * view matrix (Column-Major), ignored unless it has at least 16 values
     */
    public void setCameraViewMatrix(float[] viewMatrix) {
        if (viewMatrix != null && viewMatrix.length >= 16) {
            nCameraViewMatrix(getNativePointer(), viewMatrix);
        }
    }

    /**
     * projection matrix (Column-Major), ignored unless it has at least 16 values
     */
    public void setProjection(float[] projectionMatrix) {
        if (projectionMatrix != null && projectionMatrix.length >= 16) {
            nProjection(getNativePointer(), projectionMatrix);
        }
    }

    /**
     * Set the current scene as a listener for Anchors events.
     */
    public void setListener() {
        nSetListener(getNativePointer());
    }

    /**
     * Set anchor list to a scene, ignored unless aligns has at least 24 values
     */
    public void setAnchorList(float[] aligns, double[] ids) {
        if (aligns != null && aligns.length >= 24) {
            nSetAnchorList(getNativePointer(), aligns, ids);
        }
    }

    /**
     * Unregister a provider of AnchorProvider
     */
    public void removeAnchorProvider(AnchorProvider provider) {
        anchorProviders.remove(provider);
    }

    /**
     * Register a provider of AnchorProvider
     */
    public void addAnchorProvider(AnchorProvider provider) {
        // The same provider is never registered twice, so its hitTest keeps its place in the
        // order.
        if (anchorProviders.contains(provider)) {
            return ;
        }
        anchorProviders.add(provider);
    }

    /**
     * Hit anchors in screen using the first registered provider.
     * @return found anchor Align Structure, null otherwise.
     */
    private float[] hitTestAnchors(float screenX, float screenY) {
        // Providers are held in a static list, so every XEARCore instance shares the same
        // registrations, and only the first one registered is asked.
        if (anchorProviders == null || anchorProviders.isEmpty()) {
            return null;
        }
        Map<Double, float[]> result = anchorProviders.get(0).hitTest(screenX, screenY);
        if (result == null || result.isEmpty()) {
            return null;
        }

        // Each anchor takes 17 floats. Two anchors give a 34-float array, anchorIds of length 2
        // and lastFloatCount 34.
        final int elements = 17; // align count
        float[] resultInFloat = new float[elements * result.size()];

        anchorIds = new double[result.size()];
        int index = 0;
        // Anchor id i matches floats [i*17, i*17+17), in the map's iteration order. Every value
        // must hold at least 17 floats or the copy throws.
        for (double key : result.keySet()) {
            float[] value = result.get(key);
            System.arraycopy(value, 0, resultInFloat, index * elements, elements);
            anchorIds[index] = key;
            index++;
        }
        lastFloatCount = resultInFloat.length;
        return resultInFloat;
    }

    private native void nCameraViewMatrix(long pointer, final float[] viewMatrix);
    private native void nProjection(long pointer, final float[] projectionMatrix);
    private native void nSetAnchorList(long pointer, final float[] aligns, final double[] ids);
    private native void nSetListener(long pointer);
}
