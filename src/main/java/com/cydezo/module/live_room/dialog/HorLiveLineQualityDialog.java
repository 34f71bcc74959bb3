/*
 * Shows a full-height line and quality picker for landscape playback. It observes room info from
 * the activity-scoped RoomViewModel and, whenever the line list is non-empty, rebuilds one titled
 * group per line group, laying out each group's lines three per row. The checked button comes from
 * the saved row and column or, in default mode, from the default group's chosen quality. Picking a
 * line saves its position, updates CDN statistics, redraws the selection, passes the line to the
 * listener and closes the picker; turning the device to portrait closes it too.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.dialog.BottomRightDialog;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.widget.video.CdnStatistics;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

import java.util.List;

/**
 * @Description 横屏线路清晰度
 */
public class HorLiveLineQualityDialog extends BottomRightDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_line_quality;
    }

    private LinearLayout lineContainer;
    /**
     * Must be set before the user picks a line, because the check handler calls it directly.
     */
    public LineSelectListener lineListener;
    private boolean useDefaultLine;

    private void observeRoomLines(){
        ViewModelProvider provider=ViewModelProviders.of(getActivity());
        RoomViewModel roomViewModel=provider.get(RoomViewModel.class);
        // Using the activity as the lifecycle owner ties these updates to the activity's
        // lifecycle, not the dialog's.
        roomViewModel.getRoomInfoLiveData().observe(getActivity(), roomInfo -> {
            // 页面已销毁时不处理
            if(getActivity()==null)
                return;
            // A null or empty line list leaves the current buttons untouched.
            if(null!=roomInfo&&null!=roomInfo.lines&&roomInfo.lines.size()!=0) {
                if (useDefaultLine){
                    // Passing -1 for both row and column tells buildLineButtons to mark the
                    // default line instead of a saved position.
                    buildLineButtons(roomInfo.lines,-1,-1);
                }else {
                    buildLineButtons(roomInfo.lines, LineQualityUtil.getSaveQualityRow(),LineQualityUtil.getSaveQualityColumn());
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.FullscreenDialog;
    }

    /**
     * 为 true 时不使用已保存的线路位置，按默认线路显示选中状态。
     */
    public void setUseDefaultLine(Activity activity, boolean flag) {
        this.useDefaultLine = flag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a turn to portrait closes the picker; other configuration changes keep it open.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window w = dialog.getWindow();
        // The dialog window fills the screen; the visible panel's size comes from the layout
        // overrides below.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive flags keep the status and navigation bars hidden while the picker is
            // shown.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        lineContainer = view.findViewById(R.id.ll_video_line);
        observeRoomLines();
    }

    /**
     * The row the inner loop is filling. A new one starts at every third button and stays current
     * until the next one starts.
     */
    private LinearLayout currentRowLayout;

    private void buildLineButtons(final List<RoomLines> lines,int qualityR,int qualityC) {
        // Each call redraws from scratch, so rebuilding after a pick leaves exactly one set of
        // buttons.
        lineContainer.removeAllViews();
        for (int i = 0; i < lines.size(); i++) {
            RoomLines rl = lines.get(i);
            // A null group, or a group with a null line list, clears everything already added and
            // stops, so no lines show at all.
            if (rl == null || rl.lines == null) {
                lineContainer.removeAllViews();
                break;
            }

            LinearLayout singleRowRadioLinearLayout = new LinearLayout(getContext());
            singleRowRadioLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, 0, 0, DensityUtils2.dp2px(20));
            singleRowRadioLinearLayout.setLayoutParams(layoutParams1);

            TextView title = new TextView(getContext());
            title.setTextSize(9);
            title.setTextColor(getContext().getResources().getColor(R.color.white));
            title.setAlpha(0.56f);
            // A default-CDN group is titled 主线, and every other group takes 备线 plus its index; a
            // backup group at index 2, for example, reads 备线2. Only the first group gets the 20dp
            // top margin.
            title.setText(rl.defaultCdn ? "主线":"备线"+i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils2.dp2px(17), i == 0 ? DensityUtils2.dp2px(20) : 0, 0, 0);
            title.setLayoutParams(layoutParams);

            singleRowRadioLinearLayout.addView(title);
            RadioGroup rg = new RadioGroup(getContext());
            rg.setOrientation(LinearLayout.VERTICAL);

            final List<Line> lineList = rl.lines;
            for (int j = 0; j < lineList.size(); j++) {
                final Line line = lineList.get(j);
                CoordinateRadioButton button = new CoordinateRadioButton(getContext());
                button.setText(line.name);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(11F);
                button.setButtonDrawable(null);
                button.setTextColor(getContext().getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.module_live_room_selector_line_road);

                int buttonWidth = DensityUtils2.dp2px(54);
                int buttonHeight = DensityUtils2.dp2px(16);

                // Saved mode needs both coordinates set; if either one is -1, the default rule
                // below decides.
                if (qualityR != -1&& qualityC != -1) {
                    if (i == qualityR && j == qualityC) {
                        // Passes the quality of the saved button to LineQualityUtil while drawing
                        // it.
                        LineQualityUtil.setNewSaveQuality(line.quality);
                        button.setTextColor(getContext().getResources().getColor(R.color.black));
                        button.setChecked(true);
                    }
                } else {
                    // 默认线路中与所选清晰度一致的按钮显示为选中
                    boolean isSelected = rl.defaultCdn && (LineQualityUtil.chooseQuality(rl) == line.quality);
                    if (isSelected) {
                        button.setTextColor(getContext().getResources().getColor(R.color.black));
                        button.setChecked(true);
                    }
                }
                // Lines go three to a row. With five lines, indices 0 to 2 share a row and 3 and 4
                // start the next. The first button in a row gets an 8dp start margin and the
                // others 15dp; the first row sits 12dp below the title and later rows 8dp.
                if (j % 3 == 0) {
                    currentRowLayout = new LinearLayout(getContext());
                    currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    RadioGroup.LayoutParams rgl = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    currentRowLayout.setLayoutParams(rgl);
                }
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                int startMargin = (j % 3 == 0) ? DensityUtils2.dp2px(8) : DensityUtils2.dp2px(15);
                buttonLayoutParams.setMargins(startMargin, j < 3 ? DensityUtils2.dp2px(12) : DensityUtils2.dp2px(8), 0, 0);
                button.setLayoutParams(buttonLayoutParams);
                int finalI = i;
                int finalJ = j;
                // The button carries its group index and line index, which the listener reads back
                // and saves.
                button.setPosition(finalI, finalJ);

                // Set after any initial setChecked, so marking the saved or default button during
                // the build does not save, apply or dismiss anything.
                button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        int lineRow = button.getRow();
                        int lineColumn = button.getColumn();
                        LogUtil.Logger.debug(TAG, (Object) ("lineRow=" + lineRow));
                        LogUtil.Logger.debug(TAG, (Object) ("lineColumn=" + lineColumn));
                        LineQualityUtil.setSaveQualityRow(lineRow);
                        LineQualityUtil.setSaveQualityColumn(lineColumn);
                        // Statistics use 1-based group numbers, so group 0 is reported as "1".
                        CdnStatistics.getInstance().setPlatform(String.valueOf(lineRow+1));
                        // The rebuild redraws every button with only this row and column checked,
                        // which keeps a single choice across all groups and rows.
                        buildLineButtons(lines,lineRow,lineColumn);
                        applyLine(line);
                        lineListener.onLineSelected(line);
                    }
                    // Runs on every checked-state change, whether the button became checked or
                    // not, so any change closes the picker.
                    dismiss();
                });
                currentRowLayout.addView(button);

                if (j % 3 == 0) {
                    // The row is attached when it is created. Buttons added to it later still
                    // appear, because the same layout object keeps being filled.
                    rg.addView(currentRowLayout);
                }
            }
            singleRowRadioLinearLayout.addView(rg);
            lineContainer.addView(singleRowRadioLinearLayout);
        }
    }

    private void applyLine(Line line) {
        // A null line shows a toast and is not passed to onLineApplied.
        if (line == null) {
            ToastUtils.showNormal("播放地址有误");
            return;
        }
        lineListener.onLineApplied(line);
    }

    @Override
    protected int getLayoutParamsWidth() {
        // Tablets get a fixed 211dp panel; other devices use the base width.
        if(ScreenUtils.isTablet()){
            return DensityUtil.dp2px(211);
        }else {
            return super.getLayoutParamsWidth();
        }
    }

    @Override
    protected void adjustLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The panel spans the full screen height and wraps its content's width.
        layoutParams.height = ScreenUtils.getScreenHeight();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    public void setLineListener(LineSelectListener listener) {
        this.lineListener = listener;
    }

    @Override
    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public interface LineSelectListener {
        void onLineSelected(Line line);

        void onLineApplied(Line line);
    }
}
