/*
 * Runs an audio-only link-mic session on top of ZegoManager. startSession logs in and publishes
 * through startLinkMic; stopSession stops publishing, drops the remote streams and logs out. Three
 * flags (voice captured, muted and the local user's shut-up state) are combined in updateMic
 * whenever any of them changes, so the mic is enabled only while all three allow it. Background
 * music reaches the published audio through AuxDataRequired, which reads frames from the current
 * IBGMusicBuffer and wraps at its end.
 */
package com.live.zego;

import android.content.Context;

import com.live.stream.IBGMusicBuffer;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.zego.zegoliveroom.entity.AuxData;

import java.util.List;

/**
 * Audio-only link session (link type 4): publishes the local voice in the room, plays the others and
 * keeps who is muted; background music is mixed in through the aux data hook.
 */
public class VoiceChatManager extends ZegoManager {
    private VoiceChatCallback mVoiceChatCallback;
    private boolean mMuteMic = false;
    private boolean mVoiceCaptured = false;
    private IBGMusicBuffer mBGMusic;
    /** The frame of the music that the next aux data starts at. */
    private int mBGMusicFrame;

    public VoiceChatManager(Context context, ZegoCallback callback, VoiceChatCallback voiceChatCallback,
                            PcmDataCallback pcmCallback, AVEngineCallback engineCallback, boolean isAnchor) {
        super(context, callback, pcmCallback, engineCallback, isAnchor);
        mVoiceChatCallback = voiceChatCallback;
    }

    public void startSession(String roomID, int linkType) {
        // Passing a null list leaves the choice of stream IDs to startLinkMic.
        startSession(null, roomID, linkType);
    }

    /** Logs in and publishes; the first two IDs of the list, when given, are the published and the played stream. */
    public void startSession(List<String> streamIDList, String roomID, int linkType) {
        startLinkMic(streamIDList, roomID, linkType);
    }

    public void stopSession() {
        stopPublish();
        removeAllRemoteStream();
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.logoutRoom();
        }
        // mLogined is cleared even when there is no room object to log out of.
        mLogined = false;
    }

    public void StartVoiceCapture() {
        mVoiceCaptured = true;
        updateMic();
    }

    public void StopVoiceCapture() {
        mVoiceCaptured = false;
        updateMic();
    }

    public void muteMic(boolean mute) {
        mMuteMic = mute;
        updateMic();
    }

    public boolean isMuteMic() {
        return mMuteMic;
    }

    public void enableBGMusic(IBGMusicBuffer music) {
        mBGMusic = music;
        // Playback restarts at frame 0. Passing null turns mixing off, because AuxDataRequired
        // then returns null.
        mBGMusicFrame = 0;
    }

    public void shutupUser(String userId) {
        shutupUser(userId, true);
    }

    public void shutupUser(String userId, boolean shutup) {
        // A remote user's stream status is updated when one is found. The local user is handled
        // separately below, because their state lives in mLocalStream.
        ZegoStreamStatus status = getStreamStatusFromUserID(userId);
        if (status != null) {
            status.bShutUp = shutup;
        }
        if (userId != null && userId.equals(mLocalStream.userID)) {
            mLocalStream.bShutUp = shutup;
            // Re-evaluating the mic makes a local user who has been shut up stop sending at once;
            // the callback is then told.
            updateMic();
            if (mVoiceChatCallback != null) {
                mVoiceChatCallback.onShutuped(shutup);
            }
        }
    }

    public boolean isShutupUser(String userId) {
        // The local user is answered from mLocalStream. A user with no known stream counts as not
        // shut up.
        if (userId != null && userId.equals(mLocalStream.userID)) {
            return mLocalStream.bShutUp;
        }
        ZegoStreamStatus status = getStreamStatusFromUserID(userId);
        return status != null && status.bShutUp;
    }

    public void kickoutUser(String userId) {
        ZegoStreamStatus status = getStreamStatusFromUserID(userId);
        if (status != null) {
            // Stops playing the user's stream and removes it from mRemoteStreams.
            stopPlay(status.streamID, true);
            mRemoteStreams.remove(status.streamID);
        }
    }

    private void updateMic() {
        if (mZegoLiveRoom != null) {
            // Example: captured, not muted but shut up gives enableMic(false).
            mZegoLiveRoom.enableMic(mVoiceCaptured && !mMuteMic && !mLocalStream.bShutUp);
        }
    }

    @Override
    void HandleStreamMemberChange(String userId, String userName, String streamId, boolean add) {
        if (mVoiceChatCallback != null) {
            // true is reported as "add" and false as "delete".
            mVoiceChatCallback.onStreamMemberChanged(streamId, userId, add ? "add" : "delete", add);
        }
    }

    @Override
    AuxData AuxDataRequired(int expectedDataLength) {
        // The buffer is read once into a local, so a concurrent enableBGMusic cannot swap it
        // partway through this call.
        IBGMusicBuffer music = mBGMusic;
        if (music == null || !music.MusicAvail()) {
            return null;
        }
        AuxData data = new AuxData();
        data.dataBuf = new byte[expectedDataLength];
        int frames = music.loopRead(data.dataBuf, mBGMusicFrame);
        // The position wraps at the track length. With 44100 samples, starting at 44000 and
        // reading 441 frames gives (44000 + 441) % 44100 = 341.
        mBGMusicFrame = (mBGMusicFrame + frames) % music.sampleCount();
        data.channelCount = music.channel();
        data.sampleRate = music.rate();
        return data;
    }
}
