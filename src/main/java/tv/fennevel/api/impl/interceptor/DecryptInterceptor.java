/*
 * Reads each response body in full and passes it through SockEncrptier.decrypt when its first byte
 * is 0x82. The response is then rebuilt with the original headers and content type.
 */
package tv.fennevel.api.impl.interceptor;

import com.Tuji.SockEncrptier;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody originBody = response.body();
        // bytes() consumes the original body, so a new body has to be created from the array; an
        // empty body skips the first-byte check.
        byte[] bodyBytes = originBody.bytes();
        if (bodyBytes.length > 0 && bodyBytes[0] == (byte) 0x82) {
            bodyBytes = SockEncrptier.decrypt(bodyBytes);
        }
        ResponseBody proxyedBody = ResponseBody.create(originBody.contentType(), bodyBytes);
        Response newResponse = response.newBuilder()
                .headers(response.headers())
                .body(proxyedBody)
                .build();
        return newResponse;
    }

}
