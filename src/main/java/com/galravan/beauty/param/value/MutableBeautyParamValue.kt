/*
 * A parameter value whose fields can be reassigned; it starts at zero and disabled.
 */
package com.galravan.beauty.param.value

/**
 * @Description 可变的美颜参数值
 */
class MutableBeautyParamValue : BeautyParamValue() {
    override var value : Int = 0
    override var enabled: Boolean = false
}
