/*
 * A single getter through which an implementer hands out its current fragment.
 */
package com.cydezo.module.homepage.fragment;

import androidx.fragment.app.Fragment;

public interface CurrentFragmentProvider {
    Fragment getCurrentFragment();
}
