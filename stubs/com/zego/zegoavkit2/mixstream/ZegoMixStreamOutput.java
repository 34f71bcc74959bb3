/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): an output of a mixed stream.
 */
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamOutput {
    public boolean isUrl;
    public String target;
}
