/*
 * An Rx transformer that turns a stream of raw response bodies into typed values. Each body is
 * mapped through a JSON converter built from the given types.
 */
package tv.fennevel.api.impl.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import tv.fennevel.api.BodyConverterFunction;
import tv.fennevel.api.impl.converter.JsonResponseConverter;

public class ResponseTransformer<T> implements ObservableTransformer<ResponseBody, T> {

    /**
     * Passed unchanged to JsonResponseConverter, which is built anew on each apply.
     */
    private Type[] types;

    public ResponseTransformer(Type... types) {
        this.types = types;
    }

    @Override
    public ObservableSource<T> apply(Observable<ResponseBody> upstream) {
        // Because observeOn comes after map, conversion runs on the upstream thread and only the
        // converted values move to the Android main thread.
        return upstream.map(new BodyConverterFunction<T>(new JsonResponseConverter<T>(types)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
