/*
 * Opens the task center web page through the browser service found by its ARouter path. It then
 * records the current time in milliseconds in its own preference file.
 */
package la.shanggou.live.utils;

import android.content.Context;

import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.PreferenceUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class TaskCenterUtil {
    private static final String TAG = "TaskCenterUtil";
    private static final String KEY_TIME_STAMP = "timeStamp";
    private static final long CHECK_INTERVAL_MS = 1440 * 1000L;
    private static final long DAY_MS = 24 * 3600 * 1000L;

    /**
     * Open the task center
     *
     * @param context context
     */
    public static final void openTaskCenter(Context context) {
        // ARouter looks up the provider at this path and returns the instance, which is cast to
        // BrowserService.
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(context, WebLinks.H5Urls.TASK_URL, false, 3);
        // Overwrites the previous timestamp each time the page is opened.
        PreferenceUtils.getInstance("TaskCenterUtil_sharedPref").putLong(KEY_TIME_STAMP, System
                .currentTimeMillis());
    }

}
