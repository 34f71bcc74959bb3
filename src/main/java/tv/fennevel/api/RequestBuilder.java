/*
 * Collects the parts of one request through chained setters, then hands itself to a
 * caller-supplied executor that turns it into a result of type T. The query, body param and header
 * maps are created on first add, so any of them may still be null when the executor reads them.
 * execute first substitutes query values into placeholders in url.
 */
package tv.fennevel.api;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Description: 请求体构建器
 */
public class RequestBuilder<T> {
    public String path;
    public String url;
    public Map<String, String> queries;
    public Map<String, String> bodyParams;
    public Object body;
    public Map<String, String> headers;
    public RequestExecutor<T> executor;

    public RequestBuilder(RequestExecutor<T> executor) {
        this.executor = executor;
    }

    public RequestBuilder<T> setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * A repeated key overwrites the earlier value; the same holds for params and headers.
     */
    public RequestBuilder<T> addQuery(String key, String value) {
        if (queries == null) {
            queries = new ArrayMap<>();
        }
        queries.put(key, value);
        return this;
    }

    public RequestBuilder<T> addParam(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new ArrayMap<>();
        }
        bodyParams.put(key, value);
        return this;
    }

    public RequestBuilder<T> addHeader(String key, String value) {
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public RequestBuilder<T> addParams(Map<String, String> params) {
        if (bodyParams == null) {
            bodyParams = new ArrayMap<>();
        }
        bodyParams.putAll(params);
        return this;
    }

    public RequestBuilder<T> addHeaders(Map<String, String> params) {
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        headers.putAll(params);
        return this;
    }

    /**
     * Replaces every "{key}" in url with that query's value, e.g. url "/v/{id}" with query id=7
     * becomes "/v/7"; url must be set whenever queries exist, and the queries stay in the map
     * afterwards.
     */
    private void replaceQueryPlaceholders() {
        if (queries != null)
            for (Map.Entry<String, String> entry : queries.entrySet()) {
                url = url.replace("{" + entry.getKey() + "}", entry.getValue());
            }
    }

    public RequestBuilder<T> setBody(Object object) {
        this.body = object;
        return this;
    }

    /**
     * Substitution changes url in place, so a second execute call starts from the already
     * substituted url.
     */
    public T execute() {
        replaceQueryPlaceholders();
        return executor.execute(this);
    }

    public interface RequestExecutor<T> {
        T execute(RequestBuilder<T> builder);
    }
}
