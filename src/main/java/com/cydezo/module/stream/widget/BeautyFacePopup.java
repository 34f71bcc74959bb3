/*
 * Shows a non-full-screen popup for live-stream face beautification that drives the renderer
 * through three listener callbacks. setValueListener must be called before the first
 * setBeautyData, because that call pushes every item's strength to beautyValueListener without a
 * null check. setBeautyData builds one BeautyAdapter per item group: beauty, shape and plastic.
 * showCategory then swaps the single RecyclerView's adapter and rebinds the shared seek bars to
 * the selected items, or shows the filter picker instead. Seek bar moves write the item's height
 * and report height/100 to the value listener. dismiss persists the groups as JSON with the
 * current category and filter type.
 */
package com.cydezo.module.stream.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.widget.beauty.BeautyItemTabView;
import com.cydezo.biz.widget.beauty.BeautyOption;
import com.cydezo.biz.widget.beauty.BubbleSeekBar2;
import com.cydezo.biz.widget.beauty.FilterAdapter;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.widget.SmoothDragSeekBar;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.BeautyAdapter;
import com.cydezo.module.stream.utils.BeautyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeautyFacePopup extends BasePopupWindow2 implements BeautyAdapter.OnItemSelectListener {

    /**
     * Item groups by position: 0 is beauty (two fixed seek bars), 1 is shape and 2 is plastic (one
     * shared seek bar bound to the checked item). Kept from the first non-empty setBeautyData call
     * and serialized by dismiss.
     */
    private ArrayList<ArrayList<BeautyItem>> beautyLists;
    private LinearLayout extraLayout;
    private LinearLayout complexionLayout;
    private LinearLayout beautyWhiteLayout;
    //选择器
    private HashMap<Integer, BeautyItemTabView> tabViewMap;
    /**
     * Filter radio buttons keyed by their view id, filled in initViews.
     */
    private HashMap<Integer, RadioButton> filterRadioMap;
    /**
     * Maps each filter radio view id to the filter type reported to filterSelectListener. The
     * values 0 to 5 are distinct, so at most one radio matches a given filterType.
     */
    private HashMap<Integer, Integer> filterTypeMap;
    /**
     * Category key to adapter. Stays null until the first non-empty setBeautyData, and that null
     * is what marks the first call there; showCategory skips adapter swapping while it is null.
     */
    private HashMap<Integer, BeautyAdapter> adapterMap;
    private RecyclerView beautyListView;
    private LinearLayout filtersContainer;
    //选中类型
    private int category, filterType;
    //主视图布局
    private View contentView3;
    private Button button2;
    private RecyclerView select_header_RecyclerView;
    private FilterAdapter filterAdapter;
    //强度条
    private BubbleSeekBar2 formaSeekBar, complexionSeekBar, beautyWhiteSeekBar;
    //标签
    private BeautyItemTabView tabShape, tabPlastic;
    //默认值
    private TextView formaTitle, complexionTitle, beautyWhiteTitle;

    /**
     * Told true with an empty string when showPopup is called, and false with the saved JSON when
     * dismiss runs.
     */
    private PanelStateListener panelStateListener;
    private BeautyValueListener beautyValueListener;
    private FilterSelectListener filterSelectListener;

    /**
     * Set only after the base constructor returns, so it is still false during any setup the base
     * constructor runs.
     */
    private boolean isCreated = false;

    /**
     * The view is kept by the base class as anchorView, the view showPopup later shows the popup
     * against.
     */
    public BeautyFacePopup(Context context, View view) {
        super(context, view);
        isCreated = true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Fixed popup height of 270dp converted to pixels, applied in initViews.
     */
    private int getContentHeight() {
        return DensityUtils2.dp2px(270.0F);
    }

    private int getYOffset() {
        return 80;
    }

    @Override
    protected int getBackgroundColor() {
        return 0;
    }

    /**
     * For each mapped radio, checks it when its type equals filterType and unchecks it otherwise,
     * then notifies filterSelectListener for the match. If filterType is outside 0 to 5, for
     * example 7, every radio is unchecked and no callback fires.
     */
    private void syncRadioButtons() {
        if (filterRadioMap == null || filterTypeMap == null)
            return;
        for (int key : filterTypeMap.keySet()) {
            if (filterRadioMap.containsKey(key) && filterRadioMap.get(key) != null) {
                // Unboxed comparison of the mapped Integer with the int field, so matching is by
                // value.
                if (filterTypeMap.get(key) == filterType) {
                    filterRadioMap.get(key).setChecked(true);
                    if (filterSelectListener != null)
                        filterSelectListener.onFilterSelected(filterType);
                } else {
                    filterRadioMap.get(key).setChecked(false);
                }
            }
        }
    }

    /**
     * Gives each radio a click handler that checks only that radio, stores its mapped type in
     * filterType and reports it. A radio id missing from filterTypeMap is ignored.
     */
    private void bindFilterClicks() {
        if (filterRadioMap == null) return;
        for (int key1 : filterRadioMap.keySet()) {
            filterRadioMap.get(key1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view's id is the same key used in both filter maps.
                    int tyoeId = view.getId();
                    if (filterTypeMap == null || !filterTypeMap.containsKey(tyoeId)) return;
                    checkFilterRadio(tyoeId);
                    filterType = filterTypeMap.get(tyoeId);
                    if (filterSelectListener != null) {
                        filterSelectListener.onFilterSelected(filterType);
                    }
                }
            });
        }
    }

    /**
     * filter数据填充
     */
    private void populateFilters() {
        // Display order of the grid. The third constructor argument is the filter type reported
        // when an entry is picked, so types appear interleaved, for example 0, 4, 1, 5.
        List<BeautyOption> list = new ArrayList<>();
        // Only the "none" entry (type 0) passes the extra true argument.
        list.add(new BeautyOption(R.drawable.icon_filter00, "无", 0, true));
        list.add(new BeautyOption(R.drawable.icon_filter04, "柔和", 4));
        list.add(new BeautyOption(R.drawable.icon_filter01, "自然", 1));
        list.add(new BeautyOption(R.drawable.icon_filter05, "私语", 5));
        list.add(new BeautyOption(R.drawable.icon_filter02, "白皙", 2));
        list.add(new BeautyOption(R.drawable.icon_filter06, "轻氧", 6));
        list.add(new BeautyOption(R.drawable.icon_filter03, "日系", 3));
        list.add(new BeautyOption(R.drawable.icon_filter07, "元气", 7));
        list.add(new BeautyOption(R.drawable.icon_filter08, "动人", 8));
        list.add(new BeautyOption(R.drawable.icon_filter12, "海洋", 12));
        list.add(new BeautyOption(R.drawable.icon_filter09, "雾气", 9));
        list.add(new BeautyOption(R.drawable.icon_filter13, "海棠", 13));
        list.add(new BeautyOption(R.drawable.icon_filter10, "明亮", 10));
        list.add(new BeautyOption(R.drawable.icon_filter14, "瑞士", 14));
        list.add(new BeautyOption(R.drawable.icon_filter11, "阳光", 11));

        list.add(new BeautyOption(R.drawable.icon_filter15, "水雾", 15));
        list.add(new BeautyOption(R.drawable.icon_filter16, "纯真", 16));
        list.add(new BeautyOption(R.drawable.icon_filter20, "雪梨", 20));
        list.add(new BeautyOption(R.drawable.icon_filter17, "纯净", 17));
        list.add(new BeautyOption(R.drawable.icon_filter21, "西柚", 21));
        list.add(new BeautyOption(R.drawable.icon_filter18, "芝士", 18));
        list.add(new BeautyOption(R.drawable.icon_filter22, "酸奶", 22));
        list.add(new BeautyOption(R.drawable.icon_filter19, "奶油", 19));
        list.add(new BeautyOption(R.drawable.icon_filter23, "新鲜", 23));
        list.add(new BeautyOption(R.drawable.icon_filter24, "蜜糖", 24));
        list.add(new BeautyOption(R.drawable.icon_filter25, "果蔬", 25));

        // Loads the options into the grid adapter created in initViews, so this must run after
        // that adapter exists.
        filterAdapter.modifyData(list);

        // Grid picks are forwarded straight to filterSelectListener. The filterType field, which
        // dismiss saves, is changed only by radio clicks, resetDefaults and setupPopup.
        filterAdapter.setListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int type) {
                if (filterSelectListener != null)
                    filterSelectListener.onFilterSelected(type);
            }
        });
    }

    /**
     * 还原默认参数（美颜和美型）
     */
    private void resetDefaults() {
        //filter
        filterType = 3;
        // Filter type 3 matches the itemFilterNature entry in filterTypeMap, so the callback and
        // the checked radio agree.
        if (filterSelectListener != null)
            filterSelectListener.onFilterSelected(filterType);
        checkFilterRadio(R.id.itemFilterNature);
        //美颜，美型
        if (beautyValueListener != null) {
            // Walks every group and item, skipping null groups and items. Nothing is reset if
            // beautyValueListener is null.
            for (int i = 0; i < beautyLists.size(); i++) {
                if (beautyLists.get(i) != null) {
                    for (int j = 0; j < beautyLists.get(i).size(); j++) {
                        if (beautyLists.get(i).get(j) != null) {
                            BeautyItem beauty = beautyLists.get(i).get(j);
                            // Each item's width is copied back into height, so width acts as the
                            // default strength. For example, width 50 gives height 50 and reports
                            // 0.5.
                            beauty.height = beauty.width;
                            beautyValueListener.onBeautyValueChanged(beauty.index, getNormalizedValue(beauty));
                        }
                    }
                }
            }
        }
        // Redraws the current category so the seek bars pick up the restored heights.
        showCategory(category);
    }

    /**
     * 取消弹窗,并且保存设置参数
     */
    @Override
    public void dismiss() {
        //记录选择
        List<ArrayList<BeautyItem>> lists = beautyLists;
        // Serializes all groups, including heights changed through the seek bars, for the next
        // session.
        String json = JsonUtil2.toJson(lists);
        // The values are written to the "Constant" preferences, while the popup type goes to the
        // default preferences.
        PreferenceUtils.getInstance("Constant").putString2("PARAMS_BEAUTY_FACE", json);
        PreferenceUtils.getInstance("Constant").putInt3("PARAMS_BEAUTY_CATEGORY", category);
        PreferenceUtils.getInstance("Constant").putInt3("PARAMS_BEAUTY_FILTER_TYPE", filterType);
        //记录美颜美型
        PreferenceUtils.getDefault().putInt3("beauty_face_type", 2);//存储弹窗类型
        //监听美颜美型弹窗
        if (panelStateListener != null) {
            // The listener is told before the base class closes the window and receives the same
            // JSON that was saved.
            panelStateListener.onPanelStateChanged(false, json);
        }
        // Persistence and the callback happen before the base dismissal, on every dismiss path
        // that reaches this override.
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_beautyface_common_setting;
    }

    /**
     * 在锚点视图上显示弹窗
     */
    public void showPopup() {
        PreferenceUtils.getDefault().getInt2("beauty_face_type", 2);
        View anchor = anchorView;
        if (anchor != null) {
            // The show is deferred to the anchor's message queue. When the context is an Activity,
            // nothing is shown once it is finishing. Any other context always shows.
            anchor.post(() -> {
                if (anchorView != null) {
                    Context ctx = context;
                    if (ctx != null && ctx instanceof Activity) {
                        if (!((Activity) ctx).isFinishing()) {
                            showAtLocation(anchorView, getYOffset(), 0, 0);
                        }
                    } else {
                        showAtLocation(anchorView, getYOffset(), 0, 0);
                    }
                }
            });
        }
        // This runs right away, not when the posted show runs, so the listener hears true even if
        // the deferred show is later skipped.
        if (panelStateListener != null) {
            panelStateListener.onPanelStateChanged(true, "");
        }
    }

    private int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void setupPopup(Context context) {
        // initViews fills these maps, so they must exist before the base setup runs. The saved
        // category and filter type are loaded here too, for syncRadioButtons and showCategory.
        tabViewMap = new HashMap<Integer, BeautyItemTabView>();
        filterRadioMap = new HashMap<Integer, RadioButton>();
        filterTypeMap = new HashMap<Integer, Integer>();
        category = BeautyConfig.getBeautyCategory();
        filterType = BeautyConfig.getBeautyFilterType();
        // Delegated last so that the maps and restored state are ready for any view initialization
        // it triggers.
        super.setupPopup(context);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews(View contentView) {
        // Width is MATCH_PARENT and height is the fixed 270dp.
        setWidth(getContentWidth());
        setHeight(getContentHeight());
        contentView3 = contentView;
        button2 = (Button) contentView.findViewById(R.id.btn_beauty_reset);
        button2.setOnClickListener(this);

        /**美颜*/
        BeautyItemTabView tabFace = (BeautyItemTabView) contentView.findViewById(R.id.tab_face);
        tabShape = (BeautyItemTabView) contentView.findViewById(R.id.tab_shape);
        tabPlastic = (BeautyItemTabView) contentView.findViewById(R.id.tab_plastic);
        formaSeekBar = (BubbleSeekBar2) contentView.findViewById(R.id.seek_bar_forma);
        complexionSeekBar = (BubbleSeekBar2) contentView.findViewById(R.id.seek_bar_complexion);
        beautyWhiteSeekBar = (BubbleSeekBar2) contentView.findViewById(R.id.seek_bar_beauty_white);
        formaTitle = (TextView) contentView.findViewById(R.id.txt_forma_title);
        complexionTitle = (TextView) contentView.findViewById(R.id.txt_fcomplexion_title);
        beautyWhiteTitle = (TextView) contentView.findViewById(R.id.txt_beauty_white_title);
        complexionLayout = (LinearLayout) contentView.findViewById(R.id.ll_seek_bar_complexion);
        beautyWhiteLayout = (LinearLayout) contentView.findViewById(R.id.ll_seek_bar_beauty_white);

        /**美型滤镜*/
        BeautyItemTabView tabFilter = (BeautyItemTabView) contentView.findViewById(R.id.tab_filter);
        // Tab keys are the BeautyConfig category constants, the same keys showCategory and
        // adapterMap use.
        tabViewMap.put(BeautyConfig.beautyCategory, tabFace);
        tabViewMap.put(BeautyConfig.filterTypeFirst, tabShape);
        tabViewMap.put(BeautyConfig.filterTypeSecond, tabPlastic);
        tabViewMap.put(BeautyConfig.filterTypeThird, tabFilter);
        tabFace.setOnClickListener(this);
        tabShape.setOnClickListener(this);
        tabPlastic.setOnClickListener(this);
        tabFilter.setOnClickListener(this);

        beautyListView = (RecyclerView) contentView.findViewById(R.id.beautyList);
        // The list scrolls horizontally. Its adapter is assigned later by showCategory, per
        // category.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(contentView.getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beautyListView.setLayoutManager(mLinearLayoutManager);

        /**滤镜*/
        filtersContainer = (LinearLayout) contentView.findViewById(R.id.beauty_filters);
        RadioButton rbFilterNone = (RadioButton) contentView.findViewById(R.id.itemFilterNone);
        RadioButton rbFilterSweet = (RadioButton) contentView.findViewById(R.id.itemFilterSweet);
        RadioButton rbFilterOlf = (RadioButton) contentView.findViewById(R.id.itemFilterOld);
        RadioButton rbFilterNatural = (RadioButton) contentView.findViewById(R.id.itemFilterNature);
        RadioButton rbFilterSunShine = (RadioButton) contentView.findViewById(R.id.itemFilterSunShine);
        RadioButton rbFilterVivi = (RadioButton) contentView.findViewById(R.id.itemFilterVivi);

        // Six fixed radios are registered here. The 26-entry grid below is a separate picker
        // handled by filterAdapter.
        filterRadioMap.put(R.id.itemFilterNone, rbFilterNone);
        filterRadioMap.put(R.id.itemFilterSweet, rbFilterSweet);
        filterRadioMap.put(R.id.itemFilterOld, rbFilterOlf);
        filterRadioMap.put(R.id.itemFilterNature, rbFilterNatural);
        filterRadioMap.put(R.id.itemFilterSunShine, rbFilterSunShine);
        filterRadioMap.put(R.id.itemFilterVivi, rbFilterVivi);

        //返回filtertyoe的映射
        filterTypeMap.put(R.id.itemFilterNone, 0);
        // The Old and Nature radios are mapped to types 2 and 3, in the reverse of their
        // declaration order above.
        filterTypeMap.put(R.id.itemFilterSweet, 1);
        filterTypeMap.put(R.id.itemFilterNature, 3);
        filterTypeMap.put(R.id.itemFilterOld, 2);
        filterTypeMap.put(R.id.itemFilterSunShine, 4);
        filterTypeMap.put(R.id.itemFilterVivi, 5);

        select_header_RecyclerView = (RecyclerView) contentView.findViewById(R.id.biz_widget_recycler_view_filter);
        filterAdapter = new FilterAdapter(context);
        // A horizontal grid with 2 rows, so the 26 options lay out as 13 columns.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        select_header_RecyclerView.setLayoutManager(mGridLayoutManager);
        select_header_RecyclerView.setAdapter(filterAdapter);
        // Runs after the adapter is attached to the RecyclerView.
        populateFilters();

        //默认选中
        syncRadioButtons();
        //默认展示美型
        showCategory(BeautyConfig.filterTypeFirst);
    }

    /**
     * 设置reset按钮状态
     */
    private void setResetEnabled(boolean needEnabled) {
        button2.setEnabled(needEnabled);
        button2.setTextColor(needEnabled ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.white));
    }

    /**
     * 获取归一化后的强度值
     */
    public float getNormalizedValue(BeautyItem beauty) {
        // Maps the integer height to a fraction by dividing by 100. For example, height 35 yields
        // 0.35, and a negative height yields a negative value.
        float value = beauty.height / 100f;
        float value1 = beauty.minValue;
        return value;
    }

    /**
     * Showing the tabs switches to the shape category. Hiding them falls back to the beauty
     * category, so the selection never rests on a hidden tab.
     */
    public void setTabsVisible(boolean can){
        if (can){
            tabShape.setVisibility(View.VISIBLE);
            tabPlastic.setVisibility(View.VISIBLE);
            showCategory(BeautyConfig.filterTypeFirst);
        }else {
            tabShape.setVisibility(View.GONE);
            tabPlastic.setVisibility(View.GONE);
            showCategory(BeautyConfig.beautyCategory);
        }
    }

    /**
     * 是否可用
     */
    private void styleSeekBar(boolean isEnabled, SmoothDragSeekBar seekBar) {
        // Swaps between the normal and disabled progress drawables while keeping the previous
        // drawable's bounds.
        seekBar.setEnabled(isEnabled);
        Rect rect = seekBar.getProgressDrawable().getBounds();
        if (isEnabled) {
            seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_style_normal));
        } else {
            seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_style_unable));
        }
        // A freshly loaded drawable has empty bounds, so reusing the old ones lets it draw right
        // away without a new layout pass.
        seekBar.getProgressDrawable().setBounds(rect);
    }

    /**
     * 重置参数或切换标签
     */
    @Override
    public void onClick(View v) {
        // Routes the reset button and the four tab views, which all register this popup as their
        // click listener in initViews.
        int id = v.getId();
        if (id == R.id.btn_beauty_reset) {
            resetDefaults();
        } else if (id == R.id.tab_face) {
            //开启美颜
            showCategory(BeautyConfig.beautyCategory);
        } else if (id == R.id.tab_shape) {
            showCategory(BeautyConfig.filterTypeFirst);
        } else if (id == R.id.tab_plastic) {
            showCategory(BeautyConfig.filterTypeSecond);
        } else if (id == R.id.tab_filter) {
            showCategory(BeautyConfig.filterTypeThird);
        }
    }

    /**
     * Checks only the radio whose id equals the given id. An id not in the map leaves every radio
     * unchecked.
     */
    private void checkFilterRadio(int id) {
        if (filterRadioMap == null)
            return;
        for (Integer key : filterRadioMap.keySet()) {
            // The Integer key is unboxed, so the comparison is by value.
            if (key == id) {
                filterRadioMap.get(key).setChecked(true);
            } else {
                filterRadioMap.get(key).setChecked(false);
            }
        }
    }

    /**
     * The category is recorded before any check, so an unknown index is still saved by dismiss.
     */
    private void showCategory(int index) {
        category = index;
        //更新标志
        if (tabViewMap != null && tabViewMap.containsKey(index)) {
            // Tabs are highlighted only when the index has a tab, so an unknown index leaves the
            // old highlight.
            for (int key : tabViewMap.keySet()) {
                if (tabViewMap.get(key) == null)
                    continue;
                if (key == index) {
                    tabViewMap.get(key).setSelected(true);
                } else {
                    tabViewMap.get(key).setSelected(false);
                }
            }
        }
        //切换view
        if (index == BeautyConfig.filterTypeThird) {
            // The filter category hides the item list and every seek bar.
            filtersContainer.setVisibility(View.VISIBLE);
            beautyListView.setVisibility(View.GONE);
            formaTitle.setVisibility(View.GONE);
            formaSeekBar.setVisibility(View.GONE);
            if (complexionLayout != null) {
                complexionLayout.setVisibility(View.GONE);
            }
            if (beautyWhiteLayout != null) {
                beautyWhiteLayout.setVisibility(View.GONE);
            }
        } else if (adapterMap != null && adapterMap.containsKey(index)) {
            // Other categories need an adapter from setBeautyData. Without one, the views are left
            // as they were.
            beautyListView.setVisibility(View.VISIBLE);
            if (adapterMap.containsKey(index)) {
                BeautyAdapter adapter = adapterMap.get(index);
                beautyListView.setAdapter(adapter);
                // The literal 0 is compared here, not a BeautyConfig constant. Index 0 gets the
                // two-bar layout and every other index gets the single shared bar.
                if (index != 0) {
                    formaSeekBar.setVisibility(View.VISIBLE);
                    if (complexionLayout != null) {
                        complexionLayout.setVisibility(View.GONE);
                    }

                    if (beautyWhiteLayout != null) {
                        beautyWhiteLayout.setVisibility(View.GONE);
                    }
                    //绑定选中项的强度条
                    List<BeautyItem> beautyItems = adapter.getLists();
                    // Binds the shared bar for each checked item. If several are checked, the last
                    // one wins, because each bind replaces the bar's listener.
                    for (int i = 0; i < beautyItems.size(); i++) {
                        BeautyItem item = beautyItems.get(i);
                        if (item.checked) {
                            bindFormaSeekBar(i, item, adapter);
                        }
                    }
                } else {
                    formaTitle.setVisibility(View.GONE);
                    formaSeekBar.setVisibility(View.GONE);
                    if (complexionLayout != null) {
                        complexionLayout.setVisibility(View.VISIBLE);
                    }
                    if (beautyWhiteLayout != null) {
                        beautyWhiteLayout.setVisibility(View.VISIBLE);
                    }
                    //前两项绑定到两个强度条
                    List<BeautyItem> beautyItems = adapter.getLists();
                    // Only the first two items get bars: item 0 drives the complexion bar and item
                    // 1 drives the whitening bar. Any further items have no bar.
                    for (int i = 0; i < beautyItems.size(); i++) {
                        BeautyItem item = beautyItems.get(i);
                        if (i == 0) {
                            bindSeekBar(complexionTitle, complexionSeekBar, i, item, adapter);
                        } else if (i == 1) {
                            bindSeekBar(beautyWhiteTitle, beautyWhiteSeekBar, i, item, adapter);
                        }
                    }
                }
            }
            // Hides the filter picker whenever a list category is shown with an adapter.
            filtersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置美型数据
     *
     * @param lists
     */
    public void setBeautyData(ArrayList<ArrayList<BeautyItem>> lists) {
        // Null or empty input returns early, even before showCategory.
        if (lists == null || lists.size() == 0) return;
        // Only the first non-empty call builds adapters from the given lists. Later calls ignore
        // their argument and replay the stored state to the listeners.
        if (adapterMap == null) {
            this.beautyLists = lists;
            adapterMap = new HashMap<Integer, BeautyAdapter>();
            //美颜
            if (1 <= beautyLists.size()) {
                // Each adapter is created only if its group exists. For example, a 2-group list
                // creates no plastic adapter, and the plastic tab then changes nothing.
                BeautyAdapter adapter = new BeautyAdapter();
                adapter.setSelectListener(this);
                adapter.setData(beautyLists.get(0));
                adapter.setEnabled(false);
                // The beauty adapter is marked disabled through setEnabled(false) and drives the
                // two fixed bars instead.
                adapterMap.put(BeautyConfig.beautyCategory, adapter);//默认第一个为show美颜
                List<BeautyItem> beautyItems = adapter.getLists();
                for (int i = 0; i < beautyItems.size(); i++) {
                    BeautyItem item = beautyItems.get(i);
                    if (i == 0) {
                        bindSeekBar(complexionTitle, complexionSeekBar, i, item, adapter);
                    } else if (i == 1) {
                        bindSeekBar(beautyWhiteTitle, beautyWhiteSeekBar, i, item, adapter);
                    }
                    // Sends every item's strength, not just the first two, so the renderer starts
                    // from the stored values.
                    beautyValueListener.onBeautyValueChanged(item.index, getNormalizedValue(item));
                }
            }
            //美型
            if (2 <= beautyLists.size()) {
                // For shape, the select listener is set after the data, the reverse of the beauty
                // and plastic order.
                BeautyAdapter adapter = new BeautyAdapter();
                adapter.setData(beautyLists.get(1));
                adapter.setSelectListener(this);
                adapterMap.put(BeautyConfig.filterTypeFirst, adapter);
                //设置强度条
                List<BeautyItem> beautyItems = adapter.getLists();
                for (int i = 0; i < beautyItems.size(); i++) {
                    BeautyItem item = beautyItems.get(i);
                    // The shared bar is bound to checked items at load time, so it shows the
                    // current selection before any click.
                    if (item.checked) {
                        bindFormaSeekBar(i, item, adapter);
                    }
                    beautyValueListener.onBeautyValueChanged(item.index, getNormalizedValue(item));
                }
                // Keeps a single checked item by unchecking the others and refreshing only those
                // rows, then rebinds the shared bar to the clicked item.
                adapter.setClickListener(new BeautyAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position, BeautyItem beauty) {
                        List<BeautyItem> beautyItems = adapter.getLists();
                        for (int i = 0; i < beautyItems.size(); i++) {
                            BeautyItem old = beautyItems.get(i);
                            // The clicked row is skipped here. Checking it is left to the adapter.
                            if (old.checked && i != position) {
                                old.checked = false;
                                adapter.notifyItemChanged(i);
                            }
                        }
                        bindFormaSeekBar(position, beauty, adapter);
                    }
                });
            }
            //整形
            if (3 <= beautyLists.size()) {
                // Plastic items get no seek bar binding and no value push at load time, unlike the
                // beauty and shape groups.
                BeautyAdapter adapter = new BeautyAdapter();
                adapter.setData(beautyLists.get(2));
                adapter.setSelectListener(this);
                adapterMap.put(BeautyConfig.filterTypeSecond, adapter);
                adapter.setClickListener(new BeautyAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position, BeautyItem beauty) {
                        List<BeautyItem> beautyItems = adapter.getLists();
                        for (int i = 0; i < beautyItems.size(); i++) {
                            BeautyItem old = beautyItems.get(i);
                            if (old.checked && i != position) {
                                old.checked = false;
                                adapter.notifyItemChanged(i);
                            }
                            // Unlike shape, a plastic click also re-sends every item's current
                            // strength to the value listener.
                            beautyValueListener.onBeautyValueChanged(old.index, getNormalizedValue(old));
                        }
                        bindFormaSeekBar(position, beauty, adapter);
                    }
                });
            }
        } else {
            //重新应用滤镜与美型美颜的当前值
            if (filterSelectListener != null)//设置默认滤镜
                filterSelectListener.onFilterSelected(filterType);
            //设置RadioGroup中默认选中的button
            syncRadioButtons();
            //美颜，美型
            if (beautyValueListener != null) {
                // Replays every stored item strength, for example after the renderer is recreated.
                for (int i = 0; i < beautyLists.size(); i++) {
                    if (beautyLists.get(i) != null) {
                        for (int j = 0; j < beautyLists.get(i).size(); j++) {
                            if (beautyLists.get(i).get(j) != null) {
                                BeautyItem beauty = beautyLists.get(i).get(j);
                                beautyValueListener.onBeautyValueChanged(beauty.index, getNormalizedValue(beauty));
                            }
                        }
                    }
                }
            }
        }
        // Reached on both paths, so the saved or current category is redrawn after data arrives.
        showCategory(category);
    }

    /**
     * 绑定美颜强度条信息
     */
    private void bindSeekBar(TextView title, final BubbleSeekBar2 seekBar, final int index, final BeautyItem item, final BeautyAdapter adapter) {
        // A null title is allowed. The bar is still bound.
        if (title != null) {
            title.setText(item.name);
        }
        // Read from the adapter's list at index, while item is the object whose strength is
        // reported. Callers pass the entry at that same index.
        final int progress = adapter.getLists().get(index).height;
        // Replaces the bar's only listener, so each bar drives just the item bound most recently.
        seekBar.setOnProgressChangedListener(new BubbleSeekBar2.OnProgressChangedListener() {
            @Override
            public void onStartTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Stores the raw progress as height and reports height/100. For example, progress
                // 60 reports 0.6.
                adapter.getLists().get(index).height = progress;
                beautyValueListener.onBeautyValueChanged(item.index, getNormalizedValue(item));
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        // The range is set before the progress, so the stored height is applied against this
        // item's own range rather than the previous item's.
        seekBar.setRange(item.minValue, item.maxValue);
        seekBar.setProgress(progress);
    }

    /**
     * 绑定美型强度条信息
     */
    private void bindFormaSeekBar(final int index, final BeautyItem item, final BeautyAdapter adapter) {
        // Same pattern as bindSeekBar, but always on the shared forma bar and title, used by the
        // shape and plastic categories.
        int progress = adapter.getLists().get(index).height;
        formaTitle.setText(item.name);
        // Rebinding moves the shared bar to the new item and drops the previous item's listener.
        formaSeekBar.setOnProgressChangedListener(new BubbleSeekBar2.OnProgressChangedListener() {
            @Override
            public void onStartTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                adapter.getLists().get(index).height = progress;
                beautyValueListener.onBeautyValueChanged(item.index, getNormalizedValue(item));
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // The item's own minimum and maximum are applied before its stored height is set.
        formaSeekBar.setRange(item.minValue, item.maxValue);
        formaSeekBar.setProgress(progress);
    }

    /**
     * 设置弹窗显示状态监听
     */
    public void setPanelListener(PanelStateListener panelStateListener) {
        // A null listener is allowed; both callers check before calling.
        this.panelStateListener = panelStateListener;
    }

    /**
     * 设置美颜强度监听
     */
    public void setValueListener(BeautyValueListener beautyValueListener) {
        // Required before the first setBeautyData and before any seek bar move, because those
        // paths call it unchecked.
        this.beautyValueListener = beautyValueListener;
    }

    /**
     * 设置滤镜监听
     */
    public void setFilterListener(FilterSelectListener filterSelectListener) {
        // Optional; every call site checks it for null.
        this.filterSelectListener = filterSelectListener;
    }

    /**
     * Selection callback from BeautyAdapter. Null items and a missing value listener are ignored.
     */
    @Override
    public void onItemSelect(BeautyItem item) {
        if (beautyValueListener != null && item != null) {
            beautyValueListener.onBeautyValueChanged(item.index, getNormalizedValue(item));
        }
    }

    /**
     * 监听美颜美型弹窗
     */
    public interface PanelStateListener {
        /**
         * Visibility flag plus the saved JSON: the JSON is empty when shown and holds the
         * serialized groups when dismissed.
         */
        void onPanelStateChanged(boolean isshow, String jsonBeautyFace);
    }

    /**
     * 监听美颜维度
     */
    public interface BeautyValueListener {
        /**
         * The type is the item's index field, and data is its height divided by 100.
         */
        void onBeautyValueChanged(int type, float data);
    }

    /**
     * 监听滤镜
     */
    public interface FilterSelectListener {
        /**
         * Receives 0 to 5 from the radios and the third constructor argument of a grid option from
         * the filter grid.
         */
        void onFilterSelected(int type);
    }

}
