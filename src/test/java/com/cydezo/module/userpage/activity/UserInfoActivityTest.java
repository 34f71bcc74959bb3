/*
 * Starts the profile screen with four string extras and checks that each one ends up, unchanged,
 * in its own text view once setup() has run create, start and resume.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.module.userpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screen shows the route's extras, filled in by ARouter's injection. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheInjectedProfile() {
        // Each key is the activity name, a colon and a field key; emotion feeds tv_anchor_love and
        // profession feeds tv_anchor_job.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("UserInfoActivity:key_userage", "25")
                .putExtra("UserInfoActivity:key_useremotion", "单身")
                .putExtra("UserInfoActivity:key_userlocation", "杭州")
                .putExtra("UserInfoActivity:key_userprofession", "主播");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // No looper idling is needed here: the values are expected to be in place as soon as
        // setup() returns.
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_anchor_age)).getText().toString());
        assertEquals("单身", ((TextView) activity.findViewById(R.id.tv_anchor_love)).getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.tv_anchor_location)).getText().toString());
        assertEquals("主播", ((TextView) activity.findViewById(R.id.tv_anchor_job)).getText().toString());
    }
}
