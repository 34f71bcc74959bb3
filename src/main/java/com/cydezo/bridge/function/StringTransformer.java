/*
 * Single-method contract that maps one source string to another string.
 */
package com.cydezo.bridge.function;

/**
 * 字符串变换器
 */
public interface StringTransformer {

    String transform(String source);
}
