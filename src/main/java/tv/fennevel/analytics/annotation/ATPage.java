/*
 * Declares a class annotation, kept at runtime for reflection, that carries two optional strings,
 * value and url, both empty by default.
 */
package tv.fennevel.analytics.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * activity page retentionPolicy 设置成运行时才有效 target 设置成ElementType.TYPE ，这样就可以在class上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ATPage {
    String value() default "";

    String url() default "";
}
