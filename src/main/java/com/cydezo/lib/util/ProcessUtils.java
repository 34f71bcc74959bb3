/*
 * Identifies processes and apps. It resolves a process name from /proc with an ActivityManager
 * fallback, decides and caches whether the current process is the main one, finds the foreground
 * package, lists running packages, and asks the system to kill background ones. Most calls reach
 * system services through AppContextHolder's shared context rather than a parameter. The
 * ActivityManager helpers poll with sleeps, so they can block the calling thread for seconds.
 */
package com.cydezo.lib.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.LogUtil.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessUtils {

    /**
     * mainProcessCached guards cachedMainProcess; it becomes true only once both names were known,
     * so an answer built on a missing name is recomputed on the next call.
     */
    private static boolean mainProcessCached;
    private static boolean cachedMainProcess;

    private ProcessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getProcessName(int pID, @NonNull Context context) {
        String processName;
        BufferedReader cmdlineReader = null;
        try {
            // The cmdline file separates arguments with NUL characters, which readLine does not
            // treat as line ends. trim strips leading and trailing NULs because they sit at or
            // below the space character. An empty file makes readLine return null, and that null
            // is returned unchanged.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pID + "/cmdline"));
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(System.err);
            // Any failure, including a missing file, falls back to the ActivityManager lookup,
            // which searches for the calling process's own pid rather than pID.
            return getProcessNameFromActivityManager(context);
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace(System.err);
            }
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        ActivityManager am = getActivityManager(context);
        if (am == null) {
            return "";
        }
        // Polls the running process list for this pid up to 91 times, with 90 sleeps of 50 ms
        // between them, about 4.5 s in all, and returns "" if the pid never appears. An interrupt
        // is printed and the loop goes on.
        int count = 0;
        String processName = null;
        do {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (final ActivityManager.RunningAppProcessInfo info : processes) {
                    if (android.os.Process.myPid() == info.pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(processName)) {
                count++;
            } else {
                break;
            }
            if (count > 90) {
                return "";
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        } while (true);
        return processName;
    }

    public static boolean isMainProcess(@NonNull Context context) {
        if (mainProcessCached) return cachedMainProcess;
        String mainProcessName = context.getApplicationContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid(), context);
        // An empty or null name from /proc triggers a second ActivityManager lookup through the
        // shared application context.
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromActivityManager(AppContextHolder.getContext());
        }
        if (!TextUtils.isEmpty(mainProcessName) && !TextUtils.isEmpty(processName)) {
            mainProcessCached = true;
        }
        // The package name is compared with the process name, so a secondary process whose name
        // adds a suffix to the package name returns false.
        cachedMainProcess = mainProcessName.equals(processName);
        return cachedMainProcess;
    }

    /**
     * Description: 获取前台应用包名(Android 5.1或以上需要打开"有权查看使用权限的应用"权限)
     *
     * @return -
     */
    public static String getForegroundPackage() {
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        // A process with foreground importance wins first, and its process name is returned, which
        // need not equal its package name.
        if (appProcesses != null && appProcesses.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return appProcess.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT > 21) {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            // The usage-access settings screen is resolved first; if no activity handles it, the
            // method returns null.
            final Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

            List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            System.out.println(list);
            if (list.size() > 0) {
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = pm.getApplicationInfo(AppContextHolder.getContext().getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) AppContextHolder.getContext().getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        // startActivity does not wait for the user, so the check below runs at
                        // once; without the permission the method logs and returns null.
                        AppContextHolder.getContext().startActivity(i);
                    }
                    // 打开设置页后再次检查是否已授权
                    if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED) {
                        Logger.tag("getForegroundApp").log((Object) "没有打开\"有权查看使用权限的应用\"选项");
                        return null;
                    }
                    UsageStatsManager usageStatsManager = (UsageStatsManager) AppContextHolder.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
                    long endTime = System.currentTimeMillis();
                    // Seven days in milliseconds is 604,800,000, which still fits the int
                    // arithmetic before it widens to long.
                    long beginTime = endTime - 1000 * 60 * 60 * 24 * 7;
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
                    // 获取前台 APP
                    if (stats == null || stats.isEmpty()) {
                        return null;
                    } else {
                        UsageStats runningTopStats = null;
                        for (UsageStats usageStats : stats) {
                            // Keeps the entry with the latest last-used time; on a tie the earlier
                            // entry stays.
                            if (runningTopStats == null || usageStats.getLastTimeUsed() > runningTopStats.getLastTimeUsed()) {
                                runningTopStats = usageStats;
                            }
                        }
                        return runningTopStats != null ? runningTopStats.getPackageName() : null; // 包名
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Set<String> killBackgroundPackages() {
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();

        Set<String> killPackages = new HashSet<>();
        // Every package named by any running process is passed to killBackgroundProcesses and
        // recorded.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infoList) {
            String[] pkgList = runningAppProcessInfo.pkgList;
            for (final String packageName : pkgList) {
                mActivityManager.killBackgroundProcesses(packageName);
                killPackages.add(packageName);
            }
        }
        // The list is read again, and any package still present is removed, so the result holds
        // only packages that are no longer listed.
        infoList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infoList) {
            String[] pkgList = runningAppProcessInfo.pkgList;
            for (final String packageName : pkgList) {
                killPackages.remove(packageName);
            }
        }

        return killPackages;
    }

    private static ActivityManager getActivityManager(Context context) {
        int count = 0;
        ActivityManager am = null;
        // Retries getSystemService up to 181 times with 25 ms sleeps, returning null after about
        // 4.5 s without a manager.
        do {
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                break;
            }
            count++;
            if (count > 180) {
                return null;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        } while (true);
        return am;
    }

    /**
     * Description: 获取正在运行的App
     */
    public static Set<String> getRunningPackages() {
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();

        Set<String> allPackages = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infoList) {
            // pkgList can name several packages per process; the set drops duplicates across
            // processes.
            Collections.addAll(allPackages, runningAppProcessInfo.pkgList);
        }
        return allPackages;
    }

    /**
     * @param packageName -
     * @return true 成功（也可能是不存在该包），false失败
     */
    public static boolean tryKillPackage(@NonNull String packageName) {
        ActivityManager mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        // An empty process list counts as success, as does a package that was never running.
        if (infoList == null || infoList.size() == 0) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infoList) {
            if (Arrays.asList(runningAppProcessInfo.pkgList).contains(packageName)) {
                mActivityManager.killBackgroundProcesses(packageName);
            }
        }
        infoList = mActivityManager.getRunningAppProcesses();
        if (infoList == null || infoList.size() == 0) {
            return true;
        }
        // A package still listed after the kill request means failure.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infoList) {
            if (Arrays.asList(runningAppProcessInfo.pkgList).contains(packageName)) {
                return false;
            }
        }
        return true;
    }
}
