/*
 * A singleton analytics event. Its buildParams goes through RedPacketRankHelper.fillLeaveEvent,
 * setting the action to "leave" plus the rank page URL.
 */
package com.cydezo.biz.redpacket.helper;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RankPageViewEvent implements DogCat.TrackEvent {

  public static final RankPageViewEvent INSTANCE = new RankPageViewEvent();

  @Override
  public final LogEventModel buildParams(LogEventModel model) {
    return RedPacketRankHelper.fillLeaveEvent(model);
  }

  private RankPageViewEvent() {
  }
}
