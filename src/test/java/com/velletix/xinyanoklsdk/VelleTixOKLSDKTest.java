/*
 * Checks the order of preLogin's checks through the singleton SDK. The first call, made before any
 * permission is granted, must fail with CHECK_PERMISSION_IS_OPEN. After the phone-state and
 * network-state permissions are granted, the second call must fail with INTERNET_UNAVAULABLE in
 * this test environment. The shared callback records each outcome in the order it arrives.
 */
package com.velletix.xinyanoklsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.velletix.xinyanoklsdk.Interface.OKLCallBack;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.ResultData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VelleTixOKLSDKTest {
    /**
     * Holds "success" or the error code of each callback, in arrival order; the assertion compares
     * the whole list, so an extra or reordered callback fails the test.
     */
    private final List<String> errors = new ArrayList<>();
    private final OKLCallBack callBack = new OKLCallBack() {
        @Override
        public void success(ResultData resultData) {
            errors.add("success");
        }

        @Override
        public void failed(ErrorEntity errorEntity) {
            errors.add(errorEntity.getErrorCode());
        }
    };

    @Test
    public void oneKeyLoginNeedsThePhonePermissionThenAMobileNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        VelleTixOKLSDK sdk = VelleTixOKLSDK.getInstance();
        sdk.initSDK(app, "key", "secret", "merchant");

        sdk.preLogin(app, callBack);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        sdk.preLogin(app, callBack);
        // Runs the work posted to the main looper, so that a callback delivered through it is
        // recorded before the list is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("CHECK_PERMISSION_IS_OPEN", "INTERNET_UNAVAULABLE"), errors);
    }
}
