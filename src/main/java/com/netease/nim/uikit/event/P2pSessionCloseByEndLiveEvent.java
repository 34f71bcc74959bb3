/*
 * Event with no fields; its type alone is the signal.
 */
package com.netease.nim.uikit.event;

public class P2pSessionCloseByEndLiveEvent {
  public P2pSessionCloseByEndLiveEvent() {
  }
}
