// Stand-in for NIM UIKit's TFragment: a Fragment with a typed findView.
package com.netease.nim.uikit.common.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }
}
