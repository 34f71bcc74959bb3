/*
 * Single-field model saying whether something is an account; the Boolean can be null.
 */
package com.cydezo.module.login.model;

public class AccountData {
    public Boolean isAccount; //是否是账户
}
