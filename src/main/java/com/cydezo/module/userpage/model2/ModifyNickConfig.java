/*
 * Holds an int cost and a list of tip strings, with no logic.
 */
package com.cydezo.module.userpage.model2;

import java.util.List;

public final class ModifyNickConfig {
    public int cost;
    public List<String> tips;
}
