/*
 * Stores callbacks under string ids so that a reply can later be matched to its id and removed.
 */
package com.cydezo.bridge.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CallbackRegistry  {
    boolean register(@NonNull String id,@NonNull Callback callback);
    @Nullable Callback unregister(@NonNull String id);
    boolean consume(@NonNull String id);
    boolean isRegistered(@Nullable String id);
}
