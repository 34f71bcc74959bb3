/*
 * Serializable holder of user display fields: avator, nickname, uid, level, playerType and gender.
 */
package com.netease.nim.uikit.contact.core.item;

import java.io.Serializable;

public class LiveInfo implements Serializable {
  public String avator;
  public String nickname;
  public int uid;
  public int level;
  public int playerType;
  public int gender;
}
