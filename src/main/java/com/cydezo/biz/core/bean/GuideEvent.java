/*
 * No fields; an instance conveys meaning only through its type.
 */
package com.cydezo.biz.core.bean;

public class GuideEvent {
}
