/*
 * Bottom-anchored beauty settings popup with four tabs: a base page with two fixed sliders, two
 * list pages that share one slider, and a filter page. Tab content comes from setBeautyData, whose
 * outer list yields one adapter per page in the order base, shape, plastic. selectTab swaps the
 * adapter and rebinds the sliders for the chosen page, and each slider move writes the item's
 * height and sends its normalized value to the value listener. Filter choices go to the filter
 * listener, and dismiss saves the item data as JSON along with the current category and filter
 * type before it closes.
 */
package com.cydezo.biz.widget.beauty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.beauty.config.BeautyConfig;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the item-select listener of every BeautyAdapter it creates, so a selected item's
 * value is reported straight away.
 */
public class BeautyFacePopup extends BasePopupWindow2 implements BeautyAdapter.OnItemSelectListener {

    private OnStateChangeListener stateListener;
    private OnBeautyValueListener valueListener;
    private OnFilterSelectedListener filterListener;
    private View rootView;
    private Button resetButton;

    // 美颜页签内切换不同的子美颜项
    private BeautyItemTabView tabShape;
    private BeautyItemTabView tabPlastic;

    //types
    private int category;
    /**
     * Key of the shown tab, one of the BeautyConfig keys used in tabViews and adaptersByTab; every
     * selectTab call overwrites it and dismiss saves it.
     */
    private int filterType;

    private ArrayList<ArrayList<BeautyItem>> beautyData;

    private boolean initialized = false;
    private LinearLayout filtersLayout;

    //美颜页签下单层级美颜空间
    private RecyclerView beautyList;

    //美颜
    private HashMap<Integer, BeautyItemTabView> tabViews;
    /**
     * One adapter per tab key; it stays null until the first non-empty setBeautyData call and also
     * tells later calls to replay values instead of building adapters.
     */
    private HashMap<Integer, BeautyAdapter> adaptersByTab;

    //滤镜
    private HashMap<Integer, RadioButton> radioButtons;
    private HashMap<Integer, Integer> filterValues;
    //滤镜
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;

    /**
     * Single slider shared by the two list pages; bindFormaSlider rebinds it to whichever item is
     * checked.
     */
    private BubbleSeekBar2 formaSeekBar;
    private TextView formaTitle;
    /**
     * Base page rows: complexion is bound to item 0 and white to item 1 of the first list.
     */
    private BubbleSeekBar2 complexionSeekBar;
    private TextView complexionTitle;

    private BubbleSeekBar2 whiteSeekBar;
    private TextView whiteTitle;
    private LinearLayout baseLayout;


    public void showAtCenter() {
        PreferenceUtils.getDefault().getInt2("beauty_face_type", 2);
        // The show is posted to the anchor's queue, and the anchor and Activity are checked again
        // when it runs, because showing a window for a finishing Activity fails.
        if (anchorView != null) {
            anchorView.post(() -> {
                if (anchorView != null) {
                    if (context != null && context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            showAtLocation(anchorView, getPopupGravity(), 0, 0);
                        }
                    } else {
                        showAtLocation(anchorView, getPopupGravity(), 0, 0);
                    }
                }

            });
        }
        // The listener is told the popup is open right away, before the posted show actually runs.
        if (stateListener != null) {
            stateListener.onStateChanged(true, "");
        }
    }

    @Override
    public void dismiss() {
        // Item state, category and filter type are saved before super.dismiss on every dismiss
        // path, and the same JSON is handed to the state listener.
        String jsonString = JsonUtil2.toJson(beautyData);
        PreferenceUtils.getInstance("Constant").putString2("PARAMS_BEAUTY_FACE", jsonString);
        PreferenceUtils.getInstance("Constant").putInt2("PARAMS_BEAUTY_CATEGORY", category);
        PreferenceUtils.getInstance("Constant").putInt2("PARAMS_BEAUTY_FILTER_TYPE", filterType);
        PreferenceUtils.getDefault().putInt2("beauty_face_type", 2);
        if (stateListener != null) {
            stateListener.onStateChanged(false, jsonString);
        }
        super.dismiss();
    }

    public BeautyFacePopup(Context context, View anchorView) {
        super(context, anchorView);
        initialized = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_widget_pop_beautyface_common_setting;
    }


    @Override
    protected void setupPopup(Context context) {
        // initViews fills these maps and selectTab reads category, so they are set here before
        // super.setupPopup.
        tabViews = new HashMap<>();
        radioButtons = new HashMap<>();
        filterValues = new HashMap<>();

        category = BeautyConfig.getSavedCategory();
        filterType = BeautyConfig.getSavedFilterType();
        super.setupPopup(context);
    }


    @Override
    protected void initViews(View view) {
        // Full width, with the height taken from initReceiver (270dp here) so a subclass can
        // change only the height.
        setWidth(getPopupWidth());
        setHeight(initReceiver());
        rootView = view;
        // 重置按钮
        resetButton = view.findViewById(R.id.btn_beauty_reset);
        // The reset button and all four tabs route through this popup's onClick.
        resetButton.setOnClickListener(this);
        // 基础美颜
        BeautyItemTabView tabBasePage = view.findViewById(R.id.tab_face);
        tabShape = view.findViewById(R.id.tab_shape);
        tabPlastic = view.findViewById(R.id.tab_plastic);

        formaSeekBar = view.findViewById(R.id.seek_bar_forma);
        complexionSeekBar = view.findViewById(R.id.seek_bar_complexion);
        whiteSeekBar = view.findViewById(R.id.seek_bar_beauty_white);

        formaTitle = view.findViewById(R.id.txt_forma_title);
        complexionTitle = view.findViewById(R.id.txt_fcomplexion_title);
        whiteTitle = view.findViewById(R.id.txt_beauty_white_title);

        baseLayout = view.findViewById(R.id.ll_beauty_base);
        // 滤镜
        BeautyItemTabView tabFilter = view.findViewById(R.id.tab_filter);

        // Tabs are keyed by the BeautyConfig constants, the same keys that adaptersByTab and
        // selectTab use.
        tabViews.put(BeautyConfig.selectedCategory, tabBasePage);
        tabViews.put(BeautyConfig.selectedTab, tabShape);
        tabViews.put(BeautyConfig.selectedPage, tabPlastic);
        tabViews.put(BeautyConfig.selectedFilterType, tabFilter);
        tabBasePage.setOnClickListener(this);
        tabShape.setOnClickListener(this);
        tabPlastic.setOnClickListener(this);
        tabFilter.setOnClickListener(this);
        beautyList = view.findViewById(R.id.beautyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beautyList.setLayoutManager(linearLayoutManager);
        filtersLayout = view.findViewById(R.id.beauty_filters);
        RadioButton filterNone = view.findViewById(R.id.itemFilterNone);
        RadioButton filterSweet = view.findViewById(R.id.itemFilterSweet);
        RadioButton filterOld = view.findViewById(R.id.itemFilterOld);
        RadioButton filterNature = view.findViewById(R.id.itemFilterNature);
        RadioButton filterSunShine = view.findViewById(R.id.itemFilterSunShine);
        RadioButton filterVivi = view.findViewById(R.id.itemFilterVivi);
        radioButtons.put(R.id.itemFilterNone, filterNone);
        radioButtons.put(R.id.itemFilterSweet, filterSweet);
        radioButtons.put(R.id.itemFilterOld, filterOld);
        radioButtons.put(R.id.itemFilterNature, filterNature);
        radioButtons.put(R.id.itemFilterSunShine, filterSunShine);
        radioButtons.put(R.id.itemFilterVivi, filterVivi);
        // Radio id to filter number; syncFilterChecks compares these numbers with filterType to
        // decide which button is checked.
        filterValues.put(R.id.itemFilterNone, 0);
        filterValues.put(R.id.itemFilterSweet, 1);
        filterValues.put(R.id.itemFilterNature, 3);
        filterValues.put(R.id.itemFilterOld, 2);
        filterValues.put(R.id.itemFilterSunShine, 4);
        filterValues.put(R.id.itemFilterVivi, 5);

        filterList = view.findViewById(R.id.biz_widget_recycler_view_filter);
        filterAdapter = new FilterAdapter(context);
        // Two rows scrolling horizontally, so items fill each column top first, then bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        filterList.setAdapter(filterAdapter);
        // The list is filled first, then the radios are matched to the saved filterType, which
        // also reports it to the filter listener when a button matches.
        initFilterList();
        syncFilterChecks();

        // Opens on the shape tab key, which also replaces the category loaded in setupPopup.
        selectTab(BeautyConfig.selectedTab);
    }

    @Override
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Popup height in pixels; the chat-room subclass overrides it with a taller value.
     */
    public int initReceiver() {
        return DensityUtils2.dp2px(270f);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_beauty_reset) {
            resetBeauty();
            // 美颜
        } else if (id == R.id.tab_face) {
            selectTab(BeautyConfig.selectedCategory);
        } else if (id == R.id.tab_shape) {
            selectTab(BeautyConfig.selectedTab);
        } else if (id == R.id.tab_plastic) {
            selectTab(BeautyConfig.selectedPage);
            // 滤镜
        } else if (id == R.id.tab_filter) {
            selectTab(BeautyConfig.selectedFilterType);
        }
    }

    /**
     * Checks the radio whose filter number equals filterType and unchecks the rest, skipping ids
     * missing from radioButtons. Each match re-sends filterType, so with filterType 3 the nature
     * button is checked and 3 is reported.
     */
    private void syncFilterChecks() {
        if (radioButtons == null || filterValues == null) return;
        for (Integer key : filterValues.keySet()) {
            if (radioButtons.containsKey(key) && radioButtons.get(key) != null) {
                if (filterValues.get(key) == filterType) {
                    RadioButton checked = radioButtons.get(key);
                    checked.setChecked(true);
                    if (filterListener != null) filterListener.onFilterSelected(filterType);
                } else {
                    radioButtons.get(key).setChecked(false);
                }
            }
        }
    }

    private void bindFilterClicks() {
        if (radioButtons == null) return;
        for (Integer key : radioButtons.keySet()) {
            radioButtons.get(key).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (filterValues != null && filterValues.containsKey(id)) {
                        checkFilterRadio(id);
                        filterType = filterValues.get(id);
                        if (filterListener != null) {
                            filterListener.onFilterSelected(filterType);
                        }
                    }
                }
            });
        }
    }

    private void initFilterList() {
        List<BeautyOption> beautyOptionList = new ArrayList<>();
        // Options are interleaved for the two-row grid: order 0,4,1,5,2,6,3,7 fills columns top
        // then bottom, so 0 to 3 run across the top row and 4 to 7 below. Later groups repeat this
        // for 8 to 15 and 16 to 23, and 24 and 25 form the last column. Only the first option
        // passes the extra true flag.
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter00, "无", 0, true));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter04, "柔和", 4));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter01, "自然", 1));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter05, "私语", 5));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter02, "白瓷", 2));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter06, "轻氧", 6));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter03, "日系", 3));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter07, "元气", 7));

        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter08, "动人", 8));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter12, "海洋", 12));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter09, "雾气", 9));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter13, "海棠", 13));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter10, "明亮", 10));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter14, "瑞士", 14));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter11, "阳光", 11));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter15, "水雾", 15));

        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter16, "纯真", 16));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter20, "雪梨", 20));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter17, "纯净", 17));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter21, "西柚", 21));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter18, "芝士", 18));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter22, "酸奶", 22));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter19, "奶油", 19));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter23, "新鲜", 23));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter24, "蜜糖", 24));
        beautyOptionList.add(new BeautyOption(R.drawable.icon_filter25, "果蔬", 25));
        filterAdapter.modifyData(beautyOptionList);
        // Forwards the adapter's reported value to filterListener without storing it in
        // filterType.
        filterAdapter.setListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int position) {
                if (filterListener != null) {
                    filterListener.onFilterSelected(position);
                }
            }
        });
    }


    /**
     * Puts the filter back to 3 and checks the nature radio. Only when a value listener is set
     * does it copy each item's width into its height and report the new value, skipping null lists
     * and items. selectTab then rebinds the current tab so its sliders show the restored heights.
     */
    private void resetBeauty() {
        filterType = 3;
        if (filterListener != null) {
            filterListener.onFilterSelected(filterType);
        }
        checkFilterRadio(R.id.itemFilterNature);
        if (valueListener != null) {
            for (int i = 0; i < beautyData.size(); i++) {
                if (beautyData.get(i) == null) {
                    continue;
                }
                for (int j = 0; j < beautyData.get(i).size(); j++) {
                    if (beautyData.get(i).get(j) == null) {
                        continue;
                    }
                    BeautyItem item = beautyData.get(i).get(j);
                    // Width serves as the reset value: for example, width 40 gives height 40 and,
                    // with a non-negative minimum, a reported value of 0.4.
                    item.height = item.width;
                    valueListener.onValueChanged(item.index, getBeautyValue(item));
                }
            }
        }
        selectTab(category);
    }

    /**
     * Rebinds the current tab's views from the adapter data without changing the tab.
     */
    protected void refreshCurrentTab() {
        selectTab(category);
    }

    /**
     * Checks only the button whose view id matches and unchecks every other button in
     * radioButtons, which keeps the filter choice exclusive.
     */
    private void checkFilterRadio(int id) {
        if (radioButtons != null) {
            for (Integer key : radioButtons.keySet()) {
                if (key == id) {
                    RadioButton checked = radioButtons.get(key);
                    checked.setChecked(true);
                } else {
                    radioButtons.get(key).setChecked(false);
                }
            }
        }
    }

    /**
     * Stores tab as category even when it is not a known key; highlighting runs only for keys
     * present in tabViews.
     */
    public void selectTab(int tab) {
        category = tab;
        if (tabViews != null && tabViews.containsKey(tab)) {
            // 点击切换页签
            for (Integer key : tabViews.keySet()) {
                if (tabViews.get(key) == null) continue;
                if (key == tab) {
                    BeautyItemTabView selected = tabViews.get(key);
                    selected.setSelected(true);
                } else {
                    tabViews.get(key).setSelected(false);
                }
            }
        }
        // The filter page shows the filter panel and hides the item list, the shared slider with
        // its title, and the base rows.
        if (tab == BeautyConfig.selectedFilterType) {
            filtersLayout.setVisibility(View.VISIBLE);
            beautyList.setVisibility(View.GONE);
            formaTitle.setVisibility(View.GONE);
            formaSeekBar.setVisibility(View.GONE);
            baseLayout.setVisibility(View.GONE);
        } else if (adaptersByTab != null && adaptersByTab.containsKey(tab)) {
            beautyList.setVisibility(View.VISIBLE);
            if (adaptersByTab.containsKey(tab)) {
                BeautyAdapter adapter = adaptersByTab.get(tab);
                beautyList.setAdapter(adapter);
                // Key 0 shows the two fixed base rows. Any other key uses the shared slider bound
                // to the checked item, and if several items are checked the last one wins, because
                // each bind replaces the previous listener.
                if (tab != 0) {
                    formaSeekBar.setVisibility(View.VISIBLE);
                    baseLayout.setVisibility(View.GONE);
                    List<BeautyItem> lists = adapter.getLists();
                    for (int i = 0; i < lists.size(); i++) {
                        BeautyItem item = lists.get(i);
                        if (item.checked) {
                            bindFormaSlider(i, item, adapter);
                        }
                    }
                } else {
                    formaSeekBar.setVisibility(View.GONE);
                    baseLayout.setVisibility(View.VISIBLE);
                    List<BeautyItem> lists = adapter.getLists();
                    for (int i = 0; i < lists.size(); i++) {
                        BeautyItem item = lists.get(i);
                        // Only items 0 and 1 get a base row; any further items in the base list
                        // have no slider.
                        if (i == 0) {
                            bindSliderRow(complexionTitle, complexionSeekBar, i, item, adapter);
                        } else if (i == 1) {
                            bindSliderRow(whiteTitle, whiteSeekBar, i, item, adapter);
                        }
                    }
                }
            }
            // The filter panel is hidden only on this list-page path, so leaving the filter tab
            // for a page without an adapter keeps it visible.
            filtersLayout.setVisibility(View.GONE);
        }
    }


    private void setResetEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);
        resetButton.setTextColor(enabled ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.white));
    }

    /**
     * Turns height into a fraction: height / 100 normally, or (height + 100) / 2 / 100 when the
     * minimum is negative, with integer division before the float step. So height 40 gives 0.4,
     * while with a negative minimum -50 gives 0.25, 0 gives 0.5, 100 gives 1.0 and 51 gives 0.75.
     */
    public float getBeautyValue(BeautyItem item) {
        float res = item.height / 100.0f;
        if (item.minValue < 0) {
            res = (item.height + 100) / 2 / 100.0f;
        }
        return res;
    }

    /**
     * Hiding affects only the plastic tab, and the shape tab stays visible either way; the shape
     * tab is selected afterwards.
     */
    public void setSecondaryTabsVisible(boolean visible) {
        if (visible) {
            tabShape.setVisibility(View.VISIBLE);
            tabPlastic.setVisibility(View.VISIBLE);
        } else {
            tabShape.setVisibility(View.VISIBLE);
            tabPlastic.setVisibility(View.GONE);
        }
        selectTab(BeautyConfig.selectedTab);
    }

    /**
     * The first non-empty call stores the data and builds one adapter for each of up to three
     * lists. Later calls keep the stored data, ignore the argument beyond the empty check, and
     * re-send the filter type, re-sync the radios and push every stored value. Both paths end by
     * redrawing the current tab.
     */
    public void setBeautyData(ArrayList<ArrayList<BeautyItem>> beautyData) {
        if (beautyData == null || beautyData.size() == 0) {
            return;
        }
        if (adaptersByTab == null) {
            this.beautyData = beautyData;
            adaptersByTab = new HashMap<>();
            if (1 <= this.beautyData.size()) {
                BeautyAdapter baseAdapter = new BeautyAdapter();
                baseAdapter.setOnItemSelectListener(this);
                baseAdapter.setData(this.beautyData.get(0));
                // The base adapter is disabled, and its two sliders are bound here rather than
                // waiting for the tab to be selected.
                baseAdapter.setEnabled(false);
                adaptersByTab.put(BeautyConfig.selectedCategory, baseAdapter);
                List<BeautyItem> lists = baseAdapter.getLists();
                for (int i = 0; i < lists.size(); i++) {
                    BeautyItem item = lists.get(i);
                    if (i == 0) {
                        bindSliderRow(complexionTitle, complexionSeekBar, i, item, baseAdapter);
                    } else if (i == 1) {
                        bindSliderRow(whiteTitle, whiteSeekBar, i, item, baseAdapter);
                    }
                }
            }
            if (2 <= this.beautyData.size()) {
                BeautyAdapter adapter = new BeautyAdapter();
                adapter.setData(this.beautyData.get(1));
                adapter.setOnItemSelectListener(this);
                adaptersByTab.put(BeautyConfig.selectedTab, adapter);
                List<BeautyItem> lists = adapter.getLists();
                for (int i = 0; i < lists.size(); i++) {
                    BeautyItem item = lists.get(i);
                    // The shape page binds the shared slider to its checked item now, while the
                    // plastic page waits until it is selected or clicked.
                    if (item.checked) {
                        bindFormaSlider(i, item, adapter);
                    }
                }
                // Keeps a single checked item: every other checked entry is cleared and redrawn,
                // then the shared slider follows the clicked item. The clicked item's own checked
                // flag is not set here.
                adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position, BeautyItem item) {
                        List<BeautyItem> lists = adapter.getLists();
                        for (int i = 0; i < lists.size(); i++) {
                            BeautyItem item2 = lists.get(i);
                            if (item2.checked && i != position) {
                                item2.checked = false;
                                adapter.notifyItemChanged(i);
                            }
                        }
                        bindFormaSlider(position, item, adapter);
                    }
                });
            }

            if (3 <= this.beautyData.size()) {
                BeautyAdapter adapter = new BeautyAdapter();
                adapter.setData(this.beautyData.get(2));
                adapter.setOnItemSelectListener(this);
                adaptersByTab.put(BeautyConfig.selectedPage, adapter);
                adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position, BeautyItem item) {
                        List<BeautyItem> lists = adapter.getLists();
                        for (int i = 0; i < lists.size(); i++) {
                            BeautyItem item2 = lists.get(i);
                            if (item2.checked && i != position) {
                                item2.checked = false;
                                adapter.notifyItemChanged(i);
                            }
                        }
                        bindFormaSlider(position, item, adapter);
                    }
                });
            }

        } else {
            if (filterListener != null) {
                filterListener.onFilterSelected(filterType);
            }
            syncFilterChecks();
            if (valueListener != null) {
                // Pushes every stored item value again so the receiver matches the saved state;
                // null lists and items are skipped.
                for (int i = 0; i < this.beautyData.size(); i++) {
                    if (this.beautyData.get(i) == null) continue;
                    for (int j = 0; j < this.beautyData.get(i).size(); j++) {
                        if (this.beautyData.get(i).get(j) == null) continue;
                        BeautyItem item = this.beautyData.get(i).get(j);
                        valueListener.onValueChanged(item.index, getBeautyValue(item));
                    }
                }
            }
        }
        selectTab(category);
    }


    /**
     * Binds a base row: the title is set, the starting height is read, and the listener is
     * replaced before the range and progress are applied. After that, each move writes the new
     * height into the list entry at index and reports getBeautyValue(item).
     */
    private void bindSliderRow(TextView title, BubbleSeekBar2 slider, int index, BeautyItem item, BeautyAdapter adapter) {
        if (title != null) {
            title.setText(item.name);
        }
        int progress = adapter.getLists().get(index).height;

        slider.setOnProgressChangedListener(new BubbleSeekBar2.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                adapter.getLists().get(index).height = progress;
                valueListener.onValueChanged(item.index, getBeautyValue(item));
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        slider.setRange(item.minValue, item.maxValue);
        slider.setProgress(progress);
    }

    /**
     * Same binding for the shared slider. Each call replaces its listener, so only the most
     * recently bound item receives slider changes, and the progress is read before the item's
     * range is applied.
     */
    private void bindFormaSlider(int index, BeautyItem item, BeautyAdapter adapter) {
        int progress = adapter.getLists().get(index).height;
        formaTitle.setText(item.name);

        formaSeekBar.setOnProgressChangedListener(new BubbleSeekBar2.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                adapter.getLists().get(index).height = progress;
                valueListener.onValueChanged(item.index, getBeautyValue(item));

            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        formaSeekBar.setRange(item.minValue, item.maxValue);
        formaSeekBar.setProgress(progress);
    }

    public void setStateListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setValueListener(OnBeautyValueListener listener) {
        valueListener = listener;
    }

    public void setFilterListener(OnFilterSelectedListener listener) {
        filterListener = listener;
    }

    /**
     * Adapter callback; a null item or a missing value listener is ignored.
     */
    @Override
    public void onItemSelected(BeautyItem item) {
        if (valueListener != null && item != null) {
            valueListener.onValueChanged(item.index, getBeautyValue(item));
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean isShow, String params);
    }

    public interface OnBeautyValueListener {
        /**
         * filterIdx is the item's index field, and value is the fraction from getBeautyValue.
         */
        void onValueChanged(int filterIdx, float value);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterType);
    }

    private int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    private int getPopupWidth() {
        int MATCH_PARENT;
        MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
        return MATCH_PARENT;
    }

}
