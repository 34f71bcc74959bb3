package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;


import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-start guide: three pages, the last one enters the home screen through its deep link. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {

    @Test
    public void theLastPageEntersTheHomeScreen() throws Exception {
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // the last click of an earlier test (static, on a clock that each test resets) is no fast click here
        java.lang.reflect.Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);

        activity.findViewById(R.id.btn_enter).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("xindongtv://mobile.app/homepage/all", home.getDataString());
        assertTrue(PreferenceUtils.getInstance("Constant").getBoolean("first_open", false));
        assertTrue(activity.isFinishing());
    }
}
