/*
 * Minimal view contract that receives its presenter and exposes a Context.
 */
package tv.fennevel.arch.view;

import android.content.Context;

public interface PresenterView<P> {
    void setPresenter(P presenter);
    Context getContext();
}
