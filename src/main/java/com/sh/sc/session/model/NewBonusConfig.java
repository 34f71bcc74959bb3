/*
 * Holds one int, open_state, parsed per element from the new_bonus configuration key.
 */
package com.sh.sc.session.model;

public class NewBonusConfig {

    public int open_state;
}
