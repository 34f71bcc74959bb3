/*
 * Turns three cumulative counters (bytes sent, audio and video frames sent, and a send cost) into
 * per-interval rates. Each update method reads the wall clock and divides the change since its
 * previous call by the elapsed milliseconds. It then stores the new counter and time for the next
 * call, and each counter keeps its own last-value and last-time fields. A zero last-time marks the
 * first call, which divides the raw counter by a fixed 2000 instead; reset returns every counter
 * to that state.
 */
package com.live.stream.rtmp;

public class rtmpStatisticStore {
    private long mLastSentBytes = 0;
    private long mLastPollSentBytesTime = 0;
    private int mCurrentKps = 0;

    private long mLastAudioFrames = 0;
    private long mLastVideoFrames = 0;
    private long mLastPollSendFramesTime = 0;
    private int mCurrentAudioSendFps = 0;
    private int mCurrentVideoSendFps = 0;

    private long mLastSendCost = 0;
    private long mLastPollSendCostTime = 0;
    private int mCurrentSendCostPercent = 0;

    public int getKps() {
        return mCurrentKps;
    }

    public int getSendCostPercent() {
        return mCurrentSendCostPercent;
    }

    public int getSendFps(boolean isAudioFps) {
        if (isAudioFps)
            return mCurrentAudioSendFps;
        else
            return mCurrentVideoSendFps;
    }

    public void reset() {
        mCurrentKps = 0;
        mLastSentBytes = 0;
        mLastPollSentBytesTime = 0;

        mLastAudioFrames = 0;
        mLastVideoFrames = 0;
        mLastPollSendFramesTime = 0;
        mCurrentAudioSendFps = 0;
        mCurrentVideoSendFps = 0;

        mLastSendCost = 0;
        mLastPollSendCostTime = 0;
        mCurrentSendCostPercent = 0;
    }

    public void updateKps(long sentBytes) {
        long currentTime = System.currentTimeMillis();
        if (mLastPollSentBytesTime > 0) {
            // Bytes per millisecond, which is numerically kilobytes per second: 600000 more bytes
            // after 1200 ms gives 500.
            mCurrentKps = (int)((sentBytes - mLastSentBytes)/(currentTime - mLastPollSentBytesTime));
        } else {
            mCurrentKps = (int)sentBytes/2000;
        }
        mLastSentBytes = sentBytes;
        mLastPollSentBytesTime = currentTime;
    }


    public void updateSendFps(long sentAudioFrames, long sentVideoFrames) {
        long currentTime = System.currentTimeMillis();
        if (mLastPollSendFramesTime > 0) {
            long timeOffset = currentTime - mLastPollSendFramesTime;
            // Scaling frames by 1000 before dividing by milliseconds gives frames per second: 45
            // more video frames after 1500 ms gives 30.
            mCurrentAudioSendFps = (int)((sentAudioFrames - mLastAudioFrames)*1000/timeOffset);
            mCurrentVideoSendFps = (int)((sentVideoFrames - mLastVideoFrames)*1000/timeOffset);
        } else {
            // The first poll halves the raw totals, so 50 frames reports 25.
            mCurrentAudioSendFps = (int)sentAudioFrames*1000/2000;
            mCurrentVideoSendFps = (int)sentVideoFrames*1000/2000;
        }
        mLastVideoFrames = sentVideoFrames;
        mLastAudioFrames = sentAudioFrames;
        mLastPollSendFramesTime = currentTime;
    }

    public void updateSendCostPercent(long sendCost) {
        long currentTime = System.currentTimeMillis();
        if (mLastPollSendCostTime > 0) {
            mCurrentSendCostPercent = (int)((sendCost - mLastSendCost)*1000/(currentTime - mLastPollSendCostTime));
        } else {
            mCurrentSendCostPercent = (int)sendCost*1000/2000;
        }
        mLastSendCost = sendCost;
        mLastPollSendCostTime = currentTime;
    }

}
