/*
 * Tests the photo editing grid for a skill. It opens with the photos from the intent plus a
 * trailing add tile. Save is not clickable until the list changes. Saving posts a SkillChangeEvent
 * on the default EventBus with the skill id, the picture attribute and the remaining paths, then
 * finishes. The test class itself subscribes, collecting events into a field while the save click
 * runs.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.sc.friend.R;
import com.sh.sc.friend.model.event.SkillChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skill's photos: a grid with an add tile; deleting one enables save, which hands the list on. */
@RunWith(RobolectricTestRunner.class)
public class SkillPictureEditActivityTest {
    /**
     * Filled by onEvent; one list per test instance, since JUnit creates a new instance for each
     * test.
     */
    private final List<SkillChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SkillChangeEvent event) {
        events.add(event);
    }

    @Test
    public void deletingAPhotoEnablesSaveWhichSendsTheList() {
        Intent intent = new Intent().putExtra("SKILL_ID", 6)
                .putStringArrayListExtra("SKILL_PICTURE", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")));
        SkillPictureEditActivity activity = Robolectric.buildActivity(SkillPictureEditActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rc_picture_list);
        // Two photos plus the add tile give three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        View save = activity.findViewById(R.id.tv_finish);
        // Nothing has changed yet, so save starts disabled.
        assertFalse(save.isClickable());

        // findViewHolderForAdapterPosition only returns holders that are laid out, so the grid is
        // measured and laid out at a phone-sized 1080 by 1920 first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The add tile is the last position, here 2, after the two photos.
        View addTile = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, addTile.findViewById(R.id.ll_add_pic_block).getVisibility());
        assertEquals(View.GONE, addTile.findViewById(R.id.rl_pic_block).getVisibility());
        // Deleting the first photo, "/a.jpg", leaves "/b.jpg" plus the add tile, which is two
        // items.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(save.isClickable());

        // Registering only around the click, and unregistering in finally, keeps this object off
        // the shared default bus even if the click throws.
        EventBus.getDefault().register(this);
        try {
            save.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(6, events.get(0).getSkillId());
        assertEquals(MySkillEditActivity.SKILL_ATTRI_PIC, events.get(0).getChangeAttri());
        // The event carries the list without the add tile and without the deleted path.
        assertEquals(Arrays.asList("/b.jpg"), events.get(0).getPicture());
        assertTrue(activity.isFinishing());
    }
}
