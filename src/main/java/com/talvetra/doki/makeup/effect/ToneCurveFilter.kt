/*
 * Applies a tone curve that changes only the fourth curve, with the first three kept as identity.
 */
package com.talvetra.doki.makeup.effect

import android.graphics.Point

class ToneCurveFilter : CurveFilter(identityCurve, identityCurve, identityCurve, defaultCurve) {

    var intensity: Float = 0f
        set(value) {
            if (field != value) {
                // The middle control point rises from (98, 98): intensity 1 gives (98, 145) and
                // 0.5 gives (98, 121).
                val points = arrayOf(
                    Point(0, 0),
                    Point(98, (98 + 47 * value).toInt()),
                    Point(255, 255)
                )

                updateCurves(identityCurve, identityCurve, identityCurve, points)
            }

            field = value
        }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    companion object {
        val identityCurve = arrayOf(
            Point(0, 0),
            Point(255, 255)
        )

        val defaultCurve = arrayOf(
            Point(0, 0),
            Point(98, 98),
            Point(255, 255)
        )
    }
}
