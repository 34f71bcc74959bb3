/*
 * Singleton that decides whether a URL matches any of a set of registered regular expressions, and
 * logs each decision through the logger taken from the bridge config when the instance is created.
 * Patterns are added one regex at a time or as a prebuilt set.
 */
package com.cydezo.bridge.js.filter;

import androidx.annotation.NonNull;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class UrlFilter {
    public static class UrlFilterHolder {
        private static UrlFilter instance = new UrlFilter();

        public static UrlFilter getInstance() {
            return instance;
        }
    }

    private static final String TAG = "--Filter--";

    private UrlFilter() {
    }

    private Logger logger = BridgeConfig.ConfigHolder.getInstance().getLoggerSupplier().get();

    private Set<Pattern> patterns = new HashSet<>();

    public void addPattern(@NonNull final String regex) {
        Pattern pattern = Pattern.compile(regex);
        patterns.add(pattern);
    }

    public void addPatterns(@NonNull final Set<Pattern> patterns) {
        this.patterns.addAll(patterns);
    }

    public boolean isFiltered(final String url) {
        // Null or empty URLs are never filtered.
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (patterns == null) {
            return false;
        }
        // Patterns see a lowercased URL and find() accepts a match anywhere, so the pattern
        // "login" matches a URL ending in "/LOGIN".
        String _url = url.toLowerCase();
        for (Pattern pattern : patterns) {
            if (pattern.matcher(_url).find()) {
                logger.d("JsBridge", TAG + "filter matched, url: " + url);
                return true;
            }
        }
        logger.d("JsBridge", TAG + "filter no matched, url: " + url);
        return false;
    }
}
