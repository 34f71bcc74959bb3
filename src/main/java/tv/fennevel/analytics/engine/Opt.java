/*
 * Wraps a possibly null value in an Observable, emitting it once or else the fallback mock; with
 * both null, empty completes at once and never stays silent forever.
 */
package tv.fennevel.analytics.engine;

import io.reactivex.Observable;

public final class Opt {


    public static <T> Observable<T> empty(T mock) {
        return mock == null ? Observable.<T>empty() : Observable.just(mock);
    }

    public static <T> Observable<T> never(T mock) {
        return mock == null ? Observable.<T>never() : Observable.just(mock);
    }


    public static <T> Observable<T> empty(T t, T mock) {
        return t == null ? empty(mock) : Observable.just(t);
    }

    public static <T> Observable<T> never(T t, T mock) {
        return t == null ? never(mock) : Observable.just(t);
    }

}
