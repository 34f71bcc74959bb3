/*
 * Marks a method for lookup while the program runs, since it is kept at runtime, with an optional
 * string that is empty unless set.
 */
package com.cydezo.msg_data_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HandlerRegister {
    String value() default "";
}
