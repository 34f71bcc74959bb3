/*
 * Keeps fragments in a static list indexed by position, reached through a lazily created
 * singleton. The holder class creates the instance on the first getInstance call. Because the list
 * is static, all callers share it.
 */
package com.cydezo.biz.strategy.config;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ViewManager {
    /**
     * Stays null until the first addFragment, which is why getFragment checks for null.
     */
    private static List<Fragment> fragmentList;

    private static class SingletonHolder {

        private static final ViewManager INSTANCE = new ViewManager();

    }


    public static ViewManager getInstance() {
        return ViewManager.SingletonHolder.INSTANCE;
    }

    private ViewManager() {

    }


    /**
     * Inserts at position and shifts later entries up. The position must lie between 0 and the
     * current size, otherwise ArrayList throws.
     */
    public void addFragment(int position, Fragment fragment) {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.add(position, fragment);
    }

    /**
     * Returns null before any fragment has been added. After that, an out-of-range position throws
     * instead of returning null.
     */
    public Fragment getFragment(int position) {
        if (fragmentList != null) {
            return fragmentList.get(position);
        }
        return null;
    }
}
