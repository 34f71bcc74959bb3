/*
 * Signs each request URL. A random nonce is made, and the query keys not ending in "]" are sorted
 * together with "nonce". Their non-empty values are joined as key=value& and followed by key=, and
 * the uppercase MD5 of the result is added as sign, along with nonce and an empty debug parameter.
 */
package tv.fennevel.api.impl.interceptor;

import android.text.TextUtils;

import com.cydezo.lib.util.Md5Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NonceSignInterceptor implements Interceptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Hashes "Hi" plus the current time in milliseconds and a SecureRandom double, so calls made
     * within the same millisecond still differ.
     */
    public static String generateNonce() throws NoSuchAlgorithmException {
        long timestamp = System.currentTimeMillis();
        double random = RANDOM.nextDouble();
        String nonce = "Hi" + timestamp + random;
        return Md5Utils.md5(nonce);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String nonce;
        try {
            nonce = generateNonce();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        List<String> keyList = new ArrayList<>();
        int size = originalRequest.url().querySize();

        for (int i = 0; i < size; i++) {
            String key = originalRequest.url().queryParameterName(i);
            // Keys ending in "]", such as ids[0], stay in the URL but are left out of the signed
            // string.
            if (key.endsWith("]")) {
                continue;
            }
            keyList.add(key);
        }
        keyList.add("nonce");
        Collections.sort(keyList);

        StringBuffer s = new StringBuffer();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value;
            if ("nonce".equals(key)) {
                value = nonce;
            } else {
                // queryParameter returns the first value for a key, so a key repeated in the URL
                // is signed once for each time it appears, each time with that first value.
                value = originalRequest.url().queryParameter(key);
            }
            // Empty or missing values are skipped, e.g. a=1&b=&nonce=n signs as a=1&nonce=n&key=….
            if (!TextUtils.isEmpty(value)) {
                s.append(key).append('=').append(value).append('&');
            }
        }
        s.append("key=").append("YOUR_SIGN_KEY");
        String sign = Md5Utils.md5(s.toString());

        HttpUrl.Builder url = originalRequest.url()
                .newBuilder()
                .addQueryParameter("nonce", nonce)
                .addQueryParameter("sign", sign.toUpperCase());

        // debug is added after the sign is computed, so it is not part of the signature.
        url.addQueryParameter("debug", "");

        Request newRequest = originalRequest.newBuilder()
                .url(url.build())
                .build();
        return chain.proceed(newRequest);
    }
}
