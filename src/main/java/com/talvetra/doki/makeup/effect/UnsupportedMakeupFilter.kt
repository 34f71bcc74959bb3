package com.talvetra.doki.makeup.effect

import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.media.entity.MakeupLayer

class UnsupportedMakeupFilter : ParamFilterGroup() {

    /**
     * Any call throws NotImplementedError, so no layer may be applied here.
     */
    override fun applyMakeup(makeupLayer: MakeupLayer?) {
        TODO("not implemented")
    }
}
