package com.dorviria;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that shrinking must keep as it is.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepInterface {
}
