package com.cydezo.lib.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for startActivityForResult, each one new (they fit in the low 16 bits).
 */
public final class RequestCodeGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    private RequestCodeGenerator() {
    }

    public static int next() {
        return NEXT.getAndUpdate(v -> v >= 0xFFFF ? 1000 : v + 1);
    }
}
