/*
 * Builds a two-level JSON request body: root entries, plus a nested params map that is placed
 * under the root key "p". The constructor seeds root with the app version as "v" and "os" as "1".
 * Callers chain addRoot and addParam, then call toJson to serialize everything through JsonUtil2.
 */
package tv.fennevel.api.impl.query;

import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.AppUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryBuilder {
    /**
     * Top-level JSON object; params is attached to it as "p" only when toJson runs.
     */
    Map<String, Object> root;
    Map<String, Object> params;


    public QueryBuilder() {
        root = new HashMap<>();
        params = new HashMap<>();
        // insert root param
        addRoot("v", AppUtil2.getVersionName());
        addRoot("os", "1");
    }

    public String toJson() {
        // Runs on every toJson call, so a root entry added as "p" is overwritten by the params
        // map.
        root.put("p", params);
        return JsonUtil2.toJson(root);
    }

    public Map<String, Object> getRoot() {
        return root;
    }

    /**
     * A null value is ignored rather than stored, and an existing key is replaced.
     */
    public QueryBuilder addRoot(String key, String value) {
        if (value != null) {
            root.put(key, value);
        }
        return this;
    }

    public QueryBuilder addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }

        return this;
    }

    /**
     * The int, File and double overloads have no null filtering and store the value as given.
     */
    public QueryBuilder addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public QueryBuilder addParam(String key, File value) {
        params.put(key, value);
        return this;
    }


    public QueryBuilder addParam(String key, double value) {
        params.put(key, value);
        return this;
    }

    public QueryBuilder addParam(String key, boolean value) {
        // Booleans are stored as numbers, so true becomes 1 and false becomes 0.
        params.put(key, value ? 1 : 0);
        return this;
    }

    public QueryBuilder addParam(String key, List value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public QueryBuilder addParam(String key, Map value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }
}
