package com.dorviria.xeengine.xnative;

/**
 * xeEngine场景和滤镜管理，承载滤镜和场景的控制相关接口
 * 【注意】此类接口多数都是后处理流程执行，非实时，因此除 getActorLocationFrame 外都是异步
 */
public final class XESceneFilterManager extends XENativeBinding {

    /**
     * Every call below except getActorLocationFrame only queues work on the director through post,
     * so it returns before the native side runs.
     */
    protected XESceneFilterManager(XEDirector director, long nativeCPtr) {
        super(director, nativeCPtr);
    }

    // ----------- 场景相关 ---------------

    /**
     * 开启或关闭当前场景的镜头旋转动画
     * @param isAutoRotate true表示开启，false表示关闭
     */
    public void rotateCamera(final boolean isAutoRotate){
        post(new Runnable() {
            @Override
            public void run() {
                // The native pointer is read when the task runs, not when it is posted; if
                // release() happened in between, 0 is passed.
                nativeRotateCamera(getNativePointer(), isAutoRotate);
            }
        });
    }

    /**
     * 删除指定场景
     * @param sceneUUid 场景的uuid
     */
    public void unloadScene(final String sceneUUid){
        post(new Runnable() {
            @Override
            public void run() {
                nativeUnloadScene(getNativePointer(), sceneUUid);
            }
        });
    }

    /**
     * 加载指定场景
     * @param sceneUUid 场景的 UUID
     * @param sceneFile 场景plist文件名称
     */
    public void loadSceneWithId(final String sceneUUid, final String sceneFile) {
        post(new Runnable() {
            @Override
            public void run() {
                nativeLoadSceneWithId(getNativePointer(), sceneUUid, sceneFile);
            }
        });
    }

    //--------- 录制结相关 ---------------

    /**
     * 是否启动录制流程（OpenGL录屏功能）
     *
     * @param _fIsEnabled true表示启动录制，false表示停止录制
     */
    public void enableRecording(final boolean _fIsEnabled) {
        post(new Runnable() {
            @Override
            public void run() {
                nativeEnabledRecoreding(getNativePointer(), _fIsEnabled);
            }
        });
    }

    //------------ 绑定 ------------------

    /**
     * 滤镜相关：更新场景的绑定对象位置*大小
     * @param locationFrame CGRect坐标系的位置 left top width height
     * @param scriptId 脚本id（格式：名称）
     */
    public void updateRelationLocationFrame(final float[] locationFrame, final String scriptId) {
        // A null frame or one with fewer than four values (left, top, width, height) is dropped
        // without any error.
        if( locationFrame != null && locationFrame.length >=4 ) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The array is captured by reference, so changes the caller makes before this
                    // task runs are what the native side sees.
                    nativeUpdateRelationLocationFrame(getNativePointer(), locationFrame, scriptId);
                }
            });
        }
    }

    /**
     * 滤镜相关：更新指定trackId画面滤镜的绑定对象位置*大小
     * @param trackId 需要绑定trackId
     * @param locationFrame CGRect坐标系的位置 left top width height
     * @param scriptId 滤镜对应script的uuid
     */
    public void updateRelationLocationFrameWithTrackId(final int trackId, final float[] locationFrame, final String scriptId) {
        if( locationFrame != null && locationFrame.length >=4 ) {
            post(new Runnable() {
                @Override
                public void run() {
                    nativeUpdateRelationLocationFrameWithTrackId(getNativePointer(), trackId, locationFrame, scriptId);
                }
            });
        }
    }

    //---------- 时间线相关 --------------

    /**
     * 在指定 uuid 的序列帧执行一帧
     * 外层调时间线播放可以定时调该方法
     * 【注意】请在图层都创建完成,且使用 enableRecording 设置完录制状态之后再调用
     * @param uuid 时间线中的序列帧 uuid, 如果为空字符串, 会对该时间线下的所有序列帧执行
     * @param currentTime 保留参数, 目前填0
     * @param type 保留参数, 目前填-1
     */
    public void tickTimeLineAndFrameSequence(final float currentTime, final int type, final String uuid){
        // Argument order is (currentTime, type, uuid), not the order the doc lists; pass 0 and -1
        // for the reserved values.
        post(new Runnable() {
            @Override
            public void run() {
                nativeTickTimeLineAndFrameSequence(getNativePointer(), currentTime, type, uuid);
            }
        });
    }

    //--------- 获取 相关接口 ---------

    /**
     * 获取指定图层当前位置范围
     * 【注意】同步调用native，谨慎使用
     * @param sceneUUid 场景的UUID
     * @return 位置范围(左上角, 高度), 如果指定 id 的图层不存在, 返回null
     */
    public float[] getActorLocationFrame(String sceneUUid) {
        // Runs on the caller's thread with no release check; after release() it passes 0 as the
        // pointer.
        return nativeGetActorLocationFrame(getNativePointer(), sceneUUid);
    }

    //----------------- private native methods

    private native void nativeRotateCamera(long nativeCPtr, boolean isAutoRotate);
    private native void nativeUnloadScene(long nativeCPtr, String sceneUUid);
    private native void nativeLoadSceneWithId(long nativeCPtr, String sceneUUid, String sceneFile);
    private native void nativeEnabledRecoreding(long nativeCPtr, boolean _fIsEnabled);
    private native void nativeUpdateRelationLocationFrame(long nativeCPtr, final float[] locationFrame, String scriptId);
    private native void nativeUpdateRelationLocationFrameWithTrackId(long nativeCPtr, int trackId, final float[] locationFrame, String scriptId);
    private native void nativeTickTimeLineAndFrameSequence(long nativeCPtr, final float currentTime,  int type, final String uuid);
    private native float[] nativeGetActorLocationFrame(long nativeCPtr, String sceneUUid);
}
