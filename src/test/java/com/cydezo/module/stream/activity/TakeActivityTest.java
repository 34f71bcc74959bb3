/*
 * Inflates activity_take through data binding on a bare activity and checks that the root, the
 * nested includes and the view stub are bound, and that the start page is visible. The last two
 * checks look up ids directly, the way views found by id are reached instead of through the
 * binding.
 */
package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The broadcast screen's layout binds its five pages the way TakeActivity reads them, start page showing. */
@RunWith(RobolectricTestRunner.class)
public class TakeActivityTest {
    @Test
    public void takeLayoutBindsItsPagesAndShowsTheStartPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTakeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_take, null, false);
        // coordinatorLayout is the root itself, and the next line checks that the root carries the
        // root_view id.
        assertSame(binding.getRoot(), binding.coordinatorLayout);
        assertEquals(R.id.root_view, binding.getRoot().getId());
        assertNotNull(binding.cameraPreview.topRemoteWindow);
        assertNotNull(binding.takeContent.includeLayoutTop);
        assertNotNull(binding.takeEndPage.closeButton);
        assertNotNull(binding.adjustBeauty.getRoot());
        // portalStub is a ViewStubProxy, and before inflation only its ViewStub exists, so that is
        // what gets checked.
        assertNotNull(binding.portalStub.getViewStub());
        // The start page is visible from the start, and the other pages' visibility is not
        // checked.
        assertEquals(View.VISIBLE, binding.startPage.getRoot().getVisibility());
        assertNotNull(binding.startPage.startButton);
        // the views onCreate looks up by id
        assertNotNull(binding.getRoot().findViewById(R.id.giftrecord_close_iv));
        assertNotNull(binding.getRoot().findViewById(R.id.start_page_editText));
    }
}
