/*
 * Holds one boolean flag, false until assigned; no constructor sets it.
 */
package com.cydezo.biz.core.bean;

public class FullscreenEvent {

    public boolean flag;
}
