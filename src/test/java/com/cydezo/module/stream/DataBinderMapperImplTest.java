/*
 * Checks that the broadcast route resolves to TakeActivity and that the include_take_content
 * layout inflates through data binding with its nested includes bound. Routing is set up against
 * the Robolectric application and the path is resolved. A bare activity then supplies the inflater
 * for the layout.
 */
package com.cydezo.module.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.databinding.IncludeTakeContentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portrait broadcast screen: its route, and the live layer its binding maps through the app's binder mappers. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void broadcastRouteOpensTakeActivityAndItsLiveLayerBinds() {
        ARouter.init(RuntimeEnvironment.getApplication());
        Postcard postcard = ARouter.getInstance().build("/stream/takeactivity");
        // completion resolves the path against the routes registered by init and fills in the
        // destination that the next line checks.
        LogisticsCenter.completion(postcard);
        assertEquals(TakeActivity.class, postcard.getDestination());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough here, since only a themed context for the inflater is needed
        // and not TakeActivity's own lifecycle. A null parent with attach false gives a detached
        // binding.
        IncludeTakeContentBinding content = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.include_take_content, null, false);
        // the views the broadcast screen drives: web layers, the ads panel include, the guide
        assertNotNull(content.webviewLiveRoomTop);
        assertNotNull(content.webviewLiveRoomBottom);
        // liveAdBinding and includeLayoutTop are nested include bindings, so a non-null view
        // inside each shows that the include itself was bound, not just its root.
        assertNotNull(content.liveAdBinding.banner);
        assertNotNull(content.includeLayoutTop.tvBradaDex);
        // The guide starts hidden in the layout itself.
        assertEquals(View.GONE, content.guideView.getVisibility());
        // nfRootLayout is the layout's root view, so the binding root and that field are the same
        // object.
        assertEquals(content.getRoot(), content.nfRootLayout);
    }
}
