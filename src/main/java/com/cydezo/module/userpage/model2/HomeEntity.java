/*
 * Forwards the header flag and text to SectionEntity without adding state.
 */
package com.cydezo.module.userpage.model2;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HomeEntity extends SectionEntity {
    public HomeEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
