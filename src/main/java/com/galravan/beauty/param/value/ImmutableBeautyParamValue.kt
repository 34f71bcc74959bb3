/*
 * A read-only parameter value whose enabled property simply reports the constructor's isEnabled
 * flag.
 */
package com.galravan.beauty.param.value

/**
 * @Description 不可变的美颜参数值
 */
class ImmutableBeautyParamValue(val isEnabled: Boolean, override val value: Int) : BeautyParamValue() {
    override val enabled: Boolean
        get() = this.isEnabled
}
