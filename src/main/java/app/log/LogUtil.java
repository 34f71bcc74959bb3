/*
 * Static-only holder; the private constructor stops the class from being instantiated elsewhere.
 */
package app.log;

public final class LogUtil {
    private LogUtil() {

    }
}
