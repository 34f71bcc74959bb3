/*
 * Stateless type: publishing an instance is itself the whole message.
 */
package com.cydezo.module.homepage.event;

public class ScrollTopEvent {
    // 暂时用不到任何参数
}
