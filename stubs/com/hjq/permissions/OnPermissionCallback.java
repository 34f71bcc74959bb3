/*
 * Stand-in for XXPermissions (com.hjq.permissions, not served):  the result of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
