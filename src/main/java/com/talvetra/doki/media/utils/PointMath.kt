package com.talvetra.doki.media.utils

import android.graphics.PointF
import kotlin.math.hypot

object PointMath {

	/**
	 * 计算两点之间的距离
	 * @param pointA 第一个点
	 * @param pointB 第二个点
	 * @return 两点之间的距离
	 */
    fun distance(pointA: PointF, pointB: PointF): Float {
        // Computed in double with hypot, then narrowed; (0,0) to (3,4) gives 5.
        return hypot((pointB.x - pointA.x).toDouble(), (pointB.y - pointA.y).toDouble()).toFloat()
    }
}
