/*
 * Stores manual report entries in a database cache table and, when a report is built, merges every
 * cached row into one ReportInfo while mirroring the text to a cache file. report stamps and
 * caches an entry. getReportInfoListAndDeleteDB reads the table, concatenates the rows, then
 * clears both the table and the file through deleteCache. reportInfoListToString writes the
 * rendered text to the file.
 */
package cn.com.norvarex.common.report;

import android.database.Cursor;

import androidx.annotation.NonNull;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexLog;

import java.util.ArrayList;
import java.util.List;

class ManualReportHelper extends ReportHelper {

    private static final String LOG_FILE_PATH = "/report/manual_report.txt";

    ManualReportHelper(Platform platform, String cacheTableName) {
        super(platform, cacheTableName);
    }


    @Override
    protected List<ReportInfo> getReportInfoListAndDeleteDB() {
        List<ReportInfo> reportInfoList = new ArrayList<>();
        // One ReportInfo gathers all rows, so a normal return yields a one-element list, even when
        // the table is empty or the cursor is null, in which case the message is empty.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.level = Report.ReportLevel.u;
        Cursor cursor = null;
        StringBuilder builder = new StringBuilder();
        try {
            cursor = getDbController().queryAll(mCacheTableName);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each row overwrites id, so the merged entry keeps the id of the last row
                        // read.
                        reportInfo.id = cursor.getInt(0);
                        // Columns 2, 3 and 4 are joined with " : ", and each row ends with the two
                        // characters backslash and n.
                        builder.append(cursor.getString(2))
                                .append(" : ")
                                .append(cursor.getString(3))
                                .append(" : ")
                                .append(cursor.getString(4))
                                .append("\\n");
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            }
            reportInfo.message = builder.toString();
            reportInfo.tag = "";
            reportInfo.createTime = String.valueOf(System.currentTimeMillis());
            reportInfoList.add(reportInfo);
            // 删除包含的内容
            deleteCache();
        } finally {
            // The loop closes the cursor only when moveToFirst succeeds, so this check closes it
            // in the other cases and after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return reportInfoList;
    }


    @Override
    public void report(@NonNull ReportInfo reportInfo) {
        if (!isEnable()) {
            NorvarexLog.w("Report has closed");
            return;
        }
        // Any creation time set by the caller is replaced with the current epoch milliseconds
        // before caching.
        reportInfo.createTime = String.valueOf(System.currentTimeMillis());
        cacheReportInfo(reportInfo);
    }


    @Override
    protected String reportInfoListToString(List<ReportInfo> reportInfoList) {
        String logStr = super.reportInfoListToString(reportInfoList);
        NorvarexLog.i("-----write manual report into file------" + logStr);
        // 写到文件中去
        String logPath = NorvarexFileUtil.getCachePath(mContext) + LOG_FILE_PATH;
        NorvarexFileUtil.writeToFile(mContext, logPath, logStr, false);
        return logStr;
    }

    @Override
    protected void deleteCache() {
        // Clearing the table also removes the mirrored log file so both stay in step.
        super.deleteCache();
        // 删除文件日志
        String logPath = NorvarexFileUtil.getCachePath(mContext) + LOG_FILE_PATH;
        NorvarexFileUtil.deleteFile(mContext, logPath);
    }
}
