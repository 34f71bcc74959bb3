package com.cydezo.module.live_room.controller.action.base;

import tv.fennevel.arch.BaseViewModel;

/**
 * Room-scoped holder of the action area's requests; cleared with the room's activity.
 */
public class ActionViewModel extends BaseViewModel {
}
