/*
 * Wraps a list of strings, which is null until filled.
 */
package la.shanggou.live.models;

import java.util.List;

public class RemindList {
    public List<String> list;
}
