/*
 * Collects a URL, headers, text parameters and file parts, then turns them into an OkHttp POST
 * request: a URL-encoded form when there are no parts, otherwise a multipart form carrying the
 * parameters followed by the files. Setters return the builder for chaining, and build can be
 * called more than once.
 */
package com.talvetra.medialog.api.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

    private String url;

    private Map<String, String> headers;

    private Map<String, String> params;

    private FormPart[] parts;

    public RequestBuilder() {
    }

    /**
     * Looks up the MIME type from the path's extension via the JDK file name map, e.g. "a.png"
     * gives "image/png"; null, empty or unknown paths fall back to application/octet-stream.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        if (!TextUtils.isEmpty(path)) {
            contentTypeFor = fileNameMap.getContentTypeFor(path);
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later addHeader calls write into it.
     */
    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public RequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public RequestBuilder setParts(FormPart... parts) {
        this.parts = parts;
        return this;
    }

    public Request build() {
        RequestBody requestBody;

        if (parts == null || parts.length == 0) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    bodyBuilder.add(key, params.get(key));
                }
            }
            requestBody = bodyBuilder.build();
        } else {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    // Each parameter becomes a plain text part with a null media type, placed
                    // before the file parts.
                    bodyBuilder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key))
                    );

                }
            }
            for (FormPart part : parts) {
                String encodeName = null;
                try {
                    // The file name is URL-encoded as UTF-8, e.g. "my photo.jpg" becomes
                    // "my+photo.jpg"; if encoding throws, encodeName stays null, the MIME type
                    // falls back to octet-stream and the raw name is used.
                    encodeName = URLEncoder.encode(part.getFileName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The MIME type is guessed from the encoded name, so the extension survives
                // encoding.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(encodeName)), part.getContent());
                bodyBuilder.addFormDataPart(part.getName(), TextUtils.isEmpty(encodeName) ? part.getFileName() : encodeName, fileBody);
            }
            requestBody = bodyBuilder.build();
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            // Map keys are unique, so each header name is added once.
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }
        }
        Request request = new Request.Builder()
            .url(url)
            .headers(headerBuilder.build())
            .post(requestBody)
            .build();

        return request;
    }

}
