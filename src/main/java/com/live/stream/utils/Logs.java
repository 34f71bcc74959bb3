/*
 * Wraps the native stream library for logging and keeps process-wide session statistics in static
 * fields. The log methods prefix each message with a timestamp and the process and thread ids,
 * then hand it to native println. start creates one instance, passing the log directory to native
 * setup, and loads the stored user info. stop adds this session's minutes and writes the updated
 * info back, so the array order in start and stop must match. Fps values arrive through updateFps
 * and updateTmFps, keyed by the PFPS, CFPS, NFPS, AFPS and BFPS constants, and are read back
 * through the short getters.
 */
package com.live.stream.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.live.stream.control.StreamController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logs {
    private static Logs mQSLoger = null;

    /**
     * Fps type keys; CFPS, value 1, is declared near the log levels further down.
     */
    public static final int PFPS = 0, NFPS = 2, AFPS = 3, BFPS = 4;
    public static String sdkVer = "1.0.0";
    /**
     * mWr fields hold this session's values, saved at stop; mRo fields hold values loaded at start
     * or set directly; mTm fields hold the latest per-window rates.
     */
    private static int mWrPFps, mWrRFps, mWrNFps, mWrAFps, mWrRConnects;
    private static int mRoRFps, mRoNFps, mRoRConnects, mRoPFps, mRoErr;
    private static int mTmPFps, mTmRFps, mTmNFps, mTmAFps, mTmBFps;
    private static  int  mRoBeautyType;
    private static  int  mRoFilterType;
    private static int mRoMinute;
    private static int mRoPcFps;
    private static int mBatteryPercent;
    private static int mBatteryTemperature;

    static {
        // Runs on first use of the class, so even a static getter loads the library and fails if
        // it is absent.
        System.loadLibrary("stream");
    }

    public static int getFilterType() {
        return mRoFilterType;
    }

    public static void setFilterType(int filterType) {
        mRoFilterType = filterType;
    }

    public static void setPcFps(int fps) {
        mRoPcFps = fps;
    }

    public Logs(Context context) {
        native_setup(new WeakReference<Logs>(this), getLogPath(context), isDebug());
    }

    public static void init(Context context) {
        // Debug is true only while StreamController.TAG equals StreamController, unlike the
        // constructor, which uses isDebug.
        native_init(getLogPath(context), StreamController.TAG.equals("StreamController"));
    }

    public static void start(Context context){
        if (mQSLoger == null) {
            synchronized (Logs.class) {
                // Only the first call after class load, or after stop, creates the logger; later
                // calls do nothing.
                if (mQSLoger == null) {
                    mStart = new Date().getTime();
                    mQSLoger = new Logs(context);
                    int[] info = mQSLoger.nativeGetUsrInfo();
                    // The layout matches stop: count, hours, minutes, rfps, nfps, last session
                    // minutes, reconnects, pfps and error. Hours 2 and minutes 15 give mMinute
                    // 135.
                    if (info != null && info.length >= 9) {
                        mCount = info[0];
                        mMinute = info[1] * 60 + info[2];
                        mRoRFps = info[3];
                        mRoNFps = info[4];
                        mWrAFps = mWrNFps = mWrRFps = 0;
                        mRoMinute = info[5];
                        mRoRConnects = info[6];
                        mRoPFps = info[7];
                        mRoErr = info[8];
                    }
                }
            }
        }
    }

    public static int d(String tag, String msg){return printf(DEBUG, tag,  msg);}
    public static int e(String tag, String msg){return  printf(ERROR, tag,  msg);}
    public static int i(String tag, String msg){return printf(INFO, tag,  msg);}
    public static int v(String tag, String msg){return printf(VERBOSE, tag,  msg);}
    public static int w(String tag, String msg){return printf(WARN, tag,  msg);}
    private static long mStart = 0;

    public static int getRFps(){
        return mRoRFps;
    }
    public static int rfps(){
        return mWrRFps;
    }

    public static boolean isDebug(){
        // True only for version strings containing SNAPSHOT, so false for 1.0.0.
        return sdkVer.contains("SNAPSHOT");
    }

    public static int pfps() {
        return mWrPFps;
    }

    public static int nfps() {
        return mWrNFps;
    }

    public static int pcfps() {
        return mRoPcFps;
    }

    private static int printf(int pri, String tag, String msg) {
        // Builds a new formatter on each call; the time, pid and tid go to println as a single
        // prefix string.
        return println(pri, new SimpleDateFormat("MM-dd HH:mm:ss:SSS").format(new Date()) + " " +
                android.os.Process.myPid() + "/" + android.os.Process.myTid(), tag, msg);
    }

    public static void updateFps(int type, int fps){
        // Only values from 1 to 59 are kept; zero, or 60 and above, leaves the last value, and
        // BFPS has no field here.
        if (fps > 0 && fps < 60){
            if (type == PFPS){
                mWrPFps = fps;
            }else if (type == CFPS){
                mWrRFps = fps;
            }else if (type == NFPS){
                mWrNFps = fps;
            }else if (type == AFPS){
                mWrAFps = fps;
            }
        }
    }

    public static void updateRConnects(int connects){
        if (connects > 0){
            mWrRConnects = connects;
        }
    }

    public static void updateTmFps(int type, int fps){
        // Unlike updateFps, zero is accepted, so QSFps.reset can clear these values.
        if (fps >= 0 && fps < 60){
            if (type == PFPS){
                mTmPFps = fps;
            }else if (type == CFPS){
                mTmRFps = fps;
            }else if (type == NFPS){
                mTmNFps = fps;
            }else if (type == AFPS){
                mTmAFps = fps;
            }else if (type == BFPS){
                mTmBFps = fps;
            }
        }
    }

    public static int afps(){
        return mWrAFps;
    }

    public static int tafps(){
        return mTmAFps;
    }

    public static int tbfps(){
        return mTmBFps;
    }

    public static int tnfps(){
        return mTmNFps;
    }

    public static int tpfps(){
        return mTmPFps;
    }

    public static int trfps(){
        return mTmRFps;
    }

    public static int reconnect(){
        return mWrRConnects;
    }

    private static void setUsrInfo(int[] info) {
        // Reads the field once, so the null check and the call use the same instance.
        Logs logger = mQSLoger;
        if (logger != null) {
            logger.nativeSetUsrInfo(info);
        }
    }

    public static void stop() {
        if (mQSLoger != null) {
            synchronized (Logs.class) {
                if (mQSLoger != null) {
                    // Counts whole minutes since start, truncated, so 150 seconds counts as 2.
                    // With mMinute at 135 it becomes 137, saved as 2 hours and 17 minutes, with
                    // the count raised by one and the error slot set to QSError's last event id.
                    int duration = (int)((new Date().getTime() - mStart)/(1000*60));
                    mMinute += duration;
                    setUsrInfo(new int[]{mCount + 1, mMinute/60, mMinute%60, mWrRFps, mWrNFps,
                            duration, mWrRConnects, mWrPFps, QSError.error()});
                    mQSLoger = null;
                    mStart = 0;
                }
            }
        }
    }

    private native void native_setup(Object logs, String path, boolean debug);
    private static native void native_init(String path, boolean debug);
    private native void native_finalize();
    private native void nativeSetUsrInfo(int ...value);
    private native int[] nativeGetUsrInfo();
    private static native int println(int prio, String tag, String msg, String msg1);
    public static native int logcat(String level);
    private static native String nativeGetRLogs(String path);
    private static native String nativeGetSoDate();
    private static native int nativeGetError();
    private static int mCount = 0;
    private static int mMinute = 0;

    public static final int CFPS = 1;
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    public static int error() {
        return nativeGetError();
    }

    /**
     * Prefers the app's external files directory when external storage is mounted, then falls back
     * to the internal files directory. It returns null for a null context, or when no directory
     * can be found or created.
     */
    private static String getLogPath(Context context){
        if (context == null) {
            return null;
        }

        File logDir = null;
        if(Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                String path = file.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    logDir = new File(path);
                }
            }
        }

        if (null == logDir) {
            File file = context.getFilesDir();
            if (file != null) {
                String path = file.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    logDir = new File(path);
                }
            }
        }

        if(null == logDir) {
            return null;
        }

        if(!logDir.exists())
        {
            logDir.mkdirs();
            // The result of mkdirs is not used; existence is checked again instead.
            if(!logDir.exists())
                return null;
        }

        return logDir.getAbsolutePath().toString();
    }

    public static String getRLogs(Context context) {
        return nativeGetRLogs(getLogPath(context));
    }

    public static String getSoDate(){
        String soDate = nativeGetSoDate();
        if (soDate != null){
            // Collapses runs of two or more whitespace characters into one space, then turns
            // spaces into dots: a  b c becomes a.b.c.
            soDate = soDate.replaceAll("\\s{2,}", " ");
            soDate = soDate.replace(' ', '.');
        }
        return soDate;
    }

    public static String getUsrInfo(){
        // Count and minutes include the updates made by stop, while error and fps come from the
        // values loaded at start, e.g. c3h2m17e0p25r20n15.
        String usrInfo = "c" + mCount + "h" +  mMinute/60 + "m" + mMinute%60
                + "e" + mRoErr + "p" + mRoPFps
                + "r" + mRoRFps + "n" + mRoNFps;
        return usrInfo;
    }

    public static int getBeautyType() {
        return mRoBeautyType;
    }

    public static void setBeautyType(int beautyType) {
        Logs.mRoBeautyType = beautyType;
    }

   public static int getBatteryPercent() {
        return mBatteryPercent;
    }

    public static int getBatteryTemperature() {
        return mBatteryTemperature;
    }

    public static int getDuration() {
        // Whole minutes since start, truncated in the same way as the duration in stop.
        int value=(int)((new Date().getTime() - mStart)/(1000*60));
        return value;
    }

    public static void setBatteryPercent(int batteryPercent) {
        Logs.mBatteryPercent = batteryPercent;
    }

    public static void setBatteryTemperature(int temperature) {
        Logs.mBatteryTemperature = temperature;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the native state when the collector reclaims an instance, which can happen once
        // stop has cleared mQSLoger.
        native_finalize();
    }
}
