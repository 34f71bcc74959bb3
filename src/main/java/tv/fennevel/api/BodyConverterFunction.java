/*
 * Wraps a Retrofit response-body converter as an RxJava Function; apply returns the converter's
 * result and passes its exceptions through.
 */
package tv.fennevel.api;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description: 用Converter把ResponseBody转换为目标类型
 */
public class BodyConverterFunction<T> implements Function<ResponseBody, T> {
    private Converter<ResponseBody, T> converter;

    public BodyConverterFunction(Converter<ResponseBody, T> converter) {
        this.converter = converter;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        return converter.convert(responseBody);
    }
}
