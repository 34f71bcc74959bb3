/*
 * Covers the photo preview pager. The test hands it a list of three URLs and a start index through
 * the "_position" and "_urlList" extras. It then checks that the pager opens on that page, and
 * that the page counter follows the pager as the page changes.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sh.sc.friend.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /friend/photoPreview: the skill's photos in a pager, opened at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class SkillPhotoPreviewActivityTest {

    @Test
    public void opensAtTheGivenPhotoAndCountsThePages() {
        // The position is zero-based, so 2 picks the last of the three URLs.
        Intent intent = new Intent().putExtra("_position", 2)
                .putStringArrayListExtra("_urlList", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        SkillPhotoPreviewActivity activity = Robolectric.buildActivity(SkillPhotoPreviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        // One page per URL, with no extra tile, unlike the edit grid.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The counter is one-based: pager item 2 of 3 pages is shown as "3/3".
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.cur_page_index)).getText().toString());
        // Moving the pager must update the counter through its page listener; item 0 becomes
        // "1/3".
        pager.setCurrentItem(0);
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.cur_page_index)).getText().toString());
    }
}
