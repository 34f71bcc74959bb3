package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.HomeDataSource;
import com.cydezo.module.homepage.entity.AllCategoryBean;

import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * The category lists and the user's saved choice: the index's (indexMode) or the game channel's.
 */
public class CategoryViewModel extends BaseViewModel {

    public Observable<AllCategoryBean> loadAllCategories(boolean indexMode) {
        return (indexMode ? HomeDataSource.getInstance().getAllCategories()
                : HomeDataSource.getInstance().getGameCategories())
                .map(response -> response.data)
                .doOnSubscribe(this::add);
    }

    /**
     * cateIdsJson is the JSON array of the chosen category ids, in their order.
     */
    public Observable<GeneralResponse<Object>> saveUserCategories(boolean indexMode, String cateIdsJson) {
        return (indexMode ? HomeDataSource.getInstance().saveCategoryIndex(cateIdsJson)
                : HomeDataSource.getInstance().saveGameCategories(cateIdsJson))
                .doOnSubscribe(this::add);
    }
}
