/*
 * Declares the view side of a gift dialog: show, dismiss, the hosting activity and a controller
 * bound by class.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface GiftDialogContract {
    interface DialogView extends PresenterView {
        void show();

        void bindController(Class<?> cls);

        ControllerActivity getActivity();

        void dismiss();
    }
}
