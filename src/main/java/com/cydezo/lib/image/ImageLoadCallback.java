package com.cydezo.lib.image;

/**
 * The result of a load of {@link ImageLoader3}. The loader calls onSuccess or onFailure; each
 * passes on to the next name of its kind unless overridden, so an implementation overrides the
 * one name it uses.
 */
public interface ImageLoadCallback<T> {

    default void onSuccess(T resource) {
        onLoaded(resource);
    }

    default void onLoaded(T resource) {
        onLoadSuccess(resource);
    }

    default void onLoadSuccess(T resource) {
        onResult(resource);
    }

    default void onResult(T resource) {
    }

    default void onFailure() {
        onFailed();
    }

    default void onFailed() {
        onLoadFailed();
    }

    default void onLoadFailed() {
    }

    /** A cancelled callback is not called any more. */
    default boolean isCancelled() {
        return false;
    }
}
