/*
 * Event posted when a one-to-one chat is closed from its settings screen, carrying the matched
 * recent contact, which may be null, plus the session id and type.
 */
package com.netease.nim.uikit.event;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class P2pSessionCloseEvent {
  public RecentContact recentContact;
  public String seesionId;
  public SessionTypeEnum sessionType;

  public P2pSessionCloseEvent(RecentContact recentContact, String seesionId, SessionTypeEnum sessionType) {
    this.recentContact = recentContact;
    this.seesionId = seesionId;
    this.sessionType = sessionType;
  }
}
