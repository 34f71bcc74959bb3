/*
 * Measures a frame rate from calls to updateFps(), one call per frame, counted over windows just
 * longer than a second. At each window's end the rate is computed and clamped into a 60-bucket
 * histogram. It is then pushed to Logs under this instance's type and passed to the optional
 * callback, and getMaxFps returns the bucket seen most often so far.
 */
package com.live.stream.utils;

public class QSFps {
    private long    lastsec =0;
    private int varFps = 0;
    private float constFps = 0;
    private long fpsCnt[] = new long[60];
    private static int MAXFPS = 60;
    private static final java.lang.String TAG = "fps";
    private static final long NANOMSEC = 1000*1000;
    private int type;
    private FpsCallback callback;
    public QSFps(FpsCallback c, int t){
        callback = c;
        type = t;
        maxFpsId = 0;
        for(int i = 0; i< MAXFPS; ++i){
            fpsCnt[i] = 0;
        }
        // Clears only the current window; the histogram and maxFpsId survive a reset.
        reset();
    }

    public void reset(){
        lastsec = 0;
        varFps = 0;
        constFps = 0;
        Logs.updateTmFps(type, 0);
    }

    public void updateFps(){
        if(lastsec == 0){
            // The first call only sets the baseline, so its delta is zero and it is counted as a
            // frame.
            lastsec = System.nanoTime()/NANOMSEC;
        }

        long now = System.nanoTime()/NANOMSEC;
        long delta = now - lastsec;
        if( delta > 1000) {
            // Scales the count to one second: 30 calls over 1020 ms gives about 29.4, recorded as
            // 29.
            float deltaFps = (float) 1000.0 / (float) delta;
            constFps = varFps * deltaFps;
            varFps = 0;
            lastsec = now;
            updateFps((int)constFps);
            if (callback != null) {
                callback.notifyFps(constFps, deltaFps);
            }
        }
        else{
            ++varFps;
        }
    }

    public void dumpStatis(){
        long sum = 0;
        for(int i = 0; i< MAXFPS; ++i){
            sum += fpsCnt[i];
        }

        int count = 0;
        String fpsinfo = "";
        for(int i = 0; sum > 0 && i< MAXFPS; ++i){
            // A whole percentage of all windows; only rates holding at least 10 percent are
            // listed, e.g. 29:45,30:50. An empty histogram logs an empty string.
            int per = (int)(fpsCnt[i]*100/sum);
            if(per>=10){
                if(count>0){
                    fpsinfo += ",";
                }
                fpsinfo += i + ":" + per;
                ++count;
            }
        }
        Logs.i(TAG, fpsinfo);
    }

    private int maxFpsId;
    public int getMaxFps() {
        return maxFpsId;
    }

    public float getConstFps(){
        return constFps;
    }

    public void updateFps(int curfps){
        if(curfps < 0) curfps = 0;
        if(curfps >= MAXFPS) curfps = MAXFPS-1;

        ++fpsCnt[curfps];
        Logs.updateTmFps(type, curfps);

        // Because the test is >=, a tie moves the most-seen rate to the latest one.
        if(fpsCnt[curfps]>=fpsCnt[maxFpsId]){
            maxFpsId = curfps;
            Logs.updateFps(type, curfps);
        }
    }

    public interface FpsCallback {
        void notifyFps(float constFps, float deltaFps);
    }
}
