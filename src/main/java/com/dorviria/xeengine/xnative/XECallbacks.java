/*
 * Holds a deprecated callback interface that receives one String value.
 */
package com.dorviria.xeengine.xnative;

@Deprecated
public final class XECallbacks {
    @Deprecated
    public interface StringCallback {
        void accept(String str);
    }

}
