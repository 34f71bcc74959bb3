/*
 * Empty marker interface shared by MsgJsRequest and MsgJsResponse.
 */
package com.cydezo.bridge.msg.model;

public interface MsgJs {
}
