/*
 * Debug-only manual reporting: tag and message entries reach the base Report at level u only when
 * debug is on, and exception reports are refused by throwing. init must run first, because it
 * creates the ManualReportHelper that startReport and clear rely on.
 */
package cn.com.norvarex.common.report;

import androidx.annotation.NonNull;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.db.DBConstants;
import cn.com.norvarex.common.utils.NorvarexDebug;
import cn.com.norvarex.common.utils.NorvarexLog;

public class ManualReport extends Report {

    public void report(@NonNull String tag, @NonNull String message) {
        report(ReportLevel.u, tag, message);
    }

    @Deprecated
    @Override
    public void report(@NonNull Exception exception) {
        // Forwards to the two-argument overload, so this also ends in
        // UnsupportedOperationException.
        report("crash", exception);
    }

    @Deprecated
    @Override
    public void report(@NonNull String tag, @NonNull Exception exception) {
        throw new UnsupportedOperationException("Exception report is not supported in ManualReport");
    }

    @Override
    public void init(Platform platform) {
        mReportHelper = new ManualReportHelper(platform, DBConstants.TABLE_NAMES[3]);
    }

    public void startReport() {
        NorvarexLog.i("--------start Manual report--------");
        mReportHelper.startReport();
    }


    /**
     * 仅在debug环境下生效
     */
    @Deprecated
    @Override
    public void report(@NonNull ReportLevel level, @NonNull String tag, @NonNull String message) {
        // 非debug环境，请不要使用本代码！
        if (NorvarexDebug.isDebug()) {
            // The passed level is ignored, so every entry is recorded as ReportLevel.u.
            super.report(ReportLevel.u, tag, message);
        }
    }

    public void clear() {
        if (NorvarexDebug.isDebug()) {
            mReportHelper.deleteCache();
        }
    }

    /**
     * 在ondestroy时候，通常是不用上报日志的
     * 这里为了开发者模式，可以上报
     */
    @Override
    public void onDestroy() {
        if (NorvarexDebug.isDebug()) {
            // Outside debug the base teardown is skipped entirely.
            super.onDestroy();
        }
    }
}
