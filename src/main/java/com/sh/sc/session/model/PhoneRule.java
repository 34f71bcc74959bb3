/*
 * Holds a single rule string and can be stored with Java serialization.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class PhoneRule implements Serializable {
    public String rule;

}
