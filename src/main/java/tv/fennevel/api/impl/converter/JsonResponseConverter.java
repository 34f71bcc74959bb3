/*
 * Turns a Retrofit response body into the declared result type. A single String type returns the
 * raw text. Otherwise the first type is parsed with Gson, and a BaseResponse whose data came back
 * as a generic map is re-parsed with the second type. The body is closed on every path by the
 * finally block.
 */
package tv.fennevel.api.impl.converter;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import tv.fennevel.api.impl.model.BaseResponse;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * types[0] is the outer response type; types[1], when present, is the type to give
     * BaseResponse.data.
     */
    private final Type[] types;

    public JsonResponseConverter(Type... types) {
        this.types = types;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        try {
            if (types != null) {
                if (types.length == 1 && types[0] == String.class) {
                    return (T) value.string();
                }
                Gson gson = new Gson();
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(types[0]));
                Object obj = adapter.read(jsonReader);
                if (obj instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) obj;
                    // Gson leaves a field it cannot type more precisely as a LinkedTreeMap, so
                    // writing it back to JSON and reading it with types[1] turns, e.g., a map
                    // {id=1} into a types[1] object with id 1.
                    if (baseResponse.data != null && (baseResponse.data instanceof LinkedTreeMap)) {
                        if (types.length > 1) {
                            baseResponse.data = gson.fromJson(gson.toJson(baseResponse.data), types[1]);
                        }
                    }
                }
                return (T) obj;
            } else {
                return (T) value.string();
            }
        } finally {
            value.close();
        }
    }
}
