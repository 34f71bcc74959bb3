/*
 * Drives a category picker screen: it loads all category data from the view model, renders the
 * recommended tags and the index or game category groups, and builds an editable list of the
 * user's chosen categories topped up with recommendations. selectedIds holds the user's picks in
 * edit-list order. buildEditableList fills it; the select, remove, move and add callbacks change
 * it; saveCategories sends it as JSON. A successful save reloads the data and, once it is
 * rendered, posts a RefreshCateEvent and goes back. indexMode chooses between the index and game
 * lists throughout and changes the item limits.
 */
package com.cydezo.module.homepage.category;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;
import com.cydezo.module.homepage.event.RefreshCateEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class CategoryPresenter extends LifecyclePresenter<CategoryContract.View> implements CategoryContract.Presenter {
    private CategoryViewModel viewModel;

    /**
     * Last successful load result; it is null until loadCategories succeeds, and
     * refreshUserCategories does nothing while it is null.
     */
    private AllCategoryBean categoryData;

    /**
     * User-chosen category IDs in the same order as the selected items in the edit list; created
     * lazily by addSelectedId or insertSelectedId, and this order is exactly what saveCategories
     * sends.
     */
    private List<Integer> selectedIds;
    /**
     * True selects indexCateList and the larger limits; false selects gameCateList and the
     * four-item caps. It is also passed to the view model's load and save calls.
     */
    private boolean indexMode;

    public CategoryPresenter(CategoryContract.View view, CategoryViewModel viewModel, boolean indexMode) {
        super(view);
        this.viewModel = viewModel;
        this.indexMode = indexMode;
    }

    /** Returns a JSON array string of all IDs currently in selectedIds. */
    private String toSelectedIdsJson() {
        // A null or empty selectedIds yields an empty JSON array.
        JSONArray ja = new JSONArray();
        if (selectedIds != null) {
            for (Integer id : selectedIds) {
                ja.put(id);
            }
        }
        return ja.toString();
    }

    @Override
    public void create() {
        // The first load shows the spinner and does not post a save notification.
        loadCategories(true, false);
    }

    @Override
    public void refreshUserCategories() {
        if (categoryData == null) return;
        if (categoryData.userCateList != null) {
            view.updateSelectedCount(categoryData.userCateList.size());
            // The tip is only switched on here; with one pick or none it keeps whatever state it
            // had.
            if (categoryData.userCateList.size() > 1) {
                view.setTipVisible(true);
            }
        }
        // Cleared before rebuilding because buildEditableList appends every user ID again; without
        // this, each refresh would duplicate the IDs.
        if (selectedIds != null) selectedIds.clear();
        // Observable.just emits this single snapshot, so distinct passes it through unchanged; the
        // built list reaches the view on the main thread through a callback bound to viewModel.
        Observable.just(categoryData)
                .map(data -> buildEditableList(data))
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<EditableCategory>>(viewModel) {
                    @Override
                    public void onSuccess(List<EditableCategory> list) {
                        int selectedCount = (categoryData != null && categoryData.userCateList != null)
                                ? categoryData.userCateList.size() : 0;
                        view.showEditList(list, selectedCount, categoryData);
                    }
                });
    }

    @Override
    public void selectItem(AllCategoryEditAdapter adapter, CateItem data) {
        // The adapter adds the item first so the loop can find its index. The ID then goes in at
        // that same index in selectedIds, keeping both lists in step. Example: with item IDs 7, 3,
        // 9 and cateId 3, position is 1 and 3 is inserted at index 1.
        adapter.addItem(data);
        if (adapter.items != null) {
            int position = 0;
            for (EditableCategory category : adapter.items) {
                if (category.id == data.cateId) {
                    break;
                }
                position++;
            }
            insertSelectedId(position, data.cateId);
        }
    }

    @Override
    public void saveCategories() {
        String cateIdsJson = toSelectedIdsJson();
        // The save sends the JSON of selectedIds; onBefore shows the spinner and a failure brings
        // the content back.
        viewModel.saveUserCategories(indexMode, cateIdsJson)
                .subscribe(new ApiCallback<GeneralResponse<Object>>(true) {
                    @Override
                    public void onBefore() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showContent();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                        // Reloads without a second spinner; the save spinner is hidden by the
                        // reload's onComplete. The edit mode is left only after the fresh data is
                        // rendered.
                        loadCategories(false, true);
                    }
                });
    }

    @Override
    public void loadCategories(boolean showLoading, boolean notifySave) {
        // onBefore shows the spinner only when showLoading is set, while onComplete always shows
        // the content, which also hides a spinner left by a save.
        viewModel.loadAllCategories(indexMode)
                .subscribe(new ApiCallback<AllCategoryBean>(true) {
                    @Override
                    public void onBefore() {
                        if (showLoading) {
                            view.showLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull AllCategoryBean allCategoryBean) {
                        // Stored before rendering because refreshUserCategories and its callback
                        // read categoryData.
                        categoryData = allCategoryBean;
                        // Trigger initial UI render with API data
                        view.showRecommendTags(allCategoryBean);
                        if (indexMode) {
                            view.showCategories(allCategoryBean.indexCateList);
                        } else {
                            view.showCategories(allCategoryBean.gameCateList);
                        }
                        // Build edit list based on userCateList
                        refreshUserCategories();
                        // Only the save path passes notifySave: listeners get the event with the
                        // current mode, and the screen closes only after the new data is shown.
                        if (notifySave) {
                            EventBus.getDefault().post(new RefreshCateEvent(indexMode));
                            view.goBack();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure only the reload control is shown; categoryData keeps its
                        // earlier value.
                        view.setReloadVisible(true);
                    }
                });
    }

    @Override
    public List<CategoryBean> mergeCateLists(AllCategoryBean data) {
        // Starts with all user categories in order, then appends each recommendation not already
        // among them. A duplicate needs both the same cateId and an equal name, so a
        // recommendation with the same ID but another name is still appended, and a null
        // recommendation is never counted as a duplicate.
        List<CategoryBean> combined = new ArrayList<>();
        combined.addAll(data.userCateList);
        for (CategoryBean recCate : data.cateRecommendList) {
            boolean isDuplicate = false;
            for (CategoryBean userCate : data.userCateList) {
                if (userCate != null && recCate != null
                        && userCate.cateId == recCate.cateId
                        && userCate.name.equals(recCate.name)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                combined.add(recCate);
            }
        }
        return combined;
    }

    @Override
    public boolean onItemMove(AllCategoryEditAdapter adapter, int fromPosition, int toPosition) {
        // Both positions must be below the adapter's selected count, otherwise the drag is
        // refused.
        if (!isValidPosition(adapter, fromPosition, toPosition)) return false;

        // The adapter is notified, then the items and selectedIds are swapped at the same
        // positions so the saved order follows the drag. Example: swapping 0 and 1 with
        // selectedIds [5, 8] gives [8, 5].
        adapter.notifyItemMoved(fromPosition, toPosition);
        Collections.swap(adapter.items, fromPosition, toPosition);
        if (selectedIds != null) {
            Collections.swap(selectedIds, fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public boolean isTouchOnLocked(RecyclerView rv, MotionEvent e, AllCategoryEditAdapter adapter) {
        // Returns true when the touch falls on a recommended or pending placeholder item; a null
        // adapter, no child under the touch, no holder or a negative position all yield false.
        if (adapter != null) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = rv.findContainingViewHolder(child);
                if (vh != null) {
                    int pos = vh.getAdapterPosition();
                    if (pos >= 0) {
                        EditableCategory item = adapter.getItem(pos);
                        if (item != null && (item.isRecommend || item.isAddPending)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void removeFromEdit(AllCategoryEditAdapter editAdapter, CateItem cateInfo) {
        // The ID is dropped from selectedIds before the adapter removes the item.
        removeSelectedId(cateInfo.cateId);
        editAdapter.removeItem(cateInfo);
    }

    @Override
    public void onCategoryAdded(AllCategoryListAdapter listAdapter, AllCategoryEditAdapter editAdapter,
                                EditableCategory addItem, int position) {
        // Takes the item out of the edit list at position and returns it to the full list, then
        // shows the new count and the tip only when more than one item is selected.
        removeSelectedId(addItem.id);
        editAdapter.removeAt(position);
        listAdapter.restoreItem(addItem);
        int count = editAdapter.getSelectedCount();
        view.updateSelectedCount(count);
        view.setTipVisible(count > 1);
    }

    @Override
    public void onCateClick(CateItem data) {
        // Logs the click with the category name, then opens the detail route with title, slug,
        // cateId as a string and type "1" in index mode or "2" otherwise.
        DogCat.getInstance().trackById(2155, (LogEventModel model) -> {
            model.evtname = data.cateName;
            return model;
        });
        ARouter.getInstance()
                .build("/homepage/recreation/concrete")
                .withString("title", data.cateName)
                .withString("slug", data.slug)
                .withString("type", indexMode ? "1" : "2")
                .withString("cateId", "" + data.cateId)
                .navigation();
    }

    @Override
    public Pair<Integer, Boolean> computeDisplayCount(List<CategoryBean> mergedList, int availableWidth, int itemSpacing, int itemWidth) {
        // Number of whole slots that fit. Example: width 1000, item 150 and spacing 20 give 1000 /
        // 170 = 5 slots.
        int maxDisplay = availableWidth / (itemWidth + itemSpacing);
        int displayCount;
        boolean showMore;
        // If everything fits, everything shows with no more entry; otherwise one slot is given up
        // for the more entry, e.g. 8 items in 5 slots show 4 plus more.
        if (mergedList.size() <= maxDisplay) {
            displayCount = mergedList.size();
            showMore = false;
        } else {
            displayCount = maxDisplay - 1;
            showMore = true;
        }
        // Game categories show at most four items
        if (!indexMode && displayCount > 4) {
            showMore = false;
            displayCount = 4;
        }
        return new Pair<Integer, Boolean>(displayCount, showMore);
    }

    @Override
    public List<String> getGroupNames(List<CateListBean> groups) {
        // One title per group, in group order.
        List<String> titles = new ArrayList<>();
        for (CateListBean group : groups) {
            titles.add(group.cateGroupName);
        }
        return titles;
    }

    private void removeSelectedId(Integer objectId) {
        if (selectedIds != null) {
            // Passing an Integer selects List.remove(Object), so the ID value is removed rather
            // than the entry at that index; only its first occurrence goes.
            selectedIds.remove(objectId);
        }
    }

    private List<EditableCategory> buildEditableList(AllCategoryBean data) {
        List<EditableCategory> list = new ArrayList<>();
        // Each user category becomes a selected item with status 1, and its ID is appended to
        // selectedIds in the same order.
        for (CategoryBean cateBean : data.userCateList) {
            EditableCategory item = new EditableCategory();
            item.id = cateBean.cateId;
            item.name = cateBean.name;
            item.img = cateBean.img;
            item.weight = cateBean.weight;
            item.status = 1;
            list.add(item);
            addSelectedId(cateBean.cateId);
        }

        // With fewer than four user picks, one placeholder item with a fixed display name and no
        // ID follows them.
        if (list.size() < 4) {
            EditableCategory pending = new EditableCategory();
            pending.name = "待添加";
            pending.isAddPending = true;
            list.add(pending);
        }

        // Item cap: 10 in index mode and 5 otherwise, lowered to 9 and 4 when there are exactly
        // four user picks. With four picks no placeholder is added, so in game mode the cap of 4
        // is already reached and no recommendation is added, while index mode takes up to 5.
        int maxTotal = indexMode ? 10 : 5;
        if (data.userCateList != null && data.userCateList.size() == 4) {
            maxTotal = indexMode ? 9 : 4;
        }
        for (CategoryBean recCate : data.cateRecommendList) {
            // Stops once the list size equals the cap; an item already in the list is skipped
            // without counting.
            if (list.size() == maxTotal) break;
            EditableCategory rec = new EditableCategory();
            rec.id = recCate.cateId;
            rec.name = recCate.name;
            rec.img = recCate.img;
            rec.weight = recCate.weight;
            rec.isRecommend = true;
            if (!list.contains(rec)) {
                list.add(rec);
            }
        }

        // Also marks every category in the groups of the current mode: status 1 if its ID is among
        // the user's picks, 2 otherwise. These objects belong to the loaded data, so the change is
        // visible through categoryData.
        List<CateListBean> sourceList = indexMode ? data.indexCateList : data.gameCateList;
        for (CateListBean group : sourceList) {
            for (CateItem cateInfo : group.cateList) {
                boolean used = false;
                for (CategoryBean userCate : data.userCateList) {
                    if (userCate.cateId == cateInfo.cateId) {
                        used = true;
                    }
                }
                if (used) {
                    cateInfo.status = 1;
                } else {
                    cateInfo.status = 2;
                }
            }
        }
        return list;
    }

    @Override
    public int calcAvailableHeight(AllCategoryListAdapter listAdapter, int totalHeight) {
        // Subtracts the height of the last group plus a 32dp footer, with one 96dp row per size /
        // 5 + 1. Example: 7 items give 7 / 5 + 1 = 2 rows, so 192dp + 32dp is taken off; a null or
        // empty last group subtracts only the footer.
        int sectionSpacing = DensityUtil.dp2px(96.0F);
        int footerHeight = DensityUtil.dp2px(32.0F);
        // Subtract last section height (+ footer)
        List<CateItem> lastGroupItems = ((CateListBean) listAdapter.getItem(listAdapter.getItemCount() - 1)).cateList;
        int totalLinesHeight = sectionSpacing
                * (lastGroupItems != null && lastGroupItems.size() > 0
                ? lastGroupItems.size() / 5 + 1 : 0)
                + footerHeight;
        return totalHeight - totalLinesHeight;
    }

    @Override
    public ImageView createSpacerView(int itemSpacing, int itemSize) {
        // A square view of itemSize with itemSpacing as its right margin, so it takes up one item
        // slot in a horizontal row; it needs the view's context.
        ImageView spacerView = new ImageView(view.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
        lp.setMargins(0, 0, itemSpacing, 0);
        spacerView.setLayoutParams(lp);
        return spacerView;
    }

    private boolean isValidPosition(AllCategoryEditAdapter adapter, int fromPosition, int toPosition) {
        // A position equal to or past the selected count is outside the movable range.
        int max = adapter.getSelectedCount();
        if (fromPosition >= max || toPosition >= max) {
            return false;
        }
        return true;
    }

    private void addSelectedId(Integer objectId) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.add(objectId);
    }

    private void insertSelectedId(int index, Integer objectId) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        // index must be between 0 and the current size of selectedIds, as List.add(int, E)
        // requires.
        selectedIds.add(index, objectId);
    }
}
