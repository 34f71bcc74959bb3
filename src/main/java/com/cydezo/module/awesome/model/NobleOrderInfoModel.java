/*
 * Plain data holder pairing a diamond amount with a credential string.
 */
package com.cydezo.module.awesome.model;

public class NobleOrderInfoModel {

    public int diamond;
    public String credential;
}
