/*
 * Declares the contract between the all-categories screen and its presenter. View holds the
 * display calls the presenter drives, and Presenter holds the loading, saving, selection, drag and
 * layout-measuring work. The presenter receives the edit and list adapters as call arguments
 * instead of holding them, so each call works on whichever adapters the screen passes in. View
 * extends PresenterView typed on this Presenter, which ties each screen to this presenter type.
 */
package com.cydezo.module.homepage.category;

import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.List;

import tv.fennevel.arch.view.PresenterView;

/**
 * The all-categories screen (CategoryActivity) and its presenter (CategoryPresenter).
 */
public interface CategoryContract {

    interface View extends PresenterView<Presenter> {
        void showLoading(boolean show);

        void showContent();

        void setEditMode(boolean editMode);

        void goBack();

        void setReloadVisible(boolean show);

        void setTipVisible(boolean visible);

        void updateSelectedCount(int count);

        void showRecommendTags(AllCategoryBean data);

        void showCategories(List<CateListBean> cate);

        /**
         * The edit list, its chosen count and the full category data arrive together, so the
         * screen can build its edit list from one call.
         */
        void showEditList(List<EditableCategory> userCategories, int selectedCount, AllCategoryBean allCategoryBean);
    }

    interface Presenter {
        void refreshUserCategories();

        void selectItem(AllCategoryEditAdapter adapter, CateItem data);

        void saveCategories();

        void loadCategories(boolean showLoading, boolean notifySave);

        /**
         * Produces the flat CategoryBean list that computeDisplayCount later takes as its
         * mergedList.
         */
        List<CategoryBean> mergeCateLists(AllCategoryBean data);

        /**
         * Takes the edit adapter and both positions of a drag, and answers with a boolean.
         */
        boolean onItemMove(AllCategoryEditAdapter adapter, int fromPosition, int toPosition);

        boolean isTouchOnLocked(RecyclerView rv, MotionEvent e, AllCategoryEditAdapter adapter);

        void removeFromEdit(AllCategoryEditAdapter editAdapter, CateItem cateInfo);

        /**
         * Receives both adapters together with the added item and its position, so one call can
         * update the group list and the edit list.
         */
        void onCategoryAdded(AllCategoryListAdapter listAdapter, AllCategoryEditAdapter editAdapter,
                             EditableCategory addItem, int position);

        void onCateClick(CateItem data);

        /**
         * Takes the merged list and three size values, and returns an Integer count paired with a
         * Boolean flag.
         */
        Pair<Integer, Boolean> computeDisplayCount(List<CategoryBean> mergedList, int availableWidth, int itemSpacing, int itemWidth);

        List<String> getGroupNames(List<CateListBean> groups);

        int calcAvailableHeight(AllCategoryListAdapter listAdapter, int totalHeight);

        /**
         * Builds a spacer image sized from the spacing and item size that are passed in.
         */
        ImageView createSpacerView(int itemSpacing, int itemSize);
    }
}
