package com.cydezo.lib.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the live message lists: items fade in and out, and a changed item is updated
 * in place without the cross-fade that makes fast-changing lines flicker.
 */
public class MItemAnimator extends DefaultItemAnimator {

    public MItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
