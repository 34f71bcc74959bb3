/*
 * Empty type whose instances signal only by their class and carry no data.
 */
package com.cydezo.module.homepage.event;

public class RefreshEvent {
    // 暂时没有参数
}
