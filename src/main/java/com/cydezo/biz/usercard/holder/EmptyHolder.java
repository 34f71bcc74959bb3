/*
 * Has no fields and no behavior; an instance carries nothing beyond its type.
 */
package com.cydezo.biz.usercard.holder;

/**
 * 占位
 */
public class EmptyHolder {

    public EmptyHolder() {
    }
}
