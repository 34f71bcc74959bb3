package com.cydezo.biz.core.bean;

/**
 * 隐藏
 */
public class HideEvent {
}
