/*
 * Holds a single uuid string, which stays null until assigned.
 */
package com.sh.sc.session.model;

/**
 * 好友送礼后返回的bean
 */
public class FriendGiftSendResult {

    public String uuid;
}
