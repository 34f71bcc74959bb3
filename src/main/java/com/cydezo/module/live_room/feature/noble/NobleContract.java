/*
 * Declares an empty presenter type and the noble view type bound to that presenter.
 */
package com.cydezo.module.live_room.feature.noble;

import tv.fennevel.arch.view.PresenterView;

public interface NobleContract {
    interface NoblePresenter {
    }

    interface NobleView extends PresenterView<NoblePresenter> {
    }
}
