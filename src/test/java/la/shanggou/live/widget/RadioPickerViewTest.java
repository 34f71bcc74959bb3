/*
 * Builds a RadioPickerView with ten text items and a column size of 4, binds a CircleIndicator to
 * it, lays it out at 400 px wide, and checks paging and selection. The adapter must report two
 * pages and the indicator two children. Clicking items 1 and then 2 must report both positions
 * while leaving only item 2 selected.
 */
package la.shanggou.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioPickerViewTest {

    @Test
    public void itemsArePagedAndAClickSelectsOnlyThatItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioPickerView picker = new RadioPickerView(activity);
        CircleIndicator indicator = new CircleIndicator(activity);
        activity.setContentView(picker);
        List<Integer> clicked = new ArrayList<>();
        picker.setColumnSize(4);
        picker.setAdapter(new PickerPagerView.ItemProvider() {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public View getView(ViewGroup container, int position) {
                TextView item = new TextView(container.getContext());
                item.setText("gift " + position);
                return item;
            }
        });
        indicator.setViewPager(picker);
        picker.setOnItemClickListener((view, position) -> clicked.add(position));
        // Measured with an exact 400 px width and an unspecified height, then laid out at the
        // height it chose, before its pages and children are inspected.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 400, picker.getMeasuredHeight());

        assertEquals(2, picker.getAdapter().getCount());
        assertEquals(2, indicator.getChildCount());
        View second = picker.getChildList().get(1);
        assertEquals("gift 1", ((TextView) second).getText().toString());
        second.performClick();
        picker.getChildList().get(2).performClick();
        assertEquals(List.of(1, 2), clicked);
        // Selection is exclusive: the second click must select item 2 and also clear item 1, even
        // though the listener received both positions.
        assertTrue(picker.getChildList().get(2).isSelected());
        assertFalse(second.isSelected());
    }
}
