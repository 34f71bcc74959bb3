/*
 * Receives push statistics snapshots; QmLivePusher sends one on each dot event.
 */
package com.cydezo.module.stream.media;

/**
 * 推流统计回调
 */
public interface StatsListener {

    void onStats(int error, int wrRFps, int wrNFps, int afps, int reconnect, int beauty, String device);
}
