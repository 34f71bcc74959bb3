/*
 * Event carrying a distance string; the constructor overwrites the "-1" field default.
 */
package com.netease.nim.uikit.event;

public class P2pUserDistanceEvent {
  public String distance = "-1";

  public P2pUserDistanceEvent(String distance) {
    this.distance = distance;
  }
}
