/*
 * A singleton analytics event. Its buildParams goes through RedPacketRankHelper.fillViewEvent,
 * setting the action to "view" plus the rank page URL.
 */
package com.cydezo.biz.redpacket.helper;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RankPageLeaveEvent implements DogCat.TrackEvent {

  public static final RankPageLeaveEvent INSTANCE = new RankPageLeaveEvent();

  @Override
  public final LogEventModel buildParams(LogEventModel model) {
    return RedPacketRankHelper.fillViewEvent(model);
  }

  private RankPageLeaveEvent() {
  }
}
