/*
 * Base for beauty parameter values, which expose an integer value and an enabled flag.
 */
package com.galravan.beauty.param.value

/**
 * @Description 美颜参数值
 */
abstract class BeautyParamValue {
    abstract val value : Int
    abstract val enabled : Boolean

    companion object{
        @JvmStatic
        fun none() {
        }
    }
}
