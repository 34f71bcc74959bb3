/*
 * Turns a captured Throwable into a DogCat log record when the tracker asks for its parameters.
 * buildParams reads the current uid and display number and stamps the time. It then writes a
 * three-line event name into the supplied model and sets v1 to "1". The lines are a category with
 * the reporter's TAG, thread, date and user, then the date, then the throwable's toString.
 */
package com.cydezo.biz.core.url;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 异常日志上报事件
 */
public final class ExceptionTrackEvent implements DogCat.TrackEvent {

    private final Throwable cause;

    public ExceptionTrackEvent(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        // Read at build time, not at construction, so the values reflect the user and thread
        // current when DogCat builds the params.
        int uid = UserInfoCache.getUid();
        String displayId = UserInfoCache.getDisplayNo();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        String date = sdf.format(new Date());
        String category = ErrorReporter.TAG + ", [reportException]"
                + ", thread: [" + Thread.currentThread().getName() + "]"
                + ", date: [" + date + "" + displayId + "]"
                + ", uid: [" + uid + "]";
        // toString carries only the class name and message, not the stack trace.
        String exceptionStr = cause.toString();
        logEventModel.v1 = "1";
        logEventModel.evtname = category + "\n" + date + "\n" + exceptionStr;
        return logEventModel;
    }

}
