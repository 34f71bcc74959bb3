/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): one input of a mixed stream.
 */
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamInfo {
    public String streamID;
    public int contentControl;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
