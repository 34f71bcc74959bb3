/*
 * Extracts the raw query of a URL string: the text after the first '?' that follows the first ':'
 * and before a later '#', so "a:b?x=1#f" gives "x=1"; returns null when there is no '?' or a '#'
 * comes before it.
 */
package com.cydezo.bridge.js.parse;

public class UrlParser {

    public static String getQuery(String url) {
        int colon = indexOfColon(url);
        int question = url.indexOf('?', colon);

        if (question == -1) {
            return null;
        }

        int hash = indexOfHash(url, colon);

        if (hash == -1) {
            return url.substring(question + 1);
        }

        if (hash < question) {
            return null;
        }

        return url.substring(question + 1, hash);
    }

    private static int indexOfHash(String url, int from) {
        return url.indexOf('#', from);
    }

    private static int indexOfColon(String url) {
        return url.indexOf(':');
    }
}
