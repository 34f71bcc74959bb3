/*
 * Notified by ProfileEditor after its built-in handling, and only when no ResponseCallback was
 * given.
 */
package com.cydezo.module.userpage.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface SimpleCallback<Response> {

    void onSuccess(@Nonnull Response response);

    void onFailure(@Nullable Throwable throwable);

}
