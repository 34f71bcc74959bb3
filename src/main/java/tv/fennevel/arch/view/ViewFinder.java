/*
 * Presenter view contract that can also return an object of a requested class through findParent,
 * as well as its owning host, fragment and activity, each typed by the caller.
 */
package tv.fennevel.arch.view;

import androidx.annotation.NonNull;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;
import tv.fennevel.arch.ControllerHost;

public interface ViewFinder<P> extends PresenterView<P> {
    <T> T findParent(@NonNull Class<T> targetClass);

    <T extends ControllerHost> T getOwner();

    <T extends ControllerFragment> T getFragment();

    <T extends ControllerActivity> T getActivity2();
}
