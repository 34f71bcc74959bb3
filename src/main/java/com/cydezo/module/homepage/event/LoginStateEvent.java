/*
 * Empty marker type: an instance conveys meaning only through its class.
 */
package com.cydezo.module.homepage.event;

public class LoginStateEvent {
    // 目前没参数
}
