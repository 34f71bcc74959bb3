package com.dorviria;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that shrinking must keep, with its public members.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepPublicMemberInterface {
}
