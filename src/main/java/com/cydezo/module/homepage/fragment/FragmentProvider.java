/*
 * Lets an implementing type hand out the Fragment it supplies through one getFragment call.
 */
package com.cydezo.module.homepage.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();
}
