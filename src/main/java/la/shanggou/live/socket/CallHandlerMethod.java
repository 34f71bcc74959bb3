/*
 * Runtime-retained annotation that carries a service name, a numeric service id and a thread mode,
 * which defaults to MAIN.
 */
package la.shanggou.live.socket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CallHandlerMethod {
    int POSTING = 0;
    int MAIN = 1;
    String serviceName() default "";
    int service() default 0;
    int threadMode() default MAIN;
}
