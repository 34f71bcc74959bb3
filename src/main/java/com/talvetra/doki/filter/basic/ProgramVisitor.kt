/*
 * Visitor callback that receives one AdjustableValue per visit call.
 */
package com.talvetra.doki.filter.basic

import com.talvetra.doki.beauty.AdjustableValue

interface ProgramVisitor {
    fun visit(prop: AdjustableValue)
}
