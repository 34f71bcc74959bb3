package la.shanggou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A PickerPagerView in which one item at a time is selected: a click selects that item's view.
 */
public class RadioPickerView extends PickerPagerView {

    public RadioPickerView(@NonNull Context context) {
        super(context);
    }

    public RadioPickerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view of the selected item, or null.
     */
    public View getSelectedView() {
        for (View child : getChildList()) {
            if (child.isSelected()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onItemClick(View view, int position) {
        for (View child : getChildList()) {
            child.setSelected(child == view);
        }
        super.onItemClick(view, position);
    }
}
