/*
 * Calls the show room's across controller directly, in a host activity on the across-gift layout.
 * It checks that the banner becomes visible with the given text and is INVISIBLE again after seven
 * simulated seconds on the main looper.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import tv.fennevel.arch.ControllerActivity;

/**
 * The show room's across banner: it crosses the room with its text and frees the queue after.
 */
@RunWith(RobolectricTestRunner.class)
public class RecreationGiftAcrossControllerTest {

    public static class Host extends ControllerActivity {
        RecreationGiftAcrossController across;

        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_across_gift;
        }

        @Override
        public void initControllers() {
            across = new RecreationGiftAcrossController(this);
            addController(across, RecreationGiftAcrossContract.View2.class);
        }
    }

    @Test
    public void aBannerCrossesTheRoomAndEnds() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup so the layout inflates with AppCompat attributes.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Host host = controller.setup().get();
        View banner = host.findViewById(R.id.cl_across_gift);

        // Only the text argument matters here; the other arguments are empty, zero or false.
        host.across.showAcross("", 0, new SpannableStringBuilder("a gift for the room"), false, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("a gift for the room", ((TextView) host.findViewById(R.id.tv_across_content)).getText().toString());

        // Seven seconds covers the crossing and its end, after which the banner is INVISIBLE
        // rather than GONE.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
