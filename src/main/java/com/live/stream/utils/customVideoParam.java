/*
 * Carries one video frame reference: a texture, a flag for frames from a mic link, and a timestamp
 * in nanoseconds. ref copies another holder and adds one count on its texture, unref gives up this
 * holder's count, and move hands a texture over without changing its count.
 */
package com.live.stream.utils;

import com.live.stream.GLOutputTexture;

public class customVideoParam {
    public GLOutputTexture localTexture = null;

    public boolean inLinkMic = false;  // 来自上麦

    public long timestamp_ns = 0; // 自定义时间戳，单位：纳秒

    public void set(GLOutputTexture videoTexture, long timestamp) {
        // reset leaves the count of any held texture unchanged, so call unref first when this
        // holder owns one.
        reset();

        this.localTexture = videoTexture;
        this.timestamp_ns = timestamp;
    }

    public void set(GLOutputTexture videoTexture, long timestamp, boolean inLink) {
        set(videoTexture, timestamp);

        // Set after the two-argument set, because its reset would clear the flag back to false.
        this.inLinkMic = inLink;
    }

    public void reset() {
        localTexture = null;
        inLinkMic = false;
        timestamp_ns = 0;
    }

    public void ref(customVideoParam src) {
        localTexture = src.localTexture;
        inLinkMic = src.inLinkMic;
        timestamp_ns = src.timestamp_ns;

        if (localTexture != null) {
            localTexture.increment();
        }
    }

    public void unref() {
        if (localTexture != null) {
            localTexture.decrement();
        }

        reset();
    }

    public void move(customVideoParam src) {
        // Releases this holder's own texture first, then takes src's; src is reset so the single
        // count moves instead of being shared.
        unref();

        localTexture = src.localTexture;
        inLinkMic = src.inLinkMic;
        timestamp_ns = src.timestamp_ns;

        src.reset();
    }

    public int getLocalTextureId() {
        // -1 marks that no texture is held, while width and height report 0 in that case.
        return (localTexture == null) ? -1 : localTexture.getTextureId();
    }

    public int getLocalWidth() {
        return (localTexture == null) ? 0 : localTexture.getWidth();
    }

    public int getLocalHeight() {
        return (localTexture == null) ? 0 : localTexture.getHeight();
    }
}
