/*
 * Wraps a native window, exposing its size, scale, mouse position and full-screen flag, and turns
 * Android touch events into native touch calls. Touch input enters through the XETouchListener
 * methods into dispatchTouch, which sizes arrays for each event. It fills them through
 * fillAllPointers or fillActionPointer, scaled either by a given PointScale or by computeScale
 * from a view, then posts a Runnable that calls the matching native handler. The handleTouches*
 * and hitTest methods instead call native directly on the caller's thread. Touch calls pass the
 * director's native pointer, while the getters pass this window's own pointer.
 */
package com.dorviria.xeengine.xnative;

import android.view.MotionEvent;
import android.view.View;

/**
 * 窗信息，可用于计算高宽比，实现窗口缩放，并分发触摸事件
 */
public final class XEWindow extends XENativeBinding implements XETouchListener{

    public XEWindow(XEDirector director, long nativeCPtr) {
        super(director, nativeCPtr);
    }

    public void handleTouchesMove(final int num, final int[] ids, final float[] xs, final float[] ys) {
        // Besides the released case, this check keeps getDirector() non-null below, since
        // release() clears both fields together and this class's constructor rejects a null
        // director.
        if( isNativeReleased()){
            return;
        }
        nativeHandleTouchesMove(getDirector().getNativePointer(), num, ids, xs, ys);
    }

    public int getHeight() {
        if( isNativeReleased()){
            return 0;
        }
        // A synchronous native query on the caller's thread; computeScale calls this and getWidth
        // for every view-based touch event.
        return nativeGetHeight(getNativePointer());
    }

    public int getMouseX() {
        if( isNativeReleased()){
            return 0;
        }
        return nativeGetMouseX(getNativePointer());
    }

    public int getMouseY() {
        if( isNativeReleased()){
            return 0;
        }
        return nativeGetMouseY(getNativePointer());
    }

    public float getScaleX() {
        if( isNativeReleased()){
            return 0;
        }
        return nativeGetScaleX(getNativePointer());
    }

    public float getScaleY() {
        if( isNativeReleased()){
            return 0;
        }
        return nativeGetScaleY(getNativePointer());
    }

    public int getWidth() {
        if( isNativeReleased()){
            return 0;
        }
        return nativeGetWidth(getNativePointer());
    }

    public boolean isFullScreen() {
        if( isNativeReleased()){
            return false;
        }
        return nativeIsFullScreen(getNativePointer());
    }

    @Override
    public void onTouchEvent(MotionEvent event, View view) {
        // Passing only the view makes dispatchTouch derive the scale by comparing the view size
        // with the native window size.
        dispatchTouch(event, view, null);
    }

    @Override
    public void onTouchEventAt(MotionEvent event, float scaleX, float scaleY) {
        // Explicit factors are used as given, so no view is consulted and no native size query
        // happens.
        dispatchTouch(event, null, new PointScale(scaleX, scaleY));
    }

    public void handleTouchesCancel(final int num, final int[] ids, final float[] xs, final float[] ys) {
        if( isNativeReleased()){
            return;
        }
        nativeHandleTouchesCancel(getDirector().getNativePointer(), num, ids, xs, ys);
    }

    public void handleTouchesEnd(final int num, final int[] ids, final float[] xs, final float[] ys) {
        if( isNativeReleased()){
            return;
        }
        nativeHandleTouchesEnd(getDirector().getNativePointer(), num, ids, xs, ys);
    }

    public boolean hitTest(float px, float py) {
        if( isNativeReleased()){
            return false;
        }
        // Runs the native hit test synchronously and returns its answer; false once released.
        return nativeHandleToucheHitTest(getDirector().getNativePointer(), px, py);
    }

    /**
     * 开始事件
     * @param num 同时存在触点的数量
     * @param ids ids[i] 是第i个触点的ID（手指）
     * @param xs xs[i]是第i个触点的x值（横坐标）
     * @param ys ys[i]是第i个触点的y值（纵坐标）
     */
    public void handleTouchesBegin(final int num, final int[] ids, final float[] xs, final float[] ys) {
        if( isNativeReleased()){
            return;
        }
        nativeHandleTouchesBegin(getDirector().getNativePointer(), num, ids, xs, ys);
    }

    //--------- native private methods ------------

    private native void nativeHandleTouchesMove(long nativeCPtr, int num, int[] ids, float[] xs, float[] ys);

    private native int nativeGetHeight(long nativeCPtr);

    private native int nativeGetMouseX(long nativeCPtr);

    private native int nativeGetMouseY(long nativeCPtr);

    private native float nativeGetScaleX(long nativeCPtr);

    private native float nativeGetScaleY(long nativeCPtr);

    private native int nativeGetWidth(long nativeCPtr);

    private native boolean nativeIsFullScreen(long nativeCPtr);

    private native void nativeHandleTouchesCancel(long nativeCPtr, int num, int[] ids, float[] xs, float[] ys);

    private native void nativeHandleTouchesEnd(long nativeCPtr, int num, int[] ids, float[] xs, float[] ys);

    private native boolean nativeHandleToucheHitTest(long nativeCPtr, float px, float py);

    private native void nativeHandleTouchesBegin(long nativeCPtr, int num, int[] ids, float[] xs, float[] ys);

    /**
     * Converts one MotionEvent into a native begin, move or end call. Coordinates come from scale
     * when it is given, else from the view; if both are null the arrays keep zeros but are still
     * posted. Arrays are allocated anew for each event because the posted Runnable reads them
     * later, possibly after the next event has arrived.
     */
    private void dispatchTouch(MotionEvent event, View view, PointScale scale) {
        // 获取到触点的数量
        final int pointerNum;
        // POINTER_DOWN/UP concern only the finger at getActionIndex(), so one slot suffices; e.g.
        // a second finger landing while one is down gives arrays of length 1 holding only that
        // finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 在down或者up事件中，只针对当前点的事件进行处理
                pointerNum = 1;
                break;

            default:
                // 对所有点的事件进行处理
                pointerNum = event.getPointerCount();
                break;
        }
        final int[] ids = new int[pointerNum];
        final float[] xs = new float[pointerNum];
        final float[] ys = new float[pointerNum];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scale != null) {
                    fillAllPointers(scale, event, pointerNum, ids, xs, ys);
                } else if (view != null) {
                    fillAllPointers(view, event, pointerNum, ids, xs, ys);
                }
                // Posted so the native call runs through the director's task queue; after
                // release() nothing is posted because post ignores a null director.
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesBegin(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale != null) {
                    fillAllPointers(scale, event, pointerNum, ids, xs, ys);
                } else if (view != null) {
                    fillAllPointers(view, event, pointerNum, ids, xs, ys);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesMove(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                if (scale != null) {
                    fillAllPointers(scale, event, pointerNum, ids, xs, ys);
                } else if (view != null) {
                    fillAllPointers(view, event, pointerNum, ids, xs, ys);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesEnd(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
                break;
            // A cancel is forwarded to native as a touch end covering every current pointer.
            case MotionEvent.ACTION_CANCEL:
                if (scale != null) {
                    fillAllPointers(scale, event, pointerNum, ids, xs, ys);
                } else if (view != null) {
                    fillAllPointers(view, event, pointerNum, ids, xs, ys);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesEnd(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
            // Reached directly and by continuing on from ACTION_CANCEL; outside touches post
            // nothing themselves.
            case MotionEvent.ACTION_OUTSIDE:
                break;
            // A non-primary finger going down is sent as a begin containing just that finger;
            // pointers already down are not resent.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (scale != null) {
                    fillActionPointer(scale, event, ids, xs, ys);
                } else if (view != null) {
                    fillActionPointer(view, event, ids, xs, ys);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesBegin(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
                break;
            // Only the lifting finger is ended; the remaining fingers are not included.
            case MotionEvent.ACTION_POINTER_UP:
                if (scale != null) {
                    fillActionPointer(scale, event, ids, xs, ys);
                } else if (view != null) {
                    fillActionPointer(view, event, ids, xs, ys);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XEWindow.this.nativeHandleTouchesEnd(getDirector().getNativePointer(), pointerNum, ids, xs, ys);
                    }
                });
                break;
            default:
                // event.getActionMasked() 有不同的方法区分当前是第几个点的事件 event.getActionIndex();
                break;
        }
    }

    private void fillActionPointer(View view, MotionEvent event, int[] ids, float[] xs, float[] ys) {
        // 按照屏幕大小修正坐标位置
        final PointScale scale = computeScale(view);
        // Writes only slot 0, matching the length-1 arrays dispatchTouch allocates for pointer
        // down and up events.
        int index = event.getActionIndex();
        ids[0] = event.getPointerId(index);
        xs[0] = event.getX(index) * scale.scaleX;
        ys[0] = event.getY(index) * scale.scaleY;
    }

    private void fillActionPointer(PointScale scale, MotionEvent event, int[] ids, float[] xs, float[] ys) {
        int index = event.getActionIndex();
        ids[0] = event.getPointerId(index);
        xs[0] = event.getX(index) * scale.scaleX;
        ys[0] = event.getY(index) * scale.scaleY;
    }

    private void fillAllPointers(View view, MotionEvent event, int pointerNum, int[] ids, float[] xs, float[] ys) {
        // 按照屏幕大小修正坐标位置
        final PointScale scale = computeScale(view);
        // i is the pointer index within the event, not the pointer id; ids can be non-contiguous,
        // e.g. index 0 may hold id 1 after finger 0 lifts.
        for (int i = 0; i < pointerNum; ++i) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i) * scale.scaleX;
            ys[i] = event.getY(i) * scale.scaleY;
        }
    }

    private void fillAllPointers(PointScale scale, MotionEvent event, int pointerNum, int[] ids, float[] xs, float[] ys) {
        for (int i = 0; i < pointerNum; ++i) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i) * scale.scaleX;
            ys[i] = event.getY(i) * scale.scaleY;
        }
    }

    /**
     * Maps view pixels to native window units by comparing sizes. E.g. native 1080x1920 against a
     * 540x960 view gives 2.0 and 2.0, so a touch at (100, 200) becomes (200, 400); equal sizes
     * keep 1 and 1.
     */
    private PointScale computeScale(View view) {
        // 按照屏幕大小修正坐标位置
        final int nativeViewH = getHeight();
        final int nativeViewW = getWidth();
        final int currentViewH = view.getHeight();
        final int currentViewW = view.getWidth();
        final PointScale scale = new PointScale(1, 1);
        if (nativeViewH != currentViewH || nativeViewW != currentViewW) {
            // The cast forces float division; e.g. 1080/720 yields 1.5 rather than the integer 1.
            scale.scaleX = (float) nativeViewW / currentViewW;
            scale.scaleY = (float) nativeViewH / currentViewH;
        }
        return scale;
    }

    /**
     * Mutable holder for the x and y factors; computeScale creates it at 1, 1 and overwrites both
     * only when the sizes differ.
     */
    private class PointScale {
        private float scaleX;
        private float scaleY;
        PointScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
