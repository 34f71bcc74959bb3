/*
 * Turns the ordered tab list into page fragments, registering each tab with the adapter as its
 * fragment is added, so both lists stay aligned index for index. cateType picks the page: 1 gives
 * a configured CateSubConcreteFragment, 2 and 3 give FirstLevelFragment, 4 and 6 give an H5 page
 * opened through ARouter with the tab's link, and 7 gives the game-center page. Type 5 and unknown
 * types get neither a fragment nor a tab entry.
 */
package com.cydezo.module.homepage.index.scroll;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;
import com.cydezo.module.homepage.index.adapter.IndexFragmentAdapter;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentFactory {
    public static List<Fragment> createFragments(String analysisKey, IndexFragmentAdapter adapter, List<TabBean> tabLists) {
        List<Fragment> fragments = new ArrayList<>();
        for (TabBean tab : tabLists) {
            switch (tab.cateType) {
                case 1:
                    // The category page is keyed by the tab's slug and cateId and takes its source
                    // tag from the tab title.
                    CateSubConcreteFragment fragment = new CateSubConcreteFragment();
                    fragment.categoryId = tab.slug;
                    fragment.gameType = "1";
                    fragment.markId = tab.cateId;
                    fragment.needStatusBarPadding = true;
                    fragment.channelType = "index";
                    fragment.isPreview = false;
                    fragment.sourceTag = tab.title;
                    fragments.add(fragment);
                    adapter.addTab(tab);
                    break;
                case 2:
                case 3:
                    fragments.add(FirstLevelFragment.newInstance(analysisKey, tab));
                    adapter.addTab(tab);
                    break;
                case 4:
                    // navigation() returns Object, hence the cast to Fragment. Cases 4 and 6 build
                    // the same request and differ only in the order the extras are set.
                    fragments.add((Fragment) ARouter.getInstance()
                            .build("/homepage/to/home/h5")
                            .withBoolean("h5_fragment_needheader", true)
                            .withString("title", "")
                            .withString("web", tab.link)
                            .navigation());
                    adapter.addTab(tab);
                    break;
                case 6:
                    fragments.add((Fragment) ARouter.getInstance()
                            .build("/homepage/to/home/h5")
                            .withString("title", "")
                            .withBoolean("h5_fragment_needheader", true)
                            .withString("web", tab.link)
                            .navigation());
                    adapter.addTab(tab);
                    break;
                case 7:
                    // Only a header flag is passed, so no tab data reaches the game-center page.
                    fragments.add((Fragment) ARouter.getInstance()
                            .build("/game/to/home/gamecenter")
                            .withBoolean("game_fragment_needheader", true)
                            .navigation());
                    adapter.addTab(tab);
                    break;
                case 5:
                default:
                    break;
            }
        }
        return fragments;
    }
}
