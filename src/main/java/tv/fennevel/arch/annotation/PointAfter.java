/*
 * Declares a method annotation, visible to reflection at runtime, carrying classes, names and one
 * extra string.
 */
package tv.fennevel.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PointAfter {

    /**
     * Defaults to a one-element array holding Object.class, not to an empty array.
     */
    Class<?>[] value() default Object.class;

    String[] name() default {};

    String extra() default "";
}
