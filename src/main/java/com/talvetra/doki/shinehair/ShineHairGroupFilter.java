/*
 * Renders hair shine through a single mask filter that is both the group's entry and its exit, and
 * hands that filter a fixed lighting image path and any face-tracking results it receives.
 */
package com.talvetra.doki.shinehair;

import android.os.Environment;

import com.core.glcore.cv.FaceTrackResult;
import com.core.glcore.cv.MMCVInfoReceiver;

import project.android.imageprocessing.filter.GroupFilter;

public class ShineHairGroupFilter extends GroupFilter implements MMCVInfoReceiver {

    private ShineHairMaskFilter filter;

    public ShineHairGroupFilter() {
        super();
        filter = new ShineHairMaskFilter();
        // The same filter is registered as initial and terminal, so the group's input reaches it
        // and its output is the group's output.
        registerInitialFilter(filter);
        registerTerminalFilter(filter);

        filter.addTarget(this);
        filter.setImagePath(Environment.getExternalStorageDirectory() + "/android/data/com.talvetra.camerax/files/effect/shine_hair/180/1.jpg");
    }

    @Override
    public void setMMCVInfo(FaceTrackResult result) {
        filter.setMMCVInfo(result);
    }
}
