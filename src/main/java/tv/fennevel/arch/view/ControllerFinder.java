/*
 * Adds getters for the owning host, fragment and activity to the controller view contract, each
 * returning the subtype the caller asks for.
 */
package tv.fennevel.arch.view;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;
import tv.fennevel.arch.ControllerHost;

public interface ControllerFinder<P> extends ControllerView<P> {

    <T extends ControllerHost> T getOwner();

    <T extends ControllerFragment> T getFragment();

    <T extends ControllerActivity> T getActivity2();
}
