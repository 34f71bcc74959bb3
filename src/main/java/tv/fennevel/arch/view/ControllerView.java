/*
 * Extends the presenter view contract with callbacks for pause, visibility, hidden, focus, loading
 * and network changes.
 */
package tv.fennevel.arch.view;

public interface ControllerView<P> extends PresenterView<P> {
    void onPause2();
    void onUserVisible(boolean visible);
    void onHiddenChanged(boolean hidden);
    void onFocusChanged(boolean focus);
    void onLoadingChanged(boolean loading);
    void onNetworkChanged(boolean available);
}
