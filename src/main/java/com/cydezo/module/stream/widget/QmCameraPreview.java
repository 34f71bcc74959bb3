/*
 * Hosts the camera preview for live pushing: the layout's SurfaceView is handed to a StreamManager
 * that is built as soon as the view is constructed. startPreview creates that manager, signs it
 * into the Zego SDK with the cached user id and nickname, sets beauty type 2 and forwards its
 * event callbacks to DogCat as LogEventModel records. The streamManager field is the shared state.
 * The flash, beauty, filter, camera-switch and listener methods do nothing while it is null,
 * release pauses it and then nulls it, and ensurePreview or resumePreview rebuild it only when it
 * is null.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.zego.ZegoApiInstance;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.module.stream.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import app.user.cache.UserInfoCache;

import la.shanggou.live.widget.Callback;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 推流中心，负责推流，也是个小门面
 *
 */
public class QmCameraPreview extends FrameLayout{

    private static final String TAG = QmCameraPreview.class.getSimpleName();
    private SurfaceView surfaceView;

    private Context context;
    private StreamManager streamManager;

    public QmCameraPreview(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public QmCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    //判断是否是前置摄像头
    public boolean isFrontCamera() {
        // With no manager (before setup, after release or after a failed start) the camera is
        // reported as not front.
        if (streamManager != null)
            return streamManager.isFrontCamera();
        return false;
    }

    private int pendingState;

    /**
     * 关闭预览
     */
    public void release() {
        pausePreview();
        // Nulling the field after release is what lets ensurePreview build a fresh manager on the
        // next resume.
        if (streamManager != null) {
            streamManager.release();
            streamManager = null;
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_push_stream, this);
        // surfaceView must be found before startPreview runs, because startPreview passes it to
        // the manager as the preview display.
        surfaceView = findViewById(R.id.cameraPreview_surfaceView);
        startPreview(true, true);
    }


    public void startPreview(boolean front, boolean beauty) {
        try {
            streamManager = new StreamManager(getContext(), null, beauty, true);
            streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
            if (AppConfig.isDebuggable()) {
                // In debuggable builds the shared Zego instance is fetched before ZegoLiveRoom is
                // switched to its test environment.
                ZegoApiInstance.getInstance(getContext()).getZegoLiveRoom();
                ZegoLiveRoom.setTestEnv(true);
            }
            streamManager.setDisplayPreview(surfaceView);
            //开启美颜状态切换
            streamManager.setBeautyType(2);
            // The ten callback values are copied one to one: k is the event key, and c and v1 to
            // v3 keep their slots. The three t values become strings in v4 to v6, and ext1 and
            // ext2 go to v7 and v8.
            streamManager.setDotEvtCbk((c, k, v1, v2, v3, t1, t2, t3, ext1, ext2) -> {
                LogEventModel logEventModel = new LogEventModel(k);
                logEventModel.c = c;
                logEventModel.v1 = v1;
                logEventModel.v2 = v2;
                logEventModel.v3 = v3;
                logEventModel.v4 = t1 + "";
                logEventModel.v5 = t2 + "";
                logEventModel.v6 = t3 + "";
                logEventModel.v7 = ext1;
                logEventModel.v8 = ext2;
                DogCat.getInstance().trackByEvent(logEventModel);
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any step releases the half-built manager and nulls it, so the control
            // methods become no-ops and ensurePreview can try again.
            if (streamManager != null) {
                streamManager.release();
                streamManager = null;
            }
        }
    }

    public void turnOnFlashLight() {
        if (streamManager != null) {
            streamManager.openFlashLight();
        }
    }

    public void turnOffFlashLight() {
        if (streamManager != null) {
            streamManager.closeFlashLight();
        }
    }

    /**
     * 恢复推流
     */
    public void resumePreview() {
        // Only a released manager is rebuilt; a manager that was only paused gets no call here.
        ensurePreview();
    }

    /**
     * 关闭预览
     */
    public void pausePreview() {
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    /**
     * 若streamManager为空，则重建它
     */
    public void ensurePreview() {
        if (streamManager == null) {
            startPreview(true, true);
        }
    }

    /**
     * 关闭预览
     */
    public void suspendPreview() {
        pausePreview();
    }

    /**
     * 美颜
     *
     * @param type
     * @param value
     */
    public void setBeautyParam(int type, float value) {
        String message = "type == " + type + "    value == " + value;
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }

    public void setBeautyEffectType(int type) {
        if (streamManager != null) {
            streamManager.setBeautyType(type);
        }
    }

    public void setFilterType(int id) {
        if (streamManager != null) {
            streamManager.setFilterType(id);
        }
    }

    public void switchCamera() {
        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }


    /**
     * 设置性能监听
     * @param listener
     */
    public void setOnPerformanceListener(Callback<Float> listener) {
        // The listener goes onto the current manager only, so after release and a rebuild it must
        // be set again.
        if (streamManager != null) {
            streamManager.setPerFormanceListener(new PerFormanceListener() {
                // With beauty type 2, a rate of 8.5 fps reaches the listener, while 12 fps, or any
                // rate under another type, is dropped. The field is re-read on each callback, so
                // once release nulls it nothing is forwarded.
                @Override public void CurrentPreviewFps(float v) {
                    // 美颜类型为2且预览帧率低于10时回调
                    if (streamManager != null
                            && streamManager.getBeautyType() == 2
                            && v < 10) {
                        if (listener != null) {
                            listener.onCall(v);
                        }
                    }
                }

                @Override public void notifyDotEvent() {

                }

                @Override public void notifyStreamingEvent(int i) {

                }
            });
        }
    }
}
