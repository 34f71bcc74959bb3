/*
 * Wraps the native MOMOPitchShift library as a lazily created singleton. Callers get the instance,
 * call init with a PitchShiftParams, then pass byte buffers to process. release tears down the
 * native side and drops the instance, so the next getInstance builds a fresh one.
 */
package com.evvozo.pitchshift;

public class PitchShift {
    private static PitchShift instance;


    public static PitchShift getInstance() {     //声明静态方法
        if (instance == null) {
            instance = new PitchShift();
        }
        return instance;
    }

    public static void release()  {
        if (instance != null) {
            nativeRelease();
            instance = null;
        }
    }

    private PitchShift() {//私有化构造函数
    }

    public void init(PitchShiftParams param) {
        nativeInit(param);
    }
    public void process(byte[] input, int inputLen, PitchShiftParams param, byte[] output, int[] outputLen) {
        nativeProcess(input,inputLen, param, output,  outputLen);
    }

    public String getVersion() {
        return nativegetVersion();
    }

    static {
        // Runs when the class is first used, so the library is loaded before any native method
        // below is called.
        System.loadLibrary("MOMOPitchShift");
    }

    public static native void nativeInit(PitchShiftParams params);

    public static native void nativeProcess(byte[] input, int inputLen, PitchShiftParams params, byte [] output, int [] outlen);

    public static native void nativeRelease();

    public static final native String nativegetVersion();

}
