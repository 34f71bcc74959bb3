/*
 * Callback contract that delivers either a non-null result or a possibly null failure.
 */
package com.cydezo.module.login.callback;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Callback2<Response> {

    void onSuccess2(@Nonnull Response result);

    void onError(@Nullable Throwable throwable);
}
