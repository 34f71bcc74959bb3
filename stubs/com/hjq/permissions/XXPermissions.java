/*
 * Stand-in for XXPermissions (com.hjq.permissions, not served):  asks for runtime permissions through a headless fragment
 * and reports the granted and the denied ones.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 1024;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.permissions = permissions.toArray(new String[0]);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitNow();
            fragment.requestPermissions(fragment.permissions, REQUEST_CODE);
        } else {
            // The library can ask from any Activity; this stub asks only from a FragmentActivity,
            // and otherwise reports the missing permissions as denied without showing a prompt.
            callback.onDenied(denied, false);
        }
    }

    /** The headless fragment that receives the result. */
    public static class RequestFragment extends Fragment {
        OnPermissionCallback callback;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            OnPermissionCallback c = callback;
            callback = null;
            if (!granted.isEmpty()) {
                c.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = true;
                for (String p : denied) {
                    never &= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p);
                }
                c.onDenied(denied, never);
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
