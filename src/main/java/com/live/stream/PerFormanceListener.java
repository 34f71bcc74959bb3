/*
 * Receives preview frame-rate reports, dot events and typed streaming events.
 */
package com.live.stream;

public interface PerFormanceListener
{
    public void CurrentPreviewFps(final float currentFPS);

    public void notifyDotEvent();

    public void notifyStreamingEvent(int type);
};
