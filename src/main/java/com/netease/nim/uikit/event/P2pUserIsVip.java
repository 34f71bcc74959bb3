/*
 * Event with a public isVip flag; the only constructor leaves it false.
 */
package com.netease.nim.uikit.event;

public class P2pUserIsVip {

  public boolean isVip = false;

  public P2pUserIsVip() {
  }

}
