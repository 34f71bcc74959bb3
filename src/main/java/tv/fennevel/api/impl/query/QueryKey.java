/*
 * A map whose keys are the given strings, each mapped to an empty string, so a repeated argument
 * collapses into one key.
 */
package tv.fennevel.api.impl.query;

import java.util.HashMap;

public class QueryKey extends HashMap<String, String> {

    public QueryKey(String... args) {
        super();
        for (String arg : args) {
            put(arg, "");
        }
    }
}
