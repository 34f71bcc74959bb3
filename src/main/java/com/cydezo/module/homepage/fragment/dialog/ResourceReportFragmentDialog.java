/*
 * Bottom sheet for reporting content. It lists fixed reason labels, and a tap on one dismisses the
 * sheet and passes the matching numeric code to the ReportSelectListener. The cancel button only
 * dismisses, and onStart pins the window to the bottom edge, 30 dp narrower than the screen, with
 * its height wrapped.
 */
package com.cydezo.module.homepage.fragment.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;

public class ResourceReportFragmentDialog extends BaseDialogFragment {

    /**
     * Labels are shown in this order, and the label at index i pairs with reasonCodes[i].
     */
    private String[] reasons = {"色情低俗", "政治敏感", "广告欺诈", "骚扰谩骂", "其他内容"};

    /**
     * Codes are sent by position, so the fifth label sends 20, not 5.
     */
    private Integer[] reasonCodes = {1, 2, 3, 4, 20};

    private ReportSelectListener listener;

    public static ResourceReportFragmentDialog newInstance() {
        return new ResourceReportFragmentDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_dialog_video_report;
    }

    @Override
    protected int getStyle() {
        return R.style.AnimBottom;
    }

    @Override
    protected void initializeView(View rootView) {
        rootView.findViewById(R.id.radius_text_view_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        ListView listView = rootView.findViewById(R.id.recycler_view);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.module_homepage_item_video_report, reasons);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissAllowingStateLoss();
                // The position is checked against the code array, so a row without a matching code
                // sends nothing. The sheet is dismissed first in either case.
                if (listener != null && position < reasonCodes.length) {
                    listener.onReasonSelected(reasonCodes[position]);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int height = DensityUtil.dp2px(220f);
        // Subtracting 30 dp from the screen width keeps the sheet from spanning the full width.
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(30f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives a value from reasonCodes, not the list position.
     */
    public interface ReportSelectListener {
        void onReasonSelected(int type);
    }

    public void setListener(ReportSelectListener listener) {
        this.listener = listener;
    }
}
