/*
 * Base for UI pieces that wrap one root view: subclasses find children under it through findView,
 * and attachTo adds it to a parent.
 */
package com.cydezo.module.money.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class MoneyComponent {
    private View rootView;

    public MoneyComponent(View rootView) {
        this.rootView = rootView;
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(rootView);
    }

    protected final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }
}
