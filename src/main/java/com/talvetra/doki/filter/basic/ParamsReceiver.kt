/*
 * Contract for receivers that take a BeautyLevel through applyParams.
 */
package com.talvetra.doki.filter.basic

import com.talvetra.doki.beauty.BeautyLevel

interface ParamsReceiver {
    fun applyParams(beautyLevel: BeautyLevel)
}
