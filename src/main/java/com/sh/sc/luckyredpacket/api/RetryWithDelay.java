/*
 * Supplies a retryWhen handler that resubscribes after a fixed delay until a retry limit is spent,
 * then passes the error on.
 */
package com.sh.sc.luckyredpacket.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;//最大重试次数
    private final int retryDelayMillis;//延迟重试时间
    /**
     * Counts across every error routed through this instance and is never reset, so one instance
     * allows maxRetries retries in total.
     */
    private int retryCount;//已经重试了多少次

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }


    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {

        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // The pre-increment counts this attempt first: with maxRetries 3, errors one to
                // three each emit a timer tick that resubscribes, and the fourth error is
                // re-emitted, ending the stream.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis,TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });

    }


}
