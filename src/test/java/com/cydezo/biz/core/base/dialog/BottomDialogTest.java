/*
 * Exercises BottomDialog's MenuBuilder on a plain activity. One test shows a two-item menu, checks
 * the row dividers and checks that a pick reports its id once and closes the dialog; the other
 * toggles the title and checks that a null title hides both the title and the view beside it.
 */
package com.cydezo.biz.core.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;

import com.cydezo.biz.core.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    @Test
    public void menuRowReportsItsIdOnceAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        BottomDialog.MenuBuilder builder = new BottomDialog.MenuBuilder(activity);
        builder.addItem(7, "举报");
        builder.addItem(9, "拉黑");
        builder.setOnItemClickListener(picked::add);
        BottomDialog dialog = builder.build();
        dialog.show();

        ViewGroup root = (ViewGroup) dialog.getContentView();
        // Rows are the last children of the content view in the order they were added, so the item
        // with id 7 is second from the end and the item with id 9 is last.
        View first = root.getChildAt(root.getChildCount() - 2);
        View last = root.getChildAt(root.getChildCount() - 1);
        assertEquals("拉黑", ((TextView) last.findViewById(R.id.menu_item_title)).getText().toString());
        // The last row has no divider under it.
        assertEquals(View.GONE, last.findViewById(R.id.menu_item_view).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.menu_item_view).getVisibility());

        // Clicking the last row passes its id 9 to picked::add and dismisses the dialog.
        last.performClick();
        assertEquals(List.of(9), picked);
        assertFalse(dialog.isShowing());
        // The listener is cleared after the first pick.
        first.performClick();
        assertEquals(List.of(9), picked);
    }

    @Test
    public void nullTitleHidesTheTitleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomDialog.MenuBuilder builder = new BottomDialog.MenuBuilder(activity);
        builder.addItem(1, "保存");
        // The title is set only after build(), and the checks read the built dialog's own views,
        // so setTitle has to reach a dialog that already exists.
        BottomDialog dialog = builder.build();
        builder.setTitle("更多");
        assertTrue(dialog.getContentView().findViewById(R.id.menu_title).getVisibility() == View.VISIBLE);
        // A null title hides menu_title and also menu_view next to it.
        builder.setTitle(null);
        assertEquals(View.GONE, dialog.getContentView().findViewById(R.id.menu_title).getVisibility());
        assertEquals(View.GONE, dialog.getContentView().findViewById(R.id.menu_view).getVisibility());
    }
}
