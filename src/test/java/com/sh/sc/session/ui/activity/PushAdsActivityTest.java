package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push transit page (in the manifest, nothing in the app starts it): it shows its own layout. */
@RunWith(RobolectricTestRunner.class)
public class PushAdsActivityTest {
    @Test
    public void showsItsTransitLayout() {
        PushAdsActivity activity = Robolectric.buildActivity(PushAdsActivity.class).setup().get();
        View transit = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, transit.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, transit.getLayoutParams().height);
    }
}
