/*
 * When given to ProfileEditor, replaces its built-in cache update, toasts and diamond deduction.
 */
package com.cydezo.module.userpage.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ResponseCallback<Response> {

    void onSuccess(@Nonnull Response response);

    void onFailure(@Nullable Throwable throwable);

}
