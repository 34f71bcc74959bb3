/*
 * Handles the zipped category and recommended-anchor result for CateSubConcreteFragment, writing
 * straight into its fields. onBefore shows the loading overlay when asked. onFail and onSuccess
 * both mark the first request done and end the pull-to-refresh. On success it rebuilds items and a
 * new CateSubAdapter and binds the header. It then either shows the empty state or installs the
 * click handler, span sizes and per-room exposure reporting before showing content.
 */
package com.cydezo.module.homepage.recreation.fragment;

import androidx.annotation.NonNull;

import com.cydezo.module.homepage.entity.CateSubAndRecommendAnchor;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.recreation.adapter.CateSubAdapter;
import com.cydezo.module.homepage.recreation.builder.CateSubItemBuilder;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.rx.ApiCallback;

class CateSubLoadCallback extends ApiCallback<Object> {
    final CateSubConcreteFragment owner;
    final boolean showLoading;

    CateSubLoadCallback(CateSubConcreteFragment owner, boolean showLoading) {
        this.owner = owner;
        this.showLoading = showLoading;
    }

    @Override
    public void onBefore() {
        super.onBefore();
        if (showLoading) {
            // Only loads that ask for it show the overlay; pull-to-refresh and KeywordEvent
            // reloads pass false.
            owner.multiStateView.setShowLoading(true);
        }
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        owner.isFirstRequest = false;
        owner.refreshLayout.finishRefresh();
        // Shows the reload view, whose button starts a new full load.
        owner.multiStateView.setShowReload(true);
    }

    @Override
    public void onSuccess(@NonNull Object v) {
        owner.isFirstRequest = false;
        owner.refreshLayout.finishRefresh();
        owner.refreshLayout.setNoMoreData(false);
        CateSubAndRecommendAnchor anchor = (CateSubAndRecommendAnchor) v;
        // A null result shows the empty state and leaves the current list and adapter unchanged.
        if (anchor == null) {
            owner.multiStateView.showEmpty("暂时还没有相关内容", true);
            return;
        }
        // Order matters: the adapter is built on the new items, addHeaderAndBind needs that
        // adapter, and only then is it attached to the list.
        owner.items = CateSubItemBuilder.buildCateSubItems(anchor, owner.categoryId);
        owner.adapter = new CateSubAdapter(owner.getContext(), owner.items, owner.categoryId);
        owner.addHeaderAndBind(anchor);
        owner.recyclerView.setAdapter(owner.adapter);
        CategorySubBean categorySubBean = anchor.categorySubBean;
        List<RecommendAnchorBean> recommendAnchors = anchor.recommendAnchors;
        // The result counts as empty only when banners, rooms and anchors are all empty, and these
        // lists must be non-null.
        if (categorySubBean.banner.size() == 0 && categorySubBean.roomList.size() == 0
                && recommendAnchors.size() == 0) {
            owner.multiStateView.showEmpty("暂时还没有相关内容", true);
        } else {
            owner.adapter.setOnItemClickListener(owner);
            // Entries of type 3 take the full row of the two-column grid and every other entry one
            // column; a position beyond items also gets 1.
            owner.adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                if (owner.items != null && owner.items.size() > 0 && owner.items.size() > position) {
                    int type = owner.items.get(position).type;
                    if (3 == type) {
                        return gridLayoutManager.getSpanCount();
                    }
                }
                return 1;
            });
            // Each room is reported once per uid string. Outside preview the event carries
            // currentTagName and its id follows the channel, while preview sends one event with
            // only the uid.
            owner.adapter.setItemListener(bean -> {
                if (!owner.reportedIds.contains(String.valueOf(bean.uid))) {
                    owner.reportedIds.add(String.valueOf(bean.uid));
                    if (!owner.isPreview) {
                        if ("index".equals(owner.channelType)) {
                            DogCat.getInstance().trackById(2633,
                                    model -> {
                                        model.url_add = owner.currentTagName;
                                        model.evtname = String.valueOf(bean.uid);
                                        return model;
                                    });
                        } else if ("game".equals(owner.channelType)) {
                            DogCat.getInstance().trackById(2642,
                                    model -> {
                                        model.url_add = owner.currentTagName;
                                        model.evtname = String.valueOf(bean.uid);
                                        return model;
                                    });
                        } else if ("pastime".equals(owner.channelType)) {
                            DogCat.getInstance().trackById(2651,
                                    model -> {
                                        model.url_add = owner.currentTagName;
                                        model.evtname = String.valueOf(bean.uid);
                                        return model;
                                    });
                        }
                    } else {
                        DogCat.getInstance().trackById(2656,
                                model -> {
                                    model.evtname = String.valueOf(bean.uid);
                                    return model;
                                });
                    }
                }
            });
            owner.multiStateView.showContent();
        }
    }
}
