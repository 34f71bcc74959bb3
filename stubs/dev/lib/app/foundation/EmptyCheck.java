// Stand-in for the ShareInstall SDK's emptiness helper (dev.lib.app.foundation).
package dev.lib.app.foundation;

import java.util.Map;

public class EmptyCheck {
    public static boolean isEmpty(Object o) {
        return o == null;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
