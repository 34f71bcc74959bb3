/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): result of a mix task.
 */
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamResultEx {
    public ZegoMixStreamOutput[] outputList;
}
