/*
 * Plain public-field parameter holder passed to nativeInit and nativeProcess.
 */
package com.evvozo.pitchshift;

public class PitchShiftParams {
    public int   frames;
    public int   channels;
    public int   sampleRate;
    public int[] offsets;
}//需要跟jni实现一致
