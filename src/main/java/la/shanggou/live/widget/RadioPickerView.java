package la.shanggou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A PickerPagerView in which one item at a time is selected: a click selects that item's view.
 */
public class RadioPickerView extends PickerPagerView {

    /** Told when a click changes which item is selected. */
    public interface OnSelectChangeListener {
        void onSelected(View view, int position, boolean selected);
    }

    private OnSelectChangeListener selectChangeListener;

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

    public void setSelectChangeListener(OnSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    protected void onItemClick(View view, int position) {
        boolean changed = !view.isSelected();
        for (View child : getChildList()) {
            child.setSelected(child == view);
        }
        if (changed && selectChangeListener != null) {
            selectChangeListener.onSelected(view, position, true);
        }
        super.onItemClick(view, position);
    }
}
