/*
 * Declares a runtime-visible method annotation with the same members and defaults as PointAfter.
 */
package tv.fennevel.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PointBefore {

    /**
     * Omitting value yields a one-element array holding Object.class.
     */
    Class<?>[] value() default Object.class;

    String[] name() default {};

    /**
     * 额外参数
     */
    String extra() default "";

}
