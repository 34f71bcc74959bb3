/*
 * Caches a user and a session, then opens the mobile binding screen in type 1. Clicking its
 * country field starts the picker, and the test captures that intent through Screens.next(). It
 * builds the picker from that intent, lays out all 8 rows, and clicks the Japan row. The picker
 * must finish with RESULT_OK, and its result intent is fed back to the binding screen. The binding
 * screen must then show "日本 +81".
 */
package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.Screens;
import com.cydezo.module.login.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dialing-code picker, opened from the mobile binding screen's country field; the pick goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class CountryPhoneCodeActivityTest {
    @Test
    public void thePickedCountryGoesBackToTheMobileScreen() throws Exception {
        UserInfoCache.saveUser(new User(5, "me"));
        UserInfoCache.saveSession("s5");
        Intent bind = new Intent().putExtra("VerifyMobileActivity:KEY_TYPE", 1);
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, bind).setup().get();
        verify.findViewById(R.id.mobile_china).performClick();
        Intent started = Screens.next();
        assertEquals(CountryPhoneCodeActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CountryPhoneCodeActivity> picker = Robolectric.buildActivity(CountryPhoneCodeActivity.class, started).setup();
        RecyclerView list = picker.get().findViewById(R.id.code_recycler_view);
        // The 4000 px height lets all 8 rows be laid out, so every holder at positions 0 to 7
        // exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals(8, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // sorted by the names' char values
        assertEquals("中国 +86", ((TextView) first.findViewById(R.id.code)).getText().toString());
        View japan = null;
        // Scans all 8 rows for Japan. If it is missing, japan stays null and the click below fails
        // the test.
        for (int i = 0; i < 8; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.code)).getText().toString().equals("日本 +81")) {
                japan = row;
            }
        }
        japan.performClick();
        assertTrue(picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());

        // Robolectric does not pass results between activities by itself. receiveResult passes the
        // picker's result intent to the binding screen, under the request that started the picker.
        shadowOf(verify).receiveResult(started, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        assertEquals("日本 +81", ((TextView) verify.findViewById(R.id.mobile_china)).getText().toString());
    }
}
