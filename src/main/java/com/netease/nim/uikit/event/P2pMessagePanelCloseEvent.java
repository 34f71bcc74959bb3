/*
 * Event carrying one flag, canShowGift; the no-argument constructor leaves it false.
 */
package com.netease.nim.uikit.event;

public class P2pMessagePanelCloseEvent {
  public boolean canShowGift = false;

  public P2pMessagePanelCloseEvent() {
  }

  public P2pMessagePanelCloseEvent(boolean canShowGift) {
    this.canShowGift = canShowGift;
  }
}
