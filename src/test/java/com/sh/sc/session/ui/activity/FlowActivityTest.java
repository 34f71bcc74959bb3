package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.cydezo.lib.widget.MultiStateView;
import com.sh.sc.session.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The free-data page loads the Wangsu order page through the proxy; with the proxy down it offers a reload. */
@RunWith(RobolectricTestRunner.class)
public class FlowActivityTest {

    @Test
    public void offersAReloadWhileTheFreeDataProxyIsDown() {
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.lay_container);
        MultiStateView state = (MultiStateView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(MultiStateView.STATE_RELOAD, state.getViewState());
    }
}
