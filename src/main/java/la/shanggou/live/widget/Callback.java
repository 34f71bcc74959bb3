package la.shanggou.live.widget;

import java.io.Serializable;

/**
 * The callback interface for invoke.
 */

public interface Callback<T> extends Serializable {

    /**
     * Invoke the callback.
     *
     * @param t invoke data
     */
    void onCall(T t);
}
