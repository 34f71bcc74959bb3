package com.cydezo.module.homepage.entity;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The guess-you-like rooms.
 */
public class GuessLikeList extends GeneralResponse<List<FollowRoomInfo>> {
}
