/*
 * Filters activity notes down to those whose display location exactly equals the one given at
 * construction, keeping their order. A null list gives an empty result and null entries are
 * skipped.
 */
package com.cydezo.biz.core.base.note;

import com.sh.sc.session.model.ActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity notes of one display location (ActionBean.display_location).
 */
public class NoteSplitter {
    private final int displayLocation;

    public NoteSplitter(int displayLocation) {
        this.displayLocation = displayLocation;
    }

    public List<ActionBean> filter(List<ActionBean> beans) {
        List<ActionBean> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        for (ActionBean bean : beans) {
            // Exact equality, not a flag test: unlike DisplayLocationMatcher, a note with location
            // 3 is not kept by a splitter for 1.
            if (bean != null && bean.getDispalay_location() == displayLocation) {
                result.add(bean);
            }
        }
        return result;
    }
}
