/*
 * Receives live-room events: publish and play results with their state and quality updates,
 * mix-stream config results, capture and video size changes, and room disconnect, login failure
 * and kick-out. Each carries stream ids, error or state codes and measured figures.
 */
package com.live.stream;

import java.util.ArrayList;
import java.util.HashMap;

public interface ZegoCallback
{
    /**
     * Event info arrives as String-to-String pairs, while onPublishStateUpdate uses Object values.
     */
    void onLiveEvent(final int evtType, HashMap<String, String> info);

    // 拉流
    void onStreamPlayed(final String playUrl, final String flv);

    void onStreamStoped(final String streamid, final String params);

    /**
     * The stream id is an int here, whereas the other callbacks take String stream ids.
     */
    void onPublishSuccess(final int streamID);

    void onPublishStateUpdate(final int stateCode, final String streamID, HashMap<String, Object> info);

    void onPublishQualityUpdate(final String streamID, final int quality, final double videoKBPS, final double audioKBS);

    void onAVEngineStopped();

    void onFirstFrameComing(final String streamID);

    void onFrameTimeOut(final String streamID);

    void onPublishFail(final int errorID);

    void onCaptureVideoSizeChangedTo(final int width, final int height);

    void onVideoSizeChangedTo(final String streamID, final int width, final int height);

    void onRoomDisconnect(final int errorcode, final String strroom);

    void onPlaySuccess(final String streamID , final String extraInfo);

    void onPlayStateUpdate(final int stateCode, final String streamID);

    void onPlayFail(final int errorID, final String streamID, final String extraInfo);

    /**
     * Per-stream play quality: a quality level, fps, video kbps, delay and packet-loss rate.
     */
    void onPlayQualityUpdate(final String streamID, final int quality, final double videoFPS,
                                    final double videoKbps, final double delayTime, final double pktLostRate);

    void onStartMixStreamExConfigUpdate(final int errorCode, final ArrayList<String> streamIDList);

    void onStopMixStreamExConfigUpdate(final int errorCode, final ArrayList<String> streamIDList);

    void onRoomLoginFail(final int loginErr, final String strRoom);

    void onRoomKickOut(final int reason, final String strRoom);

};
