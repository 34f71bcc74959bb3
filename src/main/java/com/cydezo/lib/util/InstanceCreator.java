package com.cydezo.lib.util;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Makes instances of classes that have no usable no-arg constructor, without running one (Gson's
 * allocator).
 */
public final class InstanceCreator {

    private static final InstanceCreator INSTANCE = new InstanceCreator();

    private final UnsafeAllocator allocator = UnsafeAllocator.create();

    private InstanceCreator() {
    }

    public static InstanceCreator getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> clazz) throws Exception {
        return allocator.newInstance(clazz);
    }
}
