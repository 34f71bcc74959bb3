/*
 * Event pairing a clicked IM message with a boolean receive flag.
 */
package com.netease.nim.uikit.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class StarGiftMsgClickEvent {
  public IMMessage message;
  public boolean receive;

  public StarGiftMsgClickEvent(IMMessage message, boolean receive) {
    this.message = message;
    this.receive = receive;
  }
}
