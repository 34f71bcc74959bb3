/*
 * Finds the current process name and decides whether it is the app's main process, meaning the one
 * whose name equals the package name. getProcessName(pid, context) reads /proc and falls back to
 * the ActivityManager lookup on any error. isMainProcess uses the ActivityManager lookup directly
 * and caches its answer in two static flags.
 */
package com.netease.nim.uikit;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class NimUtil {

    /**
     * Set only once a lookup has seen both names non-empty; until then isMainProcess recomputes on
     * every call.
     */
    private static boolean sIsMainProcessGot = false;

    private static boolean sIsMainProcess = false;

    public static String getProcessName(int pid, Context context) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim drops leading and trailing characters at or below a space, which includes
                // the NUL separators that /proc cmdline uses.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace(System.err);
            return getProcessName(context);
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace(System.err);
            }
        }
    }

    /**
     * Polls the running-process list for this pid up to 91 times with 50 ms pauses between
     * attempts, about 4.5 s in total, and returns an empty string if no match turns up. An
     * interrupted sleep just starts the next attempt early.
     */
    private static String getProcessName(Context context) {
        ActivityManager am = getActivityManager(context);
        if(am == null){
            return "";
        }
        String processName = null;
        int retryCount = 0;
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                    if (android.os.Process.myPid() == appProcess.pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            ++retryCount;
            if (retryCount > 90) {
                return "";
            }
            try {
                // 50ms
                Thread.sleep(50);
            } catch (InterruptedException exception) {
                exception.printStackTrace(System.err);
            }
        }
    }

    /**
     * Uses the same retry pattern: 181 attempts 25 ms apart, about 4.5 s, before returning null.
     */
    private static ActivityManager getActivityManager(Context context) {
        int retryCount = 0;
        while (true) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                return am;
            }
            ++retryCount;
            if (retryCount > 180) {
                return null;
            }
            try {
                // 25ms
                Thread.sleep(25);
            } catch (InterruptedException exception) {
                exception.printStackTrace(System.err);
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        if (sIsMainProcessGot) {
            return sIsMainProcess;
        }
        String pkgName = context.getApplicationContext().getPackageName();
        String processName  = getProcessName(context);
        // An empty process name gives false here without setting the cache flag, so a later call
        // tries again.
        if(!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(processName)){
            sIsMainProcessGot = true;
        }
        sIsMainProcess = pkgName.equals(processName);
        return sIsMainProcess;
    }
}
