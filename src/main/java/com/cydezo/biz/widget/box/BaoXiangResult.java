/*
 * Holds the server's reply to a box-opening request and turns a status code into a user-facing
 * message. assertSuccessful lets success, finished, failed, out-of-date and already-grabbed pass,
 * and throws an ApiException carrying errorMsg() for any other code. Callers must still compare
 * against STATUS_SUCC to tell a win from a miss that needs no error. errorMsg(int) is static, so a
 * bare code can be turned into text without an instance.
 */
package com.cydezo.biz.widget.box;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import tv.fennevel.api.impl.ApiException;

@Keep
public class BaoXiangResult {
    /**
     * <h>成功
     * <p>
     * 除了成功的情况，其他都是出错提示
     */
    public static final int STATUS_SUCC = 0;
    /**
     * <h>已抢完
     */
    public static final int STATUS_FINISH = 1;
    /**
     * <h>已抢
     */
    public static final int STATUS_GRABED = 2;
    /**
     * <h>没抢到
     */
    public static final int STATUS_FAILED = 3;
    /**
     * <h>已过期
     */
    public static final int STATUS_OUT_OF_DATE = 4;
    /**
     * <h>未开启
     */
    public static final int STATUS_NOT_START = 5;
    /**
     * <h>未绑定手机
     */
    public static final int STATUS_NOT_BIND_MOBILE = 6;
    /**
     * <h>系统错误
     */
    public static final int STATUS_SYS_ERR = -1;

    @Keep
    public int id;
    @Keep
    public int uid;
    @Keep
    public int value;
    @Keep
    public int seed;
    @Keep
    public int prizeType;
    @Keep
    public String prizeName;
    @Keep
    public int status;
    @Keep
    public int diamond;

    /**
     * Not-started (5), not-bound-mobile (6), system error (-1) and any unlisted code fall through
     * the switch and are thrown. For example, status 6 throws with the bind-phone text.
     */
    public void assertSuccessful() {
        switch (status) {
            case STATUS_SUCC:
            case STATUS_FINISH:
            case STATUS_FAILED:
            case STATUS_OUT_OF_DATE:
            case STATUS_GRABED:
                return;
        }
        @NonNull String msg = errorMsg();
        throw new ApiException(msg);
    }

    @NonNull
    public String errorMsg() {
        return errorMsg(status);
    }

    public static String errorMsg(int status) {
        String msg;
        switch (status) {
            case STATUS_GRABED:
                msg = "已抢过该金币红包~";
                break;
            case STATUS_SUCC:
                msg = "抢宝箱成功";
                break;
            case STATUS_FINISH:
                msg = "宝箱已被抢完";
                break;
            case STATUS_FAILED:
                msg = "没有抢到宝箱";
                break;
            case STATUS_OUT_OF_DATE:
                msg = "宝箱已过期";
                break;
            case STATUS_NOT_START:
                msg = "宝箱还未打开";
                break;
            case STATUS_NOT_BIND_MOBILE:
                msg = "请绑定手机";
                break;
            // Any code not listed here, STATUS_SYS_ERR included, gets the system-error text.
            default:
                msg = "系统错误";
                break;
        }
        return msg;
    }
}
