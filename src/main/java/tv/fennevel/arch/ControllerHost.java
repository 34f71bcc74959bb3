/*
 * Contract for hosts that register controllers and hand out shared objects by class;
 * ControllerActivity and ControllerFragment implement it.
 */
package tv.fennevel.arch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fennevel.arch.view.PresenterView;

public interface ControllerHost {

    @Nullable
    <T> T getController(@NonNull Class<T> type);

    void addController(@NonNull BaseController baseController);

    <V extends PresenterView> void addController(@NonNull BaseController baseController, Class<V> vClass);

    int getControllerCount();
}
