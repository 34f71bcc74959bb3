/*
 * Declares a class-level annotation, readable at runtime, naming one class that must always be
 * given.
 */
package tv.fennevel.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Presenter {
    Class<?> value();
}
