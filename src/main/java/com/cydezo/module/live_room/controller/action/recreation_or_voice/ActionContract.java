package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import com.cydezo.module.live_room.controller.action.base.BaseActionContract;

/**
 * Adds nothing to the base action contracts; it only binds this view and presenter to each other's
 * types.
 */
public interface ActionContract extends BaseActionContract {

    interface ActionViewContract extends BaseActionViewContract<ActionPresenterContract> {

    }

    interface ActionPresenterContract extends BaseActionPresenterContract {

    }
}
