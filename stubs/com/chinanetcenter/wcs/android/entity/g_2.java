// Stand-in for the Wangsu WCS upload SDK's error: the HTTP status (-1 when none came back) and
// the server's answer or the failure's message.
package com.chinanetcenter.wcs.android.entity;

public class g_2 {
    private final int status;
    private final String message;

    public g_2(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return "status " + status + ": " + message;
    }
}
