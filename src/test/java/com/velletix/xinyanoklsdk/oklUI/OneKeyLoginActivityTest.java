/*
 * Checks the one-click sign-in activity against a callback planted straight into the
 * VelleTixOKLSDK singleton. The activity must show the masked number passed in the "bundle" extra
 * and keep the login button enabled. On a back click it must report a CANCEL failure and finish.
 */
package com.velletix.xinyanoklsdk.oklUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.velletix.xinyanoklsdk.Interface.OKLCallBack;
import com.velletix.xinyanoklsdk.R;
import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.ResultData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-click sign-in page (opened with the carrier's masked number in a "bundle"): going back cancels the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Test
    public void showsTheNumberAndBackReportsACancel() throws Exception {
        List<String> failures = new ArrayList<>();
        // The private oklCallBack field is set by reflection, so the test needs neither initSDK
        // nor a pre-login; renaming the field makes this lookup throw NoSuchFieldException.
        Field callback = VelleTixOKLSDK.class.getDeclaredField("oklCallBack");
        callback.setAccessible(true);
        callback.set(VelleTixOKLSDK.getInstance(), new OKLCallBack() {
            @Override
            public void success(ResultData resultData) {
            }

            @Override
            public void failed(ErrorEntity errorEntity) {
                failures.add(errorEntity.getErrorCode());
            }
        });
        // The activity reads its input from a Bundle nested under the "bundle" extra, with the
        // "number" and "operatorType" keys; the number is expected to appear in the field exactly
        // as given.
        Bundle bundle = new Bundle();
        bundle.putString("number", "138****0000");
        bundle.putString("operatorType", "CM");
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        EditText number = activity.findViewById(R.id.oauth_mobile_et);
        assertEquals("138****0000", number.getText().toString());
        assertTrue(activity.findViewById(R.id.oauth_login).isEnabled());

        activity.findViewById(R.id.oauth_back).performClick();
        assertEquals("[CANCEL]", failures.toString());
        assertTrue(activity.isFinishing());
    }
}
