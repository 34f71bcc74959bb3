/*
 * Credentials of an IM account, usable only when both parts are non-empty.
 */
package la.shanggou.live.models;

import android.text.TextUtils;

public class NimInfo {
    public String accid;
    public String acctoken;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(accid) && !TextUtils.isEmpty(acctoken);
    }

    /**
     * A null-safe version of the check, so callers can test a possibly missing NimInfo in one
     * step.
     */
    public static boolean isAvailable(NimInfo nimInfo) {
        return nimInfo != null && nimInfo.isAvailable();
    }
}
