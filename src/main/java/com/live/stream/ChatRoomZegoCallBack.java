package com.live.stream;

import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

/**
 * Adds chat-room events to ZegoCallback: stream extra info, remote mic status, the first remote
 * video frame, and capture and playback sound levels.
 */
public interface ChatRoomZegoCallBack extends ZegoCallback {

    /*
     * 播放流信息更新
     * @param infoArray 已结束或刚发起推流的信息
     */
    void onStreamExtraInfoUpdated(ZegoStreamInfo[] infoArray, String roomid);

    /*
     * 远程关麦状态回调(带数据上报错误码回调)
     * @param status 状态
     * 0 开麦
     * 1 被其他主播关麦
     * 2 因未通过网络身份验证被关麦
     * @param errorInfo 错误码
     * 0 成功
     * 1 请求错误
     * 2 系统内部错误
     * 3 无效目标主播 UserID
     */
    void onRemoteMicStatusUpdate(String streamid, int status, int errorInfo);


    void onRenderRemoteVideoFirstFrame(String streamId);

    /*
     * 推流声音振幅(测试使用)
     * @param zegoSoundLevelInfo 声音振幅对象
     */
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo);

    /*
     * 拉流声音振幅(测试使用)
     * @param zegoSoundLevelInfoArray 声音振幅对象数组
     */
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfoArray);

    /**
     * 接入方可以继承
     */
    @Override
    public void onLiveEvent(int event, HashMap<String, String> info);
}
