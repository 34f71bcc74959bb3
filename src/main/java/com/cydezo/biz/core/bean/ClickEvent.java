package com.cydezo.biz.core.bean;

/**
 * 点击事件
 */
public class ClickEvent {
}
